/*
 * Stand-in for OtpView's completion listener (com.mukesh), written for this project.
 */
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}

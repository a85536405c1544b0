package com.taltetra.authhelper;

/**
 * Result of an AuthHelper session request.
 */
public interface OnTalteTraAuthListener {

    void onAuthSuccess();

    void onAuthFail();
}

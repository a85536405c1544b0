/*
 * Stand-in for Matisse's OnCheckedListener, written for this project.
 */
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}

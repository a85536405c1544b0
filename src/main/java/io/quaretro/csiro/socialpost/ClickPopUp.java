/*
 * Callback interface with one method that receives a PopupWindow from its caller.
 */
package io.quaretro.csiro.socialpost;

import android.widget.PopupWindow;

public interface ClickPopUp {
    public void callback(PopupWindow popUp);
}

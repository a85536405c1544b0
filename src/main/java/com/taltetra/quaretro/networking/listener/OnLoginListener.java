package com.taltetra.quaretro.networking.listener;

import com.taltetra.quaretro.model.ResourceItem;

/**
 * Result of SyncServerData.userLogin, delivered on the main thread.
 */
public interface OnLoginListener {

    void onLoginSuccess(ResourceItem appUser);

    void onLoginFailed();
}

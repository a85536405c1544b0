package io.quaretro.csiro.chat;

import io.quaretro.csiro.QuaretroApplication;
import io.socket.client.Socket;

/**
 * Keeps the app's chat socket (QuaretroApplication.getSocket()) connected while a user is signed
 * in. The sign-in and launch screens call instance() once the user is known; the first call
 * opens the connection and later calls reopen it if it is not connected. Without a socket
 * (getSocket() null) it does nothing.
 */
public class ChatMannager {

    private static ChatMannager sInstance;

    private final Socket mSocket;

    private ChatMannager() {
        mSocket = QuaretroApplication.getSocket();
    }

    public static synchronized ChatMannager instance() {
        if (sInstance == null) {
            sInstance = new ChatMannager();
        }
        sInstance.connect();
        return sInstance;
    }

    private void connect() {
        if (mSocket != null && !mSocket.connected()) {
            mSocket.connect();
        }
    }
}

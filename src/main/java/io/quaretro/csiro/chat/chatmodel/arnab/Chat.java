package io.quaretro.csiro.chat.chatmodel.arnab;

/**
 * A row of the server's chat table, one message, as it comes in a chatthread row's
 * chat_by_chatthreadid array.
 */
public class Chat {

    private int receiverid;
    /**
     * 1 once the receiver has opened the thread (ChatActivity sets it), else 0.
     */
    private int isread;
    /**
     * Server time "yyyy-MM-dd HH:mm:ss".
     */
    private String sendon;

    public int getReceiverid() {
        return receiverid;
    }

    public int getIsread() {
        return isread;
    }

    public String getSendon() {
        return sendon;
    }
}

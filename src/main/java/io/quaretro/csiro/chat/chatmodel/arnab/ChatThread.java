package io.quaretro.csiro.chat.chatmodel.arnab;

import java.util.ArrayList;
import java.util.List;

import io.quaretro.csiro.QuaretroApplication;

/**
 * A row of the server's chatthread table read with related=*: the two users, the user who
 * blocked it and its messages. Field names follow the JSON keys.
 */
public class ChatThread {

    private int chatthreadid;
    private int senderid;
    private int receiverid;
    /**
     * "requested", "accepted", "denied" or "blocked".
     */
    private String newrequesterstatus;
    /**
     * "yes" or "no".
     */
    private String blockstatus;
    /**
     * Time of the last change, "yyyy-MM-dd HH:mm:ss"; the inbox sorts on it.
     */
    private String updateon;
    private AppUser appuser_by_senderid;
    private AppUser appuser_by_receiverid;
    private AppUser appuser_by_blockby;
    private List<Chat> chat_by_chatthreadid;

    public int getChatthreadid() {
        return chatthreadid;
    }

    public int getSenderid() {
        return senderid;
    }

    public int getReceiverid() {
        return receiverid;
    }

    public String getNewrequesterstatus() {
        return newrequesterstatus;
    }

    public String getBlockstatus() {
        return blockstatus;
    }

    public void setBlockstatus(String blockstatus) {
        this.blockstatus = blockstatus;
    }

    public String getUpdatedon() {
        return updateon;
    }

    public void setUpdateon(String updateon) {
        this.updateon = updateon;
    }

    public AppUser getAppuser_by_senderid() {
        return appuser_by_senderid;
    }

    public AppUser getAppuser_by_receiverid() {
        return appuser_by_receiverid;
    }

    public AppUser getAppuser_by_blockby() {
        return appuser_by_blockby;
    }

    /**
     * The thread's messages; an empty list when the row came without them.
     */
    public List<Chat> getChat_by_chatthreadid() {
        if (chat_by_chatthreadid == null) {
            chat_by_chatthreadid = new ArrayList<>();
        }
        return chat_by_chatthreadid;
    }

    /**
     * The send time of the newest message, "yyyy-MM-dd HH:mm:ss" (so the strings compare in time
     * order); updateon when the thread has no message.
     */
    public String getLastMessageTime1() {
        String last = null;
        for (Chat chat : getChat_by_chatthreadid()) {
            if (chat.getSendon() != null && (last == null || chat.getSendon().compareTo(last) > 0)) {
                last = chat.getSendon();
            }
        }
        return last != null ? last : updateon;
    }

    /**
     * Messages of this thread sent to the signed-in user that they have not read yet.
     */
    public int getUnread_count() {
        String me = QuaretroApplication.getAppUserId();
        int count = 0;
        for (Chat chat : getChat_by_chatthreadid()) {
            if (String.valueOf(chat.getReceiverid()).equals(me) && chat.getIsread() == 0) {
                count++;
            }
        }
        return count;
    }
}

package io.quaretro.csiro.chat.chatmodel.arnab;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The chatthread table's answer, {"resource":[...]}, read with Gson, and the list of threads the
 * chat screens keep.
 */
public class ChatThreads {

    @SerializedName("resource")
    private List<ChatThread> threads;

    /**
     * With emptyList true the object starts with an empty, modifiable thread list.
     */
    public ChatThreads(boolean emptyList) {
        if (emptyList) {
            threads = new ArrayList<>();
        }
    }

    public List<ChatThread> getThreads() {
        return threads;
    }

    /**
     * Unread messages to the signed-in user over all threads.
     */
    public int getUnreadCount() {
        int count = 0;
        if (threads != null) {
            for (ChatThread thread : threads) {
                count += thread.getUnread_count();
            }
        }
        return count;
    }

    /**
     * Threads (one per other user) that hold at least one unread message.
     */
    public int getUnreadCountUserId() {
        int count = 0;
        if (threads != null) {
            for (ChatThread thread : threads) {
                if (thread.getUnread_count() > 0) {
                    count++;
                }
            }
        }
        return count;
    }
}

package io.quaretro.csiro.chat;

import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;

/**
 * Receives the user's chat threads from ChatMgr: the cached ones from getLocalData, and fresh
 * ones from getServerData when the total message count changed.
 */
public interface ChatThreadsListener {
    void updateChatData(ChatThreads chatThreads);
}

package io.quaretro.csiro.chat.chatmodel;

import com.taltetra.quaretro.event.interests.OverviewSuggestion;

import io.quaretro.csiro.chat.chatmodel.arnab.ChatThread;

/**
 * One card of the home screen's contacts strip: either a chat thread with unread messages or a
 * suggested contact (exactly one of the two is set).
 */
public class ChatAndInterest {

    private ChatThread chatThread;
    private OverviewSuggestion suggestion;

    public ChatAndInterest(ChatThread chatThread) {
        this.chatThread = chatThread;
    }

    public ChatAndInterest(OverviewSuggestion suggestion) {
        this.suggestion = suggestion;
    }

    public boolean isChat() {
        return chatThread != null;
    }

    public ChatThread getChatThread() {
        return chatThread;
    }

    public OverviewSuggestion getSuggestion() {
        return suggestion;
    }
}

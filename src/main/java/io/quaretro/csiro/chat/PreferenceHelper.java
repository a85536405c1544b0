package io.quaretro.csiro.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;

/**
 * The chat cache in SharedPreferences: the last list of threads ChatMgr fetched (as Gson JSON),
 * and per thread the messages whose sending failed.
 */
public class PreferenceHelper {

    private static final String PREFS_NAME = "chat_prefs";
    private static final String KEY_CHAT_DATA = "chat_data";
    private static final String KEY_FAILED_MESSAGES = "failed_messages_";

    private final SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveChatData(ChatThreads chatThreads) {
        preferences.edit().putString(KEY_CHAT_DATA, new Gson().toJson(chatThreads)).apply();
    }

    /**
     * Returns null when nothing has been saved yet.
     */
    public ChatThreads getChatData() {
        String json = preferences.getString(KEY_CHAT_DATA, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, ChatThreads.class);
    }

    public void deleteFailedMessages(int chatthreadid) {
        preferences.edit().remove(KEY_FAILED_MESSAGES + chatthreadid).apply();
    }
}

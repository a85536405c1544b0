/*
 * Stores flags, strings and JSON-serialised objects in one private SharedPreferences file. Every
 * object is written through saveJson. A null value removes its key, so a later read of that key
 * returns null the same way as a key that was never written. readJson turns the stored JSON back
 * into whichever class the typed getter asks for.
 */
package io.quaretro.csiro.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.taltetra.quaretro.event.interests.OverviewSuggestionList;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.speaker.Speakers;

import java.util.List;

/**
 * The app's own local settings and cached lists ("is_data_synced", "appuserid", "ovlist",
 * "mapList", the schedule lists), kept apart from PrefUtil's preferences. Lists are stored as
 * JSON; a missing key reads back as null.
 */
public class LocalPreferences {

    /**
     * A preference file of its own, so these keys never mix with those kept by PrefUtil.
     */
    private static final String PREF_FILE = "quaretro_local_prefs";
    /**
     * One Gson instance is shared by all reads and writes.
     */
    private static final Gson GSON = new Gson();

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static String getStringPreferences(Context context, String key) {
        // A missing key gives null, not an empty string.
        return prefs(context).getString(key, null);
    }

    public static boolean getBooleanPreferences(Context context, String key) {
        // A missing key reads as false, e.g. "is_data_synced" before the first sync.
        return prefs(context).getBoolean(key, false);
    }

    public static void saveBooleanPreferences(Context context, String key, boolean value) {
        // apply() writes to disk in the background; the new value is readable at once from the
        // same preferences object.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Stores the list under key; null removes it.
     */
    public static void saveArrayList(Context context, List<?> list, String key) {
        // Any list is accepted; the getter used to read it decides which class the JSON becomes.
        saveJson(context, list, key);
    }

    public static void saveAOverviewSuggestionList(Context context, OverviewSuggestionList list, String key) {
        saveJson(context, list, key);
    }

    public static OverviewSuggestionList getOverviewSuggestionList(Context context, String key) {
        return readJson(context, key, OverviewSuggestionList.class);
    }

    public static Schedules getScheduleList(Context context, String key) {
        return readJson(context, key, Schedules.class);
    }

    public static SessionColors getSessionColorsList(Context context, String key) {
        return readJson(context, key, SessionColors.class);
    }

    public static Speakers getSpeakerList(Context context, String key) {
        return readJson(context, key, Speakers.class);
    }

    public static SessionSpeakersList getSessionSpeakersList(Context context, String key) {
        return readJson(context, key, SessionSpeakersList.class);
    }

    public static Sessions getSessionsList(Context context, String key) {
        return readJson(context, key, Sessions.class);
    }

    /**
     * Removing the key on null lets readJson return null instead of parsing a "null" JSON string.
     */
    private static void saveJson(Context context, Object value, String key) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, GSON.toJson(value));
        }
        editor.apply();
    }

    private static <T> T readJson(Context context, String key, Class<T> type) {
        String json = prefs(context).getString(key, null);
        // Gson builds the given class from the stored text; a key that was never written, or was
        // removed, returns null without parsing.
        return json == null ? null : GSON.fromJson(json, type);
    }
}

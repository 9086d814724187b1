/*
 * Wraps private SharedPreferences files with static helpers. Writes go through one static editor,
 * which CreatePreferences must set before SavePreferences is called. Reads, clears and removals
 * open the named file themselves on each call.
 */
package com.midetra.magicvideomaker.global;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {
    private static SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    public static void CreatePreferences(Context context, String PREFERENCES) {
        editor = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit();
    }

    public static void SavePreferences(String key, String value) {
        editor.putString(key, value);
        // Commits synchronously on every save, writing to whichever file the most recent
        // CreatePreferences call opened.
        editor.commit();
    }

    public static String GetPreferences(Context context, String PREFERENCES, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // Returns null when the key is absent.
        return prefs.getString(key, null);
    }

    public static void ClearPreferences(Context context, String PREFERENCES) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // apply() writes in the background, unlike the commit used when saving.
        prefs.edit().clear().apply();
    }

    public static void RemovePreferences(Context context, String PREFERENCES, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        prefs.edit().remove(key).apply();
    }
}

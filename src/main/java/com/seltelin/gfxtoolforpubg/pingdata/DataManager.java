/*
 * Wraps the app's default SharedPreferences in typed get and set calls keyed by plain strings such
 * as the DataKEY constants. Each setter writes one value and applies it straight away, and each
 * getter returns the caller's default when the key has never been stored.
 */
package com.seltelin.gfxtoolforpubg.pingdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DataManager {
    public Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    public DataManager(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        // One editor is made here and reused by every setter for the instance's whole life.
        prefsEditor = prefs.edit();
    }

    public void setBoolean(String key, boolean object) {
        prefsEditor.putBoolean(key, object);
        // apply() makes the new value visible to getters at once and writes it to disk in the
        // background without blocking the caller.
        prefsEditor.apply();
    }


    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void setInteger(String key, int object) {
        prefsEditor.putInt(key, object);
        prefsEditor.apply();
    }


    public int getInteger(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void setLong(String key, long object) {
        prefsEditor.putLong(key, object);
        prefsEditor.apply();
    }


    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }


    public void setString(String key, String object) {
        prefsEditor.putString(key, object);
        prefsEditor.apply();
    }


    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }



}

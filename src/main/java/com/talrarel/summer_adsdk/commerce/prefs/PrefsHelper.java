/*
 * Wraps one SharedPreferences file and a single Editor taken from it at construction. Every put
 * goes into that shared Editor and stays pending until a commit writes it. When the context is
 * null or opening the file throws, both stay null: reads return their defaults, puts are skipped
 * and commitEdits returns false.
 */
package com.talrarel.summer_adsdk.commerce.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public final class PrefsHelper {
    private static final Float DEFAULT_FLOAT = 0F;
    private static final Integer DEFAULT_INT = 0;
    private static final Boolean DEFAULT_BOOLEAN = false;
    private static final Long DEFAULT_LONG = 0L;

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PrefsHelper(Context context, String prefsName, int mode) {
        if (context != null) {
            try {
                prefs = context.getSharedPreferences(prefsName, mode);
                editor = prefs.edit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getInt(String key) {
        if (null != this.prefs) {
            return this.prefs.getInt(key, 0);
        }
        return 0;
    }

    public long getLong(String key) {
        if (null != this.prefs) {
            return this.prefs.getLong(key, 0L);
        }
        return 0L;
    }

    public long getLongWithDefault(String key, long defaultValue) {
        if (this.prefs != null) {
            return this.prefs.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    public String getStringWithDefault(String key, String defaultValue) {
        if (this.prefs != null) {
            return this.prefs.getString(key, defaultValue);
        }
        return defaultValue;
    }

    public boolean putIntAndCommit(String key, int value) {
        if (this.editor != null) {
            this.editor.putInt(key, value);
        }
        return commit();
    }

    /**
     * Only stages the value in the shared Editor. It is written by the next commit on this helper,
     * for example a later putStringAndCommit, which also writes every other pending put.
     */
    public void putLong(String key, long value) {
        if (this.editor != null) {
            this.editor.putLong(key, value);
        }
    }

    public boolean putLongAndCommit(String key, long value) {
        if (this.editor != null) {
            this.editor.putLong(key, value);
        }
        return commit();
    }

    public boolean putStringAndCommit(String key, String value) {
        if (this.editor != null) {
            this.editor.putString(key, value);
        }
        return commit();
    }

    public void putString(String key, String value) {
        if (this.editor != null) {
            this.editor.putString(key, value);
        }
    }

    /**
     * With async true on Gingerbread or later, apply schedules the write and true is returned
     * without knowing whether it succeeded. Otherwise commit writes synchronously and its real
     * result is returned.
     */
    public boolean commitEdits(boolean async) {
        if (this.editor == null) {
            return false;
        }
        boolean success;
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) && async) {
            this.editor.apply();
            success = true;
        } else {
            success = this.editor.commit();
        }
        return success;
    }

    /**
     * Always asks for the asynchronous path, so on Gingerbread and later this returns true
     * whenever the editor exists.
     */
    public boolean commit() {
        return commitEdits(true);
    }
}

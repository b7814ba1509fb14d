/*
 * Counts game events in a private preferences file. load must run before track, because track
 * reads and writes the prefs field that load opens.
 */
package com.sm.stormplane.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's stored settings and event counts, kept in the app's preferences ("game_config").
 * track counts each event under "event_<event>_<value>".
 */
public class GameConfig {
    private final Context context;
    private SharedPreferences prefs;

    public GameConfig(Context context) {
        this.context = context;
    }

    public void load() {
        prefs = context.getSharedPreferences("game_config", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two callers on this instance cannot both read the same count and lose
     * an increment. For example, recordKill(2) calls track(2, 0), which moves "event_2_0" from 0
     * to 1.
     */
    public synchronized void track(int event, int value) {
        String key = "event_" + event + "_" + value;
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }
}

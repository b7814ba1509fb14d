/*
 * Keeps one registry per process that hands out a shared AlarmAction for each key, creating it on
 * first request and reusing it afterward. Each action's name is the package name plus
 * ".commerce.action.alarm." plus the key.
 */
package com.talrarel.summer_adsdk.commerce.alarm;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class AlarmActionManager {
    private static AlarmActionManager instance;
    private Context context;
    private HashMap<String, AlarmAction> actions = new HashMap<String, AlarmAction>();

    private AlarmActionManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls build only one manager. The context passed on
     * later calls is ignored.
     */
    public static synchronized AlarmActionManager getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmActionManager(context);
        }
        return instance;
    }

    public AlarmAction getAction(String key) {
        AlarmAction action = null;
        // A null or empty key returns null without creating or storing an action.
        if (TextUtils.isEmpty(key)) {
            return action;
        }
        synchronized (actions) {
            if (!actions.containsKey(key)) {
                action = new AlarmAction(context, context.getPackageName() + ".commerce.action.alarm." + key);
                actions.put(key, action);
            } else {
                action = actions.get(key);
            }
        }
        return action;
    }
}

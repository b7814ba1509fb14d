/*
 * Pairs a Context with an action string. Both are fixed at construction and are not used anywhere
 * in this class.
 */
package com.talrarel.summer_adsdk.commerce.alarm;

import android.content.Context;

/**
 * An alarm action, named "<package>.commerce.action.alarm.<key>" by AlarmActionManager.
 */
public class AlarmAction {
    private final Context context;
    private final String action;

    public AlarmAction(Context context, String action) {
        this.context = context;
        this.action = action;
    }
}

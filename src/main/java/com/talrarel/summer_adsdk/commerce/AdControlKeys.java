/*
 * Builds the lookup key for a position's control and extra config.
 */
package com.talrarel.summer_adsdk.commerce;

public class AdControlKeys {
    /**
     * For example, position 3 gives "ad_control_3".
     */
    public static final String controlKey(int position) {
        return "ad_control_" + position;
    }
}

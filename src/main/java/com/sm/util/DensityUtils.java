/*
 * Converts dp to pixels using a static density that stays 1.0 until it is set elsewhere.
 */
package com.sm.util;

import java.lang.reflect.Method;

public class DensityUtils {

    public static float density = 1.0F;
    public static int defaultSpacing = 15;
    public static float scaleOverride = -1.0F;
    public static float fallbackScale = -1.0F;

    private static Class reflectClass = null;
    private static Method reflectSetter = null;
    private static Method reflectGetter = null;


    /**
     * Adding 0.5 before truncating rounds the result: 10.3 dp at density 1.5 gives 15.45 + 0.5 =
     * 15.95, so 15.
     */
    public static int dpToPx(float f){
        return (int)(f * density + .5f);
    }
}

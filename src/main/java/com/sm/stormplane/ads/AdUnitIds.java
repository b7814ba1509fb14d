/*
 * Holds the fixed-size list of ad unit ids handed to AdsApi.init at startup.
 */
package com.sm.stormplane.ads;

import java.util.Arrays;
import java.util.List;

public class AdUnitIds {
    public static final List<Integer> ids =
            Arrays.asList(1111);

}

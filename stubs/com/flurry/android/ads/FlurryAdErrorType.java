// Stand-in for the Flurry Ads SDK: the kind of a Flurry ad error.
package com.flurry.android.ads;

public enum FlurryAdErrorType {
    FETCH, RENDER, CLICK;

    /** The code the stand-in reports with FETCH when an ad space has no ad (an empty space name). */
    static final int NO_AD = 1;
}

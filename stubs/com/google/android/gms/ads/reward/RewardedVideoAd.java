// Stand-in for Google Mobile Ads: the rewarded video ad type.
package com.google.android.gms.ads.reward;

import android.content.Context;

public interface RewardedVideoAd {
    boolean isLoaded();

    void show();

    void destroy(Context context);
}

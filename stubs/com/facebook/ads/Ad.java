// Stand-in for Facebook Audience Network (com.facebook.ads): the common ad interface.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}

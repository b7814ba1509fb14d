// Stand-in for MoPub (com.mopub.mobileads): banner and interstitial error codes.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}

// Stand-in for the CloudTech ads SDK: the image ratio asked for a native ad.
package com.cloudtech.ads.core;

public enum CTImageRatioType {
    RATIO_19_TO_10
}

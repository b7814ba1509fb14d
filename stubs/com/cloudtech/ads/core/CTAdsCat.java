// Stand-in for the CloudTech ads SDK: the ad category asked for by keyword requests.
package com.cloudtech.ads.core;

public enum CTAdsCat {
    TYPE_TOOL
}

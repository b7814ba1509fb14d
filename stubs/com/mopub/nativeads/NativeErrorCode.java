// Stand-in for MoPub (com.mopub.nativeads): native error codes.
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL
}

/*
 * Maps Flurry ad errors to StatusCode by type alone. errorCode never changes the result, so FETCH
 * with any code gives NO_FILL.
 */
package com.talrarel.summer_adsdk.commerce.ads.flurry;

import com.flurry.android.ads.FlurryAdErrorType;
import com.talrarel.summer_adsdk.commerce.StatusCode;

/**
 * Turns a Flurry error into the SDK's StatusCode.
 */
class Mapper {

    /**
     * A fetch error means Flurry had no ad for the space; a render or click error is a run-time
     * failure. The code is only logged by the callers.
     */
    static StatusCode mapYahooError(FlurryAdErrorType errorType, int errorCode) {
        return errorType == FlurryAdErrorType.FETCH ? StatusCode.NO_FILL : StatusCode.RUNTIME_EXCEPTION;
    }
}

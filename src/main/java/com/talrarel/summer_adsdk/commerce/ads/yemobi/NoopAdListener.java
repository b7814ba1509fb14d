/*
 * Empty base listener; subclasses override only the events they handle.
 */
package com.talrarel.summer_adsdk.commerce.ads.yemobi;

import com.cloudtech.ads.core.CTAdEventListener;

public class NoopAdListener implements CTAdEventListener {

}

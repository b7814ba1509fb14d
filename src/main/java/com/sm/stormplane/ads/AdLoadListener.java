/*
 * Empty interface with no methods, accepted as a parameter by BaseAdLoader's three-argument
 * loadAd.
 */
package com.sm.stormplane.ads;

public interface AdLoadListener {
}

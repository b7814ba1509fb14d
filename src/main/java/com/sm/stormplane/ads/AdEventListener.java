/*
 * Callbacks with no arguments, so an implementer learns only which event happened, never why.
 */
package com.sm.stormplane.ads;

/** BaseAdLoader's listener for the SDK's events of one load. */
public interface AdEventListener {
    void onLoaded();

    void onClosed();

    void onShown();

    void onClicked();

    void onFailed();
}

// Stand-in for the Flurry Ads SDK: a banner shown as a view, built from its ad space, in the given container.
package com.flurry.android.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FlurryAdBanner {
    private final ViewGroup container;
    private final String adSpace;
    private FlurryAdBannerListener listener;
    private TextView bannerView;

    public FlurryAdBanner(Context context, ViewGroup container, String adSpace) {
        this.container = container;
        this.adSpace = adSpace;
    }

    public void setListener(FlurryAdBannerListener listener) {
        this.listener = listener;
    }

    /** Fills on the main thread for a named ad space: the banner view goes into the container. */
    public void fetchAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(adSpace)) {
                    listener.onError(FlurryAdBanner.this, FlurryAdErrorType.FETCH, FlurryAdErrorType.NO_AD);
                    return;
                }
                bannerView = new TextView(container.getContext());
                bannerView.setText(adSpace);
                bannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onClicked(FlurryAdBanner.this);
                    }
                });
                bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        if (listener != null) {
                            listener.spaceDidReceiveAd(FlurryAdBanner.this);
                            listener.onImpressionLogged(FlurryAdBanner.this);
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                // The banner joins the container already at fetch time here; in the Flurry SDK,
                // fetchAd only loads and displayAd places the ad in the container.
                container.addView(bannerView);
                listener.onFetched(FlurryAdBanner.this);
            }
        });
    }

    public void displayAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only the event is sent here; nothing is rendered.
                if (listener != null) listener.onRendered(FlurryAdBanner.this);
            }
        });
    }

    /** Takes the banner out of its container; no further events are sent. */
    public void destroy() {
        listener = null;
        if (bannerView != null) {
            container.removeView(bannerView);
        }
    }
}

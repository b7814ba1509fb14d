// Stand-in for Google Mobile Ads: a banner view; a fill shows the ad unit id, shown in a window it reports an impression, a click reports opened and left application.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.width * density));
        setMinimumHeight((int) (adSize.height * density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Google Mobile Ads throws IllegalStateException when the ad size or ad unit id is unset, but
     * this stub reports an invalid request for a missing id and ignores a missing size.
     */
    public void loadAd(AdRequest request) {
        final AdListener listener = adListener;
        AdResponse.deliver(adUnitId, listener, new Runnable() {
            @Override
            public void run() {
                // The stub shows the ad unit id as text, where Google Mobile Ads renders the
                // creative it fetched.
                removeAllViews();
                TextView text = new TextView(getContext());
                text.setText(adUnitId);
                addView(text);
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click opens the ad's landing page, which leaves the app.
                        if (adListener != null) {
                            adListener.onAdOpened();
                            adListener.onAdLeftApplication();
                        }
                    }
                });
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() > 0 && adListener != null) {
            adListener.onAdImpression();
        }
    }

    public void destroy() {
        removeAllViews();
        setOnClickListener(null);
        adListener = null;
    }
}

// Stand-in for Facebook Audience Network (com.facebook.ads): the banner view.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final AdSize adSize;
    private AdListener listener;
    private boolean loaded;
    private boolean impressionLogged;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        handler.post(() -> {
            // With no listener set, the load is dropped here; the SDK loads the ad whether or not
            // a listener is set.
            if (listener == null) return;
            if (TextUtils.isEmpty(placementId)) {
                listener.onError(this, AdError.NO_FILL);
                return;
            }
            // The creative is a local text view of the placement id and no request is made, while
            // the SDK fetches the creative over the network.
            TextView creative = new TextView(getContext());
            creative.setText(placementId);
            creative.setGravity(Gravity.CENTER);
            creative.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(this);
            });
            float density = getResources().getDisplayMetrics().density;
            removeAllViews();
            addView(creative, new LayoutParams(adSize.width < 0 ? LayoutParams.MATCH_PARENT : Math.round(adSize.width * density),
                    Math.round(adSize.height * density)));
            loaded = true;
            listener.onAdLoaded(this);
            if (isAttachedToWindow()) logImpression();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) logImpression();
    }

    private void logImpression() {
        if (impressionLogged || listener == null) return;
        impressionLogged = true;
        listener.onLoggingImpression(this);
    }

    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        loaded = false;
        removeAllViews();
    }

    /** Runs the task once the view is on screen (attached to a window). */
    static void whenShown(View view, Handler handler, Runnable task) {
        if (view.isAttachedToWindow()) {
            handler.post(task);
            return;
        }
        view.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                task.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}

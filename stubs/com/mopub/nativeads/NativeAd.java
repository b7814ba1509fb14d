// Stand-in for MoPub (com.mopub.nativeads): a loaded native ad with its assets and view events.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {
    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    final String title, text, callToAction, mainImageUrl, iconImageUrl, privacyIconUrl;
    private final MoPubAdRenderer renderer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> clickViews = new ArrayList<>();
    private MoPubNativeEventListener listener;
    private boolean impressed;

    NativeAd(MoPubAdRenderer renderer, String title, String text, String callToAction,
             String mainImageUrl, String iconImageUrl, String privacyIconUrl) {
        this.renderer = renderer;
        this.title = title;
        this.text = text;
        this.callToAction = callToAction;
        this.mainImageUrl = mainImageUrl;
        this.iconImageUrl = iconImageUrl;
        this.privacyIconUrl = privacyIconUrl;
    }

    public View createAdView(Context context, ViewGroup parent) {
        return renderer.createAdView(context, parent);
    }

    public void renderAdView(View view) {
        renderer.renderAdView(view, this);
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.listener = listener;
    }

    /** A click anywhere in the view reports onClick; onImpression comes once the view is on screen. */
    public void prepare(final View view) {
        setClickListeners(view, view);
        // Fires at most once, as soon as the view is attached, with no check of how much of it
        // shows or for how long, unlike MoPub's visibility-timed impressions.
        Runnable impression = () -> {
            if (impressed || listener == null) return;
            impressed = true;
            listener.onImpression(view);
        };
        if (view.isAttachedToWindow()) {
            handler.post(impression);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                impression.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void setClickListeners(final View root, View view) {
        view.setOnClickListener(v -> {
            if (listener != null) listener.onClick(root);
        });
        clickViews.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) setClickListeners(root, group.getChildAt(i));
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        for (View v : clickViews) v.setOnClickListener(null);
        clickViews.clear();
    }
}

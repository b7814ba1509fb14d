// Stand-in for the CloudTech ads SDK: a loaded ad; it is a view that reports clicks and its first showing.
package com.cloudtech.ads.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class CTNative extends FrameLayout {
    protected final String slotId;
    protected final CTAdEventListener listener;
    private boolean shown;

    CTNative(Context context, String slotId, CTAdEventListener listener) {
        super(context);
        this.slotId = slotId;
        this.listener = listener;
    }

    void reportClicks(View view) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(CTNative.this);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown) {
            shown = true;
            listener.onAdShown(this);
        }
    }
}

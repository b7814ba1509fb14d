// Stand-in for the CloudTech ads SDK: a native ad whose texts and image addresses are built from the request.
package com.cloudtech.ads.core;

import android.content.Context;
import android.view.View;

public class CTAdvanceNative extends CTNative {
    private final String topic;

    CTAdvanceNative(Context context, String slotId, String topic, CTAdEventListener listener) {
        super(context, slotId, listener);
        this.topic = topic;
    }

    public String getTitle() {
        return slotId;
    }

    public String getDesc() {
        return topic;
    }

    public String getButtonStr() {
        return "Open " + slotId;
    }

    public String getIconUrl() {
        return "ct://" + slotId + "/icon";
    }

    public String getImageUrl() {
        return "ct://" + slotId + "/image";
    }

    public String getAdChoiceIconUrl() {
        return "ct://" + slotId + "/adchoice";
    }

    /** The app's ad layout goes inside this ad view. */
    public void addADLayoutToADContainer(View adLayout) {
        addView(adLayout);
    }

    public void registeADClickArea(View view) {
        reportClicks(view);
    }
}

/*
 * Helper that appends a view to a list only when the view is non-null.
 */
package com.talrarel.summer_adsdk.commerce.nativeholders;

import android.view.View;

import java.util.List;

public class ViewCollector {

    public static void addIfNotNull(final View view, final List<View> outputViews) {
        if (view != null) {
            outputViews.add(view);
        }
    }
}

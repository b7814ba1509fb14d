/*
 * Wraps a request's base Context so that ordinary calls go to it while the originating Activity
 * stays reachable through getActivity. crateAdContext is the only way to build one, because the
 * constructor is private.
 */
package com.talrarel.summer_adsdk.commerce.config;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * The request's Context, keeping the Activity it came from (null when none was given).
 */
public class AdContextWrapper extends ContextWrapper {
	private final Activity mActivity;

	private AdContextWrapper(Context base, Activity activity) {
		super(base);
		mActivity = activity;
	}

	public static AdContextWrapper crateAdContext(Context context, Activity activity) {
		return new AdContextWrapper(context, activity);
	}

	public Activity getActivity() {
		return mActivity;
	}
}

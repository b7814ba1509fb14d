/*
 * Runs one ad-network load. load checks the network, starts a 10-second timer and passes the inner
 * LoadCallback to the subclass's startAd. That callback is the only route back: it relays errors,
 * loads, clicks, shows and closes to the caller's AdListenr as AdInfoBean objects and reports
 * outcomes to the shared SeqLock. The finished and successHandled flags let only the first success
 * be reported and drop errors that come after it. load must run before any callback, because the
 * callback reads the listener that load stores.
 */
package com.talrarel.summer_adsdk.commerce.loader;

import com.sm.util.NetworkUtils;
import com.sm.util.SmAdLogger;
import com.sm.util.TimeoutTimer;
import com.talrarel.summer_adsdk.commerce.AdBehaveListener;
import com.talrarel.summer_adsdk.commerce.AdListenr;
import com.talrarel.summer_adsdk.commerce.SeqLock;
import com.talrarel.summer_adsdk.commerce.StatusCode;
import com.talrarel.summer_adsdk.commerce.ads.nativeconfig.AdInfoBean;
import com.talrarel.summer_adsdk.commerce.config.AdConfigHolder;
import com.talrarel.summer_adsdk.commerce.config.AdContextWrapper;
import com.talrarel.summer_adsdk.commerce.thread.AdExecutor;

public abstract class AbstractAd implements AdLoader {
	protected
	final
	AdConfigHolder config;
	protected final AdContextWrapper contextWrapper;
	private final SeqLock seqLock;
	private final int position;
	private final String adKey;
	private AdListenr listener;
	private final LoadCallback loadCallback;
	private boolean loaded = false;
	private boolean finished = false;
	private boolean successHandled = false;

	public AbstractAd(AdConfigHolder config) {
		this.config = config;
		adKey = config.getConfig().getAdId();
		loadCallback = new LoadCallback();
		contextWrapper = config.getParams().mAdContextWrapper;
		seqLock = this.config.getLock();
		// The position must be an integer string. Otherwise Integer.parseInt throws
		// NumberFormatException and construction fails.
		position = Integer.parseInt(this.config.getConfig().getPosition());
	}

	@Override
	public void load(AdListenr listener) {
		AdInfoBean bean = new AdInfoBean(config, null);
		this.listener = listener;
		if (!NetworkUtils.isNetworkConnected(contextWrapper)) {
			SmAdLogger.warn(getPlacementId(), "loadAdBean", "Fail, Network unavailable");
			this.listener.onAdFail(StatusCode.NO_NETWORK, bean);
			// As in onError, the shared lock is told of the failure before returning.
			seqLock.notifyError();
			return;
		}

		TimeoutTimer timer = new TimeoutTimer();
		// loadCallback is the task the timer is given. Its onTimeout reports TIME_OUT through
		// onError.
		timer.start(10 * 1000, loadCallback, null);
		// Set before startAd so the callback can stop the timer even if the subclass reports at
		// once.
		loadCallback.setTimer(timer);
		SmAdLogger.info(getTag(), "startLoadAd", "info->", config.toString());
		startAd(loadCallback);
	}

	protected abstract void startAd(LoadCallback callback);
	
	protected final boolean isFinished() {
		return finished;
	}
	
	private void setState(boolean loaded, boolean finished) {
		this.loaded = loaded;
		this.finished = finished;
	}

	/**
	 * After this, onError ignores any further reports.
	 */
	protected final void markFinished() {
		setState(false, true);
	}

	private 
	String getTag() {
		return config.getConfig().getPosition();
	}
	
	public
	String getAdKey() {
		return adKey;
	}

	public String getPlacementId(){
		return config.getConfig().getPosition();
	}

	/** Text for a log tag: the Flurry error type. */
	public static String getSrcPidInfo(com.flurry.android.ads.FlurryAdErrorType errorType) {
		return "(" + errorType + ")";
	}

	public class LoadCallback extends TimeoutTimer.TimeoutTask implements AdBehaveListener {
		private TimeoutTimer timer;

		public void setTimer(TimeoutTimer timer) {
			this.timer = timer;
		}

		/**
		 * Otherwise it stops the timer, cancels this load and gives the listener the cause with
		 * the loader's ad. When no loader is given, as on timeout, the ad is null.
		 */
		public void onError(AdLoader loader, final StatusCode cause) {
			if (isFinished()) {
				return;
			}
			SmAdLogger.warn(getTag(), "AbstractAd", "Ad error->", cause.toString(), " ",config.toString());
			timer.stop();
			AbstractAd.this.cancel();
			final Object ad;
			if (loader == null) {
				ad = null;
			} else {
				ad = loader.getAd();
			}
			final AdInfoBean bean = new AdInfoBean(config, ad);
			listener.onAdFail(cause, bean);
			seqLock.notifyError();
		}

		public void onSuccess(AdLoader loader) {
			// Set first, so a later onTimeout or onError returns early.
			markFinished();
			// successHandled is set on the first success, so any later success only stops the timer.
			if (successHandled) {
				timer.stop();
				return;
			}
			successHandled = true;

			// If the timer has already expired, the late ad is cancelled and reported to neither
			// the listener nor the lock.
			if (timer.isExpired()) {
				SmAdLogger.infoLog(getTag(), "AbstractAd", "Ad time out->", config.toString());
				loader.cancel();
				return;
			}
			SmAdLogger.infoLog(getTag(), "AbstractAd", "Ad loaded->", config.toString());
			timer.stop();
			seqLock.notifySuccess();
			Object ad = loader.getAd();
			final AdInfoBean bean = new AdInfoBean(config, ad);
			// The lock is notified on the calling thread, while onAdLoad is posted to the main
			// thread.
			AdExecutor.getInstance().postToMain(new Runnable() {
				@Override
				public void run() {
					listener.onAdLoad(bean);
				}
			});
		}

		@Override
		public void onTimeout() {
			onError(null, StatusCode.TIME_OUT);
		}

		/**
		 * Clicks, shows and closes go to the listener on the calling thread and do not check
		 * finished.
		 */
		public void onClick(AdLoader loader) {
			Object ad = loader.getAd();
			final AdInfoBean bean = new AdInfoBean(config, ad);
			listener.onAdClicked(bean);
		}

		public void onShow(AdLoader loader) {
			Object ad = loader.getAd();
			final AdInfoBean bean = new AdInfoBean(config, ad);
			listener.onAdShowed(bean);
		}

		public void onClose(AdLoader loader) {
			Object ad = loader.getAd();
			final AdInfoBean bean = new AdInfoBean(config, ad);
			listener.onAdClosed(bean);
		}
	}
}

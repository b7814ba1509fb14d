/*
 * Runs a task once after a delay on a daemon Timer thread and records, under a lock, whether that
 * timeout has fired. start cancels any earlier timer and clears the flag before scheduling. A
 * TimeoutTask calls onTimeout only if its owner is not yet expired, and it marks the owner expired
 * first.
 */
package com.sm.util;

import java.util.Timer;
import java.util.TimerTask;

public class TimeoutTimer {

	private boolean expired=false;
	/**
	 * A zero-length array used only as the monitor that guards expired.
	 */
	private byte[] lock = new byte[0];
	private Timer timer;
	private Object tag = null;

	public abstract static class TimeoutTask extends TimerTask {

		private TimeoutTimer owner;

		public void setOwner(TimeoutTimer owner){
			this.owner=owner;
		}

		public abstract void onTimeout();

		@Override
		public void run() {
			if ((owner != null) && !owner.isExpired()){
				owner.setExpired(true);
				onTimeout();
			}
		}
	}


	public void start(long delayInMillis, TimeoutTask task, Object tag) {
		this.tag = tag;
		// The previous timer is cancelled before the flag is cleared, so its pending task is
		// dropped.
		stop();
		setExpired(false);
		task.setOwner(this);
		this.timer = new Timer(TimeoutTimer.class.getName(), true);
		this.timer.schedule(task, delayInMillis);
	}
	
	/**
	 * Cancelling discards the timer thread and its pending task, but expired keeps its current
	 * value.
	 */
	public void stop(){
		if (timer!=null){
			timer.cancel();
			timer.purge();
			timer=null;
		}
	}

	public boolean isExpired() {
		synchronized(lock) {
			return expired;
		}
	}

	private void setExpired(boolean expired) {
		synchronized (lock) {
			this.expired = expired;
		}
	}
}

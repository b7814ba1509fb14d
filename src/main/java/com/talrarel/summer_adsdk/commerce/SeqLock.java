/*
 * A per-load gate: the ad request reports success or error on it, and the loading thread waits in
 * between. It uses the object's own monitor rather than the ReentrantLock methods, and a success
 * stops further loading.
 */
package com.talrarel.summer_adsdk.commerce;

import com.sm.util.SmAdLogger;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 广告加载顺序锁
 */
public final class SeqLock extends ReentrantLock {

    /**
     * 广告是否继续加载
     */
    private boolean running = true;

    // A notification not yet consumed by safeWait, so one sent before the wait is not lost.
    private boolean notified = false;

    public boolean isContinue() {
        return running;
    }

    public synchronized void notifySuccess() {
        SmAdLogger.infoLog("SeqLock wait notifySuccess");
        this.running = false;
        notified = true;
        notifyAll();
    }

    public synchronized void notifyError() {
        SmAdLogger.warn("SeqLock wait notifyError");
        notified = true;
        notifyAll();
    }

    /**
     * Must be called while holding this object's monitor. The flag catches a report sent before
     * the wait begins, and it is cleared afterwards for the next request, also after an interrupt.
     */
    public void safeWait() {
        try {
            while (!notified) {
                wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            SmAdLogger.warnWithThrowable("SeqLock wait error", e);
        }
        notified = false;
    }
}

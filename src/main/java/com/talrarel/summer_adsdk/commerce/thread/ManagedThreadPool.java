package com.talrarel.summer_adsdk.commerce.thread;

import android.os.Build;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("rawtypes")
public class ManagedThreadPool {
	/**
	 * Registry by name; creating a pool with an existing name replaces the earlier entry.
	 */
	private static HashMap<String, ManagedThreadPool> pools = new HashMap<String, ManagedThreadPool>();
	private static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.SECONDS;
	private String poolName;

	private ThreadPoolExecutor executor = null;
	private Queue<Runnable> pendingTasks = null;
	private RejectedExecutionHandler rejectionHandler = null;
	private Object lock = new Object();

	private ManagedThreadPool(int coreThreadCount, int maxThreadCount,
			long aliveTime, TimeUnit timeUnit, boolean enableThreadProperty,
			final ExecutionHooks threadListener) {
		pendingTasks = new ConcurrentLinkedQueue<Runnable>();

		installRejectionHandler();

		BlockingQueue runnableQueue = null;
		if (!enableThreadProperty) {
			// The FIFO queue is bounded at 16. Tasks beyond that start threads up to
			// maxThreadCount, then are rejected.
			runnableQueue = new LinkedBlockingQueue(16);
		} else {
			// Here 16 is only the initial capacity; the queue is unbounded, so no thread beyond
			// the core count is ever started. Queued tasks must be Comparable.
			runnableQueue =  new PriorityBlockingQueue<Runnable>(16);
		}
		if (threadListener == null) {
			executor = new ThreadPoolExecutor(coreThreadCount, maxThreadCount,
					aliveTime, timeUnit, runnableQueue, rejectionHandler) {

				@Override
				protected void afterExecute(Runnable runnable, Throwable throwable) {
					runPending();
				}

			};
		} else {
			executor = new ThreadPoolExecutor(coreThreadCount, maxThreadCount,
					aliveTime, timeUnit, runnableQueue, rejectionHandler) {

				@Override
				protected void beforeExecute(Thread thread, Runnable runnable) {
					threadListener.beforeExecute(thread, runnable);
				}

				@Override
				protected void afterExecute(Runnable runnable, Throwable throwable) {
					threadListener.afterExecute(runnable, throwable);
					runPending();
				}

			};
		}
	}

	private ManagedThreadPool() {
		// keepAlive 0 means allowCoreThreadTimeOut(true) on this pool throws
		// IllegalArgumentException.
		this(4, 4, 0, DEFAULT_TIME_UNIT, false, null);
	}

	/**
	 * Create and initialize a thread pool
	 *
	 * @param poolName The name of the thread pool
	 * @param coreThreadCount The core size of the pool
	 * @param maxThreadCount The maximum thread count
	 * @param aliveTime If the thread is idleing in a period, it will expire
	 * @param timeUnit Unit of the time
	 * @param enableThreadProperty If true, use a priority queue instead of a FIFO queue
	 * @param threadListener Listen to the executing of a thread
	 * @return The managed thread pool in given configuration<br/> Null is returned if the args are not legal
	 */
	public static ManagedThreadPool create(String poolName,
			int coreThreadCount,
			int maxThreadCount,
			long aliveTime,
			TimeUnit timeUnit,
			boolean enableThreadProperty,
			ExecutionHooks threadListener) {
		// Returns null rather than throwing for a blank name, negative sizes, max below core, or
		// negative aliveTime.
		if (poolName == null || "".equals(poolName.trim()) ||
				coreThreadCount < 0 || maxThreadCount <= 0 ||
				maxThreadCount < coreThreadCount || aliveTime < 0) {
			return null;
		}

    	ManagedThreadPool pool = new ManagedThreadPool(coreThreadCount, maxThreadCount,
    			aliveTime, timeUnit, enableThreadProperty, threadListener);
        pool.poolName = poolName;

        synchronized (pools) {
        	pools.put(poolName, pool);
		}
        return pool;
    }

	private void installRejectionHandler() {
		// Rejected tasks go to pendingTasks instead of raising RejectedExecutionException, and run
		// as earlier tasks finish.
		rejectionHandler = new RejectedExecutionHandler()  {
			@Override
			public void rejectedExecution(Runnable runnable, ThreadPoolExecutor pool) {
				synchronized (lock) {
					pendingTasks.offer(runnable);
				}
			}
		};
	}

	/**
	 * A finished task leaves room, so one task the pool turned away is handed to it again; if the
	 * pool is still full it goes back to pendingTasks for the next one.
	 */
	private void runPending() {
		Runnable pending = pendingTasks.poll();
		if (pending != null) {
			executor.execute(pending);
		}
	}

	public void execute(Runnable command) {
		// Null commands are ignored rather than reaching the executor.
		if (command != null) {
			executor.execute(command);
		}
	}

	public void allowCoreThreadTimeOut(boolean value) {
		// ThreadPoolExecutor.allowCoreThreadTimeOut exists only from API 9.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			executor.allowCoreThreadTimeOut(value);
		}
	}

	public interface ExecutionHooks {
		void beforeExecute(Thread thread, Runnable runnable);
		void afterExecute(Runnable runnable, Throwable throwable);
	}
}

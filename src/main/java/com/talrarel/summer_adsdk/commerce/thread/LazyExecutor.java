/*
 * Defers building a ManagedThreadPool until the first execute call. Double-checked locking on a
 * private lock makes concurrent first calls build only one pool; subclasses supply the pool
 * through createExecutor.
 */
package com.talrarel.summer_adsdk.commerce.thread;

public abstract class LazyExecutor {
	protected volatile ManagedThreadPool executor;

	private byte[] lock = new byte[0];

	protected ManagedThreadPool.ExecutionHooks createHooks() {

		return new ManagedThreadPool.ExecutionHooks() {

			@Override
			public void beforeExecute(Thread thread, Runnable runnable) {
				// A NamedRunnable renames the pool thread and sets its priority before it runs.
				// afterExecute restores nothing, so later tasks on that thread keep the name and
				// priority.
				if (runnable instanceof LazyExecutor.NamedRunnable) {
					LazyExecutor.NamedRunnable r = (LazyExecutor.NamedRunnable) runnable;
					if (r.threadName != null) {
						thread.setName(r.threadName);
					}
					thread.setPriority(r.priority);
				}
			}

			@Override
			public void afterExecute(Runnable runnable, Throwable throwable) {
				// Ignore
			}

		};
	}

	public void execute(Runnable runnable) {
		if (executor == null) {
			synchronized (lock) {
				if (executor == null) {
					executor = createExecutor();
				}
			}
		}
		executor.execute(runnable);
	}

	protected abstract ManagedThreadPool createExecutor();

	public static class NamedRunnable implements Runnable {
		public Runnable task;
		public int priority;
		public String threadName;

		@Override
		public void run() {
			task.run();
		}
	}
}

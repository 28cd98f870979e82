/*
 * Runs one callback on a fixed set of threads, each woken by a semaphore permit. notifyTask adds a
 * permit, and each worker loops: it sleeps 30 ms, takes a permit and runs the callback, so each
 * permit yields one callback run on some worker. The threads are created in the constructor but
 * only begin after startThreads. Stopping clears running and releases 100 permits so that blocked
 * workers can wake and exit.
 */
package com.sydedex.mapapi.map;

import java.util.concurrent.Semaphore;

class WorkerThreadPool {
	protected Semaphore semaphore = new Semaphore(0, false);
	protected boolean acceptingTasks = true;
	protected volatile boolean running = true;

	Thread[] threads = null;

	interface TaskCallback {
		public void execute();
	}

	TaskCallback callback = null;

	private Runnable workerTask = new Runnable() {
		@Override
		public void run() {
			while (running) {
				try {
					runTask();
				} catch (Exception e) {
				}
				try {
					Thread.sleep(30);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};

	public WorkerThreadPool(int workerCount, TaskCallback callback) {
		// With a count of zero or less, no threads and no callback are kept, so startThreads does
		// nothing.
		if (workerCount <= 0) {
			return;
		}
		threads = new Thread[workerCount];

		for (int i = 0; i < workerCount; ++i) {
			threads[i] = new Thread(workerTask);
		}
		this.callback = callback;
	}

	private void unblockWorkers() {
		// acceptingTasks turns false first, so notifyTask adds no further permits after the stop
		// permits.
		acceptingTasks = false;
		semaphore.release(100);
	}

	public void startThreads() {
		if (threads == null) {
			return;
		}
		int cnt = threads.length;
		if (cnt == 0) {
			return;
		}
		for (int i = 0; i < cnt; ++i) {
			if (threads[i] != null) {
				threads[i].start();
			}
		}
	}

	public void stop() {
		running = false;
		if (threads == null) {
			return;
		}
		unblockWorkers();
		int cnt = threads.length;
		if (cnt == 0) {
			return;
		}
		for (int i = 0; i < cnt; ++i) {
			threads[i] = null;
		}
		threads = null;
		semaphore = null;
	}

	/**
	 * Unlike stop, this waits for each worker to finish its current callback and leave its loop
	 * before the threads are dropped.
	 */
	public void stopAndJoin() {
		running = false;
		if (threads == null) {
			return;
		}
		unblockWorkers();
		int cnt = threads.length;
		if (cnt == 0) {
			return;
		}
		for (int i = 0; i < cnt; ++i) {
			if (threads[i] != null) {
				try {
					threads[i].join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				threads[i] = null;
			}
		}
		threads = null;
		semaphore = null;
	}

	protected void notifyTask() {
		if (acceptingTasks) {
			Semaphore current = semaphore;
			if (current != null) {
				current.release();
			}
		}
	}

	void runTask() {
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// The semaphore is read into a local because stopping can set the field to null at any
		// time.
		Semaphore current = semaphore;
		if (current == null) {
			return;
		}
		try {
			current.acquire();
		} catch (InterruptedException e) {
		}
		if (callback != null) {
			callback.execute();
		}
	}
}

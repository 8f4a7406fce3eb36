/*
 * Runs submitted tasks on one shared fixed thread pool, created once when the class loads and
 * reached through getInstance.
 */
package com.quasarel.simple.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {

	private static final ThreadPoolManager manager = new ThreadPoolManager();

	private ExecutorService service;

	private ThreadPoolManager() {
		// At most five tasks run at once; further tasks wait in the pool's unbounded queue.
		service = Executors.newFixedThreadPool(5);
	}

	public static ThreadPoolManager getInstance() {
		return manager;
	}

	public void executeTask(Runnable runnable) {
		service.execute(runnable);
	}
}

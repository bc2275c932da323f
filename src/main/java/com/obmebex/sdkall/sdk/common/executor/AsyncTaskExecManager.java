package com.obmebex.sdkall.sdk.common.executor;

import android.os.AsyncTask;

public class AsyncTaskExecManager {

	/**
	 * Runs tasks side by side on the AsyncTask thread pool.
	 */
	public AsyncTaskExecInterface build() {
		return new AsyncTaskExecInterface() {
			@Override
			public <T> void execute(AsyncTask<T, ?, ?> task, T... params) {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
			}
		};
	}
}

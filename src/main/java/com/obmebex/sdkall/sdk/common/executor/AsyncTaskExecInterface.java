/*
 * Runs an AsyncTask with the given params, leaving the choice of executor to the implementation.
 */
package com.obmebex.sdkall.sdk.common.executor;

import android.os.AsyncTask;

public interface AsyncTaskExecInterface {
	<T> void execute(AsyncTask<T, ?, ?> task, T... params);
}

package com.tortenia.quicksdk.server;

public interface HttpAsyncTaskListener {
	/**
	 * Runs on the UI thread. result is true with the response body on HTTP 200.
	 */
	void onHttpFinish(boolean result, String httpData);
}

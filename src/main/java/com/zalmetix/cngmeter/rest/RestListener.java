/*
 * Callback that receives a request's raw response text on the UI thread.
 */
package com.zalmetix.cngmeter.rest;

public interface RestListener {
	void processJsonData(String jsonData);
}

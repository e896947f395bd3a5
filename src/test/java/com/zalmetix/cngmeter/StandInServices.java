package com.zalmetix.cngmeter;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.StandInServer;

/**
 * Runs the stand-in services for one test, and the app's AsyncTasks in place, so that their
 * results wait only for the main looper.
 */
public class StandInServices extends ExternalResource {
	private Runnable stop;

	@Override
	protected void before() throws Exception {
		stop = StandInServer.start();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Override
	protected void after() {
		stop.run();
	}
}

/*
 * Calls both sign-in requests of RestFareCalculator against StandInServices and checks the JSON
 * that each listener receives. Both answers are status 1, because the server keys the email-only
 * call as "email:…" and the full call as "phone:…", so neither is seen before.
 */
package com.zalmetix.cngmeter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalmetix.cngmeter.rest.RestFareCalculator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestFareCalculatorTest {
	@Rule
	public StandInServices services = new StandInServices();

	@Test
	public void mailAndFullSignInHandServiceJsonToListener() throws Exception {
		MainActivity context = Robolectric.setupActivity(MainActivity.class);
		List<String> answers = new ArrayList<String>();

		new RestFareCalculator(context, answers::add).signinWithMail("rider@example.com", "device-1");
		new RestFareCalculator(context, answers::add).signin("01711000003", "rider@example.com", "device-1");
		// Idling delivers the results posted to the main looper, in the order the two calls were
		// made.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, new JSONObject(answers.get(0)).getInt("status"));
		assertEquals(1, new JSONObject(answers.get(1)).getInt("status"));
	}
}

/*
 * Drives the fare screen through its two text fields and two buttons and checks what it shows
 * after each edit: the running total and the info text, the rate card when distance is empty, and
 * the reset to zero on input that is no whole number. It also checks the intents that the helpline
 * and path buttons start. openFareScreen gives each test a fresh activity and its views.
 */
package com.zalmetix.cngmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CNGFareTest {
	/**
	 * The expected totals below follow this card: 40 for the first two km, 12 for each km after
	 * that, and 2 per waiting minute.
	 */
	static final String RATE_CARD = "First Two K.M. : ৳40\nNext per K.M.   : ৳12\nWaiting Charge ৳2 per minute.\n(For Jam,travel pause, Signal)";

	CNGFare fare;
	EditText distance, waiting;
	TextView total, info;

	@Before
	public void openFareScreen() {
		fare = Robolectric.setupActivity(CNGFare.class);
		distance = (EditText) fare.findViewById(R.id.etDistance);
		waiting = (EditText) fare.findViewById(R.id.etWaiting);
		total = (TextView) fare.findViewById(R.id.button3);
		info = (TextView) fare.findViewById(R.id.tvInfo);
	}

	@Test
	public void fareFollowsRatesWhileTyping() {
		distance.setText("5");
		// 5 km: 40 + 3 × 12 = 76.
		assertEquals("Total: ৳76", total.getText().toString());

		distance.setText("3");
		waiting.setText("10");
		// 3 km and 10 minutes: 40 + 1 × 12 + 10 × 2 = 72.
		assertEquals("Total: ৳72", total.getText().toString());
		assertTrue(info.getText().toString().contains("Waiting Charge : ৳20."));

		distance.setText("1");
		waiting.setText("15");
		// 1 km still pays the full 40 for the first two km, plus 15 × 2 = 30, giving 70.
		assertEquals("Total: ৳70", total.getText().toString());
		assertTrue(info.getText().toString().contains("Waiting Charge : ৳30."));
	}

	@Test
	public void emptyDistanceShowsRateCard() {
		distance.setText("7");
		waiting.setText("4");
		// Waiting still holds 4 here, yet the total is blanked and the rate card returns, so an
		// empty distance takes precedence over waiting.
		distance.setText("");
		assertEquals("", total.getText().toString());
		assertEquals(RATE_CARD, info.getText().toString());
	}

	@Test
	public void inputThatIsNoNumberResetsFields() {
		// A decimal and, below, a 20-digit number beyond Long.MAX_VALUE must both reset both
		// fields to "0".
		distance.setText("2.5");
		assertEquals("0", distance.getText().toString());
		assertEquals("0", waiting.getText().toString());
		assertEquals("Total: ৳0", total.getText().toString());

		distance.setText("3");
		waiting.setText("99999999999999999999");
		assertEquals("0", distance.getText().toString());
		assertEquals("0", waiting.getText().toString());
		assertEquals("Total: ৳0", total.getText().toString());
	}

	@Test
	public void helplineButtonCallsItsNumber() {
		fare.findViewById(R.id.btnHelpline).performClick();
		// getNextStartedActivity returns the intent the click started and consumes it, so a click
		// that starts nothing gives null and fails on getAction.
		Intent call = shadowOf(fare).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + fare.getString(R.string.helpline), call.getDataString());
	}

	@Test
	public void pathButtonOpensPickUp() {
		fare.findViewById(R.id.btnPath).performClick();
		assertEquals(PickUpActivity.class.getName(), shadowOf(fare).getNextStartedActivity().getComponent().getClassName());
	}
}

/*
 * Launches the sign-in screen with StandInServices running, types a phone number, clicks sign-in
 * and checks three things: whether the app moves on to the fare screen, which message or field
 * error it shows, and the saved login status. signIn and assertOpensFare are the shared steps.
 * signIn idles the main looper, so results that the rule's inline AsyncTasks post there are
 * delivered before the asserts. The rule starts a new server for each test, so no number is
 * registered when a test begins.
 */
package com.zalmetix.cngmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.zalmetix.cngmeter.utility.Utility;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public StandInServices services = new StandInServices();

	private MainActivity signIn(String number) {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		((EditText) activity.findViewById(R.id.editText2)).setText(number);
		activity.findViewById(R.id.btnSignIn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private void assertOpensFare(MainActivity activity) {
		// The fare screen must be started and the sign-in activity must also be finishing, so that
		// Back does not return to it.
		assertEquals(CNGFare.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void launchAsksForPhoneUntilSignedIn() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertTrue(activity.findViewById(R.id.editText2).isShown());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());

		// After the login status is saved, a new launch must go straight to the fare screen
		// without waiting for input.
		Utility.setLoginStatus(activity);
		assertOpensFare(Robolectric.setupActivity(MainActivity.class));
	}

	@Test
	public void newAndReturningNumbersSignIn() {
		// First time the server sees this number, so it answers status 1, "Registered".
		MainActivity activity = signIn("01711000001");
		assertOpensFare(activity);
		assertTrue(Utility.getLoginStatus(activity));

		// After clearing "is_ac", the same number is sent again and the server now answers status
		// 2, "Signed in"; the test expects that answer to lead to the fare screen as well.
		activity.getSharedPreferences("is_ac", Context.MODE_PRIVATE).edit().clear().commit();
		activity = signIn("01711000001");
		assertOpensFare(activity);
		assertTrue(Utility.getLoginStatus(activity));
	}

	@Test
	public void refusedNumberShowsServiceMessage() {
		// The hyphen fails the server's digits-only check, which answers status 0; its message
		// must reach the user as a toast, with no login saved.
		MainActivity activity = signIn("0171-100");
		assertEquals("Phone number must hold digits only", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertFalse(Utility.getLoginStatus(activity));
	}

	@Test
	public void shortInputIsNotSent() {
		// Two digits are rejected before any request: the field shows an error and no dialog
		// opens.
		MainActivity activity = signIn("12");
		assertEquals("Invalid Input", ((EditText) activity.findViewById(R.id.editText2)).getError().toString());
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void noNetworkIsNotSent() {
		// This first activity only serves to reach the ConnectivityManager, whose active network
		// is cleared before signIn.
		Context context = Robolectric.setupActivity(MainActivity.class);
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MainActivity activity = signIn("01711000002");
		assertEquals("Internet not available. Please connect to internet.", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(activity.isFinishing());
	}
}

/*
 * Checks that Utility's helpers store trip, booking and driver data for a context and read it
 * back. getReservation must gather the stored pieces into one Reservation. It also checks that the
 * app's Application subclass gives a view a typeface. Robolectric starts each test with a new
 * application and empty storage, which is why unsavedPointsReadAsNull finds nothing saved.
 */
package com.zalmetix.cngmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.zalmetix.cngmeter.entity.Driver;
import com.zalmetix.cngmeter.entity.Location;
import com.zalmetix.cngmeter.entity.Reservation;
import com.zalmetix.cngmeter.utility.Application;
import com.zalmetix.cngmeter.utility.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
	Context context = RuntimeEnvironment.getApplication();

	@Test
	public void applicationSetsTypefaceFromAsset() {
		// The cast holds only if Robolectric creates the app's own Application class for the test.
		Application app = (Application) RuntimeEnvironment.getApplication();
		TextView view = new TextView(app);
		Typeface before = view.getTypeface();
		app.setTypeface(view);
		assertNotNull(view.getTypeface());
		// Checks that setTypeface replaces the view's typeface with another object, not merely
		// that one is present.
		assertNotSame(before, view.getTypeface());
	}

	@Test
	public void tripDataBuildsReservation() {
		Utility.setPickUpLocation(context, "Zindabazar", 24.89, 91.87);
		Utility.setTargetLocation(context, "Airport", 24.96, 91.87);
		Utility.setTargetAddress(context, "Airport", "gate 2");
		Utility.setDistance(context, "7.8 km", "23 mins");
		// Max time and interval are stored as text, and their getters must return them as the ints
		// 30 and 5.
		Utility.setBookingID(context, "B17", "30", "5");

		Location pickUp = Utility.getPickUpLocation(context);
		assertEquals("Zindabazar", pickUp.address);
		assertEquals(24.89, pickUp.latitude, 0);
		assertEquals(91.87, pickUp.longitude, 0);
		assertEquals("B17", Utility.getBookingID(context));
		assertEquals(30, Utility.getMaxTime(context));
		assertEquals(5, Utility.getInterval(context));
		Reservation reservation = Utility.getReservation(context);
		// Reservation carries the latitudes as text: the saved double 24.89 comes back as "24.89".
		assertEquals("24.89", reservation.picklat);
		assertEquals("24.96", reservation.droplat);
		// droprefer comes from the second argument of setTargetAddress, not from the target's
		// address.
		assertEquals("gate 2", reservation.droprefer);
		assertEquals("7.8 km", reservation.distance);
		assertEquals("23 mins", reservation.ridetime);
	}

	@Test
	public void unsavedPointsReadAsNull() {
		assertNull(Utility.getPickUpLocation(context));
		assertNull(Utility.getTargetLocation(context));
	}

	@Test
	public void driverDetailsComeBackWhole() {
		Driver driver = new Driver();
		driver.name = "Karim";
		driver.drivingLicense = "SYL-0042";
		driver.carModel = "Bajaj RE";
		driver.rating = "4.5";
		Utility.setDriverDetails(context, driver);

		Driver saved = Utility.getDriverDetails(context);
		assertEquals("Karim", saved.name);
		assertEquals("SYL-0042", saved.drivingLicense);
		assertEquals("Bajaj RE", saved.carModel);
		assertEquals("4.5", saved.rating);
	}
}

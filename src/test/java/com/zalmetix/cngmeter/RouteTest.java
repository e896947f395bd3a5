/*
 * Follows a trip through the map screens. PickUpActivity saves the map centre twice and opens
 * Confirmation. Confirmation fetches a route between the saved points from StandInServices, shows
 * and saves its distance and time, and draws it. The tests also cover the fallback when no points
 * are saved, the two ways to close the route screen, and GMapDirection's polyline decoding on its
 * own. openRoute idles the main looper so that the route results posted there have arrived before
 * any assert.
 */
package com.zalmetix.cngmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.zalmetix.cngmeter.entity.Location;
import com.zalmetix.cngmeter.entity.Reservation;
import com.zalmetix.cngmeter.utility.GMapDirection;
import com.zalmetix.cngmeter.utility.Utility;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.w3c.dom.Document;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {
	@Rule
	public StandInServices services = new StandInServices();

	private static GoogleMap mapOf(Activity activity) {
		return ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	private static Confirmation openRoute() {
		Confirmation route = Robolectric.setupActivity(Confirmation.class);
		shadowOf(Looper.getMainLooper()).idle();
		return route;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void pickUpAndTargetAreSavedFromMapCentre() {
		PickUpActivity pickUp = Robolectric.setupActivity(PickUpActivity.class);
		// The map only stores the camera given to it, so the centre read back is exactly (23.75,
		// 90.39) and a delta of 0 holds.
		mapOf(pickUp).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(23.75, 90.39), 15f));
		pickUp.findViewById(R.id.btnPickUp).performClick();
		mapOf(pickUp).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(23.80, 90.41), 15f));
		pickUp.findViewById(R.id.btnTarget).performClick();

		Location from = Utility.getPickUpLocation(pickUp);
		Location to = Utility.getTargetLocation(pickUp);
		assertEquals(23.75, from.latitude, 0);
		assertEquals(90.39, from.longitude, 0);
		assertEquals(23.80, to.latitude, 0);
		assertEquals(90.41, to.longitude, 0);
		assertEquals(Confirmation.class.getName(), shadowOf(pickUp).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void routeBetweenSavedPointsIsShownAndSaved() {
		Activity context = Robolectric.setupActivity(PickUpActivity.class);
		// Saves the points directly; only the coordinates matter to the route request, not the
		// address texts.
		Utility.setPickUpLocation(context, "from", 23.75, 90.39);
		Utility.setTargetLocation(context, "to", 23.80, 90.41);
		Confirmation route = openRoute();

		// The server routes north from (23.75, 90.39) to latitude 23.80, which is 6371000 × 0.05°
		// in radians ≈ 5560 m, then east 0.02° at cos(23.80°) ≈ 2035 m. Together that is ≈ 7595 m,
		// shown as "7.6 km"; at 20 km/h it takes ≈ 1367 s, which rounds to 23 mins.
		assertEquals("7.6 km", text(route, R.id.etFromAddress));
		assertEquals("23 mins", text(route, R.id.etAddress));
		Reservation reservation = Utility.getReservation(route);
		assertEquals("7.6 km", reservation.distance);
		assertEquals("23 mins", reservation.ridetime);
		GoogleMap map = mapOf(route);
		// One polyline is expected, so the route is drawn as a single line covering both steps.
		assertEquals(1, map.polylines.size());
		// The camera must end on the target's latitude.
		assertEquals(23.80, map.getCameraPosition().target.latitude, 1e-5);
	}

	@Test
	public void unsavedPointsFallBackToDefault() {
		Confirmation route = openRoute();
		// These are the texts the server produces for a route of 0 m; the camera must fall back to
		// the fixed coordinates asserted below.
		assertEquals("0.0 km", text(route, R.id.etFromAddress));
		assertEquals("0 mins", text(route, R.id.etAddress));
		assertEquals(24.911018, mapOf(route).getCameraPosition().target.latitude, 1e-5);
		assertEquals(91.903207, mapOf(route).getCameraPosition().target.longitude, 1e-5);
	}

	@Test
	public void closeButtonAndHomeItemFinish() {
		Confirmation route = openRoute();
		route.findViewById(R.id.btnClose).performClick();
		assertTrue(route.isFinishing());

		route = openRoute();
		// The home item must be handled (true) and must finish the activity like the close button
		// does.
		assertTrue(route.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		assertTrue(route.isFinishing());
	}

	@Test
	public void encodedPolylineIsDecoded() throws Exception {
		// One step whose points decode to three absolute positions; each is the running sum of the
		// deltas before it, so the decoder must carry lat and lng from one pair to the next.
		String xml = "<DirectionsResponse><route><leg><step><polyline><points>_p~iF~ps|U_ulLnnqC_mqNvxq`@"
				+ "</points></polyline></step></leg></route></DirectionsResponse>";
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		List<LatLng> points = new GMapDirection().getDirection(doc);
		assertEquals(3, points.size());
		assertEquals(38.5, points.get(0).latitude, 1e-9);
		assertEquals(-120.2, points.get(0).longitude, 1e-9);
		assertEquals(40.7, points.get(1).latitude, 1e-9);
		assertEquals(-120.95, points.get(1).longitude, 1e-9);
		assertEquals(43.252, points.get(2).latitude, 1e-9);
		assertEquals(-126.453, points.get(2).longitude, 1e-9);
	}
}

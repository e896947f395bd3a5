package com.zalmetix.cngmeter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.zalmetix.cngmeter.utility.Utility;

/**
 * The user moves the map to a point and saves its centre as the pick-up point, then as the
 * target, which opens the route on the Confirmation screen.
 */
public class PickUpActivity extends Activity {

	GoogleMap googleMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pick_up);
		googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
		googleMap.setMyLocationEnabled(true);
	}

	// No geocoding here: the address saved is the point's coordinates as text.
	public void onClickPickUp(View v) {
		LatLng point = googleMap.getCameraPosition().target;
		Utility.setPickUpLocation(this, point.latitude + ", " + point.longitude, point.latitude, point.longitude);
	}

	public void onClickTarget(View v) {
		LatLng point = googleMap.getCameraPosition().target;
		Utility.setTargetLocation(this, point.latitude + ", " + point.longitude, point.latitude, point.longitude);
		startActivity(new Intent(this, Confirmation.class));
	}
}

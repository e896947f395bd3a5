/*
 * Shows the driving route between the saved pickup and target locations on a map, using a fixed
 * point for either one that is not saved. onCreate sets up the map and starts GetRouteTask. The
 * task's background step fetches a directions document through GMapDirection into the shared
 * fields gMapDirection and document. Its post step runs on the UI thread, draws the route and a
 * marker, shows the distance and duration, and stores them through Utility.
 */
package com.zalmetix.cngmeter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.zalmetix.cngmeter.entity.Location;
import com.zalmetix.cngmeter.utility.GMapDirection;
import com.zalmetix.cngmeter.utility.Utility;

import java.util.ArrayList;

import org.w3c.dom.Document;

public class Confirmation extends Activity {

	/**
	 * Fallback point used for whichever of the pickup or target locations is missing.
	 */
	double latitude = 24.911018; // latitude
	double longitude = 91.903207; // longitude

	Context context;
	AlertDialog alertDialog = null;
	AlertDialog.Builder alert;
	LatLng fromPosition,toPosition,location;
	MarkerOptions markerOptions;
	TextView tvDuration,tvDistance;
	GoogleMap googleMap;
	GMapDirection gMapDirection; 
	Document document;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.confirm);
		context = this;
		
		Location pLocation = Utility.getPickUpLocation(this);
		Location tLocation = Utility.getTargetLocation(this);
		
		location = new LatLng(latitude, longitude);

		if(pLocation != null) {
			fromPosition = new LatLng(pLocation.latitude,pLocation.longitude); 
		}else {
			fromPosition = location ; 
		}
		
		if(tLocation != null) {
			toPosition = new LatLng(tLocation.latitude, tLocation.longitude);
		}else {
			toPosition = location;
		}
		
		markerOptions = new MarkerOptions();

		// Duration is written to the view with id etAddress and distance to the one with id
		// etFromAddress.
		tvDuration = (TextView) findViewById(R.id.etAddress);
		tvDistance = (TextView) findViewById(R.id.etFromAddress);
		googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
		googleMap.setMyLocationEnabled(true);

		// Until the route arrives, the camera starts on the target at zoom 12.
		googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(toPosition, 12f));

		googleMap.setBuildingsEnabled(true);
		googleMap.setIndoorEnabled(true);

		new GetRouteTask().execute();

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean ret = false;
		switch (item.getItemId()) {
		// The home or up item closes this screen; any other item goes to the default handling.
		case android.R.id.home:
			finish();
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}
	

	/**
	 * Execute is called with no arguments; the route endpoints come from the fields fromPosition
	 * and toPosition.
	 */
	private class GetRouteTask extends AsyncTask<String, Void, String> {
		private ProgressDialog dialog;
		String response = "";
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(Confirmation.this);
			dialog.setMessage("Loading route...");
			dialog.show();
		}

		@Override
		protected String doInBackground(String... urls) {
			// These fields are written on the background thread and read in onPostExecute, which
			// AsyncTask runs on the UI thread after this method returns.
			gMapDirection = new GMapDirection();
			document = gMapDirection.getDocument(fromPosition,
					toPosition, "driving");

			// Whenever getDocument returns, the response is set to Success, so the drawing branch
			// in onPostExecute runs.
			response = "Success";
			Log.e("LOG_DOIN_BACK", "" + document);
			return response;

		}

		@Override
		protected void onPostExecute(String result) {
			// Removes earlier overlays so that only this route and marker stay on the map.
			googleMap.clear();
			if (response.equalsIgnoreCase("Success")) {
				ArrayList<LatLng> directionPoint = gMapDirection
						.getDirection(document);
				PolylineOptions rectLine = new PolylineOptions().width(12)
						.color(Color.BLUE);

				for (int i = 0; i < directionPoint.size(); i++) {
					rectLine.add(directionPoint.get(i));
				}
				// Adding route on the map
				googleMap.addPolyline(rectLine);
				markerOptions.position(toPosition);
				markerOptions.draggable(true);

				googleMap.addMarker(markerOptions);

				// toPosition is replaced by the point getValidRoute picks from the document, and
				// the camera zooms in to 15 there.
				toPosition = gMapDirection.getValidRoute(document);
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						toPosition, 15f));
				googleMap.setBuildingsEnabled(true);
				googleMap.setIndoorEnabled(true);
			}
			String distance = gMapDirection.getDistanceText(document);

			String duration = gMapDirection.getDurationText(document);

			tvDistance.setText(distance);
			tvDuration.setText(duration);
			
			// Distance and duration are saved as the same text strings shown on screen.
			Utility.setDistance(context, distance, duration);
			
			// Closes the progress dialog opened in onPreExecute.
			dialog.dismiss();
		}
	}

public void onClick(View view) {
	finish();
}


}

/*
 * Sign-in screen that works by phone number. If Utility already reports a login, it goes straight
 * to CNGFare. Otherwise onClick sends the number and the device's ANDROID_ID through
 * RestFareCalculator. The reply comes back to processJsonData through the RestListener callback. A
 * status of 1 or 2 records the login and opens the fare screen, and any other status shows the
 * server's message.
 */
package com.zalmetix.cngmeter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.zalmetix.cngmeter.rest.RestFareCalculator;
import com.zalmetix.cngmeter.rest.RestListener;
import com.zalmetix.cngmeter.utility.Utility;

import org.json.JSONObject;

public class MainActivity extends Activity implements RestListener{

	EditText mail;
	EditText phone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setup);

		// finish only marks the activity to close, so onCreate still goes on to bind the phone
		// field.
		if (Utility.getLoginStatus(this)) {

			Intent i =new Intent(this, CNGFare.class);
			startActivity(i);
			finish();

		}
		phone = (EditText) findViewById(R.id.editText2);

	}


	public void onClick(View v) {
		
		RestFareCalculator rest = new RestFareCalculator(MainActivity.this, this);
		
		String mobile = phone.getText().toString();
		// Only numbers of three or more characters are sent; "12", for example, gets an error on
		// the field instead.
		if(mobile.length() > 2) {
			rest.signinWithPhone(mobile, getDeviceID());
		}else {
			phone.setError("Invalid Input");
		}
		
	}
	
	private String getDeviceID() {
		return Settings.Secure.getString(this.getContentResolver(),Settings.Secure.ANDROID_ID);
	}


	@Override
	public void processJsonData(String jsonData) {
		try {
			JSONObject jsonObject = new JSONObject(jsonData);
			// getInt throws when status is missing or not numeric, which falls to the catch below.
			int status = jsonObject.getInt("status");
			Log.e("FARE CALC STATUS:", status+"");
			if(status == 1 || status == 2){
				// Save login infos
				Utility.setLoginStatus(this);
				// Launch fare calculator
				Intent i =new Intent(MainActivity.this, CNGFare.class);
				startActivity(i);
				finish();
			}else {
				Utility.showToast(this, jsonObject.get("message")+"");
			}
		} catch (Exception e) {
			// Bad JSON or missing keys are logged and shown, and the user stays on this screen.
			Log.e("FARE CALC", e+"");
			Utility.showToast(this, "Sign-in failed. Please try again.");
		}
		
	}


}

/*
 * Computes an auto-rickshaw style fare while the user types a distance in kilometres and a waiting
 * time in minutes. The activity registers itself as the text watcher on both fields, so every edit
 * runs afterTextChanged, which re-reads both fields and shows the total on the button and the
 * breakdown in the info text. A dialog can show a total with a reset choice. Tapping a number
 * button dials the number shown on it, and onClickPath opens PickUpActivity.
 */
package com.zalmetix.cngmeter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class CNGFare extends Activity implements TextWatcher{

	EditText etDistance,etTime;
	Button button;
	TextView info,warn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.calculate_cng);

		etDistance = (EditText) findViewById(R.id.etDistance);  
		etTime = (EditText) findViewById(R.id.etWaiting);  
		button = (Button) findViewById(R.id.button3);  


		// Both fields share this one watcher, so afterTextChanged ignores its argument and
		// re-reads both fields on every edit.
		etTime.addTextChangedListener(this);
		etDistance.addTextChangedListener(this);

		info = (TextView) findViewById(R.id.tvInfo);
		warn = (TextView) findViewById(R.id.tvWarn);

		// This rate card is also restored by afterTextChanged whenever the distance field is
		// emptied.
		String inf = "";
		inf +="First Two K.M. : ৳40";
		inf +="\nNext per K.M.   : ৳12";
		inf +="\nWaiting Charge ৳2 per minute.\n(For Jam,travel pause, Signal)";
		info.setText(inf);        

		inf = "If the the driver demands more than metre's fare, then call: (From 09.00 a.m. to 05.00 p.m.)";
		warn.setText(inf);


	}

	/**
	 * Called from the layout's click attribute, so it must stay public and take a single View.
	 */
	public void onClickPath(View v){		
		startActivity(new Intent(this, PickUpActivity.class));
	}

	
	public void onClick(View v) {

		// The tapped button is looked up again by its id, and its label is used as the phone
		// number to dial.
		Button btn = (Button) findViewById(v.getId());
		String number = btn.getText().toString();
		// The tel: prefix turns the label into a telephone URI, which ACTION_CALL dials at once
		// without opening the dialer first.
		number = "tel:" + number;
		Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(number));
		startActivity(callIntent);
		

	}
	
	
	@SuppressWarnings("unused")
	private void showCriteria() {
		AlertDialog.Builder builder = new AlertDialog.Builder(CNGFare.this);  		
		
		String criteria="";
		
		criteria +="\n1. First Two K.M. = ৳40";
		criteria +="\n\n2. Next per K.M. = ৳12";
		criteria +="\n\nWaiting Charge ৳2 per minute.(For Jam,travel pause, Signal)";
		criteria +="\n";
		
		builder.setMessage(criteria)  
		.setCancelable(false)  
		.setPositiveButton("Close", new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int id) {
			}  
		});  

		AlertDialog alert = builder.create();  
		alert.show();  
	}   	
	
	
	private void showFare(String fare) {
		AlertDialog.Builder builder = new AlertDialog.Builder(CNGFare.this);  

		builder.setMessage("\nTotal Fare is: ৳"+fare+"\n")  
		.setCancelable(false)  
		.setPositiveButton("Reset", new DialogInterface.OnClickListener() {  
			// Clearing both fields fires afterTextChanged twice, and the empty distance brings
			// back the rate card and blanks the button.
			public void onClick(DialogInterface dialog, int id) {
				etDistance.setText("");
				etTime.setText("");
			}  
		}).setNegativeButton("Close", new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int id) {  
				dialog.cancel();  
			}  
		});  

		AlertDialog alert = builder.create();  
		alert.show();  
	}   	

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Recalculate the fare whenever distance or waiting time changes
		try {
			long time = 0;
			// With no distance the fare is not computed, even when a waiting time has been typed.
			if(etDistance.getText().toString().length() < 1){
				button.setText("");
				String inf="";
				inf +="First Two K.M. : ৳40";
				inf +="\nNext per K.M.   : ৳12";
				inf +="\nWaiting Charge ৳2 per minute.\n(For Jam,travel pause, Signal)";
				info.setText(inf);
			}else {
				
				// An empty waiting field counts as zero minutes, so a fare shows as soon as the
				// distance is entered.
				if (etTime.getText().toString().length()< 1) {
					time = 0;
				}else {
					time = Long.parseLong(etTime.getText().toString());
				}
				
				// parseLong throws NumberFormatException on any non-digit text or on a value
				// beyond the long range, and the catch below handles it.
				long distance = Long.parseLong(etDistance.getText().toString());

				long total=40;
				long wcharge =0;
				
				// The first two kilometres cost ৳40, each further one ৳12. For example, 5 km gives
				// 40 + 3 × 12 = ৳76, and 2 km or less gives ৳40 before waiting is added.
				if(distance > 2){
					total += (distance - 2)*12;
				}

				if(time > 0){					
					// Two taka per minute, so 15 minutes gives a waiting charge of ৳30.
					wcharge = (time * 2);
					total += wcharge;
				}

				// ৳40 at least. Waiting is charged on top of the distance, so 1 km with 15 minutes
				// gives 40 + 30 = ৳70.
				if(total<40){
					total = 40;
					String inf="";
					inf +="1. Minimum Fare = ৳40";

					info.setText(inf);
				} else {
					String inf="";
					
					inf +="First Two K.M. : ৳40";
					inf +="\nNext per K.M.   : ৳12";
					// In this branch the panel shows the computed waiting charge in place of the
					// per-minute rate.
					inf +="\nWaiting Charge : ৳"+wcharge+".\n(For Jam,travel pause, Signal)";
					
					info.setText(inf);
				}
				button.setText("Total: ৳"+total);
			} 
		} catch (Exception e) {
			// The waiting field is zeroed first with the watcher off, so that the recalculation
			// that setting the distance fires does not fail on it again.
			etTime.removeTextChangedListener(this);
			etTime.setText("0");
			etTime.addTextChangedListener(this);
			// Setting the distance runs afterTextChanged again with both fields at "0", and then
			// the next line sets the button text shown.
			etDistance.setText("0");
			button.setText("Total: ৳0");
		}
		


	}
	
	
	
	


}

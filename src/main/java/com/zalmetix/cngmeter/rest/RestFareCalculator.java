/*
 * Sends one form-encoded request on a background thread and hands the raw response text to a
 * RestListener on the UI thread. Each sign-in method builds a RestRequest against the same insert
 * endpoint, shows a progress dialog and calls execute. doInBackground runs syncExecute, and
 * onPostExecute dismisses the dialog and forwards the body. Because an AsyncTask can be executed
 * only once, each instance serves a single sign-in call.
 */
package com.zalmetix.cngmeter.rest;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zalmetix.cngmeter.utility.Utility;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;

public class RestFareCalculator extends AsyncTask<RestRequest, Integer, String> {
	Context context;
	private RestListener restListener;
	private ProgressDialog progressDialog;
	SharedPreferences app_preferences;
	InputStream inputStream = null;
	String result = "";
	String user,pass;
	int flag = 0;


	public RestFareCalculator(Context context, RestListener rl) {
		this.context = context;
		this.restListener = rl;
		this.progressDialog = null;
		app_preferences = PreferenceManager.getDefaultSharedPreferences(context);
		user = app_preferences.getString("user","");
		pass = app_preferences.getString("pass","");
	}

	public void signin(String phone, String email, String deviceID) {
		RestRequest restRequest = new RestRequest();
		String url = "https://fare-service.example/apinew/apiinsert.php";
		restRequest.setUrl(url);
		restRequest.setParam("phone", phone);
		restRequest.setParam("email", email);
		restRequest.setParam("deviceID", deviceID);
		// The dialog is kept in a field so onPostExecute can dismiss it once the response arrives.
		progressDialog = ProgressDialog.show(context, "", "Please wait...");
		execute(restRequest);
	}

	public void signinWithPhone(String phone,String deviceID){
		// Unlike the other two sign-in methods, nothing is sent when offline; internetAvailable
		// then shows a toast and the listener is never called.
		if (Utility.internetAvailable(context)){

			RestRequest restRequest = new RestRequest();
			String url = "https://fare-service.example/apinew/apiinsert.php";
			restRequest.setUrl(url);
			restRequest.setParam("phone",phone);
			restRequest.setParam("deviceID",deviceID);
			progressDialog = ProgressDialog.show(context, "", "Please wait...");
			execute(restRequest);
		}
	}
	public void signinWithMail(String email,String deviceID){
		RestRequest restRequest = new RestRequest();
		String url = "https://fare-service.example/apinew/apiinsert.php";
		restRequest.setUrl(url);
		restRequest.setParam("email",email);
		restRequest.setParam("deviceID",deviceID);
		progressDialog = ProgressDialog.show(context, "", "Please wait...");
		execute(restRequest);
	}

	@Override
	protected String doInBackground(RestRequest... request) {
		return syncExecute(request);
	}

	/**
	 * Uses only the first request. POST sends the pairs as a form body; otherwise they are
	 * appended as a UTF-8 query string. Lines are joined with no separator, so line breaks in the
	 * response are dropped. Any exception is printed and swallowed, returning whatever text was
	 * read so far, or an empty string, and the connection manager is shut down in every case.
	 */
	private String syncExecute(RestRequest... requests) {
		String str = "";

		RestRequest request = requests[0];
		HttpClient httpClient = new DefaultHttpClient();

		HttpResponse httpResponse;
		try {
			if (request.isPost()) {
				HttpPost httpPost = new HttpPost(request.getUrl());
				httpPost.setEntity(new UrlEncodedFormEntity(request.getNameValuePairs()));
				httpResponse = httpClient.execute(httpPost);
			} else {
				String params = URLEncodedUtils.format(request.getNameValuePairs(), "utf-8");
				HttpGet httpGet = new HttpGet(request.getUrl() + "?" + params);
				httpResponse = httpClient.execute(httpGet);
			}
			HttpEntity httpEntity = httpResponse.getEntity();
			InputStream is = httpEntity.getContent();
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line = "";
			while ((line = reader.readLine()) != null) {
				str += line;
			}
			reader.close();
		} catch (Exception ce) {
			ce.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return str;
	}

	@Override
	protected void onPostExecute(String jsonData) {
		// On a network failure the listener receives an empty string rather than an error, so it
		// must handle that case itself.
		Log.e("PostEXEC", jsonData);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		restListener.processJsonData(jsonData);
	}
}

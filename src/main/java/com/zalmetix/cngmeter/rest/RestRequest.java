package com.zalmetix.cngmeter.rest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * One call to the REST service: its URL and its form fields. Every call is sent as a POST form.
 */
public class RestRequest {
	private String url;
	private final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setParam(String name, String value) {
		nameValuePairs.add(new BasicNameValuePair(name, value));
	}

	public List<NameValuePair> getNameValuePairs() {
		return nameValuePairs;
	}

	public boolean isPost() {
		return true;
	}
}

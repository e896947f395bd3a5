/*
 * Asks the directions service for a route between two points and reads its XML answer. getDocument
 * builds a GET URL from the points and the travel mode, fetches it and parses the body into a DOM
 * Document. The other public methods take that Document: the distance, duration and end point come
 * from its first leg, and the route points come from the encoded polyline of every step. A null
 * Document from a failed fetch makes each of these readers throw a NullPointerException at their
 * first DOM call.
 */
package com.zalmetix.cngmeter.utility;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Asks the directions service for a route between two points and reads its XML answer.
 */
public class GMapDirection {

    public Document getDocument(LatLng start, LatLng end, String mode) {
        // Coordinates are joined with Java's default double text, so (23.75, 90.39) becomes
        // "origin=23.75,90.39"; mode goes in as given, without URL encoding.
        String url = "http://maps.googleapis.com/maps/api/directions/xml?"
                + "origin=" + start.latitude + "," + start.longitude
                + "&destination=" + end.latitude + "," + end.longitude
                + "&mode=" + mode;
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpResponse response = httpClient.execute(new HttpGet(url));
            InputStream in = response.getEntity().getContent();
            // The return value is fully parsed before the finally block shuts down the connection
            // manager, so no part of the stream is read after the connection closes.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } catch (Exception e) {
            // Network, HTTP-client and XML errors all end here as null; the response's status code
            // is never checked, so an error page is parsed like any other body.
            Log.e("GMapDirection", e + "");
            return null;
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    public String getDistanceText(Document doc) {
        // Uses child() on direct children rather than getElementsByTagName, because each step also
        // holds its own distance and duration, and a document-wide search would return the first
        // step's value instead of the whole leg's (such as "7.6 km").
        return child(child(leg(doc), "distance"), "text").getTextContent();
    }

    public String getDurationText(Document doc) {
        return child(child(leg(doc), "duration"), "text").getTextContent();
    }

    /**
     * The end of the route's leg.
     */
    public LatLng getValidRoute(Document doc) {
        // end_location is taken from the leg's direct children for the same reason: every step has
        // one too.
        Element end = child(leg(doc), "end_location");
        return new LatLng(Double.parseDouble(child(end, "lat").getTextContent()),
                Double.parseDouble(child(end, "lng").getTextContent()));
    }

    /**
     * The route's points, step after step, from each step's encoded polyline.
     */
    public ArrayList<LatLng> getDirection(Document doc) {
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        // The search spans the whole document, so steps from every leg and route are appended in
        // document order into one list.
        NodeList steps = doc.getElementsByTagName("step");
        for (int i = 0; i < steps.getLength(); i++) {
            Element polyline = child((Element) steps.item(i), "polyline");
            decodePoly(child(polyline, "points").getTextContent(), points);
        }
        return points;
    }

    private static Element leg(Document doc) {
        // Only the first leg is read; a document with no leg gives null here and a
        // NullPointerException in the caller.
        return (Element) doc.getElementsByTagName("leg").item(0);
    }

    /**
     * Matches direct children by node name and returns the first; text and other child nodes are
     * skipped because their names never match an element tag.
     */
    private static Element child(Element parent, String name) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (name.equals(node.getNodeName())) {
                return (Element) node;
            }
        }
        return null;
    }

    /**
     * Google's encoded polyline: each coordinate is the difference from the one before, in
     * 1e-5 degrees, zigzag-signed and written in 5-bit groups offset by 63.
     */
    private static void decodePoly(String encoded, ArrayList<LatLng> points) {
        // lat and lng are running totals across all pairs in the string, since every pair is a
        // change from the point before.
        int index = 0;
        int lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int k = 0; k < 2; k++) {
                int b, shift = 0, result = 0;
                do {
                    // Each character minus 63 gives a 5-bit group plus a continuation bit (0x20);
                    // for example "a@" gives 34 (continue, low bits 2) then 1, so result = 2 |
                    // 1<<5 = 34.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // Undoes the zigzag sign: 34 is even, giving 17, while 1 is odd, giving ~0 = -1.
                delta[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            // Dividing by 1E5 turns the integer totals back into degrees, e.g. 3850000 becomes
            // 38.5.
            points.add(new LatLng(lat / 1E5, lng / 1E5));
        }
    }
}

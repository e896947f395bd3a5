/*
 * Static helpers shared across screens, most backed by one private SharedPreferences file named by
 * Configuration.PREFERENCE_FLAG. The location, booking and driver setters store values as strings
 * by prefixing "", so a null becomes the text "null". They write with apply, which is
 * asynchronous. The getters parse those strings back, so the pickup, drop, booking and driver
 * values must be written before they are read. The class also covers connectivity checks with a
 * toast, broadcast messages, number and date formatting, string splitting and circular bitmap
 * cropping.
 */
package com.zalmetix.cngmeter.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.zalmetix.cngmeter.config.Configuration;
import com.zalmetix.cngmeter.entity.Driver;
import com.zalmetix.cngmeter.entity.Location;
import com.zalmetix.cngmeter.entity.Reservation;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Utility {
    /**
     * Broadcast action sent by displayMessage; a receiver must register for this exact string to
     * get the text stored under EXTRA_MESSAGE.
     */
    static final String DISPLAY_MESSAGE_ACTION ="com.example.taxifinder.DISPLAY_MESSAGE";
    static final String EXTRA_MESSAGE ="message";
    Bitmap image;
    String url;

    /**
     * Reads the flag written by setLoginStatus; it is false until that has been called, and
     * nothing in this class clears it.
     */
    public static boolean getLoginStatus(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Configuration.PREFERENCE_FLAG, Context.MODE_PRIVATE);
        return prefs.getBoolean("login", false);
    }

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    public static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }

    public static void setActionBarTitle(Activity activity){

    }
    /**
     * Returns true when an active network is connected or connecting. When there is no network or
     * it is down, it also shows a long toast, so the user is told without the caller doing
     * anything.
     */
    public static boolean internetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager .getActiveNetworkInfo();
        boolean isInternetPresent = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        if (!isInternetPresent) {
            String message = "Internet not available. Please connect to internet.";
            showToast(context,message);
        }

        return isInternetPresent;
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Keeps at most two decimal places with no forced trailing zeros, e.g. 3.14159 gives "3.14"
     * and 2.5 gives "2.5". Rounding is DecimalFormat's default half-even, and the decimal
     * separator follows the default locale.
     */
    public static String decimalFormat(double input){
        return new DecimalFormat("##.##").format(input);
    }

    /**
     * Rebuilds the pickup point written by setPickUpLocation. It returns null when either
     * coordinate is missing or exactly 0, so a point lying on the equator or the prime meridian
     * also reads as unset.
     */
    public static Location getPickUpLocation(Context context) {
        Location location =null;
        SharedPreferences prefs = context.getSharedPreferences(Configuration.PREFERENCE_FLAG, Context.MODE_PRIVATE);
        double latitude = Double.parseDouble(prefs.getString("picklat", "0"));
        double longitude= Double.parseDouble(prefs.getString("picklong","0"));
        String address = prefs.getString("pickaddress"," ");
        if(latitude != 0 && longitude !=0 ){
            location = new Location();
            location.latitude = latitude;
            location.longitude = longitude;
            location.address = address;
        }
        return location;
    }
    /**
     * Same rule for the drop point written by setTargetLocation: null unless both droplat and
     * droplong parse to non-zero values.
     */
    public static Location getTargetLocation(Context context){
        Location location=null;
        SharedPreferences prefs = context.getSharedPreferences(Configuration.PREFERENCE_FLAG, Context.MODE_PRIVATE);
        double latitude = Double.parseDouble(prefs.getString("droplat", "0"));
        double longitude = Double.parseDouble(prefs.getString("droplong", "0"));
        String address = prefs.getString("dropaddress", " ");
        if(latitude != 0 && longitude!= 0) {
            location = new Location();
            location.latitude = latitude;
            location.longitude = longitude;
            location.address = address;
        }
        return location;
    }

    /**
     * Doubles are stored through string concatenation, e.g. 23.8103 becomes "23.8103", and
     * getPickUpLocation parses them back. A null address is stored as the text "null".
     */
    public static void setPickUpLocation(Context context,String address,double latitude, double longitude){
        SharedPreferences prefs = context.getSharedPreferences(Configuration.PREFERENCE_FLAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pickaddress", "" + address);

        editor.putString("picklat", "" + latitude);
        editor.putString("picklong", "" + longitude);
        editor.apply();
        Log.e("SET_PICKUP",latitude+", "+longitude);
    }

    /**
     * Mirror of setPickUpLocation for the drop keys; it also overwrites dropaddress, which
     * setTargetAddress writes as well.
     */
    public static void setTargetLocation(Context context,String address,double latitude, double longitude){
        SharedPreferences prefs = context.getSharedPreferences(Configuration.PREFERENCE_FLAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("dropaddress", "" + address);
        editor.putString("droplat", "" + latitude);
        editor.putString("droplong", "" + longitude);
        editor.apply();
        Log.e("SET_Target",latitude+", "+longitude);
    }
    /**
     * Only ever sets login to true; no method here resets it.
     */
    public static void setLoginStatus(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Configuration.PREFERENCE_FLAG,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor =prefs.edit();
        editor.putBoolean("login",true);
        editor.apply();
    }

    /**
     * Unlike the other getters, this reads the default preferences rather than the PREFERENCE_FLAG
     * file, and returns "-" when no date is stored.
     */
    public static String getDate(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("date", "-");
    }

    /**
     * token is a regular expression, not a literal, so "." or "|" must be escaped. Trailing empty
     * pieces are dropped, e.g. splitting "a,b,," on "," yields [a, b].
     */
    public static List<String> getTokenList(String token, String input) {
        List<String> tokens = new ArrayList<String>();
        for (String string : input.split(token)) {
            tokens.add(string);
        }
        return tokens;
    }

    /**
     * Setting year, month and day to today's values leaves the time of day untouched, so the
     * result is the current local time formatted as yyyy-MM-dd HH:mm.
     */
    public static String getCurrentTimeStamp(){
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year, month, date);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return df.format(calendar.getTime());
    }

    /**
     * Draws an opaque oval filling the bitmap's bounds, then draws the source with SRC_IN so only
     * pixels inside the oval survive; a square input gives a circle. The input bitmap is recycled,
     * so the caller must not use it afterwards. The result is a new ARGB_8888 bitmap of the same
     * size.
     */
    public static Bitmap getRoundedBitmap(Bitmap bitmap){
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Only the full alpha of this colour matters, since SRC_IN keeps source pixels where the
        // oval is opaque and replaces the red.
        final int color = 0xffff0000;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawOval(rectF, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        bitmap.recycle();
        return output;
    }

    /**
     * Collects the trip fields written by the location, address and distance setters, with every
     * missing key falling back to "0". userid is "880" plus the stored phone, e.g. phone "12345"
     * gives "88012345", or "8800" when no phone is saved.
     */
    public static Reservation getReservation(Context context){
        Reservation reservation = new Reservation();
        SharedPreferences prefs = context.getSharedPreferences(Configuration.PREFERENCE_FLAG, Context.MODE_PRIVATE);
        reservation.picklat = prefs.getString("picklat","0");
        reservation.picklong = prefs.getString("picklong","0");
        reservation.pickaddress = prefs.getString("pickaddress","0");
        reservation.pickrefer = prefs.getString("pickrefer","0");
        reservation.droplat = prefs.getString("droplat","0");
        reservation.droplong = prefs.getString("droplong","0");
        reservation.dropaddress = prefs.getString("dropaddress","0");
        reservation.droprefer = prefs.getString("droprefer","0");
        reservation.userid = "880"+prefs.getString("phone","0");
        reservation.distance = prefs.getString("distance","0");
        reservation.ridetime = prefs.getString("ridetime", "0");
        return reservation;
    }

    /**
     * Returns null until setBookingID has run.
     */
    public static String getBookingID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Configuration.PREFERENCE_FLAG, Context.MODE_PRIVATE);
        return prefs.getString("bookingID", null);
    }

    /**
     * Parses the max_time saved by setBookingID. Before that call the value is null and parseInt
     * throws NumberFormatException; it does the same if a null max_time was saved, because that is
     * stored as the text "null".
     */
    public static int getMaxTime(Context context){
        SharedPreferences prefs = context.getSharedPreferences(Configuration.PREFERENCE_FLAG, Context.MODE_PRIVATE);
        String time = prefs.getString("max_time", null);
        return Integer.parseInt(time);
    }

    /**
     * Same as getMaxTime, but for the interval value.
     */
    public static int getInterval(Context context){
        SharedPreferences prefs = context.getSharedPreferences(Configuration.PREFERENCE_FLAG, Context.MODE_PRIVATE);
        String time = prefs.getString("interval", null);
        return Integer.parseInt(time);
    }

    /**
     * Prefixes "880" to the stored phone. With no phone saved the result is "880null", whereas
     * getReservation falls back to "8800".
     */
    public static String getUserID(Context context){
        SharedPreferences prefs = context.getSharedPreferences(Configuration.PREFERENCE_FLAG, Context.MODE_PRIVATE);
        String userID = prefs.getString("phone", null);
        return "880"+userID;
    }

    /**
     * All three values go into one apply, so getBookingID, getMaxTime and getInterval see them
     * together.
     */
    public static void setBookingID(Context context,String bookingID,String max_time,String interval) {
        SharedPreferences prefs = context.getSharedPreferences(Configuration.PREFERENCE_FLAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("bookingID", "" + bookingID);
        editor.putString("max_time", "" + max_time);
        editor.putString("interval", ""+interval);
        editor.apply();
    }

    /**
     * Only name, license, rating and car model are restored, with empty strings for missing keys.
     * phone and address keep the Driver constructor's placeholders, and imgUrl and waitTime stay
     * null.
     */
    public static Driver getDriverDetails(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Configuration.PREFERENCE_FLAG, Context.MODE_PRIVATE);
        Driver driver = new Driver();
        driver.name = prefs.getString("dname","");
        driver.drivingLicense = prefs.getString("dlicense","");
        driver.rating = prefs.getString("rating","");
        driver.carModel = prefs.getString("car_model","");
        return driver;
    }

    /**
     * Writes the four fields that getDriverDetails reads back; a null field is stored as "null".
     */
    public static void setDriverDetails(Context context, Driver driver) {
        SharedPreferences prefs = context.getSharedPreferences(Configuration.PREFERENCE_FLAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("dname", "" + driver.name);
        editor.putString("dlicense", "" + driver.drivingLicense);
        editor.putString("car_model","" + driver.carModel);
        editor.putString("rating","" + driver.rating);
        editor.apply();
    }

    /**
     * Updates only the pickup address and reference, leaving the coordinates from
     * setPickUpLocation in place.
     */
    public static void setPickUpAddress(Context context, String address,String ref){
        SharedPreferences prefs = context.getSharedPreferences(Configuration.PREFERENCE_FLAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pickaddress", "" + address);
        editor.putString("pickrefer", "" + ref);
        editor.apply();
    }

    /**
     * Drop counterpart of setPickUpAddress; the coordinates from setTargetLocation stay unchanged.
     */
    public static void setTargetAddress(Context context, String address,String ref){
        SharedPreferences prefs = context.getSharedPreferences(Configuration.PREFERENCE_FLAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("dropaddress", "" + address);
        editor.putString("droprefer", "" + ref);
        editor.apply();
    }

    /**
     * Stores the trip distance and duration under distance and ridetime, which getReservation
     * copies into a Reservation.
     */
    public static void setDistance(Context context,String distance,String duration){
        SharedPreferences prefs = context.getSharedPreferences(Configuration.PREFERENCE_FLAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("distance", "" + distance);
        editor.putString("ridetime", "" + duration);
        editor.apply();
    }
}

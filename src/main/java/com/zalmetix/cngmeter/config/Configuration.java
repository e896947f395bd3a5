/*
 * Holds app-wide string constants: a server base address, endpoint script names with no host, two
 * role codes, a title, an API key value and the name of the preferences file that Utility reads
 * and writes.
 */
package com.zalmetix.cngmeter.config;

public class Configuration {
	public static final String API_SECRET = "API_SECRET_PLACEHOLDER";
	public static final String APP_TITLE = "TaxiFinder";
	public static final String PASSANGER = "1";
	public static final String DRIVER = "2";

	public static final String REST_SERVER = "http://taxi-server.example/taxiapplication/api/";
	public static final String URL_LOG_IN = "login.php";
	public static final String URL_SIGNUP = "signup.php";
	public static final String URL_VERIFICATION="makeVerification.php";
	public static final String URL_RESEND_VERIFICATION="resendVerification.php";
	public static final String URL_BOOKING = "booking.php";
	public static final String URL_BUDDY_EYE = "buddyeye.php";
	public static final String URL_DRIVER_LIST = "driverList.php";
	public static final String URL_DRIVER_ASSIGN = "driverAssaign.php";
	public static final String URL_START_RIDE = "startRide.php";
	public static final String URL_CANCEL_BOOKING = "cancelBooking.php";
	public static final String URL_ADD_EMERGENCY= "postEmergencyContact.php";
	public static final String URL_DELETE_EMERGENCY=".php";
	public static final String URL_UPDATE_EMERGENCY=".php";
	public static final String URL_GET_EMERGENCY="listAllEmgContact.php";
	public static final String URL_CAPTURE_BOOKING_LOCATIONS ="captureBookingLocations.php";
	public static final String URL_RESERVATION_BOOKING = "reservation.php";
	/**
	 * Utility uses this as the SharedPreferences file name for every login, location, booking and
	 * driver value it stores, so changing it leaves data saved under the old name unread.
	 */
	public static final String PREFERENCE_FLAG = "is_ac";

}

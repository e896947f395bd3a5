/*
 * Ride request data kept entirely as strings; Utility.getReservation fills every field from
 * preferences, using "0" for any missing value.
 */
package com.zalmetix.cngmeter.entity;

public class Reservation {
    public String userid;
    public String picklat;
    public String picklong;
    public String pickaddress;
    public String pickrefer;
    public String droplat;
    public String droplong;
    public String dropaddress;
    public String droprefer;
    public String distance;
    public String ridetime;
}

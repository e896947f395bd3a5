/*
 * Mutable driver record whose constructor fills fixed placeholder values; rating, imgUrl and
 * waitTime stay null until set.
 */
package com.zalmetix.cngmeter.entity;

public class Driver {
    public String name;
    public String phone;
    public String address;
    public String drivingLicense;
    public String imgUrl;
    public String rating;
    public String waitTime;
    public String carModel;

    public Driver(){
        name="Driver";
        phone="234242";
        address="2342";
        drivingLicense="234";
        carModel="";
    }
}

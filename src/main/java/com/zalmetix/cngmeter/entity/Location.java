/*
 * Plain mutable place record; Utility fills only latitude, longitude and address when rebuilding
 * pickup and drop points.
 */
package com.zalmetix.cngmeter.entity;

public class Location {
    public int id;
    public String name;
    public String address;
    public String walk;
    public String car;
    public String distance;
    public double latitude;
    public double longitude;
    public String street;
    public String state;
    public String country;
}

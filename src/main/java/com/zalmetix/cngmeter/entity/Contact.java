/*
 * Plain mutable holder for one contact's fields; imgUrl starts empty rather than null.
 */
package com.zalmetix.cngmeter.entity;

public class Contact {
    public String sid;
    public int id;
    public String name;
    public String phone;
    public String email;
    public String imgUrl;
    public String address;
    public Contact(){
        imgUrl="";
    }
}

/*
 * Holds the custom maps-receive permission name as a string constant.
 */
package com.zalmetix.cngmeter;

public final class Manifest {

    public static final class permission {
        public static final String MAPS_RECEIVE = "com.zalmetix.cngmeter.permission.MAPS_RECEIVE";
    }
}

// Stand-in for MarkerOptions of Google's map library (play-services-maps).
package com.google.android.gms.maps.model;

/**
 * Setters chain into public fields; the library exposes getters instead.
 */
public final class MarkerOptions {
    public LatLng position;
    public boolean draggable;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}

// Stand-in for PolylineOptions of Google's map library (play-services-maps).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    public final List<LatLng> points = new ArrayList<>();
    /**
     * Width and color start at 0 here; the library defaults to 10 pixels and black.
     */
    public float width;
    public int color;

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }
}

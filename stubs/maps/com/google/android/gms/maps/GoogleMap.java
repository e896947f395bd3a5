// Stand-in for GoogleMap of Google's map library (play-services-maps). It draws nothing: it keeps
// the camera, lines and markers that it is given.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0f);
    public final List<PolylineOptions> polylines = new ArrayList<>();
    public final List<MarkerOptions> markers = new ArrayList<>();

    /**
     * Does nothing here, while GoogleMap's version turns on the device-location layer and button.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setBuildingsEnabled(boolean enabled) {
    }

    public void setIndoorEnabled(boolean enabled) {
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void clear() {
        polylines.clear();
        markers.clear();
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }
}

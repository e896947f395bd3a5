// Stand-in for MapFragment of Google's map library (play-services-maps), which the registries
// here don't serve. It shows an empty view and hands out one GoogleMap stand-in.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    public GoogleMap getMap() {
        return map;
    }
}

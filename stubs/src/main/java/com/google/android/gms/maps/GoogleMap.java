// Stand-in for Google Maps' GoogleMap (the Maps SDK needs Play services and Google's tiles): keeps the
// markers added to it and the last camera it was moved to (getMarkers(), getCamera()) and redraws its
// SupportMapFragment's view, which paints each marker's icon where the camera places it.
package com.google.android.gms.maps;

import android.view.View;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraUpdate camera;
    View view;

    GoogleMap() {
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        redraw();
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
        redraw();
    }

    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** The last camera update, or null while the camera has not moved. */
    public CameraUpdate getCamera() {
        return camera;
    }

    private void redraw() {
        if (view != null) view.invalidate();
    }
}

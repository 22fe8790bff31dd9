// Stand-in for Google Maps' SupportMapFragment (the Maps SDK needs Play services and Google's tiles): a
// plain androidx Fragment showing a flat map area. getMapAsync hands its one GoogleMap to the callback on
// the main thread, after the current work, as the SDK does. With a camera set, each marker's icon is
// drawn at its place inside the camera bounds (equirectangular, padding kept); there are no tiles.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map.view = new MapView(inflater.getContext(), map);
        return map.view;
    }

    @Override
    public void onDestroyView() {
        map.view = null;
        super.onDestroyView();
    }

    private static final class MapView extends View {
        private final GoogleMap map;

        MapView(Context context, GoogleMap map) {
            super(context);
            this.map = map;
            setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            CameraUpdate camera = map.getCamera();
            if (camera == null) return;
            LatLngBounds b = camera.getBounds();
            int pad = camera.getPadding();
            float w = Math.max(1, getWidth() - 2 * pad), h = Math.max(1, getHeight() - 2 * pad);
            double lngSpan = b.northeast.longitude - b.southwest.longitude;
            double latSpan = b.northeast.latitude - b.southwest.latitude;
            for (MarkerOptions marker : map.getMarkers()) {
                LatLng p = marker.getPosition();
                if (p == null) continue;
                float x = pad + (float) (lngSpan == 0 ? 0.5 : (p.longitude - b.southwest.longitude) / lngSpan) * w;
                float y = pad + (float) (latSpan == 0 ? 0.5 : (b.northeast.latitude - p.latitude) / latSpan) * h;
                Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
                if (icon != null) canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
            }
        }
    }
}

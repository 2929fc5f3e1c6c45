// Stand-in for Google Play services' maps class GoogleMap. The library draws the map in the
// services app, which is absent; this map draws nothing but keeps what the app puts on it (markers,
// circles, polylines, camera, map type, listeners), so that a test can read it back, and it calls
// the app's listeners when a test acts on the map (clickMarker, clickMap, clickInfoWindow,
// dragMarker).
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.ShapeOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * Made by SupportMapFragment and handed to OnMapReadyCallback.onMapReady. Like the library's, it
 * is used on the main thread; the camera-change listener is called through the main looper after
 * each camera move.
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_HYBRID = 4;

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;
    /** Width in dp of the whole world at zoom 0 (Web Mercator tiles). */
    private static final double WORLD_DP = 256;
    /** Mercator has no room for the poles: latitudes beyond this are drawn at this one. */
    private static final double MAX_LATITUDE = 85.05112878;

    public interface OnMarkerClickListener {
        /** @return true when the app handled the click; false lets the map centre the marker and show its info window */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    /** The map asks getInfoWindow first; when it returns null, getInfoContents. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Circle> circles = new ArrayList<Circle>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private final ShapeOwner owner = new Owner();
    /** The view the map is drawn in; its size decides the zoom of newLatLngBounds. */
    private View view;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;

    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMarkerDragListener onMarkerDragListener;
    private OnCameraChangeListener onCameraChangeListener;

    /** The marker whose info window is open (the map opens one at a time), or null. */
    private Marker infoWindowMarker;
    private View infoWindowView;

    GoogleMap(View view) {
        this.view = view;
    }

    void setView(View view) {
        this.view = view;
    }

    // ---- drawing ----

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(owner, options);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(owner, options);
        polylines.add(polyline);
        return polyline;
    }

    /** Removes every marker, circle and polyline. */
    public void clear() {
        markers.clear();
        circles.clear();
        polylines.clear();
        infoWindowMarker = null;
        infoWindowView = null;
    }

    // ---- camera ----

    public void moveCamera(CameraUpdate update) {
        setCamera(resolve(update));
    }

    /** Like moveCamera: the stand-in has nothing to animate, so the camera is at its end at once. */
    public void animateCamera(CameraUpdate update) {
        setCamera(resolve(update));
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    private void setCamera(CameraPosition position) {
        camera = position;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(camera);
                }
            }
        });
    }

    private CameraPosition resolve(CameraUpdate update) {
        if (update.bounds != null) {
            return fit(update.bounds, update.padding);
        }
        float zoom = Float.isNaN(update.zoom) ? camera.zoom : clampZoom(update.zoom);
        return new CameraPosition(update.target, zoom, 0, 0);
    }

    /**
     * The camera that shows the whole box in the map's view with padding pixels free on each side:
     * the box's centre, at the largest zoom at which it fits (Web Mercator, 256 dp world at zoom 0).
     */
    private CameraPosition fit(LatLngBounds bounds, int padding) {
        int width = view == null ? 0 : view.getWidth();
        int height = view == null ? 0 : view.getHeight();
        if (width == 0 || height == 0) {
            throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0."
                    + " Most likely, layout has not yet occured for the map view.");
        }
        double worldPx = WORLD_DP * view.getResources().getDisplayMetrics().density;
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) {
            lngSpan += 360;
        }
        double north = mercatorY(bounds.northeast.latitude);
        double south = mercatorY(bounds.southwest.latitude);
        double zoomX = fitZoom(width - 2 * padding, worldPx, lngSpan / 360);
        double zoomY = fitZoom(height - 2 * padding, worldPx, (north - south) / (2 * Math.PI));
        LatLng centre = new LatLng(latitudeOf((north + south) / 2), bounds.southwest.longitude + lngSpan / 2);
        return new CameraPosition(centre, clampZoom((float) Math.min(zoomX, zoomY)), 0, 0);
    }

    /** The zoom at which a span of the given fraction of the world fills the given pixels. */
    private static double fitZoom(int pixels, double worldPx, double fraction) {
        if (fraction <= 0) {
            return MAX_ZOOM;
        }
        return Math.log(Math.max(1, pixels) / (worldPx * fraction)) / Math.log(2);
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + lat / 2));
    }

    private static double latitudeOf(double mercatorY) {
        return Math.toDegrees(2 * Math.atan(Math.exp(mercatorY)) - Math.PI / 2);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    // ---- settings ----

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** MAP_TYPE_NORMAL, MAP_TYPE_SATELLITE or MAP_TYPE_HYBRID. */
    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    /** Neither the phone's position layer nor traffic is drawn here. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    // ---- listeners ----

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        onMarkerDragListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    // ---- test-facing: what is drawn ----

    /** Test-facing: the markers on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        return new ArrayList<Marker>(markers);
    }

    /** Test-facing: the circles on the map, in the order they were added. */
    public List<Circle> getCircles() {
        return new ArrayList<Circle>(circles);
    }

    /** Test-facing: the polylines on the map, in the order they were added. */
    public List<Polyline> getPolylines() {
        return new ArrayList<Polyline>(polylines);
    }

    /**
     * Test-facing: the view the InfoWindowAdapter gave for the open info window (as last built:
     * showInfoWindow builds it again), or null.
     */
    public View getInfoWindowView() {
        return infoWindowView;
    }

    // ---- test-facing: the user's touches ----

    /**
     * Test-facing: the user taps the marker. The OnMarkerClickListener is asked; unless it returns
     * true, the map centres the marker and opens its info window, as the library does.
     */
    public void clickMarker(Marker marker) {
        if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
            animateCamera(new CameraUpdate(marker.getPosition(), Float.NaN, null, 0));
            showInfoWindow(marker);
        }
    }

    /** Test-facing: the user taps the map (not a marker) at the point: the open info window closes. */
    public void clickMap(LatLng point) {
        infoWindowMarker = null;
        infoWindowView = null;
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    /** Test-facing: the user taps the open info window of the marker. */
    public void clickInfoWindow(Marker marker) {
        if (infoWindowMarker != marker) {
            throw new IllegalStateException("the info window of " + marker + " is not open");
        }
        if (onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /** Test-facing: the user long-presses a draggable marker and drags it to the point. */
    public void dragMarker(Marker marker, LatLng to) {
        if (!marker.isDraggable()) {
            throw new IllegalStateException(marker + " is not draggable");
        }
        if (onMarkerDragListener != null) {
            onMarkerDragListener.onMarkerDragStart(marker);
        }
        marker.setPosition(to);
        if (onMarkerDragListener != null) {
            onMarkerDragListener.onMarkerDrag(marker);
            onMarkerDragListener.onMarkerDragEnd(marker);
        }
    }

    private void showInfoWindow(Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        // Without a view from the adapter, the library's own window shows the snippet; a marker
        // with nothing to show gets no window.
        if (window != null || marker.getSnippet() != null) {
            infoWindowMarker = marker;
            infoWindowView = window;
        }
    }

    /** What the drawn objects call back. */
    private final class Owner implements ShapeOwner {
        @Override
        public void remove(Object shape) {
            markers.remove(shape);
            polylines.remove(shape);
            if (shape == infoWindowMarker) {
                infoWindowMarker = null;
                infoWindowView = null;
            }
        }

        @Override
        public void showInfoWindow(Marker marker) {
            GoogleMap.this.showInfoWindow(marker);
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (infoWindowMarker == marker) {
                infoWindowMarker = null;
                infoWindowView = null;
            }
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            return infoWindowMarker == marker;
        }
    }
}

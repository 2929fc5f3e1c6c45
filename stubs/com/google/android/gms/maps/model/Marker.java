// Stand-in for Google Play services' maps model class Marker: a marker drawn on a GoogleMap.
package com.google.android.gms.maps.model;

/**
 * Keeps what the app gave it, so that a test can read it back. Two markers are equal only when
 * they are the same marker.
 */
public final class Marker {
    private final ShapeOwner owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private final String snippet;
    private final boolean draggable;

    public Marker(ShapeOwner owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.position;
        this.icon = options.icon;
        this.snippet = options.snippet;
        this.draggable = options.draggable;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /** Test-facing: the icon last given by MarkerOptions.icon or setIcon (null: the default pin). */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void remove() {
        owner.remove(this);
    }

    /** Asks the map's InfoWindowAdapter for the window again and shows it. */
    public void showInfoWindow() {
        owner.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        owner.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return owner.isInfoWindowShown(this);
    }

    @Override
    public String toString() {
        return "Marker{position=" + position + ", icon=" + icon + ", snippet=" + snippet + "}";
    }
}

// Stand-in for AMap's Marker: an icon pinned to a position on the stand-in map, with its info window.
package com.amap.api.maps.model;

public final class Marker {

    /** The map that holds the marker and shows its info window. */
    public interface Host {
        void remove(Marker marker);

        void showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);
    }

    private final Host host;
    private final MarkerOptions options;
    private Object object;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.options = options;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void remove() {
        host.remove(this);
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return host.isInfoWindowShown(this);
    }
}

// Stand-in for AMap's TextureMapFragment: a platform fragment whose view is the plain stand-in map.
package com.amap.api.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TextureMapFragment extends Fragment {
    private MapCanvasView mapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mapView == null) {
            mapView = new MapCanvasView(inflater.getContext());
        } else if (mapView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mapView.getParent()).removeView(mapView);
        }
        return mapView;
    }

    /** The map of this fragment's view; null before the view is created. */
    public AMap getMap() {
        return mapView != null ? mapView.getMap() : null;
    }

    /** Callers also forward their own onDestroy here, when this fragment may already be detached. */
    @Override
    public void onDestroy() {
        if (getActivity() != null) {
            super.onDestroy();
        }
    }
}

/*
 * Runnable that looks up a POI at the tap's integer screen position. It sends a found POI to the
 * UI handler as a POI-click message, and otherwise falls back to plain tap handling.
 */
package com.amap.api.col.gesture;

import android.os.Message;
import android.view.MotionEvent;

import com.amap.api.maps.model.Poi;

final class PoiTapTask implements Runnable {

    final MapGestureHandler handler;
    final MotionEvent event;

    PoiTapTask(MapGestureHandler handler,
               MotionEvent event) {
        this.handler = handler;
        this.event = event;
    }

    @Override
    public final void run() {
        try {
            Message message = Message.obtain();
            Poi poi = MapGestureHandler.findPoi(handler, (int) event.getX(), (int) event.getY());
            // With no POI listener, the tap takes the plain path even when a POI was found.
            if (handler.poiListener == null) {
                MapGestureHandler.handleTapEvent(handler, event);
                return;
            }
            if (poi != null) {
                // hand the tapped POI over to the UI handler
                message.what = MapGestureHandler.MSG_POI_CLICK;
                message.obj = poi;
                handler.uiHandler.sendMessage(message);
            } else {
                MapGestureHandler.handleTapEvent(handler, event);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}

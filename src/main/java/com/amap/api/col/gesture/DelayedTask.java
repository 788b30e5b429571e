/*
 * Runnable that, when run, passes its stored gesture handler to that handler's static
 * delayed-action routine.
 */
package com.amap.api.col.gesture;

final class DelayedTask implements Runnable {

    final MapGestureHandler handler;

    DelayedTask(MapGestureHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        MapGestureHandler.performDelayedAction(handler);
    }
}

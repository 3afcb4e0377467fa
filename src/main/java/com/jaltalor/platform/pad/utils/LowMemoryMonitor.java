/*
 * Polls heap usage on its own HandlerThread and calls a listener when usage passes 85% of the
 * maximum heap. startMonitoring creates the thread and posts the first check, and each check then
 * reposts itself. The handler and listener are static, so they are shared across the process.
 */
package com.jaltalor.platform.pad.utils;

import android.os.Handler;
import android.os.HandlerThread;

public class LowMemoryMonitor {

    private static Handler handler;
    private static LowMemoryListener listener;

    // Checks heap usage once a minute and notifies the listener above 85% of the max heap
    private Runnable memoryCheckTask = new Runnable() {
        @Override
        public void run() {
            long maxMemory = Runtime.getRuntime().maxMemory();

            // Used memory is the allocated heap minus its free part. With a 512 MB maximum, the
            // listener fires once usage goes above about 435 MB.
            double usedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
            if (Double.compare(usedMemory, maxMemory * 0.85) == 1 && null != listener) {
                listener.onLowMemory();
            }

            // Reschedules even when no listener is set, so setListener may be called before or
            // after startMonitoring.
            handler.postDelayed(memoryCheckTask, 60 * 1000);
        }
    };

    public interface LowMemoryListener {
        void onLowMemory();
    }

    public static LowMemoryMonitor getInstance() {
        return InstanceHolder.instance;
    }

    public void startMonitoring() {
        HandlerThread thread = new HandlerThread("thread_monitor_low_memory");
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(memoryCheckTask);
    }

    public void setListener(LowMemoryListener listener) {
        LowMemoryMonitor.listener = listener;
    }

    private static class InstanceHolder {
        private static LowMemoryMonitor instance = new LowMemoryMonitor();
    }
}

/*
 * Keeps one Stopwatch per name in a lazily created singleton map; getStopwatch creates the entry
 * on first use and returns that same object afterwards.
 */
package com.jaltalor.platform.http.client;

import java.util.HashMap;
import java.util.Map;

public class StopwatchRegistry {

    /**
     * Entries are never removed here.
     */
    private Map<String, Stopwatch> stopwatches = new HashMap<String, Stopwatch>();

    public static Stopwatch getStopwatch(String name) {
        StopwatchRegistry instance = getInstance();
        Stopwatch stopwatch = instance.stopwatches.get(name);
        if (stopwatch == null) {
            stopwatch = new Stopwatch(name);
            instance.stopwatches.put(name, stopwatch);
        }
        return stopwatch;
    }

    private static StopwatchRegistry getInstance() {
        return InstanceHolder.instance;
    }

    //Initialization on demand holder idiom
    private static class InstanceHolder {
        private static final StopwatchRegistry instance = new StopwatchRegistry();
    }

    public static class Stopwatch {

        private long startTime = 0;
        private String name;

        public Stopwatch(String name) {
            this.name = name;
        }

        public void start() {
            // Repeated start calls keep the first start time until stop resets it.
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }
        }

        public void stop() {
            long endTime = System.currentTimeMillis();
            // Whole seconds by integer division: started at 10,000 ms and stopped at 13,900 gives
            // 3, which keeps startTime; stopped at 14,000 gives 4 and resets it to 0.
            int durations = (int) ((endTime - startTime) / 1000);
            if (startTime > 0 && durations > 3) {
                startTime = 0;
            }
        }

    }
}

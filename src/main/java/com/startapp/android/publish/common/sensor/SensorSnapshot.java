/*
 * Gathers sensor readings, keeping at most one event per sensor type, and turns them into a JSON
 * array for output. Both methods lock on the instance, so adding and serializing never interleave.
 */
package com.startapp.android.publish.common.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorSnapshot {
    /**
     * Keyed by the sensor type number, so the map's size is the count of distinct types seen.
     */
    private HashMap<Integer, SensorEvent> eventsByType = new HashMap<>();

    // Keeps one event per sensor type; a newer event replaces the stored one unless it is less accurate.
    public int addEvent(SensorEvent sensorEvent) {
        synchronized (this) {
            Integer eventType = sensorEvent.sensor.getType();
            SensorEvent event = eventsByType.get(eventType);
            // Equal accuracy also replaces, so the newest of equally accurate events wins.
            if (event == null || event.accuracy <= sensorEvent.accuracy) {
                eventsByType.put(eventType, sensorEvent);
            }
            // The caller gets the number of distinct types held, not whether this event was
            // stored.
            return eventsByType.size();
        }
    }

    public synchronized JSONArray toJson() throws JSONException {
        JSONArray snapshot = new JSONArray();
        for (SensorEvent event : eventsByType.values()) {
            JSONObject sensor = new JSONObject();
            JSONObject attrs = new JSONObject();
            Sensor sen = event.sensor;
            attrs.put("name", sen.getName());
            attrs.put("vendor", sen.getVendor());
            attrs.put("version", sen.getVersion());
            attrs.put("maximum range", sen.getMaximumRange());
            attrs.put("power", sen.getPower());
            attrs.put("resolution", sen.getResolution());
            attrs.put("accuracy", event.accuracy);
            attrs.put("timestamp", event.timestamp);
            JSONArray valuesArray = new JSONArray();
            for (float val : event.values) {
                valuesArray.put(val);
            }
            attrs.put("values", valuesArray);
            // Each element is a one-key object, e.g. {"1": {...}} for a type-1 sensor.
            sensor.put(String.valueOf(sen.getType()), attrs);
            snapshot.put(sensor);
        }
        // An empty snapshot yields null, not an empty array.
        return snapshot.length() > 0 ? snapshot : null;
    }
}

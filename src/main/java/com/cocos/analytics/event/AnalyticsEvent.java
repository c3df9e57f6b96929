/*
 * Events serialize to a JSON object holding the name, the creation time and a nested object of the
 * values.
 */
package com.cocos.analytics.event;

import com.cocos.analytics.device.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** an event with a name and its values, stamped with the time it was made */
public class AnalyticsEvent {
    private final String name;
    private final Map<String, ?> values;
    /**
     * Fixed at construction, not when toJson runs, so it records when the event was made.
     */
    private final long time = System.currentTimeMillis();

    public AnalyticsEvent(String name, Map<String, ?> values) {
        this.name = name;
        this.values = values;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("time", time);
            json.put("values", new JSONObject(values));
        } catch (JSONException e) {
            // Errors are only logged, and the partly filled object is still returned.
            Logger.logException(e);
        }
        return json;
    }
}

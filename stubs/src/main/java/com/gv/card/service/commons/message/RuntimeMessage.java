// Stand-in for the Grass Valley card service platform's API, which cannot be had here.
package com.gv.card.service.commons.message;

import java.util.LinkedHashMap;
import java.util.Map;

public class RuntimeMessage {
    private final Map<String, Object> parameters = new LinkedHashMap<>();

    public RuntimeMessage() {
    }

    public RuntimeMessage(String key, Object value) {
        addParameter(key, value);
    }

    public void addParameter(String key, Object value) {
        parameters.put(key, value);
    }

    public Object getParameter(String key) {
        return parameters.get(key);
    }

    public String getStringParameter(String key) {
        return (String) parameters.get(key);
    }

    public Boolean getBooleanParameter(String key) {
        return (Boolean) parameters.get(key);
    }

    public Integer getIntParameter(String key) {
        return (Integer) parameters.get(key);
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }
}

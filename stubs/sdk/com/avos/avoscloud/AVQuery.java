// Stand-in for the LeanCloud SDK's AVQuery: holds equality conditions (used to target push installations).
package com.avos.avoscloud;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AVQuery<T> {
    private final String className;
    private final Map<String, Object> equalTo = new LinkedHashMap<>();

    public AVQuery(String className) {
        this.className = className;
    }

    public AVQuery<T> whereEqualTo(String key, Object value) {
        equalTo.put(key, value);
        return this;
    }

    public String getClassName() {
        return className;
    }

    /** The equality conditions added so far, in order. */
    public Map<String, Object> getEqualToConditions() {
        return Collections.unmodifiableMap(equalTo);
    }
}

// Stand-in for the Baidu face SDK's usage-statistics singleton: counts the calls per name locally
// (there is no statistics service here).
package com.baidu.idl.face.platform.stat;

import java.util.HashMap;
import java.util.Map;

public class UsageCounter {
    private static final UsageCounter INSTANCE = new UsageCounter();
    private final Map<String, Integer> counts = new HashMap<>();

    public static UsageCounter getInstance() {
        return INSTANCE;
    }

    public synchronized void count(String name) {
        Integer n = counts.get(name);
        counts.put(name, n == null ? 1 : n + 1);
    }
}

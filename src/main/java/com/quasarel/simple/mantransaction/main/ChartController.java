/*
 * Routes chart layout events to listeners registered under a tab key. The listener map is static,
 * so every instance shares it and destroy clears it for all callers.
 */
package com.quasarel.simple.mantransaction.main;

import java.util.HashMap;
import java.util.Map;

/**
 * 图表页控制器
 */
public class ChartController {
    static ChartController chartController;
    static Map<String, LayoutListener> map = new HashMap<>();

    public static ChartController getInstance() {
        if (chartController == null) {
            chartController = new ChartController();
        }
        return chartController;
    }

    /**
     * 清除所有已注册的监听
     */
    public static void destroy() {
        map.clear();
    }


    /**
     * Registering again with the same key replaces the earlier listener.
     */
    public void register(String key, LayoutListener listener){
        map.put(key, listener);
    }

    /**
     * An event for a key with no listener is dropped without any effect.
     */
    public void notify(String indexTab , ChartBean event) {
        if (map.get(indexTab) != null)
            map.get(indexTab).onLayoutComplete(event);
    }

    public interface LayoutListener {
        void onLayoutComplete(ChartBean chartBean);
    }
}

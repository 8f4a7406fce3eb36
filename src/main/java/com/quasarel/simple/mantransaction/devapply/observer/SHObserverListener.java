package com.quasarel.simple.mantransaction.devapply.observer;

    /**
     * 观察者（接口）
     */
    public interface SHObserverListener {
        //数据刷新的时候执行
        void observerFlagUpdate(String key);
    }

package com.quasarel.simple.mantransaction.devapply.observer;

/**
 * 被观察者（接口）
 */
public interface SHObservableListener {
    //添加对象
    void addObserver(SHObserverListener observerListener);

    //通知对象更新数据
    void notifyObserverFlagUpdate(String key);

    //移除对象
    void invalidObserver(SHObserverListener observerListener);
}

/*
 * Keeps one shared list of listeners and passes a string key to each of them. Callers get the
 * single instance from getInstance, register with addObserver, and remove with invalidObserver.
 * notifyObserverFlagUpdate calls every registered listener in the order they were added.
 */
package com.quasarel.simple.mantransaction.devapply.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 被观察者（接口实现）
 */

public class SHObserverManager implements SHObservableListener {

    private List<SHObserverListener> observerListenerList = new ArrayList<>();
    private static SHObserverManager observerManager;

    public static SHObserverManager getInstance() {
        if(observerManager == null){
            synchronized (SHObserverManager.class){
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if(observerManager == null)
                    observerManager =  new SHObserverManager();
            }
        }
        return observerManager;
    }

    @Override
    public void addObserver(SHObserverListener observerListener) {
        // Duplicates are kept, so a listener added twice is notified twice per key.
        observerListenerList.add(observerListener);
    }

    @Override
    public void notifyObserverFlagUpdate(String key) {
        for (SHObserverListener observerListener : observerListenerList) {
            observerListener.observerFlagUpdate(key);
        }
    }


    @Override
    public void invalidObserver(SHObserverListener observerListener) {
        if(observerListenerList.contains(observerListener))
            observerListenerList.remove(observerListener);
    }
}

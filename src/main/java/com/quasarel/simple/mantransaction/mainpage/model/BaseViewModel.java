/*
 * Empty onCreate, onResume and onPause hooks for subclasses. ViewModel itself never calls them, so
 * the owner must.
 */
package com.quasarel.simple.mantransaction.mainpage.model;

import android.arch.lifecycle.ViewModel;

/**
 * ViewModel基类
 */

public class BaseViewModel  extends ViewModel {
    //生命周期
    public void onCreate(){

    }

    public void onResume(){

    }

    public void onPause(){

    }
}

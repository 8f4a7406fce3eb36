/*
 * Holds main-page state as LiveData: two flags per instance, which start with no value, and one
 * board value shared by every instance and caller through getBoard. The lifecycle overrides only
 * delegate to the empty base hooks.
 */
package com.quasarel.simple.mantransaction.mainpage.model;

import android.arch.lifecycle.MutableLiveData;

import com.quasarel.simple.dataservice.response.MainBoardResponse;

/**
 * 首页ViewModel
 */

public class MainActivityModel extends BaseViewModel {
    //是否有设备申请
    public MutableLiveData<Boolean> hasDeviceApply = new MutableLiveData<>();

    //是否有佣金可提现
    public MutableLiveData<Boolean> hasWithdraw = new MutableLiveData<>();


    /**
     * Static, so it outlives any single ViewModel. Volatile, so the double-checked creation in
     * getBoard publishes a fully built object to other threads.
     */
    private static volatile MutableLiveData<MainBoardResponse.Data> board;

    /**
     * Creates the LiveData on first use under the class lock. Later calls skip the lock and return
     * the same object.
     */
    public static MutableLiveData<MainBoardResponse.Data> getBoard() {
        if (board == null) {
            synchronized (MainActivityModel.class) {
                if (board == null) board = new MutableLiveData<>();

            }
        }
        return board;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}

/*
 * Lets several concurrent requests share one AtomicInteger so a single callback runs once all of
 * them have answered. Each listener adds one to the shared count in onPreRequest. In onResponse it
 * runs the subclass's onPreResponse, then subtracts one. Whichever response brings the count to
 * zero calls onAllReqEnd with the softly held context, or with null.
 */
package com.quasarel.simple.mantransaction.mainpage.net;

import android.content.Context;
import android.util.Log;

import com.quasarel.simple.dataservice.ResponseListener;

import java.lang.ref.SoftReference;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 多个接口联合监听类:
 * 确定多个同时进行的接口 都数据返回后一起做的一些操作
 */

public abstract class JoinResponseListener<T> extends ResponseListener<T> {

    /**
     * Shared between listeners. It must count every started request before any of them answers, or
     * the count can reach zero early: 0 goes to 1, a response returns it to 0 and fires the
     * callback, then the second request raises it to 1 again.
     */
    final AtomicInteger reqCount;//请求个数记录

    final OnAllReqEndListener onAllReqEndListener;

    SoftReference<Context> contextSoftReference;

    public interface OnAllReqEndListener {
        void onAllReqEnd(Context context);
    }

    public JoinResponseListener(AtomicInteger reqCount, OnAllReqEndListener onAllReqEndListener) {
        this(reqCount, onAllReqEndListener, null);
    }

    public JoinResponseListener(AtomicInteger reqCount, OnAllReqEndListener onAllReqEndListener,
                                Context context) {
        this.reqCount = reqCount;
        this.onAllReqEndListener = onAllReqEndListener;

        // Held softly so the listener does not keep the context alive. If it is collected,
        // onAllReqEnd receives null.
        if (context != null) {
            if (contextSoftReference == null || contextSoftReference.get() == null) {
                contextSoftReference = new SoftReference<>(context);
            }
        }
    }

    @Override
    public final void onPreRequest(Object req) {
        reqCount.getAndAdd(1);
    }

    @Override
    public final void onResponse(T response) {
        //请求回来之前的操作
        try {
            onPreResponse(response);
        } catch (Exception e) {
            Log.e("xie", "e:" + e.getMessage());
            e.printStackTrace();
        }


        // Runs even when onPreResponse threw, so a failing handler cannot stall the join. Example:
        // two requests raise the count to 2; the first response leaves 1, and the second leaves 0
        // and triggers onAllReqEnd.
        int count = 0;
        count = reqCount.addAndGet(-1);
        if (count == 0) {
            //如果是最后一个请求完成的 则进行请求完成之后的一些操作
            if (onAllReqEndListener != null) {
                onAllReqEndListener.onAllReqEnd(contextSoftReference == null ? null:
                        contextSoftReference.get());
            }
        }
    }

    public abstract void onPreResponse(T response);

}

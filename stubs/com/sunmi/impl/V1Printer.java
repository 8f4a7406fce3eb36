// Stand-in for the Sunmi POS printer (a device): no printer here; it keeps what it is asked to print.
package com.sunmi.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.sunmi.controller.ICallback;

import java.util.ArrayList;
import java.util.List;

/** The built-in printer: commands are collected in a transaction and printed on commit. */
public class V1Printer {

    private ICallback callback;
    private int alignment;
    private List<Object> pending;
    /** What has been printed: Bitmap for an image, "" for a wrapped line. */
    private final List<Object> paper = new ArrayList<>();

    public V1Printer(Context context) {
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    public void beginTransaction() {
        pending = new ArrayList<>();
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void printBitmap(Bitmap bitmap) {
        add(bitmap);
    }

    public void lineWrap(int lines) {
        for (int i = 0; i < lines; i++) {
            add("");
        }
    }

    public void commitTransaction() {
        if (pending != null) {
            paper.addAll(pending);
            pending = null;
        }
        if (callback != null) {
            callback.onRunResult(true);
        }
    }

    public List<Object> getPaper() {
        return paper;
    }

    private void add(Object item) {
        if (pending != null) {
            pending.add(item);
        } else {
            paper.add(item);
            if (callback != null) {
                callback.onRunResult(true);
            }
        }
    }
}

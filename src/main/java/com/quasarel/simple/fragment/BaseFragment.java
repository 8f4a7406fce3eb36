/*
 * Gives fragments shared loading-dialog control and an activity-finishing check. When the host is
 * a BaseActivity, both dialog calls delegate to it; otherwise the fragment keeps its own
 * cancelable LoadingDialog. onCreateView returns no view, and onPageSelected is an empty hook for
 * subclasses.
 */
package com.quasarel.simple.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.view.LoadingDialog;

public class BaseFragment extends Fragment {
    private LoadingDialog baseLoadingDialog;

    public void showLoadDialog() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadDialog();
        } else {
            // Any dialog this fragment already shows is dismissed before a new one is created, so
            // at most one is tracked.
            if (baseLoadingDialog != null) {
                baseLoadingDialog.dismiss();
                baseLoadingDialog=null;
            }
            baseLoadingDialog = new LoadingDialog(getActivity());
            baseLoadingDialog.setCancelable(true);
            baseLoadingDialog.show();
        }
    }

    public void loadDialogDismiss() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).loadDialogDismiss();
        } else {
            if (baseLoadingDialog != null) {
                baseLoadingDialog.dismiss();
                baseLoadingDialog = null;
            }
        }
    }


    public boolean isActivityFinishing() {
        // Returns false when the fragment is not attached, because there is no activity to ask.
        if (getActivity() != null) {
            return getActivity().isFinishing();
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onPageSelected(int position, String preMenuKey) {

    }
}

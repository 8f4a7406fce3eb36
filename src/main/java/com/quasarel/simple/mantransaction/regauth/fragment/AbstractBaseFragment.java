package com.quasarel.simple.mantransaction.regauth.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 基类，主要用于BACK事件的分发。
 */
public abstract class AbstractBaseFragment extends Fragment {
    /**
     * An empty Bundle is set here, so getArguments() is non-null even when a caller never sets
     * arguments.
     */
    public AbstractBaseFragment() {
        super();
        setArguments(new Bundle());
    }

    /**
     * This method returns whether the state of a fragment is active.
     *
     * @return fragment is active
     */
    protected boolean isActive() {
        // Active only when the fragment is attached, shown, not being removed, resumed and
        // visible.
        return !(isDetached() || isHidden() || isRemoving()) && isResumed() && isVisible();
    }

    /**
     * Override the back button processing method, returning whether it has been consumed.
     *
     * @return is the back event consumed by the Fragment
     */
    public abstract boolean onBackPress();
}

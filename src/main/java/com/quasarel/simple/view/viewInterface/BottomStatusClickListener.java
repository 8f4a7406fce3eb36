/*
 * Callbacks for a bottom layout's "all" control and two right-side controls, plus a
 * status-listener setter and its initial layout data.
 */
package com.quasarel.simple.view.viewInterface;

import com.quasarel.simple.view.AllChooseBottomLayout;

public interface BottomStatusClickListener {
    public void onClickAll();
    public void onClickRight1();
    public void onClickRight2();
    public void setStatusChangedLis(OnStatusChangedListener l);
    public AllChooseBottomLayout.LayoutInitData getInitData();
}

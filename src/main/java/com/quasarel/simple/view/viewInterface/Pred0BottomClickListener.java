/*
 * A single-click callback for a bottom layout, plus a status-listener setter and a supplier of its
 * initial layout data.
 */
package com.quasarel.simple.view.viewInterface;

import com.quasarel.simple.view.Pred0BottomLayout;

public interface Pred0BottomClickListener {
    public void onClick();
    public void setStatusChangedLis(OnStatusChangedListener l);
    public Pred0BottomLayout.LayoutInitData getInitData();
}

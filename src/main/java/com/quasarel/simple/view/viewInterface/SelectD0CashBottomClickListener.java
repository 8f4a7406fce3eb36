/*
 * The same shape as Pred0BottomClickListener, except that it returns SelectD0CashBottomLayout's
 * initial data.
 */
package com.quasarel.simple.view.viewInterface;

import com.quasarel.simple.view.SelectD0CashBottomLayout;

public interface SelectD0CashBottomClickListener {
    public void onClick();
    public void setStatusChangedLis(OnStatusChangedListener l);
    public SelectD0CashBottomLayout.LayoutInitData getInitData();
}

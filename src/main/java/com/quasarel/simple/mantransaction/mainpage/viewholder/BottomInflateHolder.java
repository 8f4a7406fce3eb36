/*
 * Sizes a filler view at the bottom of a list so it takes up the screen space left below the other
 * rows when there are no recommendations. bind reads the shared model's recommendData. With items,
 * it shows the title row and hides the filler. When empty, it shows the filler and computes its
 * height from the parent's current children.
 */
package com.quasarel.simple.mantransaction.mainpage.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.mainpage.model.MainFragmentModel;
import com.quasarel.simple.mantransaction.utils.UiUtils;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;

public class BottomInflateHolder extends RecyclerView.ViewHolder {

    View mBottom;
    View mTitleView;
    private final ViewGroup mParent;
    private final MainFragmentModel mViewModel;

    public BottomInflateHolder(View view, ViewGroup parent, MainFragmentModel viewModel) {
        super(view);
        mBottom = view.findViewById(R.id.bottom_view);
        mTitleView = view.findViewById(R.id.title_view);
        mParent = parent;
        mViewModel = viewModel;



    }

    public void bind() {
        if (mViewModel.recommendData.size() != 0) {
            mBottom.setVisibility(View.GONE);
            mTitleView.setVisibility(View.VISIBLE);
            return;
        }else {
            mBottom.setVisibility(View.VISIBLE);
            mTitleView.setVisibility(View.GONE);
        }
        int totalHeight = 0;
        int fistChildHeight = 0;
        // Sums the laid-out heights of only the children present in the parent right now; a child
        // not laid out yet reports 0.
        for (int i = 0; i < mParent.getChildCount(); i++) {
            final View childAt = mParent.getChildAt(i);
            final int measuredHeight = childAt.getHeight();
            totalHeight += measuredHeight;
            if (i == 0) {
                fistChildHeight = measuredHeight;
            }
        }
        int newHeight = UiUtils.getScreenHeight() - totalHeight;
        int dp2px = Tools.dp2px(WoApplication.getContext(), 80);
        // Adding the first child's height back means only the other children are subtracted from
        // the screen height, plus 20 dp, with a floor of 80 dp. For example, screen 1920 and
        // children 600, 400 and 300 give 1920 - 1300 + 60 (20 dp at density 3) + 600 = 1280.
        final int realHeight = Math.max(dp2px ,newHeight + Tools.dp2px(WoApplication.getContext(), 20) + fistChildHeight);
        mBottom.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, realHeight));

    }
}

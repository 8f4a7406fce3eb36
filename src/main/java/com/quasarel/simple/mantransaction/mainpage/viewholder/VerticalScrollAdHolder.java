/*
 * Shows ads in a nested vertical list that steps forward by one full list height every four
 * seconds. initRecyclerView either collapses the row when there are no ads, or installs the
 * adapter and layout manager. With more than one ad, it also starts AutoScrollHandler, which
 * scrolls and reposts itself while the list is still referenced.
 */
package com.quasarel.simple.mantransaction.mainpage.viewholder;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.mainpage.adapter.MainFragmentVerticalScrollAdRecyclerViewAdapter;
import com.quasarel.simple.mantransaction.mainpage.entity.AdInfo;
import com.quasarel.simple.mantransaction.mainpage.interfaces.AdClickListener;
import com.quasarel.simple.mantransaction.mainpage.model.MainFragmentModel;
import com.quasarel.simple.mantransaction.utils.UiUtils;

import java.lang.ref.SoftReference;
import java.util.List;

public class VerticalScrollAdHolder extends RecyclerView.ViewHolder {
    private final View allView;
    private final RecyclerView recyclerView;
    private final List<AdInfo> adList;
    private final AdClickListener lis;
    private final AutoScrollHandler autoScrollHandler;
    private static final int ANIMATE_TIME = 4000;


    public VerticalScrollAdHolder(View allView, List<AdInfo> adList, MainFragmentModel lis) {
        super(allView);
        this.allView = allView;
        recyclerView = (RecyclerView) allView.findViewById(R.id.recycler_view);
        this.adList = adList;
        // The model is stored as the ad click listener and passed on to the adapter.
        this.lis = lis;
        autoScrollHandler = new AutoScrollHandler(recyclerView);
    }


    public void initRecyclerView() {
        if (adList.size() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            recyclerView.setAdapter(new MainFragmentVerticalScrollAdRecyclerViewAdapter(adList, lis));
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
            if (adList.size() > 1) {
                // Clearing pending messages first keeps repeated calls from running several scroll
                // chains at once.
                autoScrollHandler.removeMessages(0);
                autoScrollHandler.sendEmptyMessageDelayed(0, ANIMATE_TIME);
            }
        }
    }

    /**
     * Collapses or restores the row through its layout size rather than View visibility, so a
     * hidden row takes 0 by 0 pixels; it casts itemView's params to RecyclerView.LayoutParams.
     */
    private void setVisibility(int visibility) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visibility == View.VISIBLE) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        itemView.setLayoutParams(layoutParams);
    }


    public static class AutoScrollHandler extends Handler {
        SoftReference<RecyclerView> softReference;
        int position = 0;

        public AutoScrollHandler(RecyclerView recyclerView) {
            softReference = new SoftReference<>(recyclerView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (softReference.get() != null) {
                position++;
                int height = softReference.get().getHeight();
                int disY = UiUtils.getScollYDistance(softReference.get());
                // The remainder is how far the list is past the last full step, so scrolling by
                // height minus it lands on the next multiple of the height. For example, height
                // 120 and offset 250 give 10, a scroll of 110, and a new offset of 360.
                int differ = disY % height;
                softReference.get().smoothScrollBy(0, height - differ);
                sendEmptyMessageDelayed(0, ANIMATE_TIME);
            }
        }
    }
}

/*
 * Feeds a vertically scrolling ad strip that looks endless. It reports Integer.MAX_VALUE rows and
 * maps each position back onto the ad list with a modulo. Each bound row shows that ad's title,
 * and a click passes the ad's action and the clicked view to the supplied AdClickListener.
 */
package com.quasarel.simple.mantransaction.mainpage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.mainpage.entity.AdInfo;
import com.quasarel.simple.mantransaction.mainpage.interfaces.AdClickListener;
import com.quasarel.simple.mantransaction.mainpage.viewholder.VerticalAdViewHolder;

import java.util.List;

public class MainFragmentVerticalScrollAdRecyclerViewAdapter  extends RecyclerView.Adapter {

    private final List<AdInfo> mAdList;
    private final AdClickListener mLis;

    public MainFragmentVerticalScrollAdRecyclerViewAdapter(List<AdInfo> list, AdClickListener listener) {
        this.mAdList = list;
        this.mLis = listener;
    }

    @Override
    public VerticalAdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_vertical_ad, parent, false);
        return new VerticalAdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof VerticalAdViewHolder) {
            // The list must be non-empty, since a modulo by zero throws ArithmeticException. With
            // 3 ads, position 7 shows ad 1.
            final int changedPos = position % mAdList.size();
            ((VerticalAdViewHolder) holder).initView(mAdList.get(changedPos).title);

            // The listener is set again on every bind because recycled holders move between
            // positions. It captures changedPos, so it always fires the ad shown in this row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLis.onAdClick(mAdList.get(changedPos).action,v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The near-unbounded count is what lets the strip keep scrolling and wrap around the ads.
        return Integer.MAX_VALUE;
    }


}

/*
 * Builds the home screen's single scrolling list, in which every row is one section built from the
 * shared MainFragmentModel. getItemViewType makes the view type equal to the position for the
 * first nine rows and 9 for every row after them. onCreateViewHolder turns each type into its
 * section holder and hands it the model's lists and maps. onBindViewHolder then picks what to run
 * by the holder's class, not by its position. getItemCount adds the recommendation rows, plus the
 * recommend banner row at position 8, only when the model holds recommendation data. Otherwise the
 * list stops after the eight fixed rows.
 */
package com.quasarel.simple.mantransaction.mainpage.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quasarel.simple.core.R;
import com.quasarel.simple.core.databinding.ItemMainQucikFunctionBinding;
import com.quasarel.simple.core.databinding.ItemMainTodayDataBinding;
import com.quasarel.simple.dataservice.response.MainRecommendResponse;
import com.quasarel.simple.mantransaction.mainpage.model.MainFragmentModel;
import com.quasarel.simple.mantransaction.mainpage.viewholder.BottomInflateHolder;
import com.quasarel.simple.mantransaction.mainpage.viewholder.FunctionViewHolder;
import com.quasarel.simple.mantransaction.mainpage.viewholder.HorizontalScrollAdHolder;
import com.quasarel.simple.mantransaction.mainpage.viewholder.PageFunctionViewHolder;
import com.quasarel.simple.mantransaction.mainpage.viewholder.QuickFunctionViewHolder;
import com.quasarel.simple.mantransaction.mainpage.viewholder.RecommendHolder;
import com.quasarel.simple.mantransaction.mainpage.viewholder.TodayDataHolder;
import com.quasarel.simple.mantransaction.mainpage.viewholder.VerticalScrollAdHolder;
import com.quasarel.simple.utils.WoApplication;

public class MainFragmentRecycleViewAdapter extends RecyclerView.Adapter {

    /**
     * Read both when holders are created and on every count or bind, so the row count always
     * follows the current size of the model's recommendData.
     */
    private final MainFragmentModel viewModel;

    public MainFragmentRecycleViewAdapter(MainFragmentModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because types 0 to 8 equal their positions, each branch below builds exactly one fixed
        // row. The shared type 9 builds every recommendation row.
        if (viewType == 0) { // 快捷功能 列表
            ItemMainQucikFunctionBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.item_main_qucik_function,
                    parent,
                    false);
            return new QuickFunctionViewHolder(binding.getRoot(), binding, viewModel);
        } else if (viewType == 1) { // 功能Viewpager
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_page_function, parent, false);
            // The page row's height depends on how many actions the model holds. With 4 or fewer
            // it is forced to 105dp; otherwise the height from the layout file is kept.
            int pageSize = viewModel.actionList.size();
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.item_main_page_fl);
            RecyclerView.LayoutParams params = ((RecyclerView.LayoutParams) frameLayout.getLayoutParams());
            if (pageSize <= 4) {
                // applyDimension scales dp by screen density, so on a 2.0-density screen 105dp
                // becomes 210 pixels.
                params.height =
                        (int)TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                105,
                                WoApplication.getContext().getResources().getDisplayMetrics()
                        );
            }
            frameLayout.setLayoutParams(params);
            return new PageFunctionViewHolder(view, viewModel.actionList, viewModel,
                    viewModel.mFunKeyToName,
                    viewModel.mFunKeyToReSourceUrl,
                    viewModel.mFunKeyToReSourceUrl1,
                    viewModel.mFunKeyToVersion);
        } else if (viewType == 2 || viewType == 6) { // 上分隔线, 下分隔线
            // Both divider rows share one layout and get a bare holder. No onBindViewHolder branch
            // matches it, so they are never bound.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pure_divider, parent, false);
            return new RecyclerView.ViewHolder(view) {};
        } else if (viewType == 3) { // 上下滚动广告列表
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_vertical_scroll_ad, parent, false);
            // The ad holders get references to the model's lists at creation, so any later change
            // to those lists is what their init methods see.
            return new VerticalScrollAdHolder(view, viewModel.verticalAdList, viewModel);
        } else if (viewType == 4){ // 左右滚动广告列表
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_horizontal_scroll_ad, parent, false);
            return new HorizontalScrollAdHolder(view, viewModel.horizontalAdList, viewModel);
        } else if (viewType == 5) { // 当日报表
            ItemMainTodayDataBinding binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()),
                    R.layout.item_main_today_data,
                    parent,
                    false);
            return new TodayDataHolder(binding.getRoot(), binding, viewModel);
        } else if (viewType == 7) { // 当日报表下审核提示等
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_inflate, parent, false);
            return new BottomInflateHolder(view, parent, viewModel);
        } else if (viewType == 8) {
            // Type 8 reuses the horizontal-ad layout and holder, but with the recommend banner
            // data. It only exists when getItemCount reaches position 8, that is, when
            // recommendData is non-empty.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_horizontal_scroll_ad, parent, false);
            return new HorizontalScrollAdHolder(view, viewModel.recommendBannerData, viewModel);
        } else if (viewType == 9) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_recommend, parent, false);
            return new RecommendHolder(view);
        }
        // getItemViewType only yields 0 to 9, so this return is reached only for a type it never
        // produces.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are matched by class, so the order of these instanceof checks decides which
        // branch a holder takes if it matches more than one.
        if (holder instanceof QuickFunctionViewHolder) { // 快捷功能 列表
            QuickFunctionViewHolder quickFunctionViewHolder = (QuickFunctionViewHolder) holder;
            quickFunctionViewHolder.bind();
        } else if(holder instanceof FunctionViewHolder) {
            ((FunctionViewHolder) holder).initGridView();
        } else if(holder instanceof VerticalScrollAdHolder) { // 上下滚动广告列表
            VerticalScrollAdHolder verticalScrollAdHolder = (VerticalScrollAdHolder)holder;
            verticalScrollAdHolder.initRecyclerView();
        } else if(holder instanceof HorizontalScrollAdHolder) { // 左右滚动广告列表
            HorizontalScrollAdHolder horizontalScrollAdHolder = (HorizontalScrollAdHolder)holder;
            horizontalScrollAdHolder.initViewPager();
        } else if(holder instanceof TodayDataHolder) { // 当日报表
            TodayDataHolder todayDataHolder = (TodayDataHolder)holder;
            todayDataHolder.bind();
        } else if(holder instanceof BottomInflateHolder) { // 当日报表下审核提示等
            BottomInflateHolder bottomInflateHolder = (BottomInflateHolder)holder;
            bottomInflateHolder.bind();
        } else if (holder instanceof RecommendHolder) {
            RecommendHolder recommendHolder = (RecommendHolder) holder;
            // Recommendation rows start at position 9, so position 9 reads item 0. With 3 items
            // the count is 12 and positions 9 to 11 read items 0 to 2.
            MainRecommendResponse.Data datas = viewModel.recommendData.get(position - 9);
            int type = 0;
            // Only the last row gets a footer flag: 1 while the model reports more data, 2 once
            // hasMore is false. Every other row passes 0.
            if (position == getItemCount() - 1)
                type = !viewModel.hasMore ? 2 : 1;

            recommendHolder.bind(datas, type);
        } else if(holder instanceof PageFunctionViewHolder) {
            ((PageFunctionViewHolder) holder).initViewPager();
        }
    }

    @Override
    public int getItemCount() {
        int recommendNum = viewModel.recommendData.size();

        int recommendPlace;
        // The extra 1 is the banner row at position 8. For example, 3 items give 8 + 4 = 12 rows,
        // while 0 items give 8 rows, at positions 0 to 7.
        if (recommendNum == 0)
            recommendPlace = 0;
        else
            recommendPlace = recommendNum + 1;
        return 8 + recommendPlace;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= 9)
            return 9;
        return position;
    }
}

/*
 * Runs the main page list: bind wires the page model's LiveData to the host activity, its shared
 * MainActivityModel and an activity-level button, and onViewCreated then sets up the RecyclerView
 * through initRecyclerView. The page model's scrollPosition is the shared state: the scroll
 * listener adds each dy to it, and its observer derives the fade of the function bar and title
 * plus the status bar style, while the idle handler reads it to snap the header. Pull-to-refresh,
 * paging at the list end and adapter redraws are driven by page-model flags and LiveData.
 * setMainActivityModel must be called for the two availability flags to reach the activity model.
 */
package com.quasarel.simple.mantransaction.mainpage.fragment;

import android.arch.lifecycle.Observer;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quasarel.simple.core.R;
import com.quasarel.simple.core.databinding.ViewpagerItemMainPageBinding;
import com.quasarel.simple.fragment.BaseDataBindingFragment;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.mantransaction.mainpage.adapter.MainFragmentRecycleViewAdapter;
import com.quasarel.simple.mantransaction.mainpage.model.MainActivityModel;
import com.quasarel.simple.mantransaction.mainpage.model.MainFragmentModel;
import com.quasarel.simple.utils.StringUtils;
import com.quasarel.simple.utils.Tools;

public class MainFragment extends BaseDataBindingFragment<ViewpagerItemMainPageBinding, MainFragmentModel> {
    /**
     * In dp; an idle list scrolled less than this springs back to 0, and the title and function
     * bar fades start at this offset.
     */
    public static final int alphaChangedHeight = 40;
    /**
     * In dp; the scroll distance over which the function bar goes from transparent to opaque.
     */
    public static final int middleHeight = 40;
    /**
     * In dp; an idle offset between alphaChangedHeight and this is pushed forward to exactly this
     * height.
     */
    public static final int itemHeight = 120;

    /**
     * Stays null until setMainActivityModel is called; the relays in bind skip their update while
     * it is null, so earlier values are not forwarded.
     */
    private MainActivityModel mMainActivityModel;

    @Override
    public int getLayout() {
        return R.layout.viewpager_item_main_page;
    }

    @Override
    public void bind() {
        viewModel.broadData = MainActivityModel.getBoard();
        viewModel.init();
        binding.setViewModel(viewModel);
        // postValue hands the value to the activity model asynchronously on the main thread, so
        // its observers see it on a later loop pass.
        viewModel.hasDeviceApplyM.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasDeviceApply) {
                if (mMainActivityModel != null) {
                    mMainActivityModel.hasDeviceApply.postValue(hasDeviceApply);
                }
            }
        });
        viewModel.hasWithdrawM.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasWithdraw) {
                if (mMainActivityModel != null) {
                    mMainActivityModel.hasWithdraw.postValue(hasWithdraw);
                }
            }
        });
        // The value is ignored, so every change triggers the alert, and the cast requires the host
        // activity to be a MainActivity.
        viewModel.executeRegAuth.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean refresh) {
                ((MainActivity) getActivity()).regAuthAlert();
            }
        });
        viewModel.d0Model.settlementd0ButtonText.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Looked up in the activity's layout rather than the fragment's, so the update is
                // skipped when the activity has no such view.
                TextView settlementd0Button = getActivity().findViewById(R.id.settlementd0Button);
                if (settlementd0Button != null) {
                    if (StringUtils.isEmpty(s)) {
                        settlementd0Button.setVisibility(View.GONE);
                        settlementd0Button.setText(s);
                    } else {
                        settlementd0Button.setText(s);
                        settlementd0Button.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Loading more is not left to the refresh layout; the scroll listener below requests the
        // next page itself.
        binding.swipeRefreshLayout.setEnableAutoLoadMore(false);
        binding.swipeRefreshLayout.setEnableOverScrollDrag(false);
        binding.recyclerView.setAdapter(new MainFragmentRecycleViewAdapter(viewModel));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Snapping and paging run only once scrolling has stopped, so they do not fight an
                // ongoing drag or fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int sacrificeHeight = Tools.dp2px(getContext(), alphaChangedHeight);

                    int itemHeightPix = Tools.dp2px(getContext(), itemHeight);

                    final int scrollY = viewModel.scrollPosition.getValue();

                    // 停在头部区域时回弹到顶部或吸附到头部底端
                    if (scrollY < sacrificeHeight) {
                        // With density 2 the thresholds are 80 px and 240 px: an offset of 50
                        // scrolls back by 50 to the top, 150 scrolls on by 90 to 240, and 300 is
                        // left alone.
                        recyclerView.smoothScrollBy(0, -scrollY);
                    } else if (scrollY < itemHeightPix) {
                        recyclerView.smoothScrollBy(0, itemHeightPix - scrollY);
                    }

                    int lastItemPosition = ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    int itemCount = recyclerView.getAdapter().getItemCount();
                    // Requests the next page only when the last adapter item is visible, no
                    // request is in flight and the model reports more data.
                    if (lastItemPosition == itemCount - 1 && !viewModel.mIsReq && viewModel.hasMore) {
                        viewModel.requestMore();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The offset is summed from dy because RecyclerView keeps no running total; a
                // missing value counts as 0, and setValue notifies the scrollPosition observer at
                // once.
                int scrollPosition = viewModel.scrollPosition.getValue() != null ? viewModel.scrollPosition.getValue() : 0;
                scrollPosition = scrollPosition + dy;
                viewModel.scrollPosition.setValue(scrollPosition);

                int mainItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findFirstVisibleItemPosition();
                // Parallax applies only while the header at position 0 is the first visible item
                // and currently has a view.
                if (mainItemPosition == 0) {
                    View view = recyclerView.getLayoutManager().findViewByPosition(0);
                    if (view == null) {
                        return;
                    }
                    View itemView = view.findViewById(R.id.item_view);

                    // 头部视差滚动并随滚动渐隐
                    view.setScrollY(-scrollPosition / 2);
                    if (itemView != null) {
                        // A negative scrollY shifts the header contents down by half the scroll,
                        // so they lag the list; alpha is (height - offset) / height floored at 0,
                        // e.g. height 400 and offset 100 give 0.75, and an offset of 400 or more
                        // gives 0.
                        itemView.setAlpha(Math.max((view.getHeight() - scrollPosition) / (view.getHeight() * 1.0f), 0));
                    }
                }
            }
        });

        // The fragment's view is the lifecycle owner here, so these observers live as long as
        // the fragment's view.
        viewModel.initDataReady.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean needRefresh) {
                // Only a true value redraws the whole list.
                if (needRefresh != null && needRefresh) {
                    binding.recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });

        viewModel.refreshBottom.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer ii) {
                // Any value, null included, redraws the whole list.
                binding.recyclerView.getAdapter().notifyDataSetChanged();
            }
        });

        viewModel.refreshDataReady.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean needRefresh) {
                if (needRefresh != null && needRefresh) {
                    // Closes the refresh header after 200 ms, and 300 ms later replaces the label
                    // text that onRefresh set.
                    binding.swipeRefreshLayout.finishRefresh(200);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((TextView) binding.swipeRefreshLayout.findViewById(R.id.refresh_status_tv)).setText("\u91ca\u653e\u5237\u65b0");
                        }
                    }, 300);
                    // Only adapter position 5 is rebound after a refresh; other rows keep their
                    // current views.
                    binding.recyclerView.getAdapter().notifyItemChanged(5);
                }
            }
        });
        viewModel.scrollPosition.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer scrollPosition) {
                if (scrollPosition == null) {
                    return;
                }
                int sacrificeHeight = Tools.dp2px(getContext(), alphaChangedHeight);
                // This local shadows the field of the same name and holds middleHeight in pixels,
                // the fade span.
                float alphaChangedHeight = Tools.dp2px(getContext(), middleHeight);
                // With density 2 both values are 80 px, so an offset of 120 gives alpha (120 - 80)
                // / 80 = 0.5 and an offset of 160 or more gives 1.
                final float alpha = Math.min(Math.max(scrollPosition - sacrificeHeight, 0) / alphaChangedHeight, 1);

                binding.functionContentLl.setAlpha(alpha);

                int a = Math.max(scrollPosition - sacrificeHeight, 0);
                float b = Math.min(sacrificeHeight - scrollPosition, alphaChangedHeight);
                // Crossing the threshold flips mStatus, which picks black or white title text and
                // the status bar style.
                mStatus = scrollPosition - sacrificeHeight > 0;
                binding.titleTv.setTextColor(mStatus ? Color.BLACK : Color.WHITE);
                // With density 2 the title fades out over the first 80 px as b falls from 80 to 0,
                // is invisible at the threshold, then fades back in black as a grows; at offset 40
                // the alpha is 40 / 80 = 0.5 in white.
                binding.titleTv.setAlpha(Math.max(a, b) / alphaChangedHeight);
                changeStatusBar();
            }
        });

        binding.swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The observer acts only on true, so posting false first means the header closes
                // only when a later true arrives.
                viewModel.refreshDataReady.postValue(false);
                binding.getViewModel().refreshData();
                ((TextView) binding.swipeRefreshLayout.findViewById(R.id.refresh_status_tv)).setText("\u6b63\u5728\u5237\u65b0");
            }
        });
    }

    /**
     * True once the offset passes alphaChangedHeight in pixels; written by the scrollPosition
     * observer and read by changeStatusBar.
     */
    private boolean mStatus;

    /**
     * setSystemUiVisibility replaces all flags: true sets only the light status bar flag, for dark
     * icons, on API 23 and up, while false clears every flag; below API 23 a true state leaves the
     * flags unchanged.
     */
    private void changeStatusBar() {
        FragmentActivity activity = getActivity();
        // Returns without changes when the fragment is not attached to an activity.
        if (activity == null) {
            return;
        }
        if (mStatus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The view model may not exist yet when the hint arrives, and then nothing is posted.
        if (viewModel != null) {
            viewModel.vis.postValue(isVisibleToUser);

            // needRefreshNet is a one-shot flag, cleared before scheduling so only one delayed
            // check is queued; after 500 ms lossNet gets true only if no network is available.
            if (viewModel.needRefreshNet) {
                viewModel.needRefreshNet = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!Tools.isNetworkAvailable(getContext())) {
                            viewModel.lossNet.postValue(true);
                        }
                    }
                }, 500);
            }
        }

        // Reapplies the status bar style for the current scroll state whenever this page becomes
        // visible.
        if (isVisibleToUser) {
            changeStatusBar();
        }
    }

    /**
     * Must be called for hasDeviceApply and hasWithdraw to reach the activity model.
     */
    public void setMainActivityModel(MainActivityModel activityModel) {
        mMainActivityModel = activityModel;
    }
}

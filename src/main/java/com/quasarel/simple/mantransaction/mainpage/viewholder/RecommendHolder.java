/*
 * Fills one recommendation row with title, author and time text and an image, and sends a click on
 * the row to the item's action through PageRoute.
 */
package com.quasarel.simple.mantransaction.mainpage.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.response.MainRecommendResponse;
import com.quasarel.simple.utils.ImageViewUtil;
import com.quasarel.simple.utils.PageRoute;

public class RecommendHolder extends RecyclerView.ViewHolder {
    private final TextView mTvTitle;
    private final ImageView mImageView;
    private final TextView mTvAuthor;
    private final View mAllView;
    private final View mSplitLine;
    private final View mLLProgressBar;
    private final View mBottomView;

    public RecommendHolder(View view) {
        super(view);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mAllView = view.findViewById(R.id.all_view);
        mTvAuthor = (TextView) view.findViewById(R.id.tv_author_time);
        mImageView = (ImageView) view.findViewById(R.id.image);
        mSplitLine = view.findViewById(R.id.split_line);
        mLLProgressBar = view.findViewById(R.id.ll_progress_bar);
        mBottomView = view.findViewById(R.id.bottom_view);

    }

    public void bind(final MainRecommendResponse.Data data, int postion) {
        mTvTitle.setText(data.getTitle());

        // Null or empty author and time become empty strings so neither shows as text; with both
        // missing, the label is a single space.
        String author = TextUtils.isEmpty(data.getAuthor())?"":data.getAuthor();
        String time = TextUtils.isEmpty(data.getCtime())?"":data.getCtime();
        mTvAuthor.setText(author + " " + time);
        ImageViewUtil.loadPic(mImageView, data.getUrl());

        // Position picks one extra element: 0 shows the split line, 1 the progress bar and 2 the
        // bottom view. Any other position hides all three.
        mSplitLine.setVisibility(postion == 0 ?View.VISIBLE :View.GONE);
        mLLProgressBar.setVisibility(postion == 1?View.VISIBLE:View.GONE);
        mBottomView.setVisibility(postion == 2?View.VISIBLE :View.GONE);
        // A new listener is set on every bind and captures this item's data, so a recycled row
        // routes to the item last bound.
        mAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageRoute.pageRoute(view.getContext(), data.getAction());
            }
        });

    }
}

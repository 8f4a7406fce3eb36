/*
 * Shows a list of bitmaps as tappable thumbnails, with one selected at a time and marked by a
 * white background. Tapping a different thumbnail updates the selection and passes its index and
 * bitmap to the owning ShowPicturesFragment. setSelected can also be called from outside, and
 * addImageList replaces all the bitmaps.
 */
package com.quasarel.simple.mantransaction.regauth.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.regauth.fragment.ShowPicturesFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示动作活体过程中拍摄的图片
 */
public class ResultPicturesRecyclerAdapter extends RecyclerView.Adapter<ResultPicturesRecyclerAdapter.ViewHolder> {
    private final ShowPicturesFragment mShowPicturesFragment;
    /**
     * Index of the highlighted thumbnail; it starts at 0 and is not reset when the list is
     * replaced.
     */
    private int mSelectedPosition = 0;
    private final List<Bitmap> mImageListData = new ArrayList<>();

    public ResultPicturesRecyclerAdapter(ShowPicturesFragment showPicturesFragment) {
        mShowPicturesFragment = showPicturesFragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the owning fragment's context.
        View view = LayoutInflater.from(mShowPicturesFragment.getContext())
                .inflate(R.layout.st_item_recycler_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int currentPosition) {
        holder.mImageView.setImageBitmap(mImageListData.get(currentPosition));
        holder.mImageView.setBackgroundColor(
                mSelectedPosition == currentPosition ? Color.WHITE : Color.TRANSPARENT);
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the thumbnail that is already selected does nothing. Otherwise
                // setSelected rebinds the whole list, which clears the old highlight before the
                // fragment is told of the new choice.
                if (mSelectedPosition != currentPosition) {
                    setSelected(currentPosition);
                    mShowPicturesFragment.onPictureSelected(currentPosition, mImageListData.get(currentPosition));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImageListData.size();
    }

    public void setSelected(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    public void addImageList(List<Bitmap> imageList) {
        mImageListData.clear();
        // An empty or null list still clears the old bitmaps and refreshes, leaving no rows.
        if (imageList == null || imageList.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        mImageListData.addAll(imageList);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final ImageView mImageView;

        ViewHolder(View view) {
            super(view);
            mView = view;
            mImageView = mView.findViewById(R.id.img_result_item);
        }
    }
}

/*
 * Holds an ordered list of motion ids and shows each one as a row with its localized name, a left
 * delete image and a right image. Callers change the list through addMotion, removeAndAddSequence,
 * updateMotion and deleteMotion, each of which refreshes every row. A drag driven by an
 * ItemTouchHelper callback swaps entries through onItemMove and reports the new order to the
 * RecyclerOperationListener. A tap on the delete image only passes the row's position to the
 * listener and leaves the list itself unchanged.
 */
package com.quasarel.simple.mantransaction.regauth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.regauth.utils.MotionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter that used to show current motion sequence.
 */
public class MotionSequenceRecyclerAdapter extends RecyclerView.Adapter<MotionSequenceRecyclerAdapter.ViewHolder>
        implements ItemTouchHelperAdapter {
    private Context mContext;
    /**
     * Motion ids in display order; onDataReorder hands the listener this same list instance rather
     * than a copy.
     */
    private final List<Integer> mSequence;
    private RecyclerOperationListener mOperationListener;
    private int mPrefixImageResource = R.drawable.ic_remove;
    /**
     * Shown in place of the prefix image when exactly one motion remains.
     */
    private int mLastOneImageResource = R.drawable.ic_delete_deny;
    private int mSuffixImageResource = R.drawable.ic_more;
    private boolean mPrefixImageEnable = true;
    private boolean mSuffixImageEnable = true;
    /**
     * When false, the left image of a sole remaining row is disabled, so a tap on it delivers no
     * click and cannot remove the last motion.
     */
    private boolean mLastOneEnable = true;


    public MotionSequenceRecyclerAdapter(Context context, RecyclerOperationListener listener) {
        mContext = context;
        mSequence = new ArrayList<>();
        mOperationListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.st_recycler_item_modifiable_motion, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int itemIndex) {
        // init serial string
        holder.mCharacterText.setText(mContext.getResources().getString(MotionUtil.getMotionNameId(mSequence.get(itemIndex))));
        // init left image
        holder.mPrefixImage.setVisibility(mPrefixImageEnable ? View.VISIBLE : View.GONE);
        // With a single item the left image switches to the last-one drawable and stays enabled
        // only if mLastOneEnable is true. With two or more items it always shows the remove
        // drawable and is always enabled.
        holder.mPrefixImage.setImageResource(mSequence.size() != 1 ? mPrefixImageResource : mLastOneImageResource);
        holder.mPrefixImage.setEnabled(mLastOneEnable || mSequence.size() != 1);
        holder.mPrefixImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, so it stays
                // correct after moves. NO_POSITION means the row is being removed or rebound, and
                // the tap is ignored.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mOperationListener.onItemDeleted(position);
            }
        });
        // init right image
        holder.mSuffixImage.setVisibility(!mSuffixImageEnable || mSequence.size() == 1
                ? View.GONE : View.VISIBLE);
        // The suffix drawable is set in every case; the visibility line above hides it when it is
        // disabled or when the list has exactly one entry.
        holder.mSuffixImage.setImageResource(mSuffixImageResource);
    }

    @Override
    public int getItemCount() {
        return mSequence.size();
    }

    /**
     * None of these setters refreshes the list, so each change shows only after the next bind.
     */
    public void setPrefixImageEnable(boolean enable) {
        mPrefixImageEnable = enable;
    }

    public void setSuffixImageEnable(boolean enable) {
        mSuffixImageEnable = enable;
    }

    public void setPrefixImageResource(int drawableId) {
        mPrefixImageResource = drawableId;
    }

    public void setSuffixImageResource(int drawableId) {
        mSuffixImageResource = drawableId;
    }

    public void setLastOneImageResource(int drawableId) {
        mLastOneImageResource = drawableId;
    }

    public void setLastOneEnable(boolean enable) {
        mLastOneEnable = enable;
    }

    public void addMotion(int motionId) {
        mSequence.add(motionId);
        // A full refresh is needed because every row's images depend on the list size. For
        // example, growing from one item to two switches the first row's left image from the
        // last-one drawable back to the remove drawable.
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole contents; passing null leaves the sequence empty.
     */
    public void removeAndAddSequence(List<Integer> list){
        mSequence.clear();
        if(list!=null){
            mSequence.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void updateMotion(int position, int motionId) {
        // Nothing happens when the position is past the end, when MotionUtil gives a negative name
        // id for the motion, or when the slot already holds that id. Only a real change triggers a
        // refresh.
        if (position >= mSequence.size()
                || MotionUtil.getMotionNameId(motionId) < 0
                || mSequence.get(position) == motionId) {
            return;
        }
        mSequence.set(position, motionId);
        notifyDataSetChanged();
    }

    public void deleteMotion(int position) {
        // Positions past the end are ignored.
        if (position >= mSequence.size()) {
            return;
        }
        mSequence.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder srcViewHolder, int fromPosition, int toPosition) {
        // Swapping positions 1 and 2 of [A, B, C] gives [A, C, B]. notifyItemMoved then animates
        // that single row instead of rebinding the whole list.
        Collections.swap(mSequence, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        if (mOperationListener != null) {
            mOperationListener.onDataReorder(mSequence);
        }
        // The highlight set by onItemSelect is dropped after each move step, so the row shows its
        // normal background for the rest of the drag.
        onItemClear(srcViewHolder);
    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder viewHolder) {
        // Marks the row being dragged with a light gray background.
        viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        // Color 0 is fully transparent, which removes the drag highlight.
        viewHolder.itemView.setBackgroundColor(0);
    }

    /**
     * View listener to operation of this recyclerview.
     */
    public interface RecyclerOperationListener {

        /**
         * the order of list item, is changed by user.
         *
         * @param sequence current data sequence
         */
        void onDataReorder(List<Integer> sequence);

        /**
         * item is deleted by user
         *
         * @param position deleted position
         */
        void onItemDeleted(int position);
    }

    /**
     * Child views are looked up once per inflated row and reused on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final AppCompatImageView mPrefixImage;
        final TextView mCharacterText;
        final AppCompatImageView mSuffixImage;


        ViewHolder(View view) {
            super(view);
            mView = view;
            mPrefixImage = mView.findViewById(R.id.img_pre_flag);
            mCharacterText = mView.findViewById(R.id.txt_character);
            mSuffixImage = mView.findViewById(R.id.img_suffix_flag);
        }
    }
}

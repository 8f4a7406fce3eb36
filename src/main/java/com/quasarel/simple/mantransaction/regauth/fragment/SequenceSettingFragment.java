/*
 * Lets the user edit the ordered list of motions used for detection. The screen has a selected
 * list that can be reordered and deleted from, and an optional list of the remaining motions that
 * can be added. mSequence holds the selected order and is written to PreferenceUtil after every
 * change. mOptionalMotions is only ever filled by updateOptionalMotionList, as all motions minus
 * mSequence. Adapter callbacks route deletes and reorders of the selected list, and events on the
 * optional list, into the public handler methods, which persist and then refresh the affected
 * lists.
 */
package com.quasarel.simple.mantransaction.regauth.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.regauth.STAuthMainActivity;
import com.quasarel.simple.mantransaction.regauth.adapter.MotionRecyclerViewTouchHelperCallback;
import com.quasarel.simple.mantransaction.regauth.adapter.MotionSequenceRecyclerAdapter;
import com.quasarel.simple.mantransaction.regauth.utils.MotionUtil;
import com.quasarel.simple.mantransaction.regauth.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class SequenceSettingFragment extends AbstractBaseFragment {
    /**
     * Selected motion ids in display order; this is the list that is persisted and that the
     * optional list is derived from.
     */
    private final List<Integer> mSequence = new ArrayList<>();
    /**
     * Mirrors the optional adapter's rows, so a position reported by that adapter indexes straight
     * into this list.
     */
    private final List<Integer> mOptionalMotions = new ArrayList<>();
    private MotionSequenceRecyclerAdapter mSelectedSequenceAdapter;
    private MotionSequenceRecyclerAdapter mOptionalSequenceAdapter;
    private RecyclerView mOptionalMotionsView;
    private RecyclerView mSelectedMotionsView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.st_fragment_sequence_setting, null);
        final Context context = view.getContext();

        ((TextView) view.findViewById(R.id.txt_title)).setText(getResources().getString(R.string.label_setting));
        view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // Cleared first because the field outlives the view, so a re-created view would otherwise
        // append the stored sequence to the one already held.
        mSequence.clear();
        mSequence.addAll(PreferenceUtil.getSequenceList());

        mSelectedSequenceAdapter = new MotionSequenceRecyclerAdapter(
                getActivity().getApplicationContext(),
                new MotionSequenceRecyclerAdapter.RecyclerOperationListener() {
                    @Override
                    public void onItemDeleted(int position) {
                        onSequenceItemDeleted(position);
                    }

                    @Override
                    public void onDataReorder(List<Integer> sequence) {
                        onSequenceItemUpdate(sequence);
                    }
                });
        mSelectedSequenceAdapter.removeAndAddSequence(mSequence);
        mSelectedSequenceAdapter.setLastOneEnable(false);
        // setup selected recyclerview
        mSelectedMotionsView = view.findViewById(R.id.list_selected_motion_sequence);
        mSelectedMotionsView.setLayoutManager(
                new LinearLayoutManager(context));
        mSelectedMotionsView.addItemDecoration(
                new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        mSelectedMotionsView.setAdapter(mSelectedSequenceAdapter);
        // Touch gestures on the selected list go through this callback, which wraps the same
        // adapter whose onDataReorder reaches onSequenceItemUpdate.
        ItemTouchHelper.Callback callback = new MotionRecyclerViewTouchHelperCallback(mSelectedSequenceAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(mSelectedMotionsView);

        // setup optional recyclerview
        mOptionalMotionsView = view.findViewById(R.id.list_optional_motion);
        mOptionalSequenceAdapter = new MotionSequenceRecyclerAdapter(
                getActivity().getApplicationContext(),
                new MotionSequenceRecyclerAdapter.RecyclerOperationListener() {
                    @Override
                    public void onItemDeleted(int position) {
                        // The optional adapter's delete event is treated as a choice to add the
                        // motion at that position to the selection.
                        onOptionalSequenceSelected(position);
                    }

                    @Override
                    public void onDataReorder(List<Integer> sequence) {

                    }
                });
        mOptionalSequenceAdapter.setSuffixImageEnable(false);
        mOptionalSequenceAdapter.setLastOneImageResource(R.drawable.ic_add_motion);
        mOptionalSequenceAdapter.setPrefixImageResource(R.drawable.ic_add_motion);
        mOptionalMotionsView.setLayoutManager(
                new LinearLayoutManager(context));
        mOptionalMotionsView.addItemDecoration(
                new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        mOptionalMotionsView.setAdapter(mOptionalSequenceAdapter);
        // Must run after mOptionalMotionsView and mOptionalSequenceAdapter are assigned above,
        // since it uses both.
        updateOptionalMotionList();

        view.findViewById(R.id.btn_recover_sequence).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the selection to every motion from MotionUtil, persists it and redraws
                // the selected list; the optional list is then recomputed against the new full
                // sequence.
                mSequence.clear();
                mSequence.addAll(MotionUtil.getAllMotions());
                PreferenceUtil.setSequenceList(mSequence);
                mSelectedSequenceAdapter.removeAndAddSequence(mSequence);
                updateOptionalMotionList();
            }
        });

        return view;
    }

    /**
     * Removes by index, then rebuilds both lists. With mSequence [1,2,3] and all motions
     * [0,1,2,3], deleting position 1 leaves [1,3] and the optional list becomes [0,2].
     */
    public void onSequenceItemDeleted(int position) {
        mSequence.remove(position);
        PreferenceUtil.setSequenceList(mSequence);
        mSelectedSequenceAdapter.removeAndAddSequence(mSequence);
        updateOptionalMotionList();
    }

    /**
     * The adapter reports the order it already shows, so only mSequence and the stored preference
     * change; membership is unchanged, so the optional list needs no refresh.
     */
    public void onSequenceItemUpdate(List<Integer> sequence) {
        mSequence.clear();
        mSequence.addAll(sequence);
        PreferenceUtil.setSequenceList(mSequence);
    }

    /**
     * The chosen motion is read from mOptionalMotions before updateOptionalMotionList clears and
     * rebuilds it; running the update first would make position refer to the new list. The motion
     * is appended to the end of the selection.
     */
    public void onOptionalSequenceSelected(int position) {
        mSequence.add(mOptionalMotions.get(position));
        PreferenceUtil.setSequenceList(mSequence);
        mSelectedSequenceAdapter.addMotion(mOptionalMotions.get(position));
        updateOptionalMotionList();
    }


    @Override
    public boolean onBackPress() {
        goBack();
        return true;
    }

    private void goBack() {
        ((STAuthMainActivity) getActivity()).switchToSetting();
    }

    /**
     * removeAll drops every occurrence of each selected id, so a motion already in mSequence never
     * appears here. For example, all motions [0,1,2,3] with selection [3,1] gives [0,2], in the
     * order MotionUtil returns them.
     */
    private List<Integer> getOptionalMotions() {
        List<Integer> originSequence = MotionUtil.getAllMotions();
        originSequence.removeAll(mSequence);
        return originSequence;
    }

    private void updateOptionalMotionList() {
        mOptionalMotions.clear();
        mOptionalMotions.addAll(getOptionalMotions());
        // An empty result hides the optional list, but the adapter is still given the empty list
        // so it holds no stale rows if the view is shown again.
        if (mOptionalMotions.isEmpty()) {
            mOptionalMotionsView.setVisibility(View.GONE);
            mOptionalSequenceAdapter.removeAndAddSequence(mOptionalMotions);
        } else {
            mOptionalMotionsView.setVisibility(View.VISIBLE);
            mOptionalSequenceAdapter.removeAndAddSequence(mOptionalMotions);
        }
    }
}

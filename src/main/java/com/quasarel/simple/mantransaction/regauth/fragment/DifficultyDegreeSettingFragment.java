/*
 * Lets the user pick one of four difficulty levels, stored through PreferenceUtil as 1 for easy, 2
 * normal, 3 hard and 4 hell. Each level row shows its label and a check image, and only the stored
 * level's check is visible. The stored level is marked when the view is created, and each tap
 * writes the new level before hiding the old check and showing the new one. Back, whether from the
 * toolbar image or the system key, returns to the settings page of the host STAuthMainActivity.
 */
package com.quasarel.simple.mantransaction.regauth.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.regauth.STAuthMainActivity;
import com.quasarel.simple.mantransaction.regauth.utils.PreferenceUtil;

/**
 * Page used to set the degree of difficulty.
 */
public class DifficultyDegreeSettingFragment extends AbstractBaseFragment implements View.OnClickListener {

    /**
     * The row views are kept so that selectDifficulty can reach each row's check image after
     * creation.
     */
    private View mEasyView = null;
    private View mNormalView = null;
    private View mHardView = null;
    private View mHellView = null;

    public static DifficultyDegreeSettingFragment newInstance() {
        DifficultyDegreeSettingFragment fragment = new DifficultyDegreeSettingFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.st_fragment_difficulty_degree_set, null);
        ((TextView) view.findViewById(R.id.txt_title)).setText(getResources().getString(R.string.label_setting));
        view.findViewById(R.id.img_back).setOnClickListener(this);
        mEasyView = view.findViewById(R.id.layout_easy);
         ((TextView) mEasyView.findViewById(R.id.txt_character_set))
                .setText(getResources().getString(R.string.easy));
        mEasyView.setOnClickListener(this);
        mNormalView = view.findViewById(R.id.layout_normal);
        ((TextView) mNormalView.findViewById(R.id.txt_character_set))
                .setText(getResources().getString(R.string.normal));
        mNormalView.setOnClickListener(this);
        mHardView = view.findViewById(R.id.layout_hard);
        ((TextView) mHardView.findViewById(R.id.txt_character_set))
                .setText(getResources().getString(R.string.hard));
        mHardView.setOnClickListener(this);
        mHellView = view.findViewById(R.id.layout_hell);
        ((TextView) mHellView.findViewById(R.id.txt_character_set))
                .setText(getResources().getString(R.string.hell));
        mHellView.setOnClickListener(this);
        // Passing -1 as the old level skips the hide step, because a freshly inflated layout has
        // no earlier selection to clear.
        switchSelectState(-1, PreferenceUtil.getDifficulty());
        return view;
    }

    private void switchSelectState(int oldDifficulty, int newDifficulty) {
        // Hiding runs before showing, so reselecting the current level, say 2 to 2, hides and then
        // shows the same check, and it stays visible.
        selectDifficulty(oldDifficulty, false);
        selectDifficulty(newDifficulty, true);
    }

    private void selectDifficulty(int difficulty, boolean selected) {
        // Negative levels are ignored, and values other than 1 to 4 match no case and change
        // nothing.
        if (difficulty < 0) {
            return;
        }
        switch (difficulty) {
            case 1:
                mEasyView.findViewById(R.id.img_set_flag).setVisibility(
                        !selected ? View.GONE : View.VISIBLE);
                break;
            case 2:
                mNormalView.findViewById(R.id.img_set_flag).setVisibility(
                        !selected ? View.GONE : View.VISIBLE);
                break;
            case 3:
                mHardView.findViewById(R.id.img_set_flag).setVisibility(
                        !selected ? View.GONE : View.VISIBLE);
                break;
            case 4:
                mHellView.findViewById(R.id.img_set_flag).setVisibility(
                        !selected ? View.GONE : View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean onBackPress() {
        goBack();
        // The back event is always consumed, because this page handles its own navigation.
        return true;
    }

    private void goBack() {
        ((STAuthMainActivity) getActivity()).switchToSetting();
    }

    @Override
    public void onClick(View v) {
        // This is read before any write, so it holds the level whose check must be hidden. For
        // example, with 3 stored, tapping easy saves 1 and then calls switchSelectState(3, 1).
        int oldDifficulty = PreferenceUtil.getDifficulty();
        if (v.getId() == R.id.img_back) {
            goBack();
        } else if (v.getId() == R.id.layout_easy) {
            PreferenceUtil.setDifficulty(1);
            switchSelectState(oldDifficulty, 1);
        } else if (v.getId() == R.id.layout_normal) {
            PreferenceUtil.setDifficulty(2);
            switchSelectState(oldDifficulty, 2);
        } else if (v.getId() == R.id.layout_hard) {
            PreferenceUtil.setDifficulty(3);
            switchSelectState(oldDifficulty, 3);
        } else if (v.getId() == R.id.layout_hell) {
            PreferenceUtil.setDifficulty(4);
            switchSelectState(oldDifficulty, 4);
        }
    }
}

/*
 * Builds the settings screen from reusable row layouts, filling each row's shared text and icon
 * ids: a difficulty row showing the current level from PreferenceUtil, a motion-sequence row and a
 * voice-prompt switch. Clicks on the back arrow and both rows all go to the single onClick, which
 * asks STAuthMainActivity to switch screens. The switch writes its state straight to
 * PreferenceUtil on every change. Back, whether by arrow or key, returns to the main screen.
 */
package com.quasarel.simple.mantransaction.regauth.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.regauth.STAuthMainActivity;
import com.quasarel.simple.mantransaction.regauth.utils.PreferenceUtil;

public class SettingFragment extends AbstractBaseFragment implements View.OnClickListener {
    private Switch mSoundSwitch = null;
    private View mDifficultyLayout = null;
    private View mSequenceSettingLayout = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.st_fragment_common_setting, null);
        view.findViewById(R.id.img_back).setOnClickListener(this);

        ((TextView) view.findViewById(R.id.txt_title)).setText(getResources().getString(R.string.label_setting));

        mDifficultyLayout = view.findViewById(R.id.layout_difficulty_select);
        // Both option rows reuse the same child ids, so each lookup is done inside its own row
        // rather than in the whole view.
        TextView textView = (TextView) mDifficultyLayout.findViewById(R.id.txt_character_set);
        textView.setText(getResources().getString(R.string.label_select_difficulty));
        textView = (TextView) mDifficultyLayout.findViewById(R.id.txt_set_info);
        textView.setVisibility(View.VISIBLE);
        // PreferenceUtil supplies a string resource id for the stored difficulty; it is read only
        // when the view is created, so a change made elsewhere shows once this view is rebuilt.
        textView.setText(getResources().getString(PreferenceUtil.getDifficultyTextId()));
        ImageView imageView = (ImageView) mDifficultyLayout.findViewById(R.id.img_set_flag);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.ic_right_arrow);
        mDifficultyLayout.setOnClickListener(this);

        mSequenceSettingLayout = view.findViewById(R.id.layout_sequence_setting);
        mSequenceSettingLayout.setOnClickListener(this);
        textView = (TextView) mSequenceSettingLayout.findViewById(R.id.txt_character_set);
        textView.setText(getResources().getString(R.string.label_set_motion_sequence));
        imageView = (ImageView) mSequenceSettingLayout.findViewById(R.id.img_set_flag);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.ic_right_arrow);

        View soundSetLayout = view.findViewById(R.id.layout_sound);
        textView = (TextView) soundSetLayout.findViewById(R.id.txt_character_control);
        textView.setText(getResources().getString(R.string.notice_voice));
        mSoundSwitch = (Switch)soundSetLayout.findViewById(R.id.switch_control);
        // The stored value is applied before the listener is attached, so loading it does not
        // write it back to preferences.
        mSoundSwitch.setChecked(PreferenceUtil.isInteractiveLivenessVoiceOn());
        mSoundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtil.setIsInteractiveLivenessVoiceOn(isChecked);
            }
        });

        return view;
    }

    @Override
    public boolean onBackPress() {
        goBack();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id because this fragment listens to the back arrow and both rows; any
        // other id does nothing.
        if (v.getId() == R.id.img_back) {
            goBack();
        } else if (v.getId() == R.id.layout_difficulty_select) {
            ((STAuthMainActivity) getActivity()).switchToDifficultySelect();
        } else if (v.getId() == R.id.layout_sequence_setting) {
            ((STAuthMainActivity) getActivity()).switchToSequenceSet();
        }

    }

    private void goBack() {
        ((STAuthMainActivity) getActivity()).switchToMain();
    }
}

/*
 * Shows the outcome of a liveness run from its arguments, where extra_result_code decides success.
 * On failure the text adds arg_sdk_result_code, plus the cloud internal code and its
 * CloudInternalCodeHelper message when arg_cloud_internal_code is non-zero. On success a button
 * opens a child ShowPicturesFragment in place of the result panel. The two panels are switched by
 * visibility, and back first returns from the pictures to the result, then leaves for the main
 * page of STAuthMainActivity.
 */
package com.quasarel.simple.mantransaction.regauth.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.regauth.STAuthMainActivity;
import com.quasarel.simple.mantransaction.regauth.utils.CloudInternalCodeHelper;

/**
 * Shows the liveness detection result and, on success, the captured pictures.
 */
public class LivenessResultFragment extends AbstractBaseFragment {
    private View mLayoutPictures;
    private View mLayoutSimpleResult;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.st_fragment_liveness_result, container, false);
        View.OnClickListener backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        };
        view.findViewById(R.id.img_back).setOnClickListener(backClickListener);
        // getInt returns 0 when the key is absent, and 0 is not RESULT_OK (-1), so a missing code
        // is shown as a failure.
        int resultCode = getArguments().getInt("extra_result_code");
        boolean livenessSuccess = resultCode == Activity.RESULT_OK;
        mLayoutSimpleResult = view.findViewById(R.id.layout_simple_result);
        mLayoutPictures = view.findViewById(R.id.layout_pictures);
        ((TextView) view.findViewById(R.id.txt_title)).setText(getResources().getString(R.string.label_detect_result));
        ((AppCompatImageView) view.findViewById(R.id.img_liveness_result)).setImageResource(livenessSuccess
                ? R.drawable.ic_icon_success : R.drawable.ic_icon_fail);
        // A value of 0, which is also the default when the key is absent, selects the short
        // failure text with no cloud details.
        int cloudInternalCode = getArguments().getInt("arg_cloud_internal_code");
        ((TextView) view.findViewById(R.id.txt_liveness_result))
                .setText(livenessSuccess
                        ? getResources().getString(R.string.label_interactive_liveness_success) :
                        (cloudInternalCode == 0
                        ? getResources().getString(R.string.label_interactive_liveness_fail)
                                + "\nResultCode:" + getArguments().getString("arg_sdk_result_code")
                        : getResources().getString(R.string.label_interactive_liveness_fail)
                                + "\nResultCode:" + getArguments().getString("arg_sdk_result_code")
                                + "\nCloudInternalCode:" + cloudInternalCode
                                + "\n" + CloudInternalCodeHelper.getCloudInternalCodeMessage(getContext(), cloudInternalCode)
                                ));
        Button seePictures = (Button) view.findViewById(R.id.btn_see_pictures);
        // The pictures button appears only on success.
        seePictures.setVisibility(livenessSuccess ? View.VISIBLE : View.GONE);
        seePictures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictures();
            }
        });
        return view;
    }

    private void showPictures() {
        mLayoutSimpleResult.setVisibility(View.GONE);
        mLayoutPictures.setVisibility(View.VISIBLE);
        final String tag = "Picture";
        // The tag lookup stops repeated taps from adding a second child; the existing child is
        // simply shown again along with its layout.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            fragment = ShowPicturesFragment.newInstance();
            // The child's arguments receive every entry of this fragment's arguments, so it reads
            // the same result extras.
            fragment.getArguments().putAll(getArguments());
            transaction.replace(R.id.layout_pictures, fragment, tag);
            // Allowing state loss lets the commit go through even after state has been saved, at
            // the cost that the change may not be restored.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onBackPress() {
        goBack();
        // The event is always consumed; goBack decides whether to stay on this page or leave it.
        return true;
    }

    private void goBack() {
        // The simple result is hidden only while the pictures are shown, so its visibility tells
        // which panel is active.
        if (mLayoutSimpleResult.getVisibility() != View.VISIBLE) {
            mLayoutPictures.setVisibility(View.GONE);
            mLayoutSimpleResult.setVisibility(View.VISIBLE);
        } else {
            ((STAuthMainActivity) getActivity()).switchToMain();
        }
    }
}

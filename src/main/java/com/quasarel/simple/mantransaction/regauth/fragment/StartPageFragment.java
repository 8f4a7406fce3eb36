/*
 * Landing screen that shows the liveness SDK version and starts interactive liveness detection
 * once camera access is available. A tap on the detection row runs checkPermissions. That method
 * either launches the detection activity directly or requests CAMERA at runtime, with the flow
 * continuing in onRequestPermissionsResult. mCameraPermission carries the outcome between those
 * two steps. The settings icon switches to the settings screen.
 */
package com.quasarel.simple.mantransaction.regauth.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sensetime.liveness.motion.MotionLivenessActivity;
import com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.regauth.STAuthMainActivity;
import com.quasarel.simple.mantransaction.regauth.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class StartPageFragment extends AbstractBaseFragment implements View.OnClickListener {

    /**
     * Chosen so that a platform grant result plus one maps onto DENIED or GRANTED.
     */
    public static final int DENIED = 0;
    public static final int GRANTED = 1;
    /**
     * Identifies this fragment's request in onRequestPermissionsResult; results carrying any other
     * code are ignored.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 10086;
    private int mCameraPermission = DENIED;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.st_fragment_start_page, container, false);
        final View signature = view.findViewById(R.id.layout_foot_signature);
        ((TextView) signature.findViewById(R.id.txt_signature))
                .setText(getString(R.string.st_app_version, InteractiveLivenessApi.getVersion()));

        View parent = view.findViewById(R.id.layout_interactive_liveness);
        parent.setOnClickListener(this);

        final View settingImageView = view.findViewById(R.id.img_setting);
        settingImageView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_interactive_liveness) {
            // start detection
            checkPermissions();
        } else if (v.getId() == R.id.img_setting) {
            ((STAuthMainActivity) getActivity()).switchToSetting();
        }
    }

    private void checkPermissions() {
        // check build version from 23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 permissions are granted at install time, so detection starts without a
            // runtime check.
            startDetectionActivity();
            return;
        }

        // Stays null only when the camera is already granted, which the check below uses to skip
        // the request.
        List<String> permissions = null;
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            mCameraPermission = DENIED;
            permissions = new ArrayList<>();
            permissions.add(Manifest.permission.CAMERA);
        } else {
            mCameraPermission = GRANTED;
        }

        if (permissions == null) {
            mCameraPermission = GRANTED;
            startDetectionActivity();
            return;
        }

        requestPermissions(permissions.toArray(new String[permissions.size()]), PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // grant results are 0 (granted) or -1 (denied); shift them to GRANTED / DENIED
            if (permissions.length == 1) {
                switch (permissions[0]) {
                    case Manifest.permission.CAMERA:
                        mCameraPermission = grantResults[0] + 1;
                        break;
                }
            } else if (grantResults.length == 2) {
                // If permissions has no single entry and grantResults does not have two,
                // mCameraPermission keeps the DENIED set in checkPermissions, because the request
                // is sent only when the camera was not granted. A cancelled request with empty
                // arrays therefore ends in the toast below.
                mCameraPermission = grantResults[1] + 1;
            }
        } else {
            return;
        }

        // A denial shows a toast and stops; the user has to tap the row again to retry.
        if (mCameraPermission == DENIED) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_camera_permission), Toast.LENGTH_LONG).show();
            return;
        }
        startDetectionActivity();
    }

    private void startDetectionActivity() {
        // Difficulty, voice and sequence are read from PreferenceUtil at launch time. The host
        // activity starts it for result, so the result arrives in the activity's onActivityResult,
        // not in this fragment.
        Intent intent = new Intent(getActivity(), MotionLivenessActivity.class);
        intent.putExtra("extra_difficulty", PreferenceUtil.getDifficulty());

        intent.putExtra("extra_voice", PreferenceUtil.isInteractiveLivenessVoiceOn());
        intent.putExtra("extra_sequences", PreferenceUtil.getSequence());
        getActivity().startActivityForResult(intent, 0);
    }


    @Override
    public boolean onBackPress() {
        return false;
    }
}

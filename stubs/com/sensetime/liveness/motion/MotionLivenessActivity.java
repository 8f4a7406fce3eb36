// Stand-in for the SenseTime face liveness SDK (a camera device): no camera here; the user confirms each motion on screen.
package com.sensetime.liveness.motion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The motion liveness detection screen. Extras: extra_difficulty (int), extra_voice (boolean),
 * extra_sequences (int[]: 0 blink, 1 mouth, 2 yaw, 3 nod). The user confirms the motions one by one;
 * after the last one the detection data is written to files/protobuf/motion_liveness_result_protobuf,
 * one frame per motion is kept in ImageManager and the screen closes with RESULT_OK. Cancel or back
 * closes it with RESULT_CANCELED.
 */
public class MotionLivenessActivity extends Activity {
    private static final String[] MOTION_NAMES = {"眨眼", "张嘴", "摇头", "点头"};
    private static final int[] MOTION_COLORS = {0xFF3F7FBF, 0xFF3FA05F, 0xFFBF7F3F, 0xFF8F5FBF};

    private int difficulty;
    private int[] sequence;
    private int done;
    private TextView prompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        difficulty = getIntent().getIntExtra("extra_difficulty", 1);
        boolean voice = getIntent().getBooleanExtra("extra_voice", true);
        sequence = getIntent().getIntArrayExtra("extra_sequences");
        if (sequence == null || sequence.length == 0) {
            sequence = new int[]{0};
        }
        ImageManager.getInstance().getImageResult().clear();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        TextView title = new TextView(this);
        title.setText("活体检测（难度 " + difficulty + (voice ? "，语音提示开" : "，语音提示关") + "）");
        root.addView(title);
        prompt = new TextView(this);
        prompt.setTextSize(20);
        root.addView(prompt);
        Button next = new Button(this);
        next.setText("完成动作");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                motionDone();
            }
        });
        root.addView(next);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        root.addView(cancel);
        setContentView(root);
        showPrompt();
    }

    private String motionName(int motion) {
        return motion >= 0 && motion < MOTION_NAMES.length ? MOTION_NAMES[motion] : "动作" + motion;
    }

    private void showPrompt() {
        prompt.setText("请" + motionName(sequence[done]) + "（" + (done + 1) + "/" + sequence.length + "）");
    }

    private void motionDone() {
        int motion = sequence[done];
        Bitmap frame = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        frame.eraseColor(motion >= 0 && motion < MOTION_COLORS.length ? MOTION_COLORS[motion] : Color.GRAY);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.PNG, 100, png);
        ImageManager.getInstance().getImageResult().add(png.toByteArray());
        done++;
        if (done < sequence.length) {
            showPrompt();
            return;
        }
        StringBuilder motions = new StringBuilder();
        for (int i = 0; i < sequence.length; i++) {
            motions.append(i == 0 ? "" : ",").append(sequence[i]);
        }
        String record = "STLIVENESS;difficulty=" + difficulty + ";motions=" + motions + ";frames=" + done;
        File dir = new File(getFilesDir(), "protobuf");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "motion_liveness_result_protobuf"))) {
            out.write(record.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            setResult(RESULT_OK, new Intent().putExtra("result_deal_error_inner", true));
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra("result_deal_error_inner", false);
        data.putExtra("frames", done);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }
}

package com.quasarel.simple.utils.voice;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

/**
 * 订单语音播报的声音环境
 */
public class SoundManager {

    /**
     * 首页启动时调用（可在子线程）：让页面的音量键调节播报所用的媒体音量
     */
    public static void initialEnvStatic(Context context) {
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
                }
            });
        }
    }
}

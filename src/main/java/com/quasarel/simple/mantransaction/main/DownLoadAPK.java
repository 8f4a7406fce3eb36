/*
 * Shows a progress dialog, downloads an APK on a worker thread through RequestManager and opens
 * the package installer when the download finishes. Construction does everything: it shows the
 * dialog, takes its progress bar and starts the thread, which hands myHandler to
 * RequestManager.downLoadAPK. Messages on the handler drive the UI: what 0 launches the installer
 * for the saved file, 11 updates progress from the "progress" int in the message data, and -1
 * closes the dialog and shows a failure toast. When isExit is true, the process ends right after
 * the installer is launched.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.ProgressDialog;

import java.io.File;

public class DownLoadAPK {
    private boolean isExit;
    private ProgressBar progressBar;
    private ProgressDialog dialog;
    private Context context;
    /**
     * A Handler built with no Looper argument binds to the creating thread's looper, so the
     * constructor must run on a thread that has one for these messages to reach the UI.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String filePath = Environment.getExternalStorageDirectory().getPath() + "/";
                    String filename = "55tong.apk";
                    Intent intent = new Intent();
                    File file = new File(filePath + filename);
                    if (Build.VERSION.SDK_INT >= 24) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri contentUri = FileProvider.getUriForFile(context, "com.mblmobileproject.devuser.maibaole.mblpostproject.fileprovider", file);
                        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    }
                    // The installer is launched before the dialog is dismissed; with isExit set,
                    // System.exit then ends the process while the installer runs in its own task.
                    context.startActivity(intent);
                    progressBar.setProgress(100);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (isExit) {
                        System.exit(0);
                    }
                    break;
                case 11:
                    int progressPercent = msg.getData().getInt("progress");
                    progressBar.setProgress(progressPercent);
                    break;
                case -1:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();

                    break;

            }
        }
    };

    public DownLoadAPK(Context context, boolean isExit) {
        this.context = context;
        this.isExit = isExit;

        dialog = new ProgressDialog(context);
        dialog.show();
        progressBar = dialog.getProgressBar();
        new DownLoadAPKThread().start();
    }

    class DownLoadAPKThread extends Thread {

        @Override
        public void run() {
            RequestManager.getInstance().downLoadAPK(context, myHandler);
        }
    }

}

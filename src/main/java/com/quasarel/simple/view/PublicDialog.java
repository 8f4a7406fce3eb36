/*
 * Builds a centered, wrap-content dialog from the dialog_public layout. Its title, message text
 * and up to two buttons are shown only once non-empty text is given to them. The one-argument
 * constructor makes an ordinary dialog whose buttons and divider lines appear through the setters.
 * The timed constructors hide the button row and start a Timer that, after the given number of
 * seconds, posts message 0 to timerHandler so that dismiss runs on the handler's thread. The back
 * key is handled according to the isCancelable flag that setCancelable stores.
 */
package com.quasarel.simple.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Each constructor casts its context to Activity, so the context must be one; that activity
 * resolves every string resource id passed to the setters.
 */
public class PublicDialog extends Dialog {
    private Activity activity;
    private View line_center, line;
    private TextView titleLabel;
    private TextView content;
    private Button ok;
    private Button cancel;
    /**
     * Boxed flag defaulting to true; only setCancelable changes it and only onKeyDown reads it.
     */
    private Boolean isCancelable = true;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs the dialog; a message sent from the Timer thread is handled, and dismiss called,
     * on that thread.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 0 is the only code sent, by DelayCloseController.run.
            if (msg.what == 0) {
                dismiss();
            }
        }
    };

    public PublicDialog(Context context) {
        super(context, R.style.Cate_Dialog);
        activity = (Activity) context;
        setContentView(R.layout.dialog_public);
        // Both divider lines start hidden; VisibileLine and VisibileLine_center reveal them later.
        initLine();
        setCanceledOnTouchOutside(false);
        // hideTitle also looks up titleLabel, which setNewTitle depends on, so every constructor
        // calls it.
        hideTitle();
    }

    public PublicDialog(Context context, int delayTime, @StringRes int message) {// 延时关闭
        super(context, R.style.Cate_Dialog);
        activity = (Activity) context;
        // initTimerDialog sets the content view, so it has to run before setMessage looks up the
        // content TextView.
        initTimerDialog(delayTime);
        setMessage(message);
        hideTitle();
    }

    public PublicDialog(Context context, int delayTime, String message) {// 延时关闭
        super(context, R.style.Cate_Dialog);
        activity = (Activity) context;
        initTimerDialog(delayTime);
        setMessage(message);
        hideTitle();
    }

    private void initLine() {
        line_center = findViewById(R.id.line_center);
        line = findViewById(R.id.line);
        line_center.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

    private void initTimerDialog(int delayTime) {
        setContentView(R.layout.dialog_public);
        LinearLayout btnView = (LinearLayout) findViewById(R.id.btn_view);
        initLine();
        // The whole button row is hidden, so a timed dialog shows only its message and closes by
        // itself or through the back key.
        btnView.setVisibility(View.GONE);
        DelayCloseController delayCloseController = new DelayCloseController();
        // Each timed dialog gets its own Timer, held by the task so the task can cancel it after
        // firing.
        Timer timer = delayCloseController.timer;
        // delayTime is in seconds, so 3 gives a 3000 ms delay; a negative value makes
        // Timer.schedule throw IllegalArgumentException.
        timer.schedule(delayCloseController, delayTime * 1000);
    }

    private void hideTitle() {
        titleLabel = (TextView) findViewById(R.id.title);
        titleLabel.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is centered and sized to its content when the dialog is first created.
        WindowManager.LayoutParams v = getWindow().getAttributes();
        v.gravity = Gravity.CENTER;
        v.height = WindowManager.LayoutParams.WRAP_CONTENT;
        v.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(v);

    }

    public void setNewTitle(String title) {
        // A null or empty title hides the label instead of showing blank text.
        if (!TextUtils.isEmpty(title)) {
            titleLabel.setText(title);
            titleLabel.setVisibility(View.VISIBLE);
        } else {
            titleLabel.setVisibility(View.GONE);
        }
    }

    public void VisibileLine() {
        line.setVisibility(View.VISIBLE);
    }

    public void VisibileLine_center() {
        line_center.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        // A null or empty message leaves the content view as it was; content is looked up only on
        // a non-empty call.
        if (!TextUtils.isEmpty(message)) {
            content = (TextView) findViewById(R.id.content);
            content.setText(message);
            content.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(@StringRes int message) {
        // getString throws Resources.NotFoundException for an unknown id.
        String strMessage = activity.getString(message);
        if (!TextUtils.isEmpty(strMessage)) {
            content = (TextView) findViewById(R.id.content);
            content.setText(strMessage);
            content.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(String message, int gravity) {
        if (!TextUtils.isEmpty(message)) {
            content = (TextView) findViewById(R.id.content);
            content.setGravity(gravity);
            content.setText(message);
            content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delegates to the String overload, so an empty resolved string is ignored there as well.
     */
    public void setMessage(@StringRes int message, int gravity) {
        String strMessage = activity.getString(message);
        setMessage(strMessage, gravity);
    }

    public void setRightBtn(String message, View.OnClickListener lsn) {
        // With empty text the button keeps its layout state and lsn is not attached; the same
        // holds for every button setter below.
        if (!TextUtils.isEmpty(message)) {
            ok = (Button) findViewById(R.id.btn_ok);
            ok.setText(message);
            ok.setVisibility(View.VISIBLE);
            ok.setOnClickListener(lsn);
        }
    }

    public void setRightBtn(@StringRes int message, View.OnClickListener lsn) {
        String strMessage = activity.getString(message);
        if (!TextUtils.isEmpty(strMessage)) {
            ok = (Button) findViewById(R.id.btn_ok);
            ok.setText(strMessage);
            ok.setVisibility(View.VISIBLE);
            ok.setOnClickListener(lsn);
        }
    }

    public void setLeftBtn(String message, View.OnClickListener lsn) {
        if (!TextUtils.isEmpty(message)) {
            cancel = (Button) findViewById(R.id.btn_cancel);
            cancel.setText(message);
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(lsn);
        }
    }

    public void setLeftBtn(@StringRes int message, View.OnClickListener lsn) {
        String strMessage = activity.getString(message);
        if (!TextUtils.isEmpty(strMessage)) {
            cancel = (Button) findViewById(R.id.btn_cancel);
            cancel.setText(strMessage);
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(lsn);
        }
    }

    public void setLeftBtn(@StringRes int message, String textColor, View.OnClickListener lsn) {
        String strMessage = activity.getString(message);
        if (!TextUtils.isEmpty(strMessage)) {
            cancel = (Button) findViewById(R.id.btn_cancel);
            cancel.setText(strMessage);
            // textColor goes through Color.parseColor, for example "#FF0000"; an unparseable
            // string throws IllegalArgumentException.
            cancel.setTextColor(Color.parseColor(textColor));
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(lsn);
        }
    }

    //是否可以取消，默认true可以取消
    @Override
    public void setCancelable(boolean isCancel) {
        // Only stores the flag; onKeyDown reads it to decide whether back closes the dialog.
        isCancelable = isCancel;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back press so the dialog stays open.
            if (!isCancelable) {
                return true;
            } else {
                // When the dialog is cancelable it is dismissed here, and the event still goes on
                // to super.
                dismiss();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // 定时关闭
    private class DelayCloseController extends TimerTask {
        /**
         * This Timer runs run() on its own background thread.
         */
        private Timer timer = new Timer();

        @Override
        public void run() {
            // Runs on the Timer thread, so the dismissal is handed to timerHandler.
            timerHandler.sendEmptyMessage(0);
            // Cancelling ends the Timer's thread after this single run.
            timer.cancel();
        }
    }
}

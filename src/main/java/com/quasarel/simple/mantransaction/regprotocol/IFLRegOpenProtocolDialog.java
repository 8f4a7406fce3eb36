package com.quasarel.simple.mantransaction.regprotocol;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.mainpage.activity.SimplyWebActivity;
import com.quasarel.simple.utils.Base64;
import com.quasarel.simple.web.MyRCWebViewClient;

public class IFLRegOpenProtocolDialog extends Dialog {

    /**
     * Optional listener; every callback site checks it for null, so the dialog works without one.
     */
    private IFLRegOpenProtocolDialogInterface regOpenProtocolDialogInterface;
    private WebView reg_openprotocol_wv;
    private String mUrl;
    private Context currContext;
    /**
     * Read only by onKeyDown; it stays false until setCancelable is called, so Back is swallowed
     * by default.
     */
    private Boolean isCancelable = false;

    public IFLRegOpenProtocolDialog(final Context context) {
        super(context, R.style.Cate_Dialog);
        currContext = context;
        setContentView(R.layout.dialog_regopenprotocol);
        // Dismisses before notifying, then calls confirm followed by dismiss, so a listener sees
        // both events in that order.
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (regOpenProtocolDialogInterface != null) {
                regOpenProtocolDialogInterface.boardDialogConfirm();
                regOpenProtocolDialogInterface.boardDialogDismiss();
            }
        });
        setCanceledOnTouchOutside(false);
        tv_disagree =  findViewById(R.id.tv_disagree);
        tv_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(regOpenProtocolDialogInterface != null){
                    regOpenProtocolDialogInterface.boardDialogDismiss();
                }
            }
        });
        // WebView settings are applied inside a try; an exception skips the remaining settings but
        // the dialog is still built.
        reg_openprotocol_wv = (WebView)findViewById(R.id.reg_openprotocol_wv);
        try {
            reg_openprotocol_wv.getSettings().setJavaScriptEnabled(true);
            reg_openprotocol_wv.getSettings().setDomStorageEnabled(true);
            reg_openprotocol_wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            //开启database storage API功能
            reg_openprotocol_wv.getSettings().setDatabaseEnabled(true);
            // getDir creates the app-private directory if absent and returns it, giving the
            // geolocation database a writable location.
            String cacheDirPath = currContext.getDir("database", Context.MODE_PRIVATE).getPath();
            //设置定位数据库路径
            reg_openprotocol_wv.getSettings().setGeolocationDatabasePath(cacheDirPath);
            //设置定位
            reg_openprotocol_wv.getSettings().setGeolocationEnabled(true);

        } catch (Exception ex) {

        }
    }

    private TextView tv_disagree;

    /**
     * 外部交互
     */
    public  void setRegOpenProtocolDialogInterface(IFLRegOpenProtocolDialogInterface regOpenProtocolDialogInterface){
        this.regOpenProtocolDialogInterface = regOpenProtocolDialogInterface;
    }


    public void dialogDismiss(){
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog.onCreate runs on the first show, so the centering and wrap-content size apply
        // once the window exists.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    public void setWebUrl(String content){
        // Replaces any earlier client on each call; the anonymous subclass overrides page
        // callbacks with empty bodies.
        reg_openprotocol_wv.setWebViewClient(new MyRCWebViewClient(currContext) {

            @Override
            public void onPageFinished(WebView view, String url) {
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.contains("regpro://")){
                    // 协议链接为 Base64 编码的真实地址
                    String doUrl = url.replace("regpro://","");
					doUrl = new String(Base64.decode(doUrl.getBytes(),
							0));
                    Intent intent = new Intent(context,SimplyWebActivity.class);
					// NEW_TASK allows starting the activity from the dialog's context, which need
					// not be an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra( "url",  doUrl );
                    currContext.startActivity(intent);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {

            }

        });
        // loadUrl itself is not routed through shouldOverrideUrlLoading, so the initial page
        // always loads.
        reg_openprotocol_wv.loadUrl(content);
    }

    public void setUrl(String content) {
        this.mUrl = content;
    }

    @Override
    public void setCancelable(boolean flag) {
        isCancelable = flag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the flag false, Back is consumed and the dialog stays; with it true, the dialog
        // dismisses, notifies, and the key still passes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCancelable) {
                dismiss();
                if (regOpenProtocolDialogInterface != null) {
                    regOpenProtocolDialogInterface.boardDialogDismiss();
                }
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface IFLRegOpenProtocolDialogInterface {
        void boardDialogDismiss();
        void boardDialogConfirm();
    }

}

/*
 * Shows a dialog listing protocol titles, each of which opens its page in SimplyWebActivity when
 * tapped. The constructor inflates the layout and wires the close icon and confirm button, and
 * setPortocolList then fills the content area with one row per item. setCancelable controls both
 * whether Back dismisses the dialog and whether the close icon is visible.
 */
package com.quasarel.simple.mantransaction.regprotocol;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.mainpage.activity.SimplyWebActivity;
import com.quasarel.simple.mantransaction.regprotocol.request.RegprolistItem;

import java.util.List;

/**
 * web 协议
 *
 */
public class IFLRegProtocolDialog extends Dialog {

    private IFLRegProtocolDialogInterface regProtocolDialogInterface;
    private String mUrl;
    private Boolean isCancelable = false;
    Context currContext;

    public IFLRegProtocolDialog(final Context context) {
        super(context, R.style.Cate_Dialog);
        currContext = context;
        setContentView(R.layout.dialog_regprotocol);
		mLlContent = (LinearLayout) findViewById(R.id.ll_content);
		mIvClose =  (ImageView) findViewById(R.id.iv_close);
		// The close icon dismisses without calling boardDialogDismiss, unlike the confirm button
		// and Back.
		mIvClose.setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (regProtocolDialogInterface != null) {
                regProtocolDialogInterface.boardDialogDismiss();
            }
        });
        setCanceledOnTouchOutside(false);

    }

    private LinearLayout	mLlContent;
    private ImageView mIvClose;

    /**
     * 外部交互
     */
    public void setRegProtocolDialogInterface(IFLRegProtocolDialogInterface regProtocolDialogInterface) {
        this.regProtocolDialogInterface = regProtocolDialogInterface;
    }


    public void dialogDismiss() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    /**
     * Rows are appended to mLlContent and never cleared, so a second call adds another full set; a
     * null or empty list adds nothing.
     */
    public void setPortocolList(List<RegprolistItem> list) {
    	if(list!=null&&list.size()>0) {
			LayoutInflater	inflater = getLayoutInflater();
			for(final RegprolistItem item:list) {
				// Inflating with a null parent means the row's root layout parameters from XML are
				// not applied.
				View itemView = inflater.inflate(R.layout.item_dialog_main_broad_content,null);
				itemView.findViewById(R.id.item_dialog_main_board_content_leftiv).setVisibility(View.GONE);
				TextView	textview = (TextView)itemView.findViewById(R.id.tv_content);
				// Wraps the title in book-title marks, so a title of "Terms" is shown as 《Terms》.
				textview.setText("《"+item.getTitle()+"》");
				textview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Each click listener captures its own item, so a row always opens the url
						// and title it was built from.
						Intent intent = new Intent(currContext, SimplyWebActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("url",item.getUrl());
						intent.putExtra("title",item.getTitle());
						currContext.startActivity(intent);
					}
				});
				mLlContent.addView(itemView);
			}
		}
    }

    public void setUrl(String content) {
        this.mUrl = content;
    }

    @Override
    public void setCancelable(boolean flag) {
        isCancelable = flag;
        mIvClose.setVisibility(isCancelable?View.VISIBLE:View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Non-cancelable dialogs consume Back entirely; cancelable ones dismiss, notify, then
            // let the superclass handle the key too.
            if (isCancelable) {
                dismiss();
                if (regProtocolDialogInterface != null) {
                    regProtocolDialogInterface.boardDialogDismiss();
                }
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface IFLRegProtocolDialogInterface {
        void boardDialogDismiss();
    }

}

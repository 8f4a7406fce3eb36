/*
 * Confirmation dialog for a real-time withdrawal: the constructor inflates dialog_confirmd0, fills
 * seven text views from a Confirmd0Response, then wires OK and cancel. Results reach the caller
 * only through the interface set with setConfirmd0DialogInterface; with none set, the buttons just
 * close the dialog. Back-key behaviour depends on the flag kept by the overridden setCancelable.
 */
package com.quasarel.simple.mantransaction.settlement;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.settlement.request.Confirmd0Response;

public class Confirmd0Dialog extends Dialog {

    private TextView btn_cancel;
    private Context currContext;
    private Confirmd0DialogInterface confirmd0DialogInterface;
    /**
     * Defaults to false, so Back is consumed and the dialog stays open until a caller opts in.
     */
    private Boolean isCancelable = false;

    /**
     * Confirm fires only from OK; dismiss fires on OK, cancel and an allowed Back, but not from
     * dialogDismiss().
     */
    public interface Confirmd0DialogInterface {
        void boardDialogConfirm();
        void boardDialogDismiss();
    }


    public Confirmd0Dialog(Context context, Confirmd0Response response) {
        super(context, R.style.Cate_Dialog);
        currContext = context;
        this.setContentView(R.layout.dialog_confirmd0);
        TextView d0amountTv = findViewById(R.id.d0amount_value);
        d0amountTv.setText(response.getAmount());
        TextView d0payfeeTv = findViewById(R.id.d0payfee_value);
        d0payfeeTv.setText(response.getPayfee());
        TextView paymentamountTv = findViewById(R.id.paymentamount_value);
        paymentamountTv.setText(response.getPaymentamount());
        TextView paymenttimeTv = findViewById(R.id.paymenttime_value);
        paymenttimeTv.setText(response.getPaymenttime());
        TextView bankcardTv = findViewById(R.id.bankcard_value);
        bankcardTv.setText(response.getBankcard());
        TextView paymenttypeTv = findViewById(R.id.paymenttype_value);
        paymenttypeTv.setText(response.getPaymenttype());
        TextView d0timesTv = findViewById(R.id.d0times_value);
        d0timesTv.setText(response.getFreetimes());

        // Order is dismiss, confirm, then the dismiss callback; Pred0Activity starts the apply
        // request on confirm and clears its reference on dismiss.
        findViewById(R.id.btn_ok).setOnClickListener(view -> {
            dismiss();
            if(confirmd0DialogInterface != null){
                confirmd0DialogInterface.boardDialogConfirm();
                confirmd0DialogInterface.boardDialogDismiss();
            }

        });
        // Outside taps never close it, leaving the buttons, Back and direct dismiss calls as the
        // ways out.
        this.setCanceledOnTouchOutside(false);

        btn_cancel = findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Confirmd0Dialog.this.dismiss();
                if(confirmd0DialogInterface != null){
                    confirmd0DialogInterface.boardDialogDismiss();
                }
            }
        });
    }


    public void setConfirmd0DialogInterface(Confirmd0DialogInterface confirmd0DialogInterface) {
        this.confirmd0DialogInterface = confirmd0DialogInterface;
    }


    public void dialogDismiss(){
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * Skips super, so Dialog's own cancelable state is untouched; only onKeyDown reads this flag.
     */
    @Override
    public void setCancelable(boolean flag) {
        isCancelable = flag;

    }

    /**
     * Back with the flag false returns true and swallows the key; with it true, the dialog closes,
     * the dismiss callback runs, and the key still reaches super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isCancelable){
                dismiss();
                if(confirmd0DialogInterface != null){
                    confirmd0DialogInterface.boardDialogDismiss();
                }
            }else{
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }
}

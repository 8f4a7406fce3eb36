/*
 * Runs an order-creation screen with a price field, an optional no-rebate amount field and a
 * remark field. onCreate binds the views and attaches text watchers to both amount fields. The
 * static helper formatAmountInput rewrites an amount field's Editable so it keeps a ￥ prefix, one
 * decimal point and at most two decimals. On submit, onClick strips the prefix and leading zeros,
 * then checks the price range and the rebate bound. It then shows a loading dialog and sends a
 * CreateOrderV2Request through RequestManager with an OrderCallback.
 */
package com.quasarel.simple;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.dataservice.request.CreateOrderV2Request;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

public class CreatOrderActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private ImageView backButton;
    TextView submitButton;
    EditText remarkInput;
    EditText priceInput;
    EditText rebateInput;

    // 金额输入格式化：只保留一个小数点、最多两位小数，并在前面加上"￥"
    static void formatAmountInput(String text, int index, Editable editable) {
        // index is the position of the character to drop. When a second '.' appears, that
        // character is removed and the field is rewritten. If the Editable is empty, no rewrite
        // happens and the shortened text falls through to the checks below.
        if (text.lastIndexOf(".") != text.indexOf(".")) {
            StringBuffer buffer = new StringBuffer(text);
            buffer.deleteCharAt(index);
            text = buffer.toString();
            if (editable.toString().length() > 0) {
                editable.delete(0, editable.length());
                editable.append(text);
                return;
            }
        }
        // Caps decimals at two, but only when the dot follows at least one character and index
        // lies after it. Example: "￥12.345" has its dot at 3, and 7-1-3 = 3 digits follow it, so
        // the character at index 6 goes, giving "￥12.34".
        if (text.indexOf(".") > 0 && index > text.indexOf(".") && text.length() - 1 - text.indexOf(".") > 2) {
            StringBuffer buffer = new StringBuffer(text);
            buffer.deleteCharAt(index);
            text = buffer.toString();
            if (editable.toString().length() > 0) {
                editable.delete(0, editable.length());
                editable.append(text);
                return;
            }
        }
        // A field holding only the sign is cleared, so deleting the last digit leaves it empty
        // rather than showing a bare prefix.
        if (text.length() == 1 && "￥".equals(text)) {
            editable.delete(0, editable.length());
        } else {
            // A ￥ past the first character means the prefix was displaced, so every sign is
            // removed here and one is added back below.
            if (text.length() > 1 && text.substring(1).contains("￥")) {
                text = text.replace("￥", "");
            }
            if (!text.startsWith("￥") && text.length() > 0) {
                // A leading dot gets a zero as well, so ".5" becomes "￥0.5".
                String formatted = text.startsWith(".") ? "￥0" + text.replace("￥", "") : "￥" + text.replace("￥", "");
                if (editable.toString().length() > 0) {
                    editable.delete(0, editable.length());
                    editable.append(formatted);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes.submitButton) {
            // The display prefix must go before the amounts can be parsed as numbers. The remark
            // is sent exactly as typed.
            String priceStr = priceInput.getText().toString().replace("￥", "");
            String remark = remarkInput.getText().toString();
            String rebateStr = rebateInput.getText().toString().replace("￥", "");
            // 消费金额
            if (priceStr.length() > 1) {
                // Zeros are trimmed only from text longer than one character. "007.5" becomes
                // "7.5", and "00.5" becomes ".5" and then "0.5". "00" becomes empty and hits the
                // missing-amount toast. A lone "0" is kept and fails the zero check.
                priceStr = priceStr.replaceAll("^(0+)", "");
                if (priceStr.startsWith(".")) {
                    priceStr = "0".concat(priceStr);
                }
            } else if (".".equals(priceStr)) {
                priceStr = "";
            }
            // 不参与返现金额
            if (rebateStr.length() > 1) {
                // Same normalisation as the price. An empty result skips the comparison with the
                // price.
                rebateStr = rebateStr.replaceAll("^(0+)", "");
                if (rebateStr.startsWith(".")) {
                    rebateStr = "0".concat(rebateStr);
                }
            } else if (".".equals(rebateStr)) {
                rebateStr = "";
            }

            if (!TextUtils.isEmpty(priceStr)) {
                float price = Float.parseFloat(priceStr);
                // The checks run in order: the price must be nonzero, at most 5000, and no smaller
                // than the no-rebate amount. The request is sent only when all of them pass.
                if (price == 0) {
                    Toast.makeText(this, "消费金额不能为0", Toast.LENGTH_SHORT).show();
                } else if (price > 5000) {
                    Toast.makeText(this, "单笔支持最大金额5000元", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(rebateStr) && Float.parseFloat(rebateStr) > price) {
                    Toast.makeText(this, "不参与返现金额不能大于消费金额", Toast.LENGTH_SHORT).show();
                } else {

                    getApplication();
                    WoApplication.hideSoftInput(this, priceInput);
                    CreateOrderV2Request request = new CreateOrderV2Request(this);
                    request.setPrice(priceStr);
                    request.setRemark(remark);
                    request.setNorebatemoney(rebateStr);
                    showLoadDialog();
                    RequestManager.getInstance().doRequest(this, request, new OrderCallback(this, remark));
                }
            } else {
                Toast.makeText(this, "请输入消费金额", Toast.LENGTH_SHORT).show();
            }

        } else if (view.getId() == IdRes.backButton) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.createOrder);
        titleView = (TextView) findViewById(IdRes.title);
        titleView.setText("创建订单");
        backButton = (ImageView) findViewById(IdRes.backButton);
        backButton.setOnClickListener(this);
        submitButton = (TextView) findViewById(IdRes.submitButton);
        priceInput = (EditText) findViewById(IdRes.priceInput);
        priceInput.addTextChangedListener(new PriceTextWatcher(this));
        rebateInput = (EditText) findViewById(IdRes.rebateInput);
        LinearLayout rebateLayout = (LinearLayout) findViewById(IdRes.rebateLayout);
        // When the stored prefs_str_allrebate value is "0", the no-rebate row and its divider are
        // hidden, but the field keeps its watcher either way.
        if ("0".equals(settings.getString("prefs_str_allrebate", ""))) {
            View lineView = findViewById(IdRes.rebateLine);
            rebateLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        rebateInput.addTextChangedListener(new RebateTextWatcher(this));
        submitButton.setOnClickListener(this);
        remarkInput = (EditText) findViewById(IdRes.remarkInput);

    }
}

/*
 * Fills a list of rows whose count, types and stored values all come from a host object behind the
 * nested callback interface; the adapter itself holds only that host reference. The host's view
 * type picks one of five layouts: a fixed card header, a key/value row with an optional edit box,
 * a key/value mark row, a charge-and-bonus amount row, and a discount row. Binding copies host
 * values into the widgets, and each holder keeps the bound position so its clicks and text
 * watchers report to that row. The watchers clamp and normalize text as it is typed. Because
 * setText runs the same watcher again, each rewrite is checked once more on the corrected text
 * before the host is updated.
 */
package com.quasarel.simple.mantransaction.ms2.setting.main;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.ms2.IFLGlobalSetting;
import com.quasarel.simple.mantransaction.ms2.setting.request.Ms2CommChargeSchemaItem;
import com.quasarel.simple.utils.Config;

public class IFLMSSettingMainFragRecycler1Adapter extends RecyclerView.Adapter {
    public static final String TAG = IFLMSSettingMainFragRecycler1Adapter.class.getSimpleName();
    /**
     * The only source of rows and the only sink for edits and clicks. Every count, type and value
     * is read from the host on demand, so any change to the host's data must reach the list
     * through the host.
     */
    private IFLMSSettingMainFragRecycler1AdapterInterface recycler1AdapterInterface;
    public IFLMSSettingMainFragRecycler1Adapter(IFLMSSettingMainFragRecycler1AdapterInterface recycler1AdapterInterface) {
        this.recycler1AdapterInterface = recycler1AdapterInterface;
    }

    /**
     * Passes the host's type through unchanged. Only the values 0 to 4 have a matching holder in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return recycler1AdapterInterface.getRecycler1ItemViewType(position);
    }

    /**
     * Maps each view type to its layout and holder class: 0 header, 1 editable key/value row, 2
     * mark row, 3 charge amount row, 4 discount row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==0){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ms2_detail_frag_main_header_item, parent, false);
            return new ViewHolder00(view);
        }
        if(viewType==1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ms2_setting_comm_item, parent, false);
            return new ViewHolder01(view);
        }
        if(viewType==2){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ms2_setting_comm_item_mark, parent, false);
            return new ViewHolder02(view);
        }
        if(viewType==3){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_a_ms_create_frag_chargesetting_chargelist_item, parent, false);
            return new ViewHolder10(view);
        }
        if(viewType==4){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ms2_setting_discount_item, parent, false);
            return new ViewHolder11(view);
        }
        // Any view type outside 0 to 4 gets no holder.
        return null;
    }

    /**
     * Asks the host for the view type again instead of reading it from the holder, then casts the
     * holder to the class for that type. The host must report the same type for a position when
     * the holder is created and when it is bound, or the cast fails.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Types 1 and 2 bind an item from getRecycler1Item, type 3 a charge schema item, type 4 a
        // discount string, and type 0 binds only its position.
        int viewType = recycler1AdapterInterface.getRecycler1ItemViewType(position);
        if(viewType==0){
            ((ViewHolder00) holder).setModel(position);
        }
        if(viewType==1){
            ((ViewHolder01) holder).setModel(recycler1AdapterInterface.getRecycler1Item(position),position);
        }
        if(viewType==2){
            ((ViewHolder02) holder).setModel(recycler1AdapterInterface.getRecycler1Item(position),position);
        }
        if(viewType==3){
            ((ViewHolder10) holder).setModel(recycler1AdapterInterface.getChargeSetItemByPosition(position),position);
        }
        if(viewType==4){
            ((ViewHolder11) holder).setDiscount(recycler1AdapterInterface.getCardDiscount(position),position);
        }
    }

    /**
     * The host's count alone sets the list length. Positions passed to the getters above range
     * from 0 to this count minus one.
     */
    @Override
    public int getItemCount() {
        return recycler1AdapterInterface.getRecycler1ItemsCount();
    }

    /**
     * Discount row: an edit box limited to whole numbers from 1 to 100, with an empty value
     * standing for no discount, plus a bar whose click goes to the host.
     */
    class ViewHolder11 extends RecyclerView.ViewHolder {
        LinearLayout itemBar;
        EditText discountEt;
        /**
         * Stays -1 until the first successful setDiscount, so edits before binding are reported
         * with position -1.
         */
        int currPosition = -1;

        public ViewHolder11(View view) {
            super(view);
            itemBar = (LinearLayout) view.findViewById(R.id.ms2_setting_discount_item_ll);
            discountEt = (EditText) view.findViewById(R.id.ms2_setting_discount_item_et);
            // Only afterTextChanged acts; the other two callbacks just log the change.
            discountEt.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    Config.Log(TAG," ***discountEt** onTextChanged, " +
                            "charSequence = "+charSequence + ", start = "+ start+", before = " +before+", count ="+count+" ....");
                }
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    Config.Log(TAG," ***discountEt** beforeTextChanged, " +
                            "charSequence = "+charSequence + ", start = "+ start+", count = " +count+", after ="+after+" ....");
                }
                @Override
                public void afterTextChanged(Editable editable) {
                    // Reads the widget again rather than the Editable argument. Both hold the same
                    // text, and later steps compare and replace this string.
                    String tagstr = discountEt.getText().toString();

                    // Zero, written with one to three digits, is not a discount. The field is
                    // cleared and the host gets an empty string, so the value reported is never 0.
                    if(tagstr.equals("0")||tagstr.equals("00")
                            ||tagstr.equals("000")){
                        discountEt.setText("");
                        discountEt.setSelection(0);
                        recycler1AdapterInterface.updateDiscount(currPosition,"");
                        return;
                    }

                    //最多输入的字符串数
                    int maxStrLength = 3;
                    //如果输入的字符串数超过3位数，那么久截取前3个数
                    if(tagstr.length()>maxStrLength){
                        // setText runs this watcher again at once on the three-character text, and
                        // that inner pass reports the value. This outer pass then goes on with the
                        // same three characters. Example: "1000" becomes "100", which is not above
                        // 100, so "100" is reported.
                        tagstr = tagstr.substring(0,maxStrLength);
                        discountEt.setText(tagstr);
                        discountEt.setSelection(tagstr.length());
                    }

                    //如果输入的数字超过最大数字，直接赋值最大数字
                    if(tagstr.length()>0 && Integer.valueOf(tagstr)>100){
                        // Example: typing "150" passes the length check but 150 is above 100, so
                        // the field becomes "100" and a toast is shown. The inner pass set off by
                        // setText then reports "100", which is why this pass returns without
                        // calling updateDiscount.
                        tagstr = "100";
                        discountEt.setText(tagstr);
                        discountEt.setSelection(maxStrLength);
                        Toast.makeText(recycler1AdapterInterface.getCurrcontext(), "折扣不能大于100", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Normal path: the text is already valid, so the cursor moves to its end and
                    // the host stores it as typed.
                    discountEt.setSelection(tagstr.length());
                    recycler1AdapterInterface.updateDiscount(currPosition,tagstr);
                }


            });

            // The bar's click carries no position; the host decides which discount row it means.
            itemBar.setClickable(true);
            itemBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recycler1AdapterInterface.cardDiscountItemBarClick();
                }
            });
        }

        /**
         * A null discount or negative position leaves the holder as it was, including a stale
         * currPosition from an earlier bind.
         */
        public void setDiscount(String discount,int position){
            if(discount==null){return;}
            if(position<0){return;}
            // Must be set before setText, because setText fires the watcher, which reports the
            // text back to the host under currPosition. Set the other way round, the value would
            // go to the previously bound row.
            currPosition = position;
            discountEt.setText(discount);
        }
    }

    /**
     * Amount row for one charge tier: a charge amount on the left and a bonus amount on the right,
     * a minus region that deletes the tier, and an add row used in place of the inputs for
     * non-tier items.
     */
    class ViewHolder10 extends RecyclerView.ViewHolder implements View.OnClickListener{
        /**
         * Position used by both amount watchers and by the minus click; -1 until setModel first
         * succeeds.
         */
        int currPosition = -1;
        LinearLayout normalll;
        LinearLayout addll;

        EditText leftinputet;
        EditText rightinputet;

        RelativeLayout minusregionrl;

        ImageView itemaddiv;
        TextView itemaddtv;

        /**
         * Wires both amount watchers and routes clicks on the minus region, add row and normal row
         * to this holder's onClick.
         */
        public ViewHolder10(View view) {
            super(view);
            normalll = (LinearLayout) view.findViewById(R.id.activity_a_ms_setting_chargelist_item_normal_ll);
            addll = (LinearLayout) view.findViewById(R.id.activity_a_ms_setting_chargelist_item_add_ll);
            leftinputet = (EditText) view.findViewById(R.id.activity_a_ms_setting_chargelist_item_leftinput_et);
            // Charge amount watcher. Each rule that rewrites the text reports the new text and
            // returns. The setText inside that rule has by then run this watcher on the new text,
            // so later rules still apply to it.
            leftinputet.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    Config.Log(TAG," ***leftinputet** onTextChanged, " +
                            "charSequence = "+charSequence + ", start = "+ start+", before = " +before+", count ="+count+" ....");
                }
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    Config.Log(TAG," ***leftinputet** beforeTextChanged, " +
                            "charSequence = "+charSequence + ", start = "+ start+", count = " +count+", after ="+after+" ....");
                }
                @Override
                public void afterTextChanged(Editable editable) {
                    // Steps run in this order: lone dot, double zero, length caps, extra dots,
                    // extra decimals, leading zeros, then the upper limit.
                    String tagstr = leftinputet.getText().toString();

                    // A lone "." has no number in it, so the field is cleared and an empty amount
                    // is reported.
                    if(tagstr.equals(".")){
                        leftinputet.setText("");
                        leftinputet.setSelection(0);
                        recycler1AdapterInterface.updateChargeSetItemChargeMoney(currPosition,"");
                        return;
                    }

                    // "00" collapses to "0"; a longer run of leading zeros is handled by the later
                    // leading-zero steps.
                    if(tagstr.equals("00")){
                        leftinputet.setText("0");
                        leftinputet.setSelection(1);
                        recycler1AdapterInterface.updateChargeSetItemChargeMoney(currPosition,"0");
                        return;
                    }

                    // The whole-number cap is the number of digits in the integer part of the
                    // global charge maximum. Example: a maximum of 5000 gives 4 digits, so "50000"
                    // is cut to "5000".
                    int maxStrLength = 0;
                    if(!tagstr.contains(".")){
                        String maxMoneyStr = String.valueOf(IFLGlobalSetting.getInstance().getMsChargeMax().intValue());
                        Config.Log(TAG," ******* l ... tagstr = "+maxMoneyStr);
                        if(maxMoneyStr!=null&&!maxMoneyStr.equals("")){
                            maxStrLength = maxMoneyStr.length();
                        }else{
                            maxStrLength = 4;
                        }

                        if(tagstr.length()>maxStrLength){
                            tagstr = tagstr.substring(0,maxStrLength);
                            leftinputet.setText(tagstr);
                            leftinputet.setSelection(tagstr.length());
                            recycler1AdapterInterface.updateChargeSetItemChargeMoney(currPosition,tagstr);
                            return;
                        }
                    }

                    if(tagstr.contains(".")){
                        // With a dot, three more characters are allowed for the dot and two
                        // decimals. Example: a maximum of 5000 gives 7, so "5000.123" is cut to
                        // "5000.12".
                        String maxMoneyStr = String.valueOf(IFLGlobalSetting.getInstance().getMsChargeMax().intValue());
                        if(maxMoneyStr!=null&&!maxMoneyStr.equals("")){
                            //长度需要再上个点和两位小数
                            maxStrLength = maxMoneyStr.length()+1+2;
                        }else{
                            maxStrLength = 7;
                        }

                        if(tagstr.length()>maxStrLength){
                            tagstr = tagstr.substring(0,maxStrLength);
                            leftinputet.setText(tagstr);
                            leftinputet.setSelection(tagstr.length());
                            recycler1AdapterInterface.updateChargeSetItemChargeMoney(currPosition,tagstr);
                            return;
                        }

                        //不能有多个点
                        int currFirstPointPosition = tagstr.indexOf(".");
                        int currLastPointPosition = tagstr.lastIndexOf(".");
                        // Only the first dot survives, together with the text after the last dot,
                        // and anything between them is dropped. Example: "1.2.3" has dots at 1 and
                        // 3, giving "1." plus "3" = "1.3".
                        if(currFirstPointPosition!=currLastPointPosition){
                            tagstr = tagstr.substring(0,currFirstPointPosition+1)+tagstr.substring(currLastPointPosition+1,tagstr.length());
                            leftinputet.setText(tagstr);
                            leftinputet.setSelection(tagstr.length());
                            recycler1AdapterInterface.updateChargeSetItemChargeMoney(currPosition,tagstr);
                            return;
                        }

                        //小数点后只能有两位
                        int lengthaftertagchar = currFirstPointPosition+1+2;
                        // Allows at most two characters after the dot. Example: "12.345" has its
                        // dot at 2, so the limit is 5 and the text becomes "12.34".
                        if(lengthaftertagchar<(tagstr.length())){
                            tagstr = tagstr.substring(0,lengthaftertagchar);
                            leftinputet.setText(tagstr);
                            leftinputet.setSelection(tagstr.length());
                            recycler1AdapterInterface.updateChargeSetItemChargeMoney(currPosition,tagstr);
                            return;
                        }
                    }

                    // "00.5" loses one zero and becomes "0.5".
                    if(tagstr.startsWith("00.")){
                        String newString = tagstr.substring(1);
                        leftinputet.setText(newString);
                        leftinputet.setSelection(newString.length());
                        recycler1AdapterInterface.updateChargeSetItemChargeMoney(currPosition,newString);
                        return;
                    }

                    // Among two-character texts starting with 0, "0." and "00" are kept and any
                    // other is cut to its second character. Example: "05" becomes "5".
                    if(tagstr.length()==2){
                        if(tagstr.startsWith("0")){
                            if(tagstr.substring(1,2).equals(".")){
                            }else if(tagstr.substring(1,2).equals("0")){
                            }else{
                                String newString = tagstr.substring(1);
                                leftinputet.setText(newString);
                                leftinputet.setSelection(newString.length());
                                recycler1AdapterInterface.updateChargeSetItemChargeMoney(currPosition,newString);
                                return;
                            }
                        }
                    }

                    // A leading dot gets a zero in front: ".5" becomes "0.5".
                    if(tagstr.startsWith(".")){
                        String newString = "0"+tagstr;
                        leftinputet.setText(newString);
                        leftinputet.setSelection(newString.length());
                        recycler1AdapterInterface.updateChargeSetItemChargeMoney(currPosition,newString);
                        return;
                    }

                    // A leading zero in front of a dot at index 2 or 3 is removed. A leading zero
                    // with no dot, as in "012", passes on unchanged.
                    if(tagstr.length()>2){
                        if(tagstr.startsWith("0")){
                            int pointpos = tagstr.indexOf(".");
                            // Example: "01.5" has its dot at index 2 and becomes "1.5".
                            if(pointpos==2){
                                String newString = tagstr.substring(1);
                                leftinputet.setText(newString);
                                leftinputet.setSelection(newString.length());
                                recycler1AdapterInterface.updateChargeSetItemChargeMoney(currPosition,newString);
                                return;
                            }else if(pointpos==3){
                                // With the dot at index 3, "005.1" loses both zeros and becomes
                                // "5.1", while "012.5" loses one and becomes "12.5".
                                if(tagstr.substring(1,2).equals("0")){
                                    String newString = tagstr.substring(2);
                                    leftinputet.setText(newString);
                                    leftinputet.setSelection(newString.length());
                                    recycler1AdapterInterface.updateChargeSetItemChargeMoney(currPosition,newString);
                                    return;
                                }else{
                                    String newString = tagstr.substring(1);
                                    leftinputet.setText(newString);
                                    leftinputet.setSelection(newString.length());
                                    recycler1AdapterInterface.updateChargeSetItemChargeMoney(currPosition,newString);
                                    return;
                                }
                            }
                        }
                    }

                    // An empty field skips the limit check and is reported as empty. Otherwise a
                    // value above the global maximum is replaced by the maximum's own text and a
                    // toast explains the limit.
                    if(!tagstr.equals("")){
                        if(Double.valueOf(tagstr)>IFLGlobalSetting.getInstance().getMsChargeMax()){
                            tagstr = ""+IFLGlobalSetting.getInstance().getMsChargeMax();
                            leftinputet.setText(tagstr);
                            leftinputet.setSelection(tagstr.length());
                            Toast.makeText(recycler1AdapterInterface.getCurrcontext(), "充值金额不能大于"+IFLGlobalSetting.getInstance().getMsChargeMax(), Toast.LENGTH_SHORT).show();
                            recycler1AdapterInterface.updateChargeSetItemChargeMoney(currPosition,tagstr);
                            return;
                        }
                    }

                    // Normal path: the cursor goes to the end and the host stores the text as
                    // typed.
                    leftinputet.setSelection(tagstr.length());
                    recycler1AdapterInterface.updateChargeSetItemChargeMoney(currPosition,tagstr);

                }
            });
            // Bonus amount field. Its watcher repeats the charge rules step for step, reports
            // through updateChargeSetItemPerksMoney, and also checks the bonus against the charge
            // field of the same row.
            rightinputet = (EditText) view.findViewById(R.id.activity_a_ms_setting_chargelist_item_rightinput_et);


            // Unlike the other watchers in this adapter, the before and on callbacks here do
            // nothing, not even logging.
            rightinputet.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The lone-dot, double-zero, length, dot and leading-zero rules below match
                    // the charge watcher, with the same examples.
                    String tagstr = rightinputet.getText().toString();

                    if(tagstr.equals(".")){
                        rightinputet.setText("");
                        rightinputet.setSelection(0);
                        recycler1AdapterInterface.updateChargeSetItemPerksMoney(currPosition,"");
                        return;
                    }

                    if(tagstr.equals("00")){
                        rightinputet.setText("0");
                        rightinputet.setSelection(1);
                        recycler1AdapterInterface.updateChargeSetItemPerksMoney(currPosition,"0");
                        return;
                    }

                    int maxStrLength = 0;
                    // The cap comes from the global charge maximum, not from this row's charge
                    // amount.
                    if(!tagstr.contains(".")){
                        String maxMoneyStr = String.valueOf(IFLGlobalSetting.getInstance().getMsChargeMax().intValue());
                        if(maxMoneyStr!=null&&!maxMoneyStr.equals("")){
                            maxStrLength = maxMoneyStr.length();
                        }else{
                            maxStrLength = 4;
                        }

                        if(tagstr.length()>maxStrLength){
                            tagstr = tagstr.substring(0,maxStrLength);
                            rightinputet.setText(tagstr);
                            rightinputet.setSelection(tagstr.length());
                            recycler1AdapterInterface.updateChargeSetItemPerksMoney(currPosition,tagstr);
                            return;
                        }
                    }

                    // Example: with a maximum of 5000, "12.345" is cut to "12.34" and "1.2.3"
                    // becomes "1.3", the same as in the charge field.
                    if(tagstr.contains(".")){
                        String maxMoneyStr = String.valueOf(IFLGlobalSetting.getInstance().getMsChargeMax().intValue());
                        if(maxMoneyStr!=null&&!maxMoneyStr.equals("")){
                            //长度需要再上个点和两位小数
                            maxStrLength = maxMoneyStr.length()+1+2;
                        }else{
                            maxStrLength = 7;
                        }

                        if(tagstr.length()>maxStrLength){
                            tagstr = tagstr.substring(0,maxStrLength);
                            rightinputet.setText(tagstr);
                            rightinputet.setSelection(tagstr.length());
                            recycler1AdapterInterface.updateChargeSetItemPerksMoney(currPosition,tagstr);
                            return;
                        }

                        //不能有多个点
                        int currFirstPointPosition = tagstr.indexOf(".");
                        int currLastPointPosition = tagstr.lastIndexOf(".");
                        // Keeps the text up to the first dot plus the text after the last dot.
                        if(currFirstPointPosition!=currLastPointPosition){
                            tagstr = tagstr.substring(0,currFirstPointPosition+1)+tagstr.substring(currLastPointPosition+1,tagstr.length());
                            rightinputet.setText(tagstr);
                            rightinputet.setSelection(tagstr.length());
                            recycler1AdapterInterface.updateChargeSetItemPerksMoney(currPosition,tagstr);
                            return;
                        }

                        //小数点后只能有两位
                        int lengthaftertagchar = currFirstPointPosition+1+2;
                        if(lengthaftertagchar<(tagstr.length())){
                            tagstr = tagstr.substring(0,lengthaftertagchar);
                            rightinputet.setText(tagstr);
                            rightinputet.setSelection(tagstr.length());
                            recycler1AdapterInterface.updateChargeSetItemPerksMoney(currPosition,tagstr);
                            return;
                        }
                    }

                    // "00.5" becomes "0.5".
                    if(tagstr.startsWith("00.")){
                        String newString = tagstr.substring(1);
                        rightinputet.setText(newString);
                        rightinputet.setSelection(newString.length());
                        recycler1AdapterInterface.updateChargeSetItemPerksMoney(currPosition,newString);
                        return;
                    }

                    // "05" becomes "5"; "0." is kept.
                    if(tagstr.length()==2){
                        if(tagstr.startsWith("0")){
                            if(tagstr.substring(1,2).equals(".")){
                            }else if(tagstr.substring(1,2).equals("0")){
                            }else{
                                String newString = tagstr.substring(1);
                                rightinputet.setText(newString);
                                rightinputet.setSelection(newString.length());
                                recycler1AdapterInterface.updateChargeSetItemPerksMoney(currPosition,newString);
                                return;
                            }
                        }
                    }

                    // ".5" becomes "0.5".
                    if(tagstr.startsWith(".")){
                        String newString = "0"+tagstr;
                        rightinputet.setText(newString);
                        rightinputet.setSelection(newString.length());
                        recycler1AdapterInterface.updateChargeSetItemPerksMoney(currPosition,newString);
                        return;
                    }

                    // "01.5" becomes "1.5", "005.1" becomes "5.1" and "012.5" becomes "12.5"; a
                    // leading zero with no dot stays.
                    if(tagstr.length()>2){
                        if(tagstr.startsWith("0")){
                            int pointpos = tagstr.indexOf(".");
                            if(pointpos==2){
                                String newString = tagstr.substring(1);
                                rightinputet.setText(newString);
                                rightinputet.setSelection(newString.length());
                                recycler1AdapterInterface.updateChargeSetItemPerksMoney(currPosition,newString);
                                return;
                            }else if(pointpos==3){
                                if(tagstr.substring(1,2).equals("0")){
                                    String newString = tagstr.substring(2);
                                    rightinputet.setText(newString);
                                    rightinputet.setSelection(newString.length());
                                    recycler1AdapterInterface.updateChargeSetItemPerksMoney(currPosition,newString);
                                    return;
                                }else{
                                    String newString = tagstr.substring(1);
                                    rightinputet.setText(newString);
                                    rightinputet.setSelection(newString.length());
                                    recycler1AdapterInterface.updateChargeSetItemPerksMoney(currPosition,newString);
                                    return;
                                }
                            }
                        }
                    }

                    // An empty bonus skips both checks below and is reported as empty.
                    if(!tagstr.equals("")){
                        // The perks amount must be strictly less than the charge amount. An equal
                        // or larger value is replaced by the charge text minus its last character,
                        // e.g. a charge of "100" turns a typed "150" into "10", and a
                        // one-character charge such as "5" leaves perks empty. When that text is
                        // still not less than the charge, as for "5.0", perks is left empty. The
                        // check is skipped while the charge field is empty.
                        if(!leftinputet.getText().toString().equals("")
                                &&Double.valueOf(leftinputet.getText().toString())<=Double.valueOf(tagstr)){
                            Toast.makeText(recycler1AdapterInterface.getCurrcontext(), "赠送金额必须小于充值金额", Toast.LENGTH_SHORT).show();
                            tagstr = leftinputet.getText().toString();
                            tagstr = tagstr.substring(0,tagstr.length()-1);
                            if(!tagstr.equals("")&&Double.valueOf(tagstr)>=Double.valueOf(leftinputet.getText().toString())){
                                tagstr = "";
                            }
                            rightinputet.setText(tagstr);
                            rightinputet.setSelection(tagstr.length());
                            recycler1AdapterInterface.updateChargeSetItemPerksMoney(currPosition,tagstr);
                            return;
                        }

                        // Reached only when the charge field is empty or the bonus is below the
                        // charge. The bonus is then capped at the global maximum in the same way
                        // as the charge.
                        if(Double.valueOf(tagstr)>IFLGlobalSetting.getInstance().getMsChargeMax()){
                            tagstr = ""+IFLGlobalSetting.getInstance().getMsChargeMax();
                            rightinputet.setText(tagstr);
                            rightinputet.setSelection(tagstr.length());
                            Toast.makeText(recycler1AdapterInterface.getCurrcontext(), "赠送金额不能大于"+IFLGlobalSetting.getInstance().getMsChargeMax(), Toast.LENGTH_SHORT).show();
                            recycler1AdapterInterface.updateChargeSetItemPerksMoney(currPosition,tagstr);
                            return;
                        }
                    }

                    // Normal path: a valid bonus is stored as typed.
                    rightinputet.setSelection(tagstr.length());
                    recycler1AdapterInterface.updateChargeSetItemPerksMoney(currPosition,tagstr);

                }
            });

            // The minus region, add row and normal row all route to the single onClick below,
            // which tells them apart by view id.
            minusregionrl = (RelativeLayout) view.findViewById(R.id.activity_a_ms_comm_setting_minus_region_rl);
            minusregionrl.setClickable(true);
            minusregionrl.setOnClickListener(this);
            itemaddiv = (ImageView) view.findViewById(R.id.activity_a_ms_setting_chargelist_item_add_iv);
            itemaddtv = (TextView) view.findViewById(R.id.activity_a_ms_setting_chargelist_item_add_tv);

            // The add row and the normal row are both made clickable; setModel decides which of
            // the two is visible.
            addll.setClickable(true);
            addll.setOnClickListener(this);

            normalll.setClickable(true);
            normalll.setOnClickListener(this);
        }

        void disableEditStatus(){
            leftinputet.setEnabled(false);
            rightinputet.setEnabled(false);
        }

        /**
         * Deletion uses the bound position, while add and normal clicks carry none and are left to
         * the host.
         */
        @Override
        public void onClick(View view) {
            if(view.getId()==R.id.activity_a_ms_comm_setting_minus_region_rl){
                recycler1AdapterInterface.delChargeSettingItem(currPosition);
            }else if(view.getId()==R.id.activity_a_ms_setting_chargelist_item_add_ll){
                recycler1AdapterInterface.addChargeSettingItem();
            }else if(view.getId()==R.id.activity_a_ms_setting_chargelist_item_normal_ll){
                recycler1AdapterInterface.normalChargeSettingItemClick();
            }
        }

        /**
         * The normal row and the add row replace each other: one is VISIBLE while the other is
         * GONE.
         */
        private void showNormalItem(){
            normalll.setVisibility(View.VISIBLE);
            addll.setVisibility(View.GONE);
        }

        /**
         * INVISIBLE rather than GONE keeps the minus region's space, so the inputs stay in place
         * on a row without the button.
         */
        private void hideMinusBtn(){
            minusregionrl.setVisibility(View.INVISIBLE);
        }

        private void showMinusBtn(){
            minusregionrl.setVisibility(View.VISIBLE);
        }

        /**
         * Shows only the add row; the amount inputs stay hidden until the host turns this item
         * into a tier.
         */
        private void showAddItem(){
            normalll.setVisibility(View.GONE);
            addll.setVisibility(View.VISIBLE);
        }

        /**
         * A null model or negative position skips the bind entirely, so the holder keeps the
         * widgets and position of its last bind.
         */
        public void setModel(Ms2CommChargeSchemaItem model,int position) {
            if(model==null){return;}
            if(position<0){return;}
            // Set before any setText, so the watchers that setText fires report this row's
            // position.
            currPosition = position;
            // type 0: first item without minus button, type 1: removable item, others: add item
            if(model.getType()==0
                    ||model.getType()==1){
                showNormalItem();
                // The charge text is set before the bonus text. The bonus watcher compares against
                // the charge field, so filling it first makes that check use this row's charge
                // rather than text left over from a recycled row.
                if(model.getRechargeamount()==null){
                    leftinputet.setText("");
                }else{
                    leftinputet.setText(model.getRechargeamount());
                }
                if(model.getGiveamount()==null){
                    rightinputet.setText("");
                }else{
                    rightinputet.setText(model.getGiveamount());
                }
            }else{
                showAddItem();
            }

            // Minus visibility is changed only for types 0 and 1; for other types it stays as a
            // previous bind left it.
            if(model.getType()==0){
                hideMinusBtn();
            }else if(model.getType()==1){
                showMinusBtn();
            }
        }
    }

    /**
     * Read-only key/value row with optional value, indicator and bottom gap. A click on its bar
     * reports the bound position.
     */
    class ViewHolder02 extends RecyclerView.ViewHolder {
        LinearLayout itemBar;
        TextView key;
        TextView value;
        ImageView indicator;
        TextView bottomgap;
        /**
         * -1 until setModel first succeeds; a click before that reports -1.
         */
        int currPosition = -1;

        public ViewHolder02(View view) {
            super(view);
            itemBar = (LinearLayout) view.findViewById(R.id.ms2_setting_comm_item_mark_bar);
            key = (TextView) view.findViewById(R.id.ms2_setting_comm_item_mark_key);
            value = (TextView) view.findViewById(R.id.ms2_setting_comm_item_mark_value);
            indicator = (ImageView) view.findViewById(R.id.ms2_setting_comm_item_mark_indicator);
            bottomgap = (TextView) view.findViewById(R.id.ms2_setting_comm_item_mark_bottomgap);
            itemBar.setClickable(true);
            // The click reports only the position; the host looks up which item it is.
            itemBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recycler1AdapterInterface.recycler1ItemBarClick(currPosition);
                }
            });
        }

        /**
         * Skips the bind on a null model or negative position.
         */
        public void setModel(IFLMSSettingCommItem model,int position) {
            if(model==null){return;}
            if(position<0){return;}
            currPosition = position;
            // A null key leaves the text and typeface from the previous bind in place, because
            // holders are reused for other positions.
            if(model.getKey()!=null){
                key.setText(model.getKey());
                if(model.getKeyBold()){
                    key.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }else{
                    key.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
            // A shown but null value likewise keeps its previous text and typeface.
            if(model.getIfValueShown()){
                value.setVisibility(View.VISIBLE);
                if(model.getValue()!=null){
                    value.setText(model.getValue());
                    if(model.getValueBold()){
                        value.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }else{
                        value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }else{
                value.setVisibility(View.GONE);
            }

            // The indicator and bottom gap are always set to VISIBLE or GONE, so they never carry
            // state over from an earlier bind.
            if(model.getIndicatorShown()){
                indicator.setVisibility(View.VISIBLE);
            }else{
                indicator.setVisibility(View.GONE);
            }

            if(model.getIfBottomGapShown()){
                bottomgap.setVisibility(View.VISIBLE);
            }else{
                bottomgap.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Key/value row that can swap its value area for an edit box. busType 2 on the item caps the
     * box at 10 characters and busType 3 at 11, and both send the text to the host on every
     * change.
     */
    class ViewHolder01 extends RecyclerView.ViewHolder {
        LinearLayout itemBar;
        TextView key;
        TextView value;
        TextView valueRp;
        TextView empty;
        TextView etLeftPadding;
        EditText mEt;
        ImageView indicator;
        TextView bottomgap;
        /**
         * Position read by the bar click and by the edit watcher; -1 until bound.
         */
        int currPosition = -1;

        public ViewHolder01(View view) {
            super(view);
            itemBar = (LinearLayout) view.findViewById(R.id.ms2_setting_comm_item_bar);
            key = (TextView) view.findViewById(R.id.ms2_setting_comm_item_key);
            value = (TextView) view.findViewById(R.id.ms2_setting_comm_item_value);
            valueRp = (TextView) view.findViewById(R.id.ms2_setting_comm_item_value_rp);
            empty = (TextView) view.findViewById(R.id.ms2_setting_comm_item_empty);
            etLeftPadding = (TextView) view.findViewById(R.id.ms2_setting_comm_item_et_lp);
            mEt = (EditText) view.findViewById(R.id.ms2_setting_comm_item_et);
            indicator = (ImageView) view.findViewById(R.id.ms2_setting_comm_item_indicator);
            bottomgap = (TextView) view.findViewById(R.id.ms2_setting_comm_item_bottomgap);
            itemBar.setClickable(true);
            itemBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recycler1AdapterInterface.recycler1ItemBarClick(currPosition);
                }
            });



            // Only afterTextChanged acts. It reads the item for the bound position again on each
            // change, so the busType comes from the host's current data rather than from the last
            // bind.
            mEt.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    Config.Log(TAG," ***** onTextChanged, " +
                            "charSequence = "+charSequence + ", start = "+ start+", before = " +before+", count ="+count+" ....");
                }
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    Config.Log(TAG," ***** beforeTextChanged, " +
                            "charSequence = "+charSequence + ", start = "+ start+", count = " +count+", after ="+after+" ....");
                }
                @Override
                public void afterTextChanged(Editable editable) {

                    // Ignores edits until a position is bound and the host has an item there.
                    if(currPosition<0){return;}
                    IFLMSSettingCommItem commItem = recycler1AdapterInterface.getRecycler1Item(currPosition);
                    if(commItem==null){return;}
                    // An item whose busType is neither 2 nor 3 is never sent anywhere: the text
                    // stays in the box only.
                    String tagstr = mEt.getText().toString();
                    // bus type 2: card name
                    if(commItem.getBusType() == 2){
                        //固定10位
                        int maxStrLength = 10;
                        //超过则截取前10位
                        if(tagstr.length()>maxStrLength){
                            // The setText below runs this watcher again on the shortened text,
                            // which syncs it first. Example: an 11th character typed into a card
                            // name cuts the text back to its first 10.
                            tagstr = tagstr.substring(0,maxStrLength);
                            mEt.setText(tagstr);
                            mEt.setSelection(tagstr.length());
                        }
                        recycler1AdapterInterface.syncParamCardname(tagstr);
                    }
                    // bus type 3: phone
                    if(commItem.getBusType() == 3){
                        //最多输入的字符串数
                        int maxStrLength = 11;
                        //超过则截取前11位
                        if(tagstr.length()>maxStrLength){
                            // Phone-type text longer than 11 characters keeps only its first 11,
                            // and that text goes to syncParamPhone.
                            tagstr = tagstr.substring(0,maxStrLength);
                            mEt.setText(tagstr);
                            mEt.setSelection(tagstr.length());
                        }
                        // Called on every change, empty text included, so the host always holds
                        // what the box shows.
                        recycler1AdapterInterface.syncParamPhone(tagstr);
                    }
                }


            });
        }

        /**
         * Skips the bind on a null model or negative position.
         */
        public void setModel(IFLMSSettingCommItem model,int position) {
            if(model==null){return;}
            if(position<0){return;}
            // Set before mEt.setText, which fires the watcher and syncs the bound value back to
            // the host for busType 2 or 3.
            currPosition = position;
            if(model.getKey()!=null){
                key.setText(model.getKey());
                if(model.getKeyBold()){
                    key.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }else{
                    key.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
            if(model.getIfValueShown()){
                value.setVisibility(View.VISIBLE);
                if(model.getValue()!=null){
                    value.setText(model.getValue());
                    if(model.getValueBold()){
                        value.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }else{
                        value.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }else{
                value.setVisibility(View.GONE);
            }
            // With the edit box shown, the empty placeholder is hidden and the left padding shown;
            // with it hidden, the reverse. The item's value fills both the value text and the edit
            // box.
            if(model.getIfEtShown()){
                mEt.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                etLeftPadding.setVisibility(View.VISIBLE);

                if(model.getHint()!=null){
                    mEt.setHint(model.getHint());
                }else{
                    mEt.setHint("");
                }

                // A null value leaves the box with whatever text a previous bind put there.
                if(model.getValue()!=null){
                    mEt.setText(model.getValue());
                }
            }else{
                mEt.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
                etLeftPadding.setVisibility(View.GONE);
            }
            // valueRp is shown and hidden together with the indicator.
            if(model.getIndicatorShown()){
                indicator.setVisibility(View.VISIBLE);
                valueRp.setVisibility(View.VISIBLE);
            }else{
                indicator.setVisibility(View.GONE);
                valueRp.setVisibility(View.GONE);
            }

            if(model.getIfBottomGapShown()){
                bottomgap.setVisibility(View.VISIBLE);
            }else{
                bottomgap.setVisibility(View.GONE);
            }

            // The input type is set only for busType 2 and 3; any other type keeps the input type
            // from the holder's previous bind.
            if(model.getBusType()==2){
                mEt.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            if(model.getBusType()==3){
                mEt.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

        }
    }

    /**
     * Card header row. Its views are filled with fixed placeholder text and not with data from the
     * host.
     */
    class ViewHolder00 extends RecyclerView.ViewHolder {
        TextView stat;
        TextView name;
        RelativeLayout statContainer;
        TextView cardHint;
        TextView cardnum;
        TextView balancehint;
        TextView balance;
        TextView mask;
        int currPosition = -1;

        public ViewHolder00(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.ms2_detail_frag_main_header_item_name);
            statContainer = (RelativeLayout) itemView.findViewById(R.id.ms2_detail_frag_main_header_item_statcontainer);
            cardHint = (TextView) itemView.findViewById(R.id.ms2_detail_frag_main_header_item_cardhint);
            cardnum = (TextView) itemView.findViewById(R.id.ms2_detail_frag_main_header_item_cardnum);
            balancehint = (TextView) itemView.findViewById(R.id.ms2_detail_frag_main_header_item_balancehint);
            balance = (TextView) itemView.findViewById(R.id.ms2_detail_frag_main_header_item_balance);
            mask = (TextView) itemView.findViewById(R.id.ms2_detail_frag_main_header_item_mask);
        }

        /**
         * Binding takes only a position and reads no item from the host.
         */
        public void setModel(int position) {
            if(position<0){return;}
            currPosition = position;



            // Fixed name and greeting; the status box, card number, balance hint, balance and mask
            // are all hidden.
            name.setText("会员卡名称");
            statContainer.setVisibility(View.GONE);
            cardHint.setText("欢迎使用会员卡");
            cardnum.setVisibility(View.GONE);
            balancehint.setVisibility(View.GONE);
            balance.setVisibility(View.GONE);
            mask.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks the host must supply. The positions passed in and out are the adapter positions
     * given to onBindViewHolder and stored by the holders.
     */
    interface IFLMSSettingMainFragRecycler1AdapterInterface{
        /**
         * Must return 0 to 4 for every position below the item count, and the same value on each
         * call for a given position.
         */
        int getRecycler1ItemViewType(int position);
        /**
         * Source for rows of type 1 and 2, and re-read by the edit watcher on each change; a null
         * return skips the bind or the edit.
         */
        IFLMSSettingCommItem getRecycler1Item(int position);
        int getRecycler1ItemsCount();
        void recycler1ItemBarClick(int position);
        void syncParamCardname(String cardname);
        void syncParamPhone(String phone);
        /**
         * Reported without a position, whichever discount row was clicked.
         */
        void cardDiscountItemBarClick();
        void delChargeSettingItem(int position);
        void addChargeSettingItem();
        void normalChargeSettingItemClick();
        /**
         * Context for the toasts shown when a discount, charge or bonus value is rejected.
         */
        Context getCurrcontext();
        /**
         * Receives "" for a cleared or zero discount, otherwise a number from 1 to 100 as text.
         */
        void updateDiscount(int currPosition,String discount);
        /**
         * Receives the charge text after normalization. It may be "", end in a dot, or keep
         * leading zeros, as in "012".
         */
        void updateChargeSetItemChargeMoney(int position,String money);
        /**
         * Receives the bonus text after the same normalization and the check against the charge
         * field.
         */
        void updateChargeSetItemPerksMoney(int position,String money);
        /**
         * Source for type 3 rows; a null return skips the bind.
         */
        Ms2CommChargeSchemaItem getChargeSetItemByPosition(int position);
        /**
         * Source for type 4 rows; a null return skips the bind.
         */
        String getCardDiscount(int position);
    }
}

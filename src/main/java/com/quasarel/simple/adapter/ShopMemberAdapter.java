/*
 * Draws a horizontal bar chart of ShopMember entries, where each row shows a shop name, a coloured
 * bar sized by the member value, and the raw value text. Callers must set the available width with
 * setmWidth and the largest value with setMax before rows are drawn. While max is zero or less,
 * the bar width falls back to the raw count in pixels. Bar colours cycle through four fixed
 * colours by row position.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.ShopMember;

import java.text.DecimalFormat;
import java.util.List;

public class ShopMemberAdapter extends BaseAdapter{

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ShopMember> mList;
    /**
     * mWidth is the available width in pixels and max is the largest count. Both stay 0 until
     * their setters are called.
     */
    private int mWidth,max;

    public ShopMemberAdapter(Context context, List<ShopMember> list){
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view == null){
            view = mInflater.inflate(R.layout.shop_member,viewGroup,false);

            viewHolder = new ViewHolder();
            viewHolder.shopName = (TextView) view.findViewById(R.id.shopname);
            viewHolder.memberView = (TextView) view.findViewById(R.id.memberview);
            viewHolder.memberNum = (TextView) view.findViewById(R.id.membernum);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        ShopMember shopMember = mList.get(i);
        // i%4 cycles through 0..3 for non-negative positions, so rows 0, 4 and 8 share a colour
        // and every row gets one of the four.
        if (i%4 == 0){
            viewHolder.memberView.setBackgroundColor(Color.parseColor("#46ba59"));
        }else if (i%4 == 1){
            viewHolder.memberView.setBackgroundColor(Color.parseColor("#00b8ee"));
        }else if (i%4 == 2){
            viewHolder.memberView.setBackgroundColor(Color.parseColor("#ff8a00"));
        }else if (i%4 == 3){
            viewHolder.memberView.setBackgroundColor(Color.parseColor("#fff45c"));
        }

        int num=0;
        // The data string is parsed as a double and rounded to a whole number by the "#0" pattern;
        // for example "12.6" formats to "13" and parses to 13. A null or non-numeric string leaves
        // num at 0.
        try{
            DecimalFormat df = new DecimalFormat("#0");
            String memberCount = df.format(Double.parseDouble(shopMember.getShopdata()));
            num = Integer.parseInt(memberCount);
        }catch (Exception e){
        }

        // bar width scaled to five sixths of the available width relative to the maximum
        int width = num;
        // The expression is evaluated left to right in integer arithmetic. With mWidth 600, max 50
        // and num 25, 600*5/6 gives 500, and 500*25/50 gives 250 pixels.
        if(max > 0){
            width = mWidth*5/6 * num / max;
        }


        viewHolder.shopName.setText(shopMember.getShopname());
        // The cast requires the bar's parent in shop_member to be a RelativeLayout. Calling
        // setLayoutParams again makes the new width take effect on layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.memberView.getLayoutParams();
        params.width = width;
        viewHolder.memberView.setLayoutParams(params);

        // The original string is shown here, not the rounded number used for the bar.
        viewHolder.memberNum.setText(shopMember.getShopdata());

        return view;
    }
    static class ViewHolder{
        TextView shopName;
        TextView memberView;
        TextView memberNum;
    }

    public void setmWidth(int width){
        mWidth = width;
    }

    public void setMax(int max){
        this.max = max;
    }
}

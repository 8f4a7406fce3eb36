/*
 * Binds a list of Shop records to list rows that show a logo, a name and an account line, reusing
 * rows through a ViewHolder kept in each row's tag. Tapping a row's edit text opens
 * ShopAccountSetting for a result, passing the shop's fields as extras. Because the click handler
 * casts the context to Activity, the context given to the constructor must be an Activity. The
 * adapter keeps the caller's list reference, so edits to that list appear after the adapter is
 * notified.
 */
package com.quasarel.simple.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.Shop;
import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.mantransaction.main.ShopAccountSetting;
import com.quasarel.simple.utils.Tools;

import java.util.List;

public class ShopListAdapter extends BaseAdapter{
    private Context mContext;
    private LayoutInflater mInflater;
    private List<Shop> mList;

    public ShopListAdapter(Context context, List<Shop> list){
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
        // A null view means there is no recycled row, so the layout is inflated against the parent
        // without being attached. Its child views are looked up once and cached in the tag; a
        // recycled row reads the cached holder instead.
        if(view == null){
            view = mInflater.inflate(R.layout.shopaccount_list_layout, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.shopIcon = (AsyncImageView) view.findViewById(R.id.img_vendor);
            viewHolder.shopName = (TextView) view.findViewById(R.id.vendor_name);
            viewHolder.shopAccount = (TextView) view.findViewById(R.id.vendor_account);
            viewHolder.edit = (TextView) view.findViewById(R.id.edit);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }

        final Shop shop = mList.get(i);
        viewHolder.shopName.setText(shop.getShopname());
        viewHolder.shopIcon.setUsedWhere(1);
        viewHolder.shopIcon.loadMaskCornerImage(shop.getLogo(),-1,Tools.dp2px(mContext,3));

        String account = shop.getAccount();
        // The text is set in both branches, so a recycled row never keeps the previous shop's
        // account line when this shop has none.
        if (!TextUtils.isEmpty(account)){
            viewHolder.shopAccount.setText("门店账号："+account);
        }else {
            viewHolder.shopAccount.setText("");
        }

        // A new listener replaces the one from the row's earlier use on every bind. Because shop
        // is final, the listener captures the item at this position.
        viewHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ShopAccountSetting reads the extras by these keys. Request code 1 is what the
                // hosting Activity's onActivityResult receives when that screen returns.
                Intent intent = new Intent(mContext,ShopAccountSetting.class);
                intent.putExtra("shopid",shop.getShopid());
                intent.putExtra("accountid",shop.getAccountid());
                intent.putExtra("name",shop.getShopname());
                intent.putExtra("address",shop.getAddr());
                intent.putExtra("account",shop.getAccount());
                intent.putExtra("pwd",shop.getPwd());
                intent.putExtra("managername",shop.getManagername());
                intent.putExtra("remark",shop.getRemark());
                ((Activity)mContext).startActivityForResult(intent,1);
            }
        });

        return view;
    }
    static class ViewHolder{
        AsyncImageView shopIcon;
        TextView shopName;
        TextView shopAccount;
        TextView edit;
    }
}

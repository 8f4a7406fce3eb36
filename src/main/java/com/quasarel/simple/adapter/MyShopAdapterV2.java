/*
 * Binds an ArrayList of Shop records to rows of the shop_item_v2 layout and reports taps to a
 * ShopClick listener rather than to a particular activity. getView reuses recycled rows through a
 * ViewCache, which finds every child view once in its constructor and records the status label's
 * original text colours. Each bind sets the logo, name and address, colours the audit label by
 * audit id, and greys the row when the online status is "2". It also fills the three payment icons
 * and the status line from the shop's merchant result. The row, the status line and the auth label
 * each call a different ShopClick method with the bound shop.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.Shop;
import com.quasarel.simple.entity.Status;
import com.quasarel.simple.utils.ImageViewUtil;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;

public class MyShopAdapterV2 extends BaseAdapter {
    /**
     * Controls whether the status line and its arrow are shown and clickable; the row tap and the
     * auth label work either way.
     */
    boolean modifiable;
    /**
     * May be null; every click handler checks it before calling, so taps are then ignored.
     */
    public ShopClick mShopClick;
    public interface ShopClick {
        void onTopClick(Shop shop);

        void onBottomClick(Shop shop);

        void onAuthClick(Shop shop);
    }
    /**
     * The adapter holds the caller's list itself rather than a copy of its own, so count and items
     * follow later changes to it; it must not be null, since getCount calls size on it.
     */
    public ArrayList<Shop> shops;
    public MyShopAdapterV2(Context context, ArrayList<Shop> list, boolean modifiable,ShopClick shopClick) {
        this.modifiable = modifiable;
        this.shops=list;
        this.mShopClick=shopClick;
    }
    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public Shop getItem(int i) {
        return shops.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return i;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation uses the application context from WoApplication and passes no parent, so the
        // row root is inflated without the list's layout params.
        LayoutInflater ifl= LayoutInflater.from(WoApplication.getContext());
        // Check if an existing view is being reused, otherwise inflate the view
        ViewCache viewCache;
        if (convertView == null) {
            convertView = ifl.inflate(R.layout.shop_item_v2, null);
            viewCache = new ViewCache(convertView);
            convertView.setTag(viewCache);
        } else {
            viewCache = (ViewCache)convertView.getTag();
        }
        // Lookup view for data population
        final Shop shopData = getItem(position);
        //加载商家logo
        ImageViewUtil.loadPic(viewCache.logo,shopData.getLogo());
        viewCache.shopName.setText(shopData.getShopname());
        viewCache.addr.setText(shopData.getAddr());
        Status audstatus = shopData.getAudstatus();
        if (audstatus == null) {
            audstatus = new Status();
        }
        viewCache.audstatusText.setText(audstatus.getName());


        // Audit ids "0" to "3" select yellow, blue, green and grey text with a matching
        // background; other ids leave the label's colours unchanged.
        if ("0".equals(audstatus.getId())) {
            viewCache.audstatusText.setTextColor(0xffe6a23b);
            viewCache.audstatusText.setBackgroundResource(R.drawable.bg_shop_status_yellow);
        } else if ("1".equals(audstatus.getId())) {
            viewCache.audstatusText.setTextColor(0xff0d83ff);
            viewCache.audstatusText.setBackgroundResource(R.drawable.bg_shop_status_blue);
        } else if ("2".equals(audstatus.getId())) {
            viewCache.audstatusText.setTextColor(0xff66c23a);
            viewCache.audstatusText.setBackgroundResource(R.drawable.bg_shop_status_green);
        } else if ("3".equals(audstatus.getId())) {
            viewCache.audstatusText.setTextColor(0xff919191);
            viewCache.audstatusText.setBackgroundResource(R.drawable.bg_shop_status_grey);
        }
        // Online id "2" greys the name, address icon and online text, and also turns the audit
        // label grey. Because this runs after the audit block, a shop with audit id "2" and online
        // id "2" ends up with a grey label, not green. Ids "0" and "1" restore the dark name
        // colour and normal address icon and differ only in the dot shape.
        Status aStatus = shopData.getOnlinestatus();

        viewCache.onlinestatusText.setText(aStatus.getName());
        if (aStatus.getId().equals("0")) {
            viewCache.shopName.setTextColor(0xff474747);
            viewCache.ivAddr.setImageResource(R.drawable.icon_address);
            viewCache.onlinestatusImage.setBackgroundResource(R.drawable.shape_oval_2);
            viewCache.onlinestatusText.setTextColor(0xff474747);
        } else if (aStatus.getId().equals("1")) {
            viewCache.shopName.setTextColor(0xff474747);
            viewCache.ivAddr.setImageResource(R.drawable.icon_address);
            viewCache.onlinestatusImage.setBackgroundResource(R.drawable.shape_oval_0);
            viewCache.onlinestatusText.setTextColor(0xff474747);
        } else if (aStatus.getId().equals("2")) {
            viewCache.ivAddr.setImageResource(R.drawable.icon_address_grey);
            viewCache.shopName.setTextColor(0xff919191);
            viewCache.onlinestatusImage.setBackgroundResource(R.drawable.shape_oval_2);
            viewCache.onlinestatusText.setTextColor(0xff919191);
            viewCache.audstatusText.setTextColor(0xff919191);
            viewCache.audstatusText.setBackgroundResource(R.drawable.bg_shop_status_grey);
        }
        viewCache.shopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mShopClick!=null){
                    mShopClick.onTopClick(shopData);
                }

            }
        });

        // The status line is clickable only when modifiable; otherwise it and its arrow are set
        // GONE, though its text is still filled below.
        if(modifiable){
            viewCache.tvStatus.setVisibility(View.VISIBLE);
            viewCache.ivArrowBottom.setVisibility(View.VISIBLE);
            viewCache.tvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mShopClick!=null){
                        mShopClick.onBottomClick(shopData);
                    }

                }
            });
        }else{
            viewCache.tvStatus.setVisibility(View.GONE);
            viewCache.ivArrowBottom.setVisibility(View.GONE);
        }
        // Only a wechat, alipay or yunshanfu status of exactly "0" shows the gray icon; any other
        // value, including null, shows the lit one. For example wxstatus "1" gives wx_light and
        // zfbstatus "0" gives alipay_gray.
        if(shopData.getItemMerchantResult()!=null){
            viewCache.ivWechatStatus.setImageResource(!"0".equals(shopData.getItemMerchantResult().getWxstatus())
                    ? R.drawable.wx_light : R.drawable.wechat_gray);
            viewCache.ivZhifubaoStatus.setImageResource(!"0".equals(shopData.getItemMerchantResult().getZfbstatus())
                    ? R.drawable.zfb_light : R.drawable.alipay_gray);
            viewCache.ivYunshanfuStatus.setImageResource(!"0".equals(shopData.getItemMerchantResult().getYsfstatus())
                    ? R.drawable.yunshanfu_light : R.drawable.yunshanfu_gray);

            viewCache.tvStatus.setText(shopData.getItemMerchantResult().getCheckstatustext());
            // The colour arrives without "#", so "ff0000" becomes "#ff0000". Color.parseColor
            // throws on a malformed or null value; the catch restores the layout's default text colour.
            try {
                viewCache.tvStatus.setTextColor(Color.parseColor("#" + shopData.getItemMerchantResult().getCheckstatustext_fontcolor()));
            } catch (Exception e) {
                viewCache.tvStatus.setTextColor(viewCache.defaultStatusColors);
            }
        } else {
            // Without a merchant result every payment icon is gray, and the status line is emptied
            // and returned to the colours captured when the row was created, so nothing from a
            // previously bound shop remains.
            viewCache.ivWechatStatus.setImageResource(R.drawable.wechat_gray);
            viewCache.ivZhifubaoStatus.setImageResource(R.drawable.alipay_gray);
            viewCache.ivYunshanfuStatus.setImageResource(R.drawable.yunshanfu_gray);
            viewCache.tvStatus.setText("");
            viewCache.tvStatus.setTextColor(viewCache.defaultStatusColors);
        }
        // The auth label is wired whatever modifiable is, and reports the bound shop to
        // onAuthClick.
        viewCache.tv_auth_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mShopClick!=null){
                    mShopClick.onAuthClick(shopData);
                }

            }
        });
        // Return the completed view to render on screen
        return convertView;
    }
    /**
     * Finds every child view once when a row is inflated; the fields are public and read directly
     * by getView.
     */
    public class ViewCache {
        public View baseView;
        public View shopLayout;
        public ImageView logo;
        public TextView shopName;
        public TextView addr;
        public ImageView onlinestatusImage;
        public TextView onlinestatusText;
        public TextView audstatusText;
        public TextView tvStatus;
        public View llBottom;
        public ImageView ivWechatStatus;
        public ImageView ivZhifubaoStatus;
        public ImageView ivYunshanfuStatus;
        public ImageView ivAddr;
        public ImageView ivArrowBottom;
        public TextView tv_auth_tv;
        public ColorStateList defaultStatusColors;
        public ViewCache(View baseView) {
            this.baseView = baseView;
            this.shopLayout = baseView.findViewById(R.id.shop_layout);
            logo = (ImageView) baseView.findViewById(R.id.logo);
            shopName = (TextView) baseView.findViewById(R.id.shopname);
            audstatusText = (TextView) baseView.findViewById(R.id.audstatus_text);
            addr = (TextView) baseView.findViewById(R.id.addr);
            ivAddr = (ImageView) baseView.findViewById(R.id.iv_addr);
            llBottom = baseView.findViewById(R.id.ll_bottom);
            onlinestatusImage = (ImageView) baseView.findViewById(R.id.onlinestatus_image);
            onlinestatusText = (TextView) baseView.findViewById(R.id.onlinestatus_text);
            ivWechatStatus = (ImageView) baseView.findViewById(R.id.iv_wechat_status);
            ivZhifubaoStatus = (ImageView) baseView.findViewById(R.id.iv_zhifubao_status);
            ivYunshanfuStatus = (ImageView) baseView.findViewById(R.id.iv_yunshanfu_status);
            tvStatus = (TextView) baseView.findViewById(R.id.tv_status);
            // Captured right after lookup, before any bind changes the colour, so getView can
            // restore the layout's original colours when the server colour is missing or
            // malformed.
            defaultStatusColors = tvStatus.getTextColors();
            tv_auth_tv = (TextView) baseView.findViewById(R.id.tv_auth_tv);
            ivArrowBottom=(ImageView) baseView.findViewById(R.id.iv_arrow_bottom);
        }
    }

}

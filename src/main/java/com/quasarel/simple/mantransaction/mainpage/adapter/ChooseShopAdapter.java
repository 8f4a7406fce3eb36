/*
 * Binds a list of Shop entries to rows of the choose_shop_item layout, each showing the shop name
 * and a status icon. getView reuses recycled rows through a ViewCache kept as the row tag. The
 * cache's getters clear the name text and the icon bitmap before returning them, so every bind
 * starts from blank views. The newStyle flag is fixed at construction and picks between marking
 * only the default shop and showing the same indicator icon on every row.
 */
package com.quasarel.simple.mantransaction.mainpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.Shop;
import com.quasarel.simple.utils.Config;

import java.util.List;

public class ChooseShopAdapter extends ArrayAdapter<Shop> {


    /**
     * When true, only shops whose getIfdefault() equals "1" get a visible check icon and the
     * highlight color; when false, every row shows the indicator icon.
     */
    private final boolean mNewStyle;
    public ChooseShopAdapter(Context context, List<Shop> shopList, boolean newStyle) {
        super(context,0, shopList);
        mNewStyle = newStyle;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        ViewCache viewCache = null;
        if (view == null) {
            // A freshly inflated row gets a new ViewCache as its tag; recycled rows are read back
            // as carrying one from an earlier pass.
            view = LayoutInflater.from(getContext()).inflate(R.layout.choose_shop_item, null);
            viewCache = new ViewCache(view);
            view.setTag(viewCache);
        } else {
            viewCache = (ViewCache) view.getTag();
        }
        Shop shopData = getItem(pos);


        TextView shopNameTextView = viewCache.getShopName();
        if (shopData != null) {
            shopNameTextView.setText(shopData.getShopname());
        }

        ImageView chooseStatusImage = viewCache.getaudstatusImage();
        if (mNewStyle){
            chooseStatusImage.setVisibility(View.GONE);
            Config.Log(ChooseShopAdapter.class.getSimpleName(), " ************* public View getView(int position, View convertView, ViewGroup parent), "+"shopData.getIfdefault() => "+shopData.getIfdefault());
            // The text color is set in both branches, so a recycled row that last showed the
            // default shop does not keep the highlight color.
            if ("1".equals(shopData.getIfdefault())){
                chooseStatusImage.setVisibility(View.VISIBLE);
                shopNameTextView.setTextColor(0xfff77441); //0xfff77441
                chooseStatusImage.setImageResource(R.drawable.icon_choosed_orange);

            }else{
                chooseStatusImage.setVisibility(View.GONE);
                shopNameTextView.setTextColor(0xff474747); //0xff474747
            }

        }else{

            chooseStatusImage.setVisibility(View.VISIBLE);
            chooseStatusImage.setImageResource(R.drawable.ms_comm_indicator_icon);
        }

        return view;
    }

    public class ViewCache {
        private View baseView;

        private TextView shopName;
        private ImageView chooseStatusImage;

        /**
         * The view is looked up once per row and then blanked on every call.
         */
        public TextView getShopName() {
            if (shopName == null) {
                shopName = (TextView) baseView.findViewById(R.id.shopname);
            }
            shopName.setText("");
            return shopName;
        }

        public ImageView getaudstatusImage() {
            if (chooseStatusImage == null) {
                chooseStatusImage = (ImageView) baseView.findViewById(R.id.choose_status);
            }
            chooseStatusImage.setImageBitmap(null);
            return chooseStatusImage;
        }

        public ViewCache(View baseView) {
            this.baseView = baseView;
        }
    }
}

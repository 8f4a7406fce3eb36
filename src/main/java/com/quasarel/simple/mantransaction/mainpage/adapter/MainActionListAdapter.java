/*
 * Fills a four-column grid of home-page action tiles from a list of tag strings, giving each tile
 * a title and an icon and forwarding taps to an ActionClickLis. getView first matches each tag
 * against fixed tags that have built-in drawables. It then tries the 1h5, 2h5, 3h5 and xh5/xinhrit
 * prefixes and tag_acceptcode, whose tiles may take their title and icon URL from the maps passed
 * to the constructor. For the 2h5, 3h5 and xh5/xinhrit tiles, the choice also depends on comparing
 * the app's version name with a version string stored for each tag. getText supplies titles from
 * funToTitle and falls back to a built-in default. A tag that matches nothing leaves an invisible,
 * blank tile.
 */
package com.quasarel.simple.mantransaction.mainpage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.utils.AppUtils;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;

import java.util.HashMap;
import java.util.List;

public class MainActionListAdapter extends ArrayAdapter<String> {

    public static final int ACTION_COL_COUNT = 4;
    private static final String TAG = "MainActionListAdapter";
    private final ActionClickLis lis;
    private final HashMap<String, String> funToTitle;
    LayoutInflater layoutInflater;

    /**
     * These map a tag to an icon URL and to a version string, read in getView; a tag missing from
     * a map yields null there.
     */
    public HashMap<String, String> mFunKeyToReSourceUrl;
    public HashMap<String, String> mFunKeyToReSourceUrl1;
    public HashMap<String, String> mFunKeyToVersion;

    /**
     * This is the same list handed to the ArrayAdapter; getView and getText read keys from it by
     * position.
     */
    private final List<String> actionList;

    public MainActionListAdapter(Context context, List<String> actionList,
                                 ActionClickLis lis, HashMap<String, String> funToTitle, HashMap<String, String> mFunKeyToReSourceUrl,
                                 HashMap<String, String> mFunKeyToReSourceUrl1, HashMap<String, String> mFunKeyToVersion) {
        super(context, 0, actionList);
        layoutInflater = LayoutInflater.from(context);
        // Integer division: a 1080-pixel-wide screen gives 1080 / 4 = 270.
        itemWidth = Tools.getScreenWidth(context) / ACTION_COL_COUNT;
        this.actionList = actionList;
        this.lis = lis;
        this.funToTitle = funToTitle;
        this.mFunKeyToReSourceUrl = mFunKeyToReSourceUrl;
        this.mFunKeyToReSourceUrl1 = mFunKeyToReSourceUrl1;
        this.mFunKeyToVersion = mFunKeyToVersion;
    }

    int itemWidth;
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = layoutInflater.inflate(R.layout.grid_item_supplier_home_action, parent,false);
        }
        // Positions past the end, or a getItem call that throws, return the inflated or recycled
        // view without binding it.
        if(position >= getCount()){
            return view;
        }
        String item;
        try {
            item = getItem(position);
        } catch (Exception e) {
            return view;
        }
        RelativeLayout layout_container = (RelativeLayout) view.findViewById(R.id.layout_container);
        // The container fills its cell's width and is itemWidth tall, so a tile's height equals
        // the width of one screen column.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemWidth);
        layout_container.setLayoutParams(layoutParams);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_view_top);
        // Cancels any Picasso load still pending on this recycled ImageView, so an image requested
        // for an earlier tag cannot land on this tile.
        Picasso.with(WoApplication.getContext()).cancelRequest(imageView);
        TextView titleTextView = (TextView) view.findViewById(R.id.text_view_name);
        ImageView mCornerImg = (ImageView) view.findViewById(R.id.image_item_corner);

        // Visibility is restored here because the blank-tile paths below set the title INVISIBLE,
        // and the view may be reused.
        titleTextView.setVisibility(View.VISIBLE);
        // Exact tags are checked before the prefix branches; each one gets a built-in drawable and
        // a title from getText with its own default.
        if ("tag_host_manage_shop".equals(item)) {
            titleTextView.setText(getText(item, position, "门店"));
            imageView.setImageResource(R.drawable.shanghuguanli);
        } else if ("tag_host_manage_cashier".equals(item)) {
            titleTextView.setText(getText(item, position, "收银员"));
            imageView.setImageResource(R.drawable.zhanghuguanli);
        } else if ("tag_business_analyze".equals(item)) {
            titleTextView.setText(getText(item, position, "经营分析"));
            imageView.setImageResource(R.drawable.shujuchaxun);
        } else if ("action_mydevice".equals(item)) {
            titleTextView.setText(getText(item, position, "设备管理"));
            imageView.setImageResource(R.drawable.shebieguanli);
        } else if ("action_device_apply".equals(item)) {
            titleTextView.setText(getText(item, position, "设备申请"));
            imageView.setImageResource(R.drawable.shebieshenqing);
        } else if ("tag_member_manage".equals(item)) {
            titleTextView.setText(getText(item, position, "会员"));
            imageView.setImageResource(R.drawable.huiyuan);
        } else if ("tag_daijinquan".equals(item)) {
            titleTextView.setText(getText(item, position, "代金券"));
            imageView.setImageResource(R.drawable.home_daijinquan);
        } else if ("tag_chuzhika".equals(item)) {
            titleTextView.setText(getText(item, position, "储值卡"));
            imageView.setImageResource(R.drawable.chuzhika);
        } else if ("tag_loans".equals(item)) {
            titleTextView.setText(getText(item, position, "商户贷"));
            imageView.setImageResource(R.drawable.shanghudai);
        } else if ("action_my_qrcode".equals(item)) {
            titleTextView.setText(getText(item, position, "收款码"));
            imageView.setImageResource(R.drawable.shoukuanma);
        } else if ("action_cashier_device_manage".equals(item)) {
            titleTextView.setText(getText(item, position, "收银机具"));
            imageView.setImageResource(R.drawable.shouyinjiju);
        } else if ("action_preauth".equals(item)) {
            titleTextView.setText(getText(item, position, "预授权"));
            imageView.setImageResource(R.drawable.ipre_auth);
        } else if(!TextUtils.isEmpty(item) && item.startsWith("1h5")) {
            imageView.setImageResource(R.drawable.canyinguanjia);
            Config.Log(TAG,"***...*** 测试 餐饮管家 功能tiem 下发title: "+ funToTitle.get(item));
            titleTextView.setText(getText(item, position, "餐饮管家"));
        }
        else if(!TextUtils.isEmpty(item) && item.startsWith("2h5")) {

            String key = actionList.get(position);
            // The result of AppUtils.ifHigherOrEqualParamsVersion(destVersion, currVersion) picks
            // the path: false keeps the built-in icon and default title, true switches to the
            // remote title and icon for this key.
            String currVersion = AppUtils.getVersionName(WoApplication.getContext());
            String destVersion = mFunKeyToVersion.get(key);
            Config.Log(TAG,"*2h5**...*** currVersion = " + currVersion + ";  destVersion = " + destVersion);
            if (!AppUtils.ifHigherOrEqualParamsVersion(destVersion, currVersion)) {
                imageView.setImageResource(R.drawable.icon_mlsh);
                Config.Log(TAG,"***...*** 测试 美辣生活 功能tiem 下发title: "+ funToTitle.get(item));
                titleTextView.setText(getText(item, position, "美辣生活"));
            } else {
                Config.Log(TAG,"*2h5**...*** key = " + key);
                Config.Log(TAG,"*2h5**...*** title = " + funToTitle.get(key));
                Config.Log(TAG,"*2h5**...*** resourceurl = " + mFunKeyToReSourceUrl.get(key));


                // The remote path needs both a non-empty title and a non-empty icon URL; if either
                // is missing, the image is cleared and the title hidden.
                if(funToTitle.get(key) != null && !funToTitle.get(key).equals("")
                        && mFunKeyToReSourceUrl.get(key) != null && !mFunKeyToReSourceUrl.get(key).equals("")){

                    titleTextView.setText(funToTitle.get(key));
                    Picasso.with(WoApplication.getContext()).load(mFunKeyToReSourceUrl.get(key)).fit().into(imageView);

                }else{
                    imageView.setImageBitmap(null);
                    titleTextView.setText("");
                    titleTextView.setVisibility(View.INVISIBLE);

                }
            }
        }else if(!TextUtils.isEmpty(item) && item.startsWith("3h5")) {

            // This follows the same flow as the 2h5 branch, with a different built-in icon and
            // default title.
            String key = actionList.get(position);
            String currVersion = AppUtils.getVersionName(WoApplication.getContext());
            String destVersion = mFunKeyToVersion.get(key);
            Config.Log(TAG,"*3h5**...*** currVersion = " + currVersion + ";  destVersion = " + destVersion);
            if (!AppUtils.ifHigherOrEqualParamsVersion(destVersion, currVersion)) {
                imageView.setImageResource(R.drawable.icon_wmgj);
                Config.Log(TAG,"***...*** 测试 外卖管家 功能tiem 下发title: "+ funToTitle.get(item));
                titleTextView.setText(getText(item, position, "外卖管家"));
            } else {
                Config.Log(TAG,"*3h5**...*** key = " + key);
                Config.Log(TAG,"*3h5**...*** title = " + funToTitle.get(key));
                Config.Log(TAG,"*3h5**...*** resourceurl = " + mFunKeyToReSourceUrl.get(key));


                if(funToTitle.get(key) != null && !funToTitle.get(key).equals("")
                        && mFunKeyToReSourceUrl.get(key) != null && !mFunKeyToReSourceUrl.get(key).equals("")){

                    titleTextView.setText(funToTitle.get(key));
                    Picasso.with(WoApplication.getContext()).load(mFunKeyToReSourceUrl.get(key)).fit().into(imageView);

                }else{
                    imageView.setImageBitmap(null);
                    titleTextView.setText("");
                    titleTextView.setVisibility(View.INVISIBLE);

                }
            }
        }

        else if(!TextUtils.isEmpty(item) && (item.startsWith("xh5") || item.startsWith("xinhrit"))) {

            String key = actionList.get(position);
            String currVersion = AppUtils.getVersionName(WoApplication.getContext());
            String destVersion = mFunKeyToVersion.get(key);
            Config.Log(TAG,"***...*** currVersion = " + currVersion + ";  destVersion = " + destVersion);
            // Unlike the 2h5 and 3h5 tags, these have no built-in fallback, so a false version
            // check leaves a blank tile.
            if (!AppUtils.ifHigherOrEqualParamsVersion(destVersion, currVersion)) {
                // 版本不满足时隐藏该项
                imageView.setImageBitmap(null);
                titleTextView.setText("");
                titleTextView.setVisibility(View.INVISIBLE);
            } else {
                Config.Log(TAG,"***...*** key = " + key);
                Config.Log(TAG,"***...*** title = " + funToTitle.get(key));
                Config.Log(TAG,"***...*** resourceurl = " + mFunKeyToReSourceUrl.get(key));

                if(funToTitle.get(key) != null && !funToTitle.get(key).equals("")
                        &&  mFunKeyToReSourceUrl.get(key) != null && !mFunKeyToReSourceUrl.get(key).equals("")){

                    titleTextView.setText(funToTitle.get(key));
                    Picasso.with(WoApplication.getContext()).load(mFunKeyToReSourceUrl.get(key)).fit().into(imageView);

                }else{
                    imageView.setImageBitmap(null);
                    titleTextView.setText("");
                    titleTextView.setVisibility(View.INVISIBLE);

                }
            }
        }

        else if ("tag_acceptcode".equals(item)) {
            // The title falls back to its default, but the icon is loaded only when a URL is
            // present; otherwise this branch sets no image.
            String key = actionList.get(position);
            titleTextView.setText(getText(item, position, "收款单"));
            Config.Log(TAG," ******** 收款单 图标资源url = "+mFunKeyToReSourceUrl.get(key) + ", key = " + key);
            if(mFunKeyToReSourceUrl.get(key) != null && !mFunKeyToReSourceUrl.get(key).equals(""))
                Picasso.with(WoApplication.getContext()).load(mFunKeyToReSourceUrl.get(key)).fit().into(imageView);
        }else {
            // INVISIBLE keeps the tile's space in the grid while showing nothing.
            imageView.setImageBitmap(null);
            titleTextView.setText("");
            titleTextView.setVisibility(View.INVISIBLE);
        }
        // Every bound tile, blank ones included, forwards its tag when tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lis.onClickAction(item, v);
            }
        });
        return view;
    }

    /**
     *  根据下发的tag 显示相应的标题 名字 如果没有则使用本地默认名字
     */
    private String  getText(String item, int position,String defaultString ){
        Config.Log(TAG,"***...*** 测试 private String getText(String item, String defaultString), ..item: "+ item);
        // The title is looked up by the tag first. If that gives null or empty, it is looked up by
        // the tag at the same position in actionList. An empty result in either case falls back to
        // defaultString, so a tag_chuzhika with no entry in funToTitle shows its built-in default
        // title.
        String  title = funToTitle.get(item);
        Config.Log(TAG,"***...*** 测试 private String getText(String item, String defaultString), ..下发title: "+ title);

        String  actionKey = actionList.get(position);
        if (title == null || title.equals("")){
            Config.Log(TAG,"***...*** 测试 private String getText(String item, String defaultString), ,,..key: "+ actionKey);
            //再次取值
            title = funToTitle.get(actionKey);
            Config.Log(TAG,"***...*** 测试 private String getText(String item, String defaultString), ,,..下发title: "+ title);
        }
        return TextUtils.isEmpty(title) ? defaultString : title;
    }

    /**
     * The grid's host implements this to handle a tap; tag is the tile's action string as bound in
     * getView.
     */
    public interface ActionClickLis {
        public void onClickAction(String tag, View v);
    }
}

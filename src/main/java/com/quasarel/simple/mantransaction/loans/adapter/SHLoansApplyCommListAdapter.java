/*
 * Renders every row of a credit application list with one shared row layout that holds every cell
 * variant; a row shows one variant at a time by making one container visible and hiding the rest.
 * The adapter keeps no data itself: the row count, the per-row base model and all per-row drawing
 * come from the callback object given to the constructor. getView only inflates or reuses the row,
 * records its list position and passes the ViewHolder to refreshCell; the public helpers on the
 * adapter each pair a visibility switch with the matching data fill for that callback to use. Taps
 * inside a row go back through the same callback, tagged with the section and position copied from
 * the model most recently filled into that holder.
 */
package com.quasarel.simple.mantransaction.loans.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.loans.entity.CreditshoplistItem;
import com.quasarel.simple.mantransaction.loans.entity.SHLoansBaseModel;
import com.quasarel.simple.mantransaction.loans.entity.SHLoansCustomItemModel;
import com.quasarel.simple.mantransaction.loans.entity.SHLoansCustomUploadItemModel;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.ImageViewUtil;

/**
 * 授信申请的通用列表适配器
 */
public class SHLoansApplyCommListAdapter extends BaseAdapter {
    /**
     * Label passed to every Config.Log call in this adapter and its ViewHolder.
     */
    public static final String tag = "SHLoansApplyCommListAdapter";


    // 列表中单cell的显示风格
    public enum SHLOANS_COMM_CELL_STYLE {
        SHLOANS_COMM_CELL_STYLE_SELECTSHOP_HEADER,
        SHLOANS_COMM_CELL_STYLE_SELECTSHOP_CELL,
        SHLOANS_COMM_CELL_STYLE_COMMITEM_SHOPHEADER,
        SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL,
        SHLOANS_COMM_CELL_STYLE_SINGLE_TWOPIC_UPLOAD,
        SHLOANS_COMM_CELL_STYLE_SINGLE_UPLOAD,
        SHLOANS_COMM_CELL_STYLE_CONTACT_SECTIONHEADER,
    }

    // 通用的cell的显示风格
    public enum SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE {
        /**
         * Picks which icon regions a common item cell shows in fillCorrectDataForCommItem: STYLE_0
         * hides both the middle and right regions, STYLE_1 shows only the right one, STYLE_2 only
         * the middle one, STYLE_3 both.
         */
        SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_0,
        SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_1,
        SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_2,
        SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_3,
    }


    /**
     * Must be an Activity, because getView casts it to Activity to get a LayoutInflater; when it
     * is null, getCount reports 0 rows and getItem returns null.
     */
    private Context currContext;


    // 列表的回调接口
    public interface SHLoansApplyCommListAdapterInterface {

        // 配置提额等模块的列表显示状态
        public void configLoansApplyCommListDisplayStatus(SHLoansApplyCommListAdapter adapter, int section);

        // 得到整个列表的行数
        public int getLoansItemsCount(SHLoansApplyCommListAdapter adapter);

        // 得到某一位置的cell的基类字典, 其中存储该cell的显示信息 和 特征化的必要信息
        public SHLoansBaseModel getItemBaseModel(SHLoansApplyCommListAdapter adapter, int section);

        // 得到某一行的cell数据的model
        public SHLoansCustomItemModel getLoansCustomItemModel(SHLoansApplyCommListAdapter adapter, int indexPath);

        // 用来拿到储存在相应row中的basemodel 然后做后面的回显处理
        public CreditshoplistItem getCreditshoplistItem(SHLoansApplyCommListAdapter adapter, int indexPath);

        // 刷新某一cell的内容  回调给外层 在用cell接口 加载不同样式的 组件等
        public void refreshCell(SHLoansApplyCommListAdapter adapter, ViewHolder currViewHolder, int indexPath);

        // 点击上传图片的回调
        public void showFetchPicActionSheet(SHLoansApplyCommListAdapter adapter, int pressedSection, int pressedPosition, int picIndex);

        // 点击某一中部图标区域
        public void transferToDestForClidkMidIconRegion(int pressedSection, int pressedPosition);

        // 点击某一右侧图标区域
        public void transferToDestForClidkRightIconRegion(int pressedSection, int pressedPosition);


        // 点击某一中部文字区域
        public void transferToDestForClidkMidTL(int pressedSection, int pressedPosition);

    }


    // 列表数据源的dataSource
    private SHLoansApplyCommListAdapterInterface commListAdapterInterface;




    /**
     * Stores both references without checking them; a null data source is tolerated everywhere:
     * the list reports zero rows, rows get no refresh and taps are dropped.
     */
    public SHLoansApplyCommListAdapter(Context ctx, SHLoansApplyCommListAdapterInterface dataSource) {
        this.currContext = ctx;
        this.commListAdapterInterface = dataSource;

        Config.Log(tag, "******new SHLoansApplyCommListAdapter() init...");
    }


    @Override
    public int getCount() {
        // The context check comes before the data source is asked, so a missing context always
        // yields an empty list.
        if (currContext == null) {
            Config.Log(tag, "**** 回调getCount()    currContext == null ...");
            return 0;
        }

        int count = 0;
        if (commListAdapterInterface != null) {
            // The row count is whatever the callback returns; the adapter holds no list, so the
            // ListView only sees a new count when it asks again, for example after
            // notifyDataSetChanged.
            count = commListAdapterInterface.getLoansItemsCount(this);
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        // Same null-context guard as getCount; the item is then null.
        if (currContext == null) {
            return null;
        }

        SHLoansBaseModel item = null;
        if (commListAdapterInterface != null) {
            // The callback's parameter is named section, but what it receives here is the flat
            // list position.
            item = commListAdapterInterface.getItemBaseModel(this, position);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the flat position, so an id belongs to a slot in the list, not to the
        // data shown in it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Without a context no row can be inflated, so no view is built for this position.
        if (currContext == null) {
            Config.Log(tag, "**** 回调getView()    currContext == null ...");
            return null;
        }
        Config.Log(tag, "**** 回调 getView invoked --- position = " + position);

        // Throws ClassCastException if the context passed to the constructor is not an Activity.
        LayoutInflater inflater = ((Activity) currContext).getLayoutInflater();
        final ViewHolder currViewHolder;
        // A recycled row keeps the visible variant, texts and images of whatever row it showed
        // before, so everything that differs per row has to be set again on each bind.
        if (convertView != null) {
            currViewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated with a null parent, so the layout_* attributes on the XML root are not
            // applied to the row.
            convertView = inflater.inflate(R.layout.activity_a_loans_comm_list_item, null);
            // The holder looks up every child view once and is kept in the view's tag so later
            // reuse skips the lookups.
            currViewHolder = new ViewHolder(currContext, convertView);
            convertView.setTag(currViewHolder);
        }

        // Set before refreshCell so the callback can read the flat position; correctSection and
        // correctPosition are not reset here and keep the previous row's values until a fill
        // method overwrites them.
        currViewHolder.setPosition(position);

        if (commListAdapterInterface != null) {
            // All per-row work, including choosing the variant, is done by the callback.
            commListAdapterInterface.refreshCell(this, currViewHolder, position);
        }

        return convertView;
    }


    // 刷新选择网点模块的头部header
    public void isSelectShopHeader(ViewHolder currViewHolder) {
        // Only switches visibility; the select-shop header receives no data here.
        currViewHolder.isSelectShopHeader();
    }

    // 刷新选择网点模块的cell
    public void isSelectShopCell(ViewHolder currViewHolder, CreditshoplistItem shopListItem) {
        // Visibility is switched before the fill; shopListItem must not be null, because
        // fillCorrectDataForShopSelect reads from it without a check.
        currViewHolder.isSelectShopCell();
        currViewHolder.fillCorrectDataForShopSelect(shopListItem);
    }

    // 刷新对公开户信息 或 对私企单信息 模块的头部header
    public void isShopOrPrivateBaseInfoHeader(ViewHolder currViewHolder, SHLoansCustomItemModel curentModel) {
        // The header fill ignores a null model, leaving whatever text the recycled row already
        // had.
        currViewHolder.isShopOrPrivateBaseInfoHeader();
        currViewHolder.fillCorrectDataForBaseShopInfoHeader(curentModel);
    }

    // 刷新对公开户信息 或 对私企单信息 模块的cell
    public void isShopOrPrivateBaseInfoCell(ViewHolder currViewHolder, SHLoansCustomItemModel curentModel) {
        // Besides drawing, the fill stores the model's section and position, which the mid icon,
        // right icon and mid text taps then report.
        currViewHolder.isShopOrPrivateBaseInfoCell();
        currViewHolder.fillCorrectDataForCommItem(curentModel);
    }

    // 刷新大图上传4张   2张2张的模块
    public void isSingleTwoPicUploadCell(ViewHolder currViewHolder, SHLoansCustomUploadItemModel curentModel) {
        // The fill also stores section and position, which the left and right upload taps report
        // with picture index 0 and 1.
        currViewHolder.isSingleTwoPicUploadCell();
        currViewHolder.fillCorrectDataForSingleTwoPicUpload(curentModel);
    }

    // 刷新大图上传2张  1张1张的模块
    public void isSingleUploadCell(ViewHolder currViewHolder, SHLoansCustomUploadItemModel curentModel) {
        // The fill stores section and position, which a tap on the single upload area reports with
        // picture index 0.
        currViewHolder.isSingleUploadCell();
        currViewHolder.fillCorrectDataForSingleUpload(curentModel);
    }

    // 刷新联系人模块的头部header
    public void isContactSectionHeader(ViewHolder currViewHolder, SHLoansCustomItemModel curentModel) {
        // The fill stores section and position and sets the bold title from the model's key.
        currViewHolder.isContactSectionHeader();
        currViewHolder.fillCorrectDataForContactSectionHeader(curentModel);
    }

    // 刷新提额中提交资料后头部的结果cell
    public void isLoansInfoSubmitSuccessUp(ViewHolder currViewHolder) {
        // Only switches visibility; the submit result header layout gets no data here.
        currViewHolder.isLoansInfoSubmitSuccessUpCell();
    }

    // 刷新提额中提交资料后底部的结果cell
    public void isLoansInfoSubmitSuccessDown(ViewHolder currViewHolder) {
        // Only switches visibility; the submit result footer layout gets no data here.
        currViewHolder.isLoansInfoSubmitSuccessDownCell();
    }


    // 整个列表批量处理数据设置
    public class ViewHolder implements View.OnClickListener {
        /**
         * Holder's own copy of the context; it is only assigned in this class.
         */
        private Context currContext;
        /**
         * Flat list position written by getView on every bind; -1 until the first bind.
         */
        private int position = -1;
        /**
         * Section taken from the last model passed to a fill that records it; -1 until then, and
         * this is the value handed to the click callbacks.
         */
        private int correctSection = -1;
        /**
         * Position inside the section from the same model; -1 until then, and also handed to the
         * click callbacks.
         */
        private int correctPosition = -1;


        /**
         * Every id below must exist in the inflated layout, because several results are used at
         * once (setClickable, setVisibility) and a missing view would throw here.
         */
        public ViewHolder(Context ctx, View view) {
            currContext = ctx;

            loans_common_item_selectshop_header_rl = (RelativeLayout) view.findViewById(R.id.loans_common_item_selectshop_header_rl);
            loans_common_item_selectshop_cell_rl = (RelativeLayout) view.findViewById(R.id.loans_common_item_selectshop_cell_rl);
            loans_comm_item_selectshop_cell_selecticon_tv = (TextView) view.findViewById(R.id.loans_comm_item_selectshop_cell_selecticon_tv);
            loans_comm_item_selectshop_cell_invalidbg_rl = (RelativeLayout) view.findViewById(R.id.loans_comm_item_selectshop_cell_invalidbg_rl);
            loans_comm_item_selectshop_cell_shopname_tv = (TextView) view.findViewById(R.id.loans_comm_item_selectshop_cell_shopname_tv);
            loans_comm_item_selectshop_cell_receivername_tv = (TextView) view.findViewById(R.id.loans_comm_item_selectshop_cell_receivername_tv);


            loans_comm_item_shopheader_cell_ll = (LinearLayout) view.findViewById(R.id.loans_comm_item_shopheader_cell_ll);
            loans_comm_item_shopheader_cell_toppadding_tv = (TextView) view.findViewById(R.id.loans_comm_item_shopheader_cell_toppadding_tv);
            loans_comm_item_shopheader_cell_title_tv = (TextView) view.findViewById(R.id.loans_comm_item_shopheader_cell_title_tv);
            loans_comm_item_shopheader_cell_desc_tv = (TextView) view.findViewById(R.id.loans_comm_item_shopheader_cell_desc_tv);
            loans_comm_item_shopheader_cell_bottompadding_tv = (TextView) view.findViewById(R.id.loans_comm_item_shopheader_cell_bottompadding_tv);


            //-------------------通用的cell初始化---------------------
            loans_comm_item_comm_cell_ll = (LinearLayout) view.findViewById(R.id.loans_comm_item_comm_cell_ll);

            loans_comm_item_comm_cell_toppadding_tv = (TextView) view.findViewById(R.id.loans_comm_item_comm_cell_toppadding_tv);
            loans_comm_item_comm_cell_rl = (RelativeLayout) view.findViewById(R.id.loans_comm_item_comm_cell_rl);
            loans_comm_item_comm_cell_key_tv = (TextView) view.findViewById(R.id.loans_comm_item_comm_cell_key_tv);

            loans_comm_item_comm_cell_midiconregion_rl = (RelativeLayout) view.findViewById(R.id.loans_comm_item_comm_cell_midiconregion_rl);
            // The holder itself listens for clicks; onClick tells the regions apart by view id.
            loans_comm_item_comm_cell_midiconregion_rl.setClickable(true);
            loans_comm_item_comm_cell_midiconregion_rl.setOnClickListener(this);

            loans_comm_item_comm_cell_midicon_tv = (TextView) view.findViewById(R.id.loans_comm_item_comm_cell_midicon_tv);
            loans_comm_item_comm_cell_midicon_camera_tv = (TextView) view.findViewById(R.id.loans_comm_item_comm_cell_midicon_camera_tv);

            loans_comm_item_comm_cell_righticonregion_rl = (RelativeLayout) view.findViewById(R.id.loans_comm_item_comm_cell_righticonregion_rl);
            loans_comm_item_comm_cell_righticonregion_rl.setClickable(true);
            loans_comm_item_comm_cell_righticonregion_rl.setOnClickListener(this);

            loans_comm_item_comm_cell_rightalerticon_tv = (TextView) view.findViewById(R.id.loans_comm_item_comm_cell_rightalerticon_tv);
            // Initial state: the right alert icon is hidden and the right arrow shown; style 1 in
            // fillCorrectDataForCommItem switches these per row.
            loans_comm_item_comm_cell_rightalerticon_tv.setVisibility(View.GONE);

            loans_comm_item_comm_cell_righticon_tv = (TextView) view.findViewById(R.id.loans_comm_item_comm_cell_righticon_tv);
            loans_comm_item_comm_cell_righticon_tv.setVisibility(View.VISIBLE);

            loans_comm_item_comm_cell_midvalue_tv = (TextView) view.findViewById(R.id.loans_comm_item_comm_cell_midvalue_tv);
            // The middle value text is clickable on its own, separately from the two icon regions.
            loans_comm_item_comm_cell_midvalue_tv.setClickable(true);
            loans_comm_item_comm_cell_midvalue_tv.setOnClickListener(this);

            loans_comm_item_comm_cell_bottompadding_tv = (TextView) view.findViewById(R.id.loans_comm_item_comm_cell_bottompadding_tv);

            //-------------------单条大图上传 2张的cell的初始化---------------------
            loans_comm_item_comm_cell_single_twopic_upload_ll = (LinearLayout) view.findViewById(R.id.loans_comm_item_comm_cell_single_twopic_upload_ll);
            loans_comm_item_comm_cell_single_twopic_upload_toppadding_tv = (TextView) view.findViewById(R.id.loans_comm_item_comm_cell_single_twopic_upload_toppadding_tv);
            loans_comm_item_comm_cell_single_twopic_upload_cont_rl = (RelativeLayout) view.findViewById(R.id.loans_comm_item_comm_cell_single_twopic_upload_cont_rl);

            loans_comm_item_comm_cell_single_twopic_upload_cont_left_rl = (RelativeLayout) view.findViewById(R.id.loans_comm_item_comm_cell_single_twopic_upload_cont_left_rl);
            // The left picture area of the two-picture cell; a tap asks for a picture with index
            // 0.
            loans_comm_item_comm_cell_single_twopic_upload_cont_left_rl.setClickable(true);
            loans_comm_item_comm_cell_single_twopic_upload_cont_left_rl.setOnClickListener(this);

            loans_comm_item_comm_cell_single_twopic_upload_cont_left_cover_iv = (ImageView) view.findViewById(R.id.loans_comm_item_comm_cell_single_twopic_upload_cont_left_cover_iv);
            loans_comm_item_comm_cell_single_twopic_upload_cont_left_camera_tv = (TextView) view.findViewById(R.id.loans_comm_item_comm_cell_single_twopic_upload_cont_left_camera_tv);

            loans_comm_item_comm_cell_single_twopic_upload_cont_left_bottom_ll = (LinearLayout) view.findViewById(R.id.loans_comm_item_comm_cell_single_twopic_upload_cont_left_bottom_ll);
            loans_comm_item_comm_cell_single_twopic_upload_cont_left_bottom_desc_tv = (TextView) view.findViewById(R.id.loans_comm_item_comm_cell_single_twopic_upload_cont_left_bottom_desc_tv);


            loans_comm_item_comm_cell_single_twopic_upload_cont_right_rl = (RelativeLayout) view.findViewById(R.id.loans_comm_item_comm_cell_single_twopic_upload_cont_right_rl);
            // The right picture area of the two-picture cell; a tap asks for a picture with index
            // 1.
            loans_comm_item_comm_cell_single_twopic_upload_cont_right_rl.setClickable(true);
            loans_comm_item_comm_cell_single_twopic_upload_cont_right_rl.setOnClickListener(this);

            loans_comm_item_comm_cell_single_twopic_upload_cont_right_cover_iv = (ImageView) view.findViewById(R.id.loans_comm_item_comm_cell_single_twopic_upload_cont_right_cover_iv);
            loans_comm_item_comm_cell_single_twopic_upload_cont_right_camera_tv = (TextView) view.findViewById(R.id.loans_comm_item_comm_cell_single_twopic_upload_cont_right_camera_tv);

            loans_comm_item_comm_cell_single_twopic_upload_cont_right_bottom_ll = (LinearLayout) view.findViewById(R.id.loans_comm_item_comm_cell_single_twopic_upload_cont_right_bottom_ll);
            loans_comm_item_comm_cell_single_twopic_upload_cont_right_bottom_desc_tv = (TextView) view.findViewById(R.id.loans_comm_item_comm_cell_single_twopic_upload_cont_right_bottom_desc_tv);


            loans_comm_item_comm_cell_single_twopic_upload_bottompadding_tv = (TextView) view.findViewById(R.id.loans_comm_item_comm_cell_single_twopic_upload_bottompadding_tv);



            //-------------------单条大图上传 单行的cell的初始化---------------------
            loans_comm_item_comm_cell_single_upload_rl = (RelativeLayout) view.findViewById(R.id.loans_comm_item_comm_cell_single_upload_rl);


            loans_comm_item_comm_cell_single_upload_container_rl = (RelativeLayout) view.findViewById(R.id.loans_comm_item_comm_cell_single_upload_container_rl);
            // The whole single-picture container is the tap target; it asks for a picture with
            // index 0.
            loans_comm_item_comm_cell_single_upload_container_rl.setClickable(true);
            loans_comm_item_comm_cell_single_upload_container_rl.setOnClickListener(this);

            loans_comm_item_comm_cell_singleupload_cont_cover_iv = (ImageView) view.findViewById(R.id.loans_comm_item_comm_cell_singleupload_cont_cover_iv);
            loans_comm_item_comm_cell_single_upload_camera_tv = (TextView) view.findViewById(R.id.loans_comm_item_comm_cell_single_upload_camera_tv);


            loans_comm_item_comm_cell_single_upload_bottom_ll = (LinearLayout) view.findViewById(R.id.loans_comm_item_comm_cell_single_upload_bottom_ll);
            loans_comm_item_comm_cell_single_upload_bottom_desc_tv = (TextView) view.findViewById(R.id.loans_comm_item_comm_cell_single_upload_bottom_desc_tv);



            //-------------------通用的联系人标题CELL init
            loans_comm_item_comm_cell_boldtitleonly_ll = (LinearLayout) view.findViewById(R.id.loans_comm_item_comm_cell_boldtitleonly_ll);
            loans_comm_item_comm_cell_boldtitleonly_top_padding_tv = (TextView) view.findViewById(R.id.loans_comm_item_comm_cell_boldtitleonly_top_padding_tv);
            loans_comm_item_comm_cell_boldtitleonly_title_tv = (TextView) view.findViewById(R.id.loans_comm_item_comm_cell_boldtitleonly_title_tv);


            // 提额 提交资料成功后通用cell的headertitle
            loans_comm_item_comm_cell_submit_success_up_ll = (LinearLayout) view.findViewById(R.id.loans_comm_item_comm_cell_submit_success_up_ll);

            // 提额 提交资料成功后通用cell的footertitle
            loans_comm_item_comm_cell_submit_success_down_ll = (LinearLayout) view.findViewById(R.id.loans_comm_item_comm_cell_submit_success_down_ll);




        }


        /**
         * Flat list position of the last bind, as set by getView.
         */
        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Section from the last recorded model, or -1 if no recording fill has run on this holder.
         */
        public int getCorrectSection() {
            return correctSection;
        }

        public void setCorrectSection(int correctSection) {
            this.correctSection = correctSection;
        }

        /**
         * Position within the section from the last recorded model, or -1 if none.
         */
        public int getCorrectPosition() {
            return correctPosition;
        }

        public void setCorrectPosition(int correctPosition) {
            this.correctPosition = correctPosition;
        }

        /**
         * Views of the select-shop variant: header container, cell container, select icon, invalid
         * overlay and the two name texts.
         */
        RelativeLayout loans_common_item_selectshop_header_rl;
        RelativeLayout loans_common_item_selectshop_cell_rl;
        TextView loans_comm_item_selectshop_cell_selecticon_tv;
        RelativeLayout loans_comm_item_selectshop_cell_invalidbg_rl;
        TextView loans_comm_item_selectshop_cell_shopname_tv;
        TextView loans_comm_item_selectshop_cell_receivername_tv;


        /**
         * Views of the shop or private info header variant: container, optional top and bottom
         * padding, title and description.
         */
        LinearLayout loans_comm_item_shopheader_cell_ll;
        TextView loans_comm_item_shopheader_cell_toppadding_tv;
        TextView loans_comm_item_shopheader_cell_title_tv;
        TextView loans_comm_item_shopheader_cell_desc_tv;
        TextView loans_comm_item_shopheader_cell_bottompadding_tv;


        //-------------------通用的cell---------------------
        LinearLayout loans_comm_item_comm_cell_ll;

        /**
         * Views of the common key and value cell: padding strips, key text, clickable middle and
         * right icon regions with their alternative icons, and the clickable middle value text.
         */
        TextView loans_comm_item_comm_cell_toppadding_tv;
        RelativeLayout loans_comm_item_comm_cell_rl;
        TextView loans_comm_item_comm_cell_key_tv;

        RelativeLayout loans_comm_item_comm_cell_midiconregion_rl;

        TextView loans_comm_item_comm_cell_midicon_tv;
        TextView loans_comm_item_comm_cell_midicon_camera_tv;

        RelativeLayout loans_comm_item_comm_cell_righticonregion_rl;
        TextView loans_comm_item_comm_cell_rightalerticon_tv;
        TextView loans_comm_item_comm_cell_righticon_tv;

        TextView loans_comm_item_comm_cell_midvalue_tv;

        TextView loans_comm_item_comm_cell_bottompadding_tv;


        //-------------------单条大图上传 2张的cell---------------------
        LinearLayout loans_comm_item_comm_cell_single_twopic_upload_ll;
        /**
         * Views of the two-picture upload cell: padding, and for each side a clickable area, cover
         * image, camera marker and caption.
         */
        TextView loans_comm_item_comm_cell_single_twopic_upload_toppadding_tv;
        RelativeLayout loans_comm_item_comm_cell_single_twopic_upload_cont_rl;

        RelativeLayout loans_comm_item_comm_cell_single_twopic_upload_cont_left_rl;
        ImageView loans_comm_item_comm_cell_single_twopic_upload_cont_left_cover_iv;
        TextView loans_comm_item_comm_cell_single_twopic_upload_cont_left_camera_tv;

        LinearLayout loans_comm_item_comm_cell_single_twopic_upload_cont_left_bottom_ll;
        TextView loans_comm_item_comm_cell_single_twopic_upload_cont_left_bottom_desc_tv;

        RelativeLayout loans_comm_item_comm_cell_single_twopic_upload_cont_right_rl;
        ImageView loans_comm_item_comm_cell_single_twopic_upload_cont_right_cover_iv;
        TextView loans_comm_item_comm_cell_single_twopic_upload_cont_right_camera_tv;

        LinearLayout loans_comm_item_comm_cell_single_twopic_upload_cont_right_bottom_ll;
        TextView loans_comm_item_comm_cell_single_twopic_upload_cont_right_bottom_desc_tv;

        TextView loans_comm_item_comm_cell_single_twopic_upload_bottompadding_tv;

        //-------------------单条大图上传 单行的cell---------------------
        RelativeLayout loans_comm_item_comm_cell_single_upload_rl;


        /**
         * Views of the one-picture upload cell: clickable container, cover image, camera marker
         * and caption.
         */
        RelativeLayout loans_comm_item_comm_cell_single_upload_container_rl;
        ImageView loans_comm_item_comm_cell_singleupload_cont_cover_iv;
        TextView loans_comm_item_comm_cell_single_upload_camera_tv;


        LinearLayout loans_comm_item_comm_cell_single_upload_bottom_ll;
        TextView loans_comm_item_comm_cell_single_upload_bottom_desc_tv;


        //-------------------通用的联系人标题CELL
        LinearLayout loans_comm_item_comm_cell_boldtitleonly_ll;
        /**
         * Views of the bold title cell used as the contact section header.
         */
        TextView loans_comm_item_comm_cell_boldtitleonly_top_padding_tv;
        TextView loans_comm_item_comm_cell_boldtitleonly_title_tv;


        // 提额 提交资料成功后通用cell的headertitle
        LinearLayout loans_comm_item_comm_cell_submit_success_up_ll;


        // 提额 提交资料成功后通用cell的footertitle
        LinearLayout loans_comm_item_comm_cell_submit_success_down_ll;




        // 刷新选择网点模块的头部header
        public void isSelectShopHeader() {
            // Every variant method sets the same nine top-level containers, one VISIBLE and the
            // other eight GONE; because recycled rows keep their old state, a new variant
            // container has to be added to all nine methods, or a reused row could show two
            // variants at once.
            loans_common_item_selectshop_header_rl.setVisibility(View.VISIBLE);
            loans_common_item_selectshop_cell_rl.setVisibility(View.GONE);

            loans_comm_item_shopheader_cell_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_single_twopic_upload_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_single_upload_rl.setVisibility(View.GONE);

            loans_comm_item_comm_cell_boldtitleonly_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_submit_success_up_ll.setVisibility(View.GONE);
            loans_comm_item_comm_cell_submit_success_down_ll.setVisibility(View.GONE);
        }

        // 刷新选择网点模块的cell
        public void isSelectShopCell() {
            // Shows only the select-shop cell container; its contents are filled by
            // fillCorrectDataForShopSelect.
            loans_common_item_selectshop_header_rl.setVisibility(View.GONE);
            loans_common_item_selectshop_cell_rl.setVisibility(View.VISIBLE);

            loans_comm_item_shopheader_cell_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_single_twopic_upload_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_single_upload_rl.setVisibility(View.GONE);

            loans_comm_item_comm_cell_boldtitleonly_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_submit_success_up_ll.setVisibility(View.GONE);
            loans_comm_item_comm_cell_submit_success_down_ll.setVisibility(View.GONE);
        }

        // 刷新对公开户信息头部header
        public void isShopOrPrivateBaseInfoHeader() {
            // Shows only the shop or private info header container.
            loans_common_item_selectshop_header_rl.setVisibility(View.GONE);
            loans_common_item_selectshop_cell_rl.setVisibility(View.GONE);

            loans_comm_item_shopheader_cell_ll.setVisibility(View.VISIBLE);

            loans_comm_item_comm_cell_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_single_twopic_upload_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_single_upload_rl.setVisibility(View.GONE);

            loans_comm_item_comm_cell_boldtitleonly_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_submit_success_up_ll.setVisibility(View.GONE);
            loans_comm_item_comm_cell_submit_success_down_ll.setVisibility(View.GONE);
        }

        // 刷新对公开户信息 或 对私企单信息 模块的cell
        public void isShopOrPrivateBaseInfoCell() {
            // Shows only the common key and value cell container.
            loans_common_item_selectshop_header_rl.setVisibility(View.GONE);
            loans_common_item_selectshop_cell_rl.setVisibility(View.GONE);

            loans_comm_item_shopheader_cell_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_ll.setVisibility(View.VISIBLE);

            loans_comm_item_comm_cell_single_twopic_upload_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_single_upload_rl.setVisibility(View.GONE);

            loans_comm_item_comm_cell_boldtitleonly_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_submit_success_up_ll.setVisibility(View.GONE);
            loans_comm_item_comm_cell_submit_success_down_ll.setVisibility(View.GONE);
        }


        // 刷新大图上传4张   2张2张的模块
        public void isSingleTwoPicUploadCell() {
            // Shows only the two-picture upload container.
            loans_common_item_selectshop_header_rl.setVisibility(View.GONE);
            loans_common_item_selectshop_cell_rl.setVisibility(View.GONE);

            loans_comm_item_shopheader_cell_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_single_twopic_upload_ll.setVisibility(View.VISIBLE);

            loans_comm_item_comm_cell_single_upload_rl.setVisibility(View.GONE);

            loans_comm_item_comm_cell_boldtitleonly_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_submit_success_up_ll.setVisibility(View.GONE);
            loans_comm_item_comm_cell_submit_success_down_ll.setVisibility(View.GONE);
        }


        // 刷新大图上传2张  1张1张的模块
        public void isSingleUploadCell() {
            // Shows only the one-picture upload container.
            loans_common_item_selectshop_header_rl.setVisibility(View.GONE);
            loans_common_item_selectshop_cell_rl.setVisibility(View.GONE);

            loans_comm_item_shopheader_cell_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_single_twopic_upload_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_single_upload_rl.setVisibility(View.VISIBLE);

            loans_comm_item_comm_cell_boldtitleonly_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_submit_success_up_ll.setVisibility(View.GONE);
            loans_comm_item_comm_cell_submit_success_down_ll.setVisibility(View.GONE);
        }


        // 刷新联系人模块的头部header
        public void isContactSectionHeader() {
            // Shows only the bold title container used for the contact section header.
            loans_common_item_selectshop_header_rl.setVisibility(View.GONE);
            loans_common_item_selectshop_cell_rl.setVisibility(View.GONE);

            loans_comm_item_shopheader_cell_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_single_twopic_upload_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_single_upload_rl.setVisibility(View.GONE);

            loans_comm_item_comm_cell_boldtitleonly_ll.setVisibility(View.VISIBLE);

            loans_comm_item_comm_cell_submit_success_up_ll.setVisibility(View.GONE);
            loans_comm_item_comm_cell_submit_success_down_ll.setVisibility(View.GONE);
        }

        // 刷新提额中提交资料后头部的结果cell
        public void isLoansInfoSubmitSuccessUpCell() {
            // Shows only the submit result header container.
            loans_common_item_selectshop_header_rl.setVisibility(View.GONE);
            loans_common_item_selectshop_cell_rl.setVisibility(View.GONE);

            loans_comm_item_shopheader_cell_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_single_twopic_upload_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_single_upload_rl.setVisibility(View.GONE);

            loans_comm_item_comm_cell_boldtitleonly_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_submit_success_up_ll.setVisibility(View.VISIBLE);
            loans_comm_item_comm_cell_submit_success_down_ll.setVisibility(View.GONE);
        }

        // 刷新提额中提交资料后底部的结果cell
        public void isLoansInfoSubmitSuccessDownCell() {
            // Shows only the submit result footer container.
            loans_common_item_selectshop_header_rl.setVisibility(View.GONE);
            loans_common_item_selectshop_cell_rl.setVisibility(View.GONE);

            loans_comm_item_shopheader_cell_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_single_twopic_upload_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_single_upload_rl.setVisibility(View.GONE);

            loans_comm_item_comm_cell_boldtitleonly_ll.setVisibility(View.GONE);

            loans_comm_item_comm_cell_submit_success_up_ll.setVisibility(View.GONE);
            loans_comm_item_comm_cell_submit_success_down_ll.setVisibility(View.VISIBLE);
        }


        //----------------------选择网点的cell 单个网点数据填充-----------------------

        public void fillCorrectDataForShopSelect(CreditshoplistItem data) {
            // data must not be null; the shop name and the responsible person's name are always
            // set from it, so recycled rows never keep old names.
            loans_comm_item_selectshop_cell_shopname_tv.setText(data.getShopname()); // 设置网点名称
            loans_comm_item_selectshop_cell_receivername_tv.setText(data.getReceivername()); // 设置负责人名称


            // With this Config flag on, the qualification field is ignored: the invalid overlay is
            // hidden and the select icon always shows, drawn selected or unselected from
            // getIfSelected.
            if (Config.LOAN_VERSION_CHNAGE_TEST) {
                loans_comm_item_selectshop_cell_invalidbg_rl.setVisibility(View.INVISIBLE);
                loans_comm_item_selectshop_cell_selecticon_tv.setVisibility(View.VISIBLE);


                if (data.getIfSelected()) {
                    loans_comm_item_selectshop_cell_selecticon_tv.setBackgroundResource(R.drawable.loans_comm_selected_icon);
                } else {
                    loans_comm_item_selectshop_cell_selecticon_tv.setBackgroundResource(R.drawable.loans_comm_unselect_icon);
                }

            } else {
                // 网点是否有效的设置   & 选择或不选的确定
                if ((data.getIfqualified() != null) && (data.getIfqualified().equals("1"))) {
                    loans_comm_item_selectshop_cell_invalidbg_rl.setVisibility(View.INVISIBLE);
                    loans_comm_item_selectshop_cell_selecticon_tv.setVisibility(View.VISIBLE); // 选择样式的显示

                    if (data.getIfSelected()) {
                        loans_comm_item_selectshop_cell_selecticon_tv.setBackgroundResource(R.drawable.loans_comm_selected_icon);
                    } else {
                        loans_comm_item_selectshop_cell_selecticon_tv.setBackgroundResource(R.drawable.loans_comm_unselect_icon);
                    }
                } else {
                    // Unqualified shops show the invalid overlay and hide the select icon with
                    // INVISIBLE rather than GONE, so the row keeps the same layout space as a
                    // selectable one.
                    loans_comm_item_selectshop_cell_invalidbg_rl.setVisibility(View.VISIBLE);
                    loans_comm_item_selectshop_cell_selecticon_tv.setVisibility(View.INVISIBLE);
                }
            }
        }


        //----------------------对私企单 头部header 网点数据填充-----------------------

        public void fillCorrectDataForBaseShopInfoHeader(SHLoansCustomItemModel itemModel) {
            // A null model changes nothing, so the header keeps what a recycled row last showed.
            if (itemModel != null) {
                // topPadding show info
                if ((itemModel.getTopPaddingShow())) {
                    loans_comm_item_shopheader_cell_toppadding_tv.setVisibility(View.VISIBLE);
                } else {
                    loans_comm_item_shopheader_cell_toppadding_tv.setVisibility(View.GONE);
                }

                // bottomPadding show info
                if (itemModel.getBottomPaddingShow()) {
                    loans_comm_item_shopheader_cell_bottompadding_tv.setVisibility(View.VISIBLE);
                } else {
                    loans_comm_item_shopheader_cell_bottompadding_tv.setVisibility(View.GONE);
                }


                // 设置header
                loans_comm_item_shopheader_cell_title_tv.setText(itemModel.getKey());
                // The description line shows the model's value hint, not its value.
                loans_comm_item_shopheader_cell_desc_tv.setText(itemModel.getValueHint());

            }
        }


        //----------------------对公开户信息 或 对私企单信息 通用cell 数据填充-----------------------
        public void fillCorrectDataForCommItem(SHLoansCustomItemModel itemModel) {
            // A null model skips everything, including the section and position update, so taps
            // would then report the coordinates of an earlier model.
            if (itemModel != null) {
                // 正确的section位置
                correctSection = itemModel.getSection();
                // 正确的positin位置
                correctPosition = itemModel.getPosition();

                // topPadding show info
                if ((itemModel.getTopPaddingShow())) {
                    loans_comm_item_comm_cell_toppadding_tv.setVisibility(View.VISIBLE);
                } else {
                    loans_comm_item_comm_cell_toppadding_tv.setVisibility(View.GONE);
                }

                // bottomPadding show info
                if ((itemModel.getBottomPaddingShow())) {
                    loans_comm_item_comm_cell_bottompadding_tv.setVisibility(View.VISIBLE);
                } else {
                    loans_comm_item_comm_cell_bottompadding_tv.setVisibility(View.GONE);
                }

                // 左侧key 一定有
                loans_comm_item_comm_cell_key_tv.setText(itemModel.getKey());


                // 中间如果有value值  显示value 否则 显示提示信息
                if ((itemModel.getValue() != null) && (!itemModel.getValue().equals(""))) {
                    loans_comm_item_comm_cell_midvalue_tv.setText(itemModel.getValue());
                    loans_comm_item_comm_cell_midvalue_tv.setTextColor(Color.parseColor("#474747"));
                } else {
                    loans_comm_item_comm_cell_midvalue_tv.setText(itemModel.getValueHint());
                    loans_comm_item_comm_cell_midvalue_tv.setTextColor(Color.parseColor("#919191"));
                }

                // 设置cell的样式,然后根据样式来设置界面相应数据
                switch (itemModel.getCommStyle()) {
                    case SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_0:
                        loans_comm_item_comm_cell_midiconregion_rl.setVisibility(View.GONE);
                        loans_comm_item_comm_cell_righticonregion_rl.setVisibility(View.GONE);
                        break;
                    case SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_1:
                        loans_comm_item_comm_cell_midiconregion_rl.setVisibility(View.GONE);
                        loans_comm_item_comm_cell_righticonregion_rl.setVisibility(View.VISIBLE);


                        // In style 1, a right icon type of 1 shows the right arrow view; any other
                        // value shows the alert view instead.
                        if (itemModel.getRightIconType() == 1) {
                            loans_comm_item_comm_cell_righticon_tv.setVisibility(View.VISIBLE);

                            loans_comm_item_comm_cell_rightalerticon_tv.setVisibility(View.GONE);

                        } else {
                            loans_comm_item_comm_cell_righticon_tv.setVisibility(View.GONE);

                            loans_comm_item_comm_cell_rightalerticon_tv.setVisibility(View.VISIBLE);
                        }

                        break;
                    case SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_2:
                        loans_comm_item_comm_cell_midiconregion_rl.setVisibility(View.VISIBLE);
                        loans_comm_item_comm_cell_righticonregion_rl.setVisibility(View.GONE);

                        // A middle icon type of 1 shows the camera marker; any other value shows
                        // the plain middle icon.
                        if (itemModel.getMidIconType() == 1) {
                            loans_comm_item_comm_cell_midicon_camera_tv.setVisibility(View.VISIBLE);

                            loans_comm_item_comm_cell_midicon_tv.setVisibility(View.GONE);
                        } else {
                            loans_comm_item_comm_cell_midicon_camera_tv.setVisibility(View.GONE);

                            loans_comm_item_comm_cell_midicon_tv.setVisibility(View.VISIBLE);
                        }

                        break;
                    // Style 3 uses the same middle icon rule as style 2, but for the right side it
                    // changes the background of the right icon view and does not touch the
                    // visibility of the right views.
                    case SHLOANS_COMM_CELL_STYLE_COMMITEM_CELL_STYLE_3:
                        loans_comm_item_comm_cell_midiconregion_rl.setVisibility(View.VISIBLE);
                        loans_comm_item_comm_cell_righticonregion_rl.setVisibility(View.VISIBLE);

                        if (itemModel.getMidIconType() == 1) {
                            loans_comm_item_comm_cell_midicon_camera_tv.setVisibility(View.VISIBLE);

                            loans_comm_item_comm_cell_midicon_tv.setVisibility(View.GONE);
                        } else {
                            loans_comm_item_comm_cell_midicon_camera_tv.setVisibility(View.GONE);

                            loans_comm_item_comm_cell_midicon_tv.setVisibility(View.VISIBLE);
                        }

                        // Type 1 gives the right icon view the triangle drawable, any other value
                        // the alert description drawable; its visibility stays as the constructor
                        // or an earlier style 1 bind left it, and a later style 1 bind does not
                        // restore this background.
                        if (itemModel.getRightIconType() == 1) {
                            loans_comm_item_comm_cell_righticon_tv.setBackgroundResource(R.drawable.more_triangel);
                        } else {
                            loans_comm_item_comm_cell_righticon_tv.setBackgroundResource(R.drawable.loans_comm_alert_desc_icon);
                        }

                        break;

                }

            }
        }


        //----------------------单条大图上传 2张的cell 数据填充-----------------------
        public void fillCorrectDataForSingleTwoPicUpload(SHLoansCustomUploadItemModel itemModel) {
            // Same null rule as the common cell: a null model leaves the holder, including its
            // recorded coordinates, unchanged.
            if (itemModel != null) {
                // 正确的section位置
                correctSection = itemModel.getSection();
                // 正确的positin位置
                correctPosition = itemModel.getPosition();

                // topPadding show info
                if ((itemModel.getTopPaddingShow())) {
                    loans_comm_item_comm_cell_single_twopic_upload_toppadding_tv.setVisibility(View.VISIBLE);
                } else {
                    loans_comm_item_comm_cell_single_twopic_upload_toppadding_tv.setVisibility(View.GONE);
                }

                // bottomPadding show info
                if ((itemModel.getBottomPaddingShow())) {
                    loans_comm_item_comm_cell_single_twopic_upload_bottompadding_tv.setVisibility(View.VISIBLE);
                } else {
                    loans_comm_item_comm_cell_single_twopic_upload_bottompadding_tv.setVisibility(View.GONE);
                }


                // 左大图模块的数据填充
                if ((itemModel.getFirstHintInfoStr() != null)) {
                    loans_comm_item_comm_cell_single_twopic_upload_cont_left_bottom_desc_tv.setText(itemModel.getFirstHintInfoStr());
                }

                // The left cover only loads an image for a non-empty URL; otherwise it keeps
                // whatever image it already had.
                if ((itemModel.getDoorplateUrl() != null) && (!itemModel.getDoorplateUrl().equals(""))) {
                    // doorplateurl
                    ImageViewUtil.loadPic(loans_comm_item_comm_cell_single_twopic_upload_cont_left_cover_iv,
                            itemModel.getDoorplateUrl());
                }


                // 右大图模块的数据填充
                if ((itemModel.getSecondHintInfoStr() != null)) {
                    // Same non-null rule for the right caption.
                    loans_comm_item_comm_cell_single_twopic_upload_cont_right_bottom_desc_tv.setText(itemModel.getSecondHintInfoStr());
                }

                // Same non-empty rule for the right cover image, using the second URL of the
                // model.
                if ((itemModel.getLicenseOrContractUrl() != null) && (!itemModel.getLicenseOrContractUrl().equals(""))) {
                    // licenseorcontracturl
                    ImageViewUtil.loadPic(loans_comm_item_comm_cell_single_twopic_upload_cont_right_cover_iv,
                            itemModel.getLicenseOrContractUrl());
                }


            }
        }

        //----------------------单条大图上传 单行的cell 数据填充-----------------------
        public void fillCorrectDataForSingleUpload(SHLoansCustomUploadItemModel itemModel) {
            // Unlike the two-picture fill, this one does not touch any padding views.
            if (itemModel != null) {
                // 正确的section位置
                correctSection = itemModel.getSection();
                // 正确的positin位置
                correctPosition = itemModel.getPosition();


                // 大图模块的数据填充
                if ((itemModel.getFirstHintInfoStr() != null)) {
                    // The caption is only written when the hint is non-null.
                    loans_comm_item_comm_cell_single_upload_bottom_desc_tv.setText(itemModel.getFirstHintInfoStr());
                }

                // The cover loads the first URL of the model only when it is non-empty.
                if ((itemModel.getDoorplateUrl() != null) && (!itemModel.getDoorplateUrl().equals(""))) {
                    // doorplateurl
                    ImageViewUtil.loadPic(loans_comm_item_comm_cell_singleupload_cont_cover_iv,
                            itemModel.getDoorplateUrl());
                }

            }
        }


        //----------------------联系人模块 头部header 数据填充-----------------------
        public void fillCorrectDataForContactSectionHeader(SHLoansCustomItemModel itemModel) {
            // Records section and position like the other fills, although no view in the bold
            // title variant is registered for clicks here.
            if (itemModel != null) {
                // 正确的section位置
                correctSection = itemModel.getSection();
                // 正确的positin位置
                correctPosition = itemModel.getPosition();

                // 顶部的padding 是否显示
                if (itemModel.getTopPaddingShow()) {
                    // Only the top padding is switched; this variant has no bottom padding view.
                    loans_comm_item_comm_cell_boldtitleonly_top_padding_tv.setVisibility(View.VISIBLE);
                } else {
                    loans_comm_item_comm_cell_boldtitleonly_top_padding_tv.setVisibility(View.GONE);
                }

                // 填充title 的文字
                loans_comm_item_comm_cell_boldtitleonly_title_tv.setText(itemModel.getKey());
            }
        }


        // 处理点击事件
        @Override
        public void onClick(View view) {
            // Taps are told apart by view id; every branch forwards the section and position
            // stored by the last fill, not the flat list position.
            if (view.getId() == R.id.loans_comm_item_comm_cell_midiconregion_rl) {
                Config.Log(tag, "***********中部图标区域点击********");

                // 点击的v当前的项cell的中部图标区域
                transferToDestForClidkMidIconRegion();

            } else if (view.getId() == R.id.loans_comm_item_comm_cell_righticonregion_rl) {
                Config.Log(tag, "***********右侧图标区域点击********");

                // 点击的v当前的项cell的右侧图标区域
                transferToDestForClidkRightIconRegion();

            } else if (view.getId() == R.id.loans_comm_item_comm_cell_midvalue_tv) {
                Config.Log(tag, "***********中部文字区域点击********");

                // 点击的当前的项cell的中部文字区域
                transferToDestForClidkMidTL();

            } else if (view.getId() == R.id.loans_comm_item_comm_cell_single_twopic_upload_cont_left_rl) {
                Config.Log(tag, "***********当行cell 左侧上传图区域 点击********");

                // Left picture of the two-picture cell is index 0.
                showFetchPicActionSheet(0);

            } else if (view.getId() == R.id.loans_comm_item_comm_cell_single_twopic_upload_cont_right_rl) {
                Config.Log(tag, "***********当行cell 右侧上传图区域 点击********");
                // Right picture of the two-picture cell is index 1.
                showFetchPicActionSheet(1);

            } else if (view.getId() == R.id.loans_comm_item_comm_cell_single_upload_container_rl) {
                Config.Log(tag, "***********手持身份证 上传图 点击********");

                // The single picture cell also uses index 0, so the callback has to use the
                // model's coordinates to tell it apart from a left picture.
                showFetchPicActionSheet(0);
            }

        }


        // 显示底部拉起的图片选择的弹框
        private void showFetchPicActionSheet(int pressedPicIndex) {
            // Passes the enclosing adapter so the callback knows which list the tap came from;
            // nothing happens without a callback.
            if (commListAdapterInterface != null) {
                commListAdapterInterface.showFetchPicActionSheet(SHLoansApplyCommListAdapter.this, correctSection, correctPosition, pressedPicIndex);
            }
        }

        // 点击的v当前的项cell的中部图标区域
        private void transferToDestForClidkMidIconRegion() {
            // Unlike the picture callback, the three region callbacks get only the coordinates,
            // not the adapter.
            if (commListAdapterInterface != null) {
                commListAdapterInterface.transferToDestForClidkMidIconRegion(correctSection, correctPosition);
            }
        }

        // 点击的v当前的项cell的右侧图标区域
        private void transferToDestForClidkRightIconRegion() {
            // Reports a tap on the right icon region with the stored coordinates.
            if (commListAdapterInterface != null) {
                commListAdapterInterface.transferToDestForClidkRightIconRegion(correctSection, correctPosition);
            }
        }

        // 点击的当前的项cell的中部文字区域
        private void transferToDestForClidkMidTL() {
            // Reports a tap on the middle value text with the stored coordinates.
            if (commListAdapterInterface != null) {
                commListAdapterInterface.transferToDestForClidkMidTL(correctSection, correctPosition);
            }
        }

    }


}

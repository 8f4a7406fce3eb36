/*
 * Draws notification rows for a ListView without holding any data itself. Counts and items come
 * from a TabMsgAdapterInterface (MsgFragment in this package), and row taps go back to it through
 * itemClick. getView inflates or reuses a row, binds its child views into a ViewHolder, and
 * ViewHolder.setModel chooses the logo, header title, unread badge, arrow and one of three content
 * layouts from the item's string fields.
 */
package com.quasarel.simple.mantransaction.mainpage.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.mainpage.fragment.request.IFLMsglistItem;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.IFLTimeUtil;
import com.quasarel.simple.utils.WoApplication;

public class TabMsgAdapter extends BaseAdapter {

    private final static String TAG = "TabMsgAdapter";

    /**
     * The host implements this; getCount and getItem call it on every invocation, so after
     * notifyDataSetChanged the list shows whatever the host holds at that moment.
     */
    public interface TabMsgAdapterInterface{

        Context currContext();

        int msgItemsCount();

        IFLMsglistItem msgItem(int position);

        void itemClick(int position);

    }


    /**
     * The only source of rows and the only target of clicks; it is set once in the constructor.
     */
    private TabMsgAdapterInterface msgAdapterInterface;

    public TabMsgAdapter(TabMsgAdapterInterface interfaceTab){

        this.msgAdapterInterface = interfaceTab;
    }

    @Override
    public int getCount() {

        // Called by the ListView whenever it lays out, so the host's count must match what msgItem
        // can return.
        return msgAdapterInterface.msgItemsCount();
    }

    @Override
    public Object getItem(int position) {

        return msgAdapterInterface.msgItem(position);
    }

    @Override
    public long getItemId(int position) {

        // The row id is the position, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A fresh holder is made on each call but is replaced on reuse, so each row view keeps the
        // holder first stored in its tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            // Inflated with a null parent, so the row layout's root gets no parent layout params
            // at inflation.
            convertView = LayoutInflater.from(msgAdapterInterface.currContext()).inflate(R.layout.tab_msg_list_item, null);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every child lookup and the click listener are redone on each bind, including recycled
        // rows, so the listener always captures the current position.
        holder.tab_msg_list_item_content_ll = (LinearLayout) convertView.findViewById(R.id.tab_msg_list_item_content_ll);
        holder.tab_msg_list_item_content_ll.setClickable(true);
        holder.tab_msg_list_item_content_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check only skips the tap if the interface is missing.
                if(msgAdapterInterface != null) {
                    msgAdapterInterface.itemClick(position);
                }
            }
        });
        holder.tab_msg_list_item_time_tv = (TextView) convertView.findViewById(R.id.tab_msg_list_item_time_tv);
        holder.tab_msg_list_item_logo_iv = (ImageView) convertView.findViewById(R.id.tab_msg_list_item_logo_iv);
        holder.tab_msg_list_item_logo_badge_tv = (TextView) convertView.findViewById(R.id.tab_msg_list_item_logo_badge_tv);
        holder.tab_msg_list_item_header_title_tv = (TextView) convertView.findViewById(R.id.tab_msg_list_item_header_title_tv);
        holder.tab_msg_list_item_header_indicator_iv = (ImageView) convertView.findViewById(R.id.tab_msg_list_item_header_indicator_iv);
        holder.tab_msg_list_item_header_indicator_tv = (TextView) convertView.findViewById(R.id.tab_msg_list_item_header_indicator_tv);
        holder.tab_msg_list_item_content_1_ll = (LinearLayout) convertView.findViewById(R.id.tab_msg_list_item_content_1_ll);
        holder.tab_msg_list_item_content_name_1 = (TextView) convertView.findViewById(R.id.tab_msg_list_item_content_name_1);
        holder.tab_msg_list_item_content_title_1 = (TextView) convertView.findViewById(R.id.tab_msg_list_item_content_title_1);
        holder.tab_msg_list_item_content_schematitle_1 = (TextView) convertView.findViewById(R.id.tab_msg_list_item_content_schematitle_1);
        holder.tab_msg_list_item_content_2_ll = (LinearLayout) convertView.findViewById(R.id.tab_msg_list_item_content_2_ll);
        holder.tab_msg_list_item_content_name_2 = (TextView) convertView.findViewById(R.id.tab_msg_list_item_content_name_2);
        holder.tab_msg_list_item_content_title_2 = (TextView) convertView.findViewById(R.id.tab_msg_list_item_content_title_2);
        holder.tab_msg_list_item_content_schematitle_2 = (TextView) convertView.findViewById(R.id.tab_msg_list_item_content_schematitle_2);
        holder.tab_msg_list_item_content_pic_iv = (ImageView) convertView.findViewById(R.id.tab_msg_list_item_content_pic_iv);
        holder.tab_msg_list_item_content_name_3 = (TextView) convertView.findViewById(R.id.tab_msg_list_item_content_name_3);


        //控制模型
        holder.currPosition = position;
        // setModel returns early on a null item, so a recycled row then keeps whatever it showed
        // before.
        holder.setModel(msgAdapterInterface.msgItem(position));

        return convertView;
    }

    //////////////////////// - ViewHolder

    private class ViewHolder{

        //内部模型
        int currPosition = 0;


        /**
         * Whole-row container that receives the tap.
         */
        LinearLayout tab_msg_list_item_content_ll;

        TextView tab_msg_list_item_time_tv; //时间

        ImageView tab_msg_list_item_logo_iv; //logo
        TextView tab_msg_list_item_logo_badge_tv; //未读消息item

        TextView tab_msg_list_item_header_title_tv; //标题
        ImageView tab_msg_list_item_header_indicator_iv; //标Indicator
        TextView tab_msg_list_item_header_indicator_tv; //标题indicator

        /**
         * Three content layouts that setModel makes mutually exclusive: 1 is text only, 2 is text
         * with a picture, 3 is the name alone.
         */
        LinearLayout tab_msg_list_item_content_1_ll;
        TextView tab_msg_list_item_content_name_1;
        TextView tab_msg_list_item_content_title_1;
        TextView tab_msg_list_item_content_schematitle_1;

        LinearLayout tab_msg_list_item_content_2_ll;
        TextView tab_msg_list_item_content_name_2;
        TextView tab_msg_list_item_content_title_2;
        TextView tab_msg_list_item_content_schematitle_2;

        /**
         * Picture for content layout 2, loaded with fit().
         */
        ImageView tab_msg_list_item_content_pic_iv;

        TextView tab_msg_list_item_content_name_3;


        /////////////////////////// - 赋值

        void setModel(IFLMsglistItem msgit){ // 决定怎么样的页面UI显示

            // A null item leaves every view of the row unchanged.
            if(msgit == null){
                Config.Log(TAG, " *********** IFLMsglistItem: item null ..... ");
                return;
            }
            else{
                Config.Log(TAG, " *********** IFLMsglistItem: item not null ..... ");
            }

            //时间
            tab_msg_list_item_time_tv.setText(
                    IFLTimeUtil.getDateTimeStr69(msgit.getTimestamp())
            );

            //logo
            if(msgit.getType() != null && msgit.getType().equals("1")){ //官方通知
                // Type "1" uses login_logo as placeholder and fallback; any other type, including
                // null, uses msg_type_2 in the else branch.
                if(msgit.getLogo() != null && !msgit.getLogo().equals("")){
                    Picasso.with(WoApplication.getContext())
                            .load(msgit.getLogo())
                            .placeholder(R.drawable.login_logo)
                            .into(tab_msg_list_item_logo_iv);

                }
                else{
                    // Cancels any pending Picasso load on this recycled ImageView, so an earlier
                    // item's logo cannot replace the default set on the next line.
                    Picasso.with(WoApplication.getContext()).cancelRequest(tab_msg_list_item_logo_iv);
                    tab_msg_list_item_logo_iv.setImageResource(R.drawable.login_logo); //提示默认
                }
            }
            else{ //其他
                if(msgit.getLogo() != null && !msgit.getLogo().equals("")){
                    Picasso.with(WoApplication.getContext())
                            .load(msgit.getLogo())
                            .placeholder(R.drawable.msg_type_2)
                            .into(tab_msg_list_item_logo_iv);
                }
                else{
                    Picasso.with(WoApplication.getContext()).cancelRequest(tab_msg_list_item_logo_iv);
                    tab_msg_list_item_logo_iv.setImageResource(R.drawable.msg_type_2); //提示默认
                }

            }

            //标题-头部
            if(msgit.getLogotitle() != null && !msgit.getLogotitle().equals("")){
                tab_msg_list_item_header_title_tv.setText(
                        msgit.getLogotitle()
                );
            }
            else{
                // Cleared first, so a row with no logotitle and a type that is null or neither "1"
                // nor "2" shows no stale title.
                tab_msg_list_item_header_title_tv.setText("");
                if(msgit.getType() != null){
                    //默认-type-1显示
                    if(msgit.getType().equals("1")){
                        tab_msg_list_item_header_title_tv.setText(
                                "官方通知"
                        );
                    }
                    //默认-type-2显示
                    else if(msgit.getType().equals("2")){
                        tab_msg_list_item_header_title_tv.setText(
                                "其他通知"
                        );
                    }
                }
            }

            //未读消息-是否显示show
            if(msgit.getRead() != null && msgit.getRead().equals("1")){ //已读
                // Only read "1" hides the badge; null or any other value counts as unread.
                tab_msg_list_item_logo_badge_tv.setVisibility(View.INVISIBLE);
            }
            else{
                tab_msg_list_item_logo_badge_tv.setVisibility(View.VISIBLE);
            }

            //头部-箭头是否显示show
            if(msgit.getActiontype() != null && msgit.getActiontype().equals("0")
                    && msgit.getAction() != null && !msgit.getAction().equals("")){
                // The arrow shows only when actiontype is "0" and action is non-empty; actiontype
                // "0" with an empty action hides it.
                tab_msg_list_item_header_indicator_iv.setVisibility(View.VISIBLE);
                tab_msg_list_item_header_indicator_tv.setVisibility(View.VISIBLE);
            }
            else{
                tab_msg_list_item_header_indicator_iv.setVisibility(View.INVISIBLE);
                tab_msg_list_item_header_indicator_tv.setVisibility(View.INVISIBLE);
            }


            //消息类型-显示不同样式
            if(msgit.getSubtype() != null && msgit.getSubtype().equals("0")){ //默认样式 - 0

                //是否显示图片样式
                if(msgit.getPic() != null && !msgit.getPic().equals("")){ //样式2，有图片
                    // Subtype "0" with a non-empty pic selects layout 2; subtype "0" without a pic
                    // selects layout 1; any other subtype, including null, falls to layout 3.
                    tab_msg_list_item_content_1_ll.setVisibility(View.GONE);
                    tab_msg_list_item_content_2_ll.setVisibility(View.VISIBLE);

                    tab_msg_list_item_content_name_2.setText(msgit.getName());
                    tab_msg_list_item_content_title_2.setText(msgit.getTitle());
                    tab_msg_list_item_content_schematitle_2.setText(msgit.getSubtitle());

                    // fit() resizes the image to the ImageView's bounds, so Picasso waits until
                    // the view has been measured.
                    Picasso.with(WoApplication.getContext())
                            .load(msgit.getPic())
                            .fit()
                            .into(tab_msg_list_item_content_pic_iv);


                    tab_msg_list_item_content_name_3.setVisibility(View.GONE);

                }
                else{ //样式1，默认-无图片-有标
                    tab_msg_list_item_content_1_ll.setVisibility(View.VISIBLE);
                    tab_msg_list_item_content_name_1.setText(msgit.getName());
                    tab_msg_list_item_content_title_1.setText(msgit.getTitle());
                    tab_msg_list_item_content_schematitle_1.setText(msgit.getSubtitle());


                    tab_msg_list_item_content_2_ll.setVisibility(View.GONE);
                    tab_msg_list_item_content_name_3.setVisibility(View.GONE);
                }


            }
            else {//样式3
                // Layout 3 hides both text blocks and shows only the item's name.
                tab_msg_list_item_content_1_ll.setVisibility(View.GONE);
                tab_msg_list_item_content_2_ll.setVisibility(View.GONE);

                tab_msg_list_item_content_name_3.setVisibility(View.VISIBLE);
                tab_msg_list_item_content_name_3.setText(msgit.getName());

            }




        }

    }
    ////end ViewHolder

}

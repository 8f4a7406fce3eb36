/*
 * Feeds a RecyclerView that shows one of three lists, chosen by the callback's current table type:
 * shop rows (type 0), gender rows (type 1, same row layout and holder) or filter groups (type 2).
 * All counts, items and click handling come from the single IFLMemberListMenuMaskAdapterInterface
 * passed to the constructor, and the adapter keeps no list of its own. Each filter group row hosts
 * a GridView whose IFLMemberListMenuMaskItemAdapter calls back into that group's holder. The
 * holder adds its group index and forwards the call to the same outer callback. The type is read
 * again on every count and bind, and the instanceof checks in binding skip any holder whose kind
 * does not match the current type.
 */
package com.quasarel.simple.mantransaction.ms2.home.memberlist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.ms2.home.request.MsCommShopItem;
import com.quasarel.simple.mantransaction.ms2.home.request.MsstatlistItem;
import com.quasarel.simple.mantransaction.utils.UiUtils;

public class IFLMemberListMenuMaskAdapter extends RecyclerView.Adapter {
    public static final String TAG = IFLMemberListMenuMaskAdapter.class.getSimpleName();

    /**
     * Row for a shop or gender choice: it shows the item name and shows the selection icon only
     * when the item is selected.
     */
    class ShopViewHolder extends RecyclerView.ViewHolder{
        ImageView shopSelectIv;    // 店铺选择状态
        TextView shopTitle;
        /**
         * Position of the last bound item, which the click listener reports; it stays -1 until
         * setModel receives a non-null item.
         */
        int currPosition = -1;

        public ShopViewHolder(View itemView) {
            super(itemView);
            shopSelectIv = (ImageView) itemView.findViewById(R.id.ms2_frag_memberlist_shoplist_item_ic);
            shopTitle = (TextView) itemView.findViewById(R.id.ms2_frag_memberlist_shoplist_item_name);
            itemView.setClickable(true);
            // One listener is set when the holder is created; it reads currPosition at click time,
            // so it follows whatever row the holder was last bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (memberListMenuMaskAdapterInterface != null) {
                        memberListMenuMaskAdapterInterface.memberListMenuMaskItemClick(currPosition);
                    }
                }
            });
        }

        public void setModel(MsCommShopItem shopItem, int position) {
            // A null item returns early, so a recycled row keeps its earlier text, icon state and
            // position.
            if (shopItem == null) {
                return;
            }
            currPosition = position;

            shopTitle.setText(shopItem.getName());
            if (shopItem.getSelected()) {
                shopSelectIv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space in the layout.
                shopSelectIv.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Row for one filter group, a title plus a grid of options. As the grid adapter's callback, it
     * adds its own group index to each query and click before passing them to the outer callback.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder implements IFLMemberListMenuMaskItemAdapter.IFLMemberListMenuMaskItemAdapterInterface{
        TextView mTitle;
        GridView mGridView;
        int currPosition = -1;

        IFLMemberListMenuMaskItemAdapter memberListMenuMaskItemAdapter;

        public GroupViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mGridView = (GridView) itemView.findViewById(R.id.gird_view);
        }

        public void setModel(int position) {
            // Without a callback the row is left unbound and currPosition keeps its old value.
            if (memberListMenuMaskAdapterInterface == null) {
                return;
            }

            currPosition = position;

            // 三列网格，按行数计算高度
            int count = memberListMenuMaskAdapterInterface.getMemberListMenuMaskItemSiftItemsCount(position);
            // Rows are count / 3 rounded up. For example, 7 options give 2 + 1 = 3 rows and a
            // height of dp2px(126), 6 options give exactly 2 rows, and 0 options give a height of
            // 0.
            int rows = count / 3;
            rows = rows + ((count % 3) == 0 ? 0 : 1);
            // Writes the height straight into the grid's current layout params, 42 dp per row.
            mGridView.getLayoutParams().height = UiUtils.dp2px(42 * rows);

            mTitle.setText(memberListMenuMaskAdapterInterface.getMemberListMenuMaskSiftGroupTitle(position));
            // A new grid adapter is made on every bind and given this holder as its callback, so
            // the grid reads its options through the currPosition set above.
            memberListMenuMaskItemAdapter = new IFLMemberListMenuMaskItemAdapter(this);
            mGridView.setAdapter(memberListMenuMaskItemAdapter);
            memberListMenuMaskItemAdapter.notifyDataSetChanged();
        }

        @Override
        public MsstatlistItem getMemberListMenuMaskItemItem(int position) {
            if (memberListMenuMaskAdapterInterface == null) {
                return null;
            }

            // currPosition selects the group, and position selects the option inside it.
            return memberListMenuMaskAdapterInterface.getMemberListMenuMaskItemSiftItem(currPosition, position);
        }

        @Override
        public int getMemberListMenuMaskItemItemsCount() {
            if (memberListMenuMaskAdapterInterface == null) {
                return 0;
            }

            return memberListMenuMaskAdapterInterface.getMemberListMenuMaskItemSiftItemsCount(currPosition);
        }

        @Override
        public void memberListMenuMaskItemItemClick(int position) {

            if (memberListMenuMaskAdapterInterface != null) {
                memberListMenuMaskAdapterInterface.memberListMenuMaskItemSiftItemClick(currPosition, position);
            }
        }
    }

    /**
     * Data source and click sink for every row kind. getMemberListMenuMaskCurrTableType decides
     * which count and item methods are used: 0 for shops, 1 for genders, 2 for filter groups.
     */
    interface IFLMemberListMenuMaskAdapterInterface {
        int getMemberListMenuMaskCurrTableType();
        int getMemberListMenuMaskItemSiftGroupsCount();
        int getMemberListMenuMaskItemSiftItemsCount(int position);
        int getMemberListMenuMaskItemShopItemsCount();
        int getMemberListMenuMaskItemGenderItemsCount();
        String getMemberListMenuMaskSiftGroupTitle(int position);
        MsstatlistItem getMemberListMenuMaskItemSiftItem(int positionGroup, int positionBody);
        MsCommShopItem getMemberListMenuMaskItemShopItem(int position);
        MsCommShopItem getMemberListMenuMaskItemGenderItem(int position);
        void memberListMenuMaskItemClick(int position);
        void memberListMenuMaskItemSiftItemClick(int positionGroup, int positionBody);

    }

    /**
     * Counting returns 0 and binding does nothing while this is null.
     */
    private IFLMemberListMenuMaskAdapterInterface memberListMenuMaskAdapterInterface;

    public IFLMemberListMenuMaskAdapter(IFLMemberListMenuMaskAdapterInterface adapterInterface) {
        memberListMenuMaskAdapterInterface = adapterInterface;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same view type, the current table type, so the list holds one
        // row kind at a time.
        return memberListMenuMaskAdapterInterface.getMemberListMenuMaskCurrTableType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ms2_frag_memberlist_shoplist_item, parent, false);
            return new ShopViewHolder(view);
        } else if (viewType == 1) {
            // Gender rows reuse the shop row layout and holder.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ms2_frag_memberlist_shoplist_item, parent, false);
            return new ShopViewHolder(view);
        } else if (viewType == 2) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_option, parent, false);
            return new GroupViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (memberListMenuMaskAdapterInterface == null) {
            return;
        }

        // Each branch also checks the holder class, so a holder created for a different type is
        // left unbound.
        int type = memberListMenuMaskAdapterInterface.getMemberListMenuMaskCurrTableType();
        if (type == 0 && holder instanceof ShopViewHolder) {
            ((ShopViewHolder)holder).setModel(memberListMenuMaskAdapterInterface.getMemberListMenuMaskItemShopItem(position), position);
        }
        if (type == 1 && holder instanceof ShopViewHolder) {
            ((ShopViewHolder)holder).setModel(memberListMenuMaskAdapterInterface.getMemberListMenuMaskItemGenderItem(position), position);
        }
        if (type == 2 && holder instanceof GroupViewHolder) {
            ((GroupViewHolder)holder).setModel(position);
        }
    }

    @Override
    public int getItemCount() {
        if (memberListMenuMaskAdapterInterface == null) {
            return 0;
        }

        // The count source follows the same type switch as binding; any other type gives an empty
        // list.
        int type = memberListMenuMaskAdapterInterface.getMemberListMenuMaskCurrTableType();
        if (type == 0) {
            return memberListMenuMaskAdapterInterface.getMemberListMenuMaskItemShopItemsCount();
        } else if (type == 1) {
            return memberListMenuMaskAdapterInterface.getMemberListMenuMaskItemGenderItemsCount();
        } else if (type == 2) {
            return memberListMenuMaskAdapterInterface.getMemberListMenuMaskItemSiftGroupsCount();
        }

        return 0;
    }
}

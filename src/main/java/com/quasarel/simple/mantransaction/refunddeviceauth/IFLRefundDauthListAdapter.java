/*
 * Shows the refund device authorization list in a RecyclerView without holding any data of its
 * own. The item count and each row's item are fetched from the host through
 * IFLRefundDauthListAdapterInterface whenever the list measures or binds. Each holder remembers
 * the position it was last bound to, so a tap on its delete region can report which row to remove.
 * Any tap on a row or on its delete region first asks the host to hide the keyboard.
 */
package com.quasarel.simple.mantransaction.refunddeviceauth;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.refunddeviceauth.request.DevicereauthlistResponse;

/**
 * 变更退款授权 列表适配器
 */
public class IFLRefundDauthListAdapter extends RecyclerView.Adapter {
    public static final String TAG = "IFLRefundDauthListAdapter";

    /**
     * Host callback that both supplies rows and receives clicks; every count, bind and click goes
     * through it, so it has to be non-null before the RecyclerView asks for items.
     */
    private IFLRefundDauthListAdapterInterface refundDauthListAdapterInterface;

    public IFLRefundDauthListAdapter(IFLRefundDauthListAdapterInterface refundDauthListAdapterInterface) {
        this.refundDauthListAdapterInterface = refundDauthListAdapterInterface;
    }

    /**
     * Defers to the default, so every row shares one view type and the single layout inflated
     * below.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed so the layout's root parameters resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.refund_deviceauth_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Runs on every bind and rebind, querying the host for this position, so the host's data must
     * still match the count last returned by getItemCount.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).setModel(position, refundDauthListAdapterInterface.authItemByPosition(position));
    }

    @Override
    public int getItemCount() {
        return refundDauthListAdapterInterface.authItemsCount();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Stays -1 until setModel succeeds; the delete listener sends this value, so a tap before
         * any successful bind passes -1 to the host.
         */
        int currPosition = -1;
        LinearLayout container;
        TextView title;
        TextView tag;
        RelativeLayout delRegion;
        TextView deviceModel;
        TextView authTime;

        public ViewHolder(View view) {
            super(view);
            container = (LinearLayout) view.findViewById(R.id.refund_deviceauth_list_item_container);
            title = (TextView) view.findViewById(R.id.refund_deviceauth_list_item_title);
            tag = (TextView) view.findViewById(R.id.refund_deviceauth_list_item_tag);
            delRegion = (RelativeLayout) view.findViewById(R.id.refund_deviceauth_list_item_delregion);
            deviceModel = (TextView) view.findViewById(R.id.refund_deviceauth_list_item_devicemodel);
            authTime = (TextView) view.findViewById(R.id.refund_deviceauth_list_item_authtime);
            // Both listeners are created once per holder and read currPosition only when tapped,
            // so after recycling they report the row now bound, not the first one.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refundDauthListAdapterInterface.hideKeyboard();
                }
            });
            delRegion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refundDauthListAdapterInterface.hideKeyboard();
                    refundDauthListAdapterInterface.authItemDelClick(currPosition);
                }
            });
        }

        /**
         * Returns before touching any view when the position is negative or the item is null, so
         * the holder keeps the position and texts from its previous bind; for example, binding
         * position 3 with a null item leaves currPosition and all four TextViews unchanged.
         */
        public void setModel(int currPosition, DevicereauthlistResponse.RefundDeviceItem item) {
            if (currPosition < 0) return;
            if (item == null) return;
            this.currPosition = currPosition;
            this.title.setText(item.getAccountname());
            this.tag.setText(item.getTagStr());
            this.deviceModel.setText(item.getMod());
            this.authTime.setText(item.getDisplayTimeStr());
        }
    }

    /**
     * Implemented by the host: authItemsCount and authItemByPosition feed the list, hideKeyboard
     * runs on every row or delete tap, and authItemDelClick receives the stored position of the
     * row whose delete region was tapped.
     */
    public interface IFLRefundDauthListAdapterInterface {
        void hideKeyboard();
        void authItemDelClick(int position);
        DevicereauthlistResponse.RefundDeviceItem authItemByPosition(int position);
        int authItemsCount();
    }
}

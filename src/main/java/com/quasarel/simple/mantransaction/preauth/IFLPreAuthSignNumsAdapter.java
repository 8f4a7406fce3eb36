/*
 * Lists the editable room-number rows without holding any data of its own. The row count and each
 * row's text come from the host through IFLPreAuthSignNumsAdapterInterface. Each row's text edits
 * and delete clicks go back to the host through updateItem and delItem, using the position stored
 * in its ViewHolder at bind time.
 */
package com.quasarel.simple.mantransaction.preauth;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.utils.Config;

public class IFLPreAuthSignNumsAdapter extends RecyclerView.Adapter {
    private static final String TAG = "IFLPreAuthSignNumsAdapter";

    /**
     * When this is null, getItemCount returns 0 and binding is skipped.
     */
    private IFLPreAuthSignNumsAdapterInterface preAuthSignNumsAdapterInterface;

    public IFLPreAuthSignNumsAdapter(IFLPreAuthSignNumsAdapterInterface preAuthSignNumsAdapterInterface) {
        this.preAuthSignNumsAdapterInterface = preAuthSignNumsAdapterInterface;
    }

    /**
     * Positions passed in are adapter positions, which the host uses as indexes into its own list.
     */
    public interface IFLPreAuthSignNumsAdapterInterface {
        int getItemsCount();

        String getItemNum(int position);

        void delItem(int position);

        void updateItem(int position, String str);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.preauth_sign_roomlist_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(contactsView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (null == preAuthSignNumsAdapterInterface) {
            return;
        }

        ((ViewHolder) holder).setModel(preAuthSignNumsAdapterInterface.getItemNum(position), position);
    }

    @Override
    public int getItemCount() {
        if (null == preAuthSignNumsAdapterInterface) {
            return 0;
        }

        return preAuthSignNumsAdapterInterface.getItemsCount();
    }

    /**
     * Each position gets its own view type, so RecyclerView hands a recycled holder only to a
     * position with the same type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        EditText preauth_sign_roomlist_item_et;
        TextView preauth_sign_roomlist_item_del;
        /**
         * Stays -1 until setModel runs with a non-null number.
         */
        private int currPosition = -1;

        public ViewHolder(View itemView) {
            super(itemView);

            preauth_sign_roomlist_item_et = (EditText) itemView.findViewById(R.id.preauth_sign_roomlist_item_et);
            preauth_sign_roomlist_item_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // This also fires when setModel calls setText, which writes the same text back to
                // the host at currPosition.
                @Override
                public void afterTextChanged(Editable s) {
                    Config.Log(TAG, " ****** afterTextChanged, s => " + s.toString());
                    preAuthSignNumsAdapterInterface.updateItem(currPosition, s.toString());
                }
            });
            preauth_sign_roomlist_item_del = (TextView) itemView.findViewById(R.id.preauth_sign_roomlist_item_del);
            preauth_sign_roomlist_item_del.setClickable(true);
            preauth_sign_roomlist_item_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The host removes the entry and notifies a full change, which rebinds
                    // positions.
                    preAuthSignNumsAdapterInterface.delItem(currPosition);
                }
            });
        }

        public void setModel(String num, int position) {
            // A null number skips binding, so the row keeps its earlier text and position.
            if (null == num) {
                return;
            }

            // The position is assigned before setText so that the watcher triggered by setText
            // writes to this row's new position.
            currPosition = position;
            preauth_sign_roomlist_item_et.setText(num);
        }
    }

}

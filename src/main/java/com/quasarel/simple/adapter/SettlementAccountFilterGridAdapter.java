/*
 * Shows settlement accounts as a grid with one selected entry. Each cell shows the account name,
 * number and owner, plus a check mark when the account id equals strIdSelected. The selection is
 * held only as that id string; callers set it and then refresh the adapter so that cells are bound
 * again.
 */
package com.quasarel.simple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.response.GetSettlementFilterResponse;

import java.util.List;

public class SettlementAccountFilterGridAdapter extends ArrayAdapter<GetSettlementFilterResponse.AccountData> {

    /**
     * Null means no cell shows the check mark.
     */
    String strIdSelected;
    public void setIdSelected(String strIdSelected) {
        this.strIdSelected = strIdSelected;
    }
    public String getIdSelected(){
        return strIdSelected;
    }


    LayoutInflater layoutInflater;
    public SettlementAccountFilterGridAdapter(Context context, List<GetSettlementFilterResponse.AccountData> posts){
        super(context, 0, posts);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null ) {
            convertView = layoutInflater.inflate(R.layout.list_item_settlement_shop_filter, parent, false);
        }

        GetSettlementFilterResponse.AccountData accountData = getItem(position);

        ImageView imageViewChecked = (ImageView)convertView.findViewById(R.id.image_view_checked);

        // Compares ids by string equality. The mark is set or hidden on every bind, so recycled
        // cells never keep a stale check.
        if (strIdSelected != null
                && strIdSelected.equals(accountData.getAccountid())) {
            imageViewChecked.setVisibility(View.VISIBLE);
        } else {
            imageViewChecked.setVisibility(View.GONE);
        }

        // Fields are joined with two spaces, for example "Main  001  Owner".
        String strTemp = accountData.getAccountname() + "  "
                + accountData.getAccountno() + "  "
                + accountData.getAccountowner();
        ((TextView)(convertView.findViewById(R.id.text_view_name))).setText(strTemp);


        return convertView;
    }

}

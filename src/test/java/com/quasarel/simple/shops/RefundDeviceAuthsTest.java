package com.quasarel.simple.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.refunddeviceauth.IFLRefundDAuthManage;

import org.junit.Test;

/** Refund device authorisations (门店 → 退款设备授权管理): paged, searched, one deleted. */
public class RefundDeviceAuthsTest extends ShopsTestBase {

    @Test
    public void pagesSearchesAndDeletesAuthorisations() {
        Activity manage = module(login("demo", "demo123"), "门店");
        clickRow((ListView) manage.findViewById(R.id.listview), "退款设备授权管理");
        IFLRefundDAuthManage auths = (IFLRefundDAuthManage) nextScreen();
        RecyclerView list = auths.findViewById(R.id.refund_deviceauth_manage_recycler);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // scrolled to the end, the next page comes
        list.smoothScrollToPosition(9);
        waitUntil(() -> {
            advance(200);
            return list.getAdapter().getItemCount() == 12;
        });

        EditText search = auths.findViewById(R.id.comm_ios_searchbar_centeredittext);
        search.setText("N910");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(allText(row(list, 0)).contains("赵店长"));

        row(list, 0).findViewById(R.id.refund_deviceauth_list_item_delregion).performClick();
        tapText(dialogWith("删除之后，设备需要重新授权").getWindow().getDecorView(), "确定");
        waitUntil(() -> server.db.table("refunddeviceauths").size() == 11);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(null, server.db.find("refunddeviceauths", "id", "4"));
    }

    /** The row the list shows at the position, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    private static android.view.View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}

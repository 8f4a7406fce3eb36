package com.quasarel.simple.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.MessageActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.mantransaction.mainpage.fragment.MsgFragment;
import com.quasarel.simple.mantransaction.mainpage.view.MsgHintView;

import org.junit.Test;

/** Messages: the unread count on the tab, the message tabs and list, mark read, clear read, the message centre. */
public class MessagesTest extends MainpageTestBase {

    @Test
    public void openingAnUnreadMessageMarksItRead() {
        MainActivity main = login("shop1", "shop123");
        closeBoard();
        MsgHintView unread = main.findViewById(R.id.main_tab_msg_hint);
        waitFor(() -> unread.getVisibility() == View.VISIBLE);
        openTab(main, R.id.tab_msg);
        View page = messages(main).getView();
        waitFor(() -> shownText(page).contains("费率调整通知"));

        // the official notice with a full-screen announcement
        openRow(page, "5002");
        waitFor(() -> shownDialog("自下月1日起微信支付费率调整为0.38%") != null);
        assertTrue(readBy(message("5002"), "3002"));
        assertFalse(readBy(message("5001"), "3002"));
    }

    @Test
    public void theTabsFilterAndClearReadRemovesReadMessages() {
        MainActivity main = login("shop1", "shop123");
        closeBoard();
        openTab(main, R.id.tab_msg);
        View page = messages(main).getView();
        waitFor(() -> shownText(page).contains("示例一号店本周经营周报已生成"));
        tapText(page, "官方通知");
        waitFor(() -> shownText(page).contains("系统升级公告"));
        assertFalse(shownText(page).contains("示例一号店本周经营周报已生成"));

        openRow(page, "5001");
        waitFor(() -> readBy(message("5001"), "3002"));
        page.findViewById(R.id.btn_right).performClick();
        tapText(shownDialog("确认清除已读消息吗").getWindow().getDecorView(), "确认");
        waitFor(() -> !shownText(page).contains("系统升级公告"));
        assertTrue(shownText(page).contains("费率调整通知"));
        assertTrue(message("5001").getAsJsonArray("cleared").toString().contains("3002"));
    }

    @Test
    public void clearingReadMessagesCanBeCancelled() {
        MainActivity main = login("shop1", "shop123");
        closeBoard();
        openTab(main, R.id.tab_msg);
        View page = messages(main).getView();
        waitFor(() -> shownText(page).contains("费率调整通知"));
        openRow(page, "5001");
        waitFor(() -> readBy(message("5001"), "3002"));
        page.findViewById(R.id.btn_right).performClick();
        tapText(shownDialog("确认清除已读消息吗").getWindow().getDecorView(), "取消");
        advance(500);
        assertFalse(message("5001").has("cleared"));
    }

    @Test
    public void theMessageCentreListsAndClearsAll() {
        Activity centre = openMessageCentre();
        assertTrue(centre instanceof MessageActivity);
        waitFor(() -> text(centre).contains("微信支付费率调整"));
        centre.findViewById(R.id.btn_right).performClick();
        waitFor(() -> text(centre).contains("暂无消息"));
        assertTrue(message("5002").getAsJsonArray("cleared").toString().contains("3002"));
        // with nothing left, clearing again sends nothing
        int before = message("5002").getAsJsonArray("cleared").size();
        centre.findViewById(R.id.btn_right).performClick();
        advance(500);
        assertEquals(before, message("5002").getAsJsonArray("cleared").size());
    }

    @Test
    public void theMessageCentreLoadsTheNextPage() {
        // twelve more notices than the four of the seed: two pages of ten
        for (int i = 1; i <= 12; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("id", server.db.nextId("messages"));
            m.addProperty("msgid", String.valueOf(6000 + i));
            m.addProperty("supplierid", "1001");
            m.addProperty("type", "1");
            m.addProperty("logotitle", "官方通知");
            m.addProperty("name", "第" + i + "号通知");
            m.addProperty("timestamp", String.valueOf(1797400000000L - i * 60000L));
            server.db.table("messages").add(m);
        }
        Activity centre = openMessageCentre();
        ListView list = centre.findViewById(R.id.listview);
        waitFor(() -> rows(list).contains("微信支付费率调整"));
        assertFalse(rows(list).contains("第12号通知"));

        // the user scrolls to the end of the list; the list reports the scroll coming to rest
        list.setSelection(list.getCount() - 2);
        advance(100);
        android.widget.AbsListView.OnScrollListener scrolling = org.robolectric.util.ReflectionHelpers.getField(list, "mOnScrollListener");
        scrolling.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> rows(list).contains("第12号通知"));
        assertTrue(rows(list).contains("微信支付费率调整"));
    }

    /** The text of every row of the list, scrolled off or not. */
    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rowText(list.getAdapter().getView(i, null, list), sb);
        }
        return sb.toString();
    }

    private static void rowText(View v, StringBuilder sb) {
        if (v instanceof android.widget.TextView) {
            sb.append(((android.widget.TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                rowText(((android.view.ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private static MsgFragment messages(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MsgFragment) {
                return (MsgFragment) f;
            }
        }
        throw new AssertionError("no Messages tab");
    }

    /** Taps the message with this id in the tab's list. */
    private static void openRow(View page, String msgid) {
        ListView list = page.findViewById(R.id.main_tab_msglist);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof com.quasarel.simple.mantransaction.mainpage.fragment.request.IFLMsglistItem
                    && msgid.equals(((com.quasarel.simple.mantransaction.mainpage.fragment.request.IFLMsglistItem) item).getMsgid())) {
                adapter.getView(i, null, list).findViewById(R.id.tab_msg_list_item_content_ll).performClick();
                return;
            }
        }
        throw new AssertionError("no message " + msgid);
    }

    private JsonObject message(String msgid) {
        return server.db.find("messages", "msgid", msgid);
    }

    private static boolean readBy(JsonObject m, String accountid) {
        return m.has("readers") && m.getAsJsonArray("readers").toString().contains(accountid);
    }

    /** shop1 opens the message centre from the 我的 tab. */
    private Activity openMessageCentre() {
        MainActivity main = login("shop1", "shop123");
        closeBoard();
        openTab(main, R.id.tab_user);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(R.id.message_iv) != null) {
                f.getView().findViewById(R.id.message_iv).performClick();
            }
        }
        Activity centre = nextScreen();
        return centre;
    }
}

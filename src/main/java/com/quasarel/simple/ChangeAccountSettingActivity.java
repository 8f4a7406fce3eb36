/*
 * Lists the locally saved accounts and lets the user switch to one or delete several. onCreate
 * wraps each saved AccountInfo in a StateItem, which carries an isSelected flag, and hands the
 * shared items list to AccountListAdapter, highlighting the account that matches the stored login.
 * Outside edit mode a row tap opens ChangeAccountLoginActivity for that account; in edit mode taps
 * toggle selection instead. Every selection change is followed by notifyDataSetChanged and
 * updateSelectionState, which keeps the list, the selected count and the delete button consistent.
 * Deleting goes through a confirmation dialog and deleteSelectedAccounts, which also logs out when
 * the current account was among those removed.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.AccountListAdapter;
import com.quasarel.simple.entity.AccountInfo;
import com.quasarel.simple.entity.LocalAccountList;
import com.quasarel.simple.entity.StateItem;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.res.StringRes;
import com.quasarel.simple.utils.LoginManager;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChangeAccountSettingActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    TextView editButton;
    LinearLayout addAccountLayout;
    /**
     * True while the list is in multi-select delete mode; it decides what a row tap does.
     */
    boolean editing;
    ListView listView;
    RelativeLayout bottomBar;
    TextView selectAllText;
    TextView selectedCountText;
    TextView deleteButton;
    /**
     * The adapter gets this same list, so removing or toggling entries here changes what the list
     * shows after notifyDataSetChanged.
     */
    List<StateItem> items;
    AccountListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_changeaccountsetting);
        ImageView backButton = (ImageView) findViewById(IdRes.back_button);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new AccountBackClickListener(this));
        ((TextView) findViewById(IdRes.head_text)).setText("切换账号");
        editing = false;
        editButton = (TextView) findViewById(IdRes.print_text);
        addAccountLayout = (LinearLayout) findViewById(IdRes.add_account_layout);
        bottomBar = (RelativeLayout) findViewById(IdRes.bottom_layout);
        selectAllText = (TextView) findViewById(IdRes.select_all_text);
        selectedCountText = (TextView) findViewById(IdRes.selected_count_text);
        deleteButton = (TextView) findViewById(IdRes.delete_text);
        listView = (ListView) findViewById(IdRes.listview);

        editButton.setVisibility(View.VISIBLE);
        editButton.setText("编辑");
        editButton.setOnClickListener(this);
        addAccountLayout.setOnClickListener(this);
        bottomBar.setVisibility(View.GONE);
        selectAllText.setOnClickListener(this);
        // This is the same orange drawable that updateSelectionState uses for the enabled state;
        // the call at the end of onCreate repaints it grey because nothing is selected yet.
        deleteButton.setBackgroundDrawable(NetworkUtils.createCornerDrawable(this, Color.parseColor("#ff7300"), 2));
        deleteButton.setOnClickListener(this);

        items = new ArrayList();
        // The saved list or its inner list may be null, in which case items stays empty and no
        // accounts are shown.
        LocalAccountList list = LocalAccountList.readFromLocal(context);
        if (list != null && list.getList() != null) {
            Iterator i$ = list.getList().iterator();

            while (i$.hasNext()) {
                AccountInfo item = (AccountInfo) i$.next();
                items.add(new StateItem(item));
            }
        }

        adapter = new AccountListAdapter(this, items);
        // Gets -1 when no saved account matches the stored login, so no row is highlighted.
        adapter.setSelectedIndex(findCurrentAccountIndex());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        updateSelectionState();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Header rows shift positions, so subtracting their count maps the tap onto items. Taps
        // that land outside 0..size-1 are ignored.
        int idx = arg2 - listView.getHeaderViewsCount();
        if (!editing) {
            if (idx >= 0 && idx < items.size()) {
                AccountInfo info = (AccountInfo) items.get(idx).item;
                Intent intent = new Intent(this, ChangeAccountLoginActivity.class);
                intent.putExtra("action", "action_account_login");
                intent.putExtra("info", info);
                startActivity(intent);
            }
        } else {
            if (idx >= 0 && idx < items.size()) {
                StateItem item = items.get(idx);
                item.isSelected = !item.isSelected;
                adapter.notifyDataSetChanged();
                updateSelectionState();
            }

        }

    }

    final int findCurrentAccountIndex() {
        // Compares each account against the login stored in preferences, using empty defaults when
        // nothing is stored. Returns the first matching position: with accounts A, B, C and B
        // stored, the result is 1.
        String gjh = preferences.getString("account", "");
        String type = preferences.getString("prefs_str_account_type", "");

        for (int i = 0; i < items.size(); i++) {
            StateItem item = items.get(i);
            AccountInfo info = (AccountInfo) item.item;
            if (info.isSameAccount(gjh, type)) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void onClick(View arg0) {
        if (addAccountLayout == arg0) {
            Intent intent = new Intent(this, ChangeAccountLoginActivity.class);
            intent.putExtra("action", "action_add_account");
            startActivity(intent);
        } else if (editButton == arg0) {
            setEditMode(!editing);
        } else if (selectAllText == arg0) {
            // Select-all works as a toggle. If every item is already selected, all are cleared;
            // otherwise all are selected. With 3 items and 2 selected, the scan stops at the
            // unselected one and all three become selected. An empty list counts as all selected,
            // and nothing changes.
            boolean allSelected = true;
            Iterator i$ = items.iterator();

            StateItem item;
            while (i$.hasNext()) {
                item = (StateItem) i$.next();
                if (!item.isSelected) {
                    allSelected = false;
                    break;
                }
            }

            if (allSelected) {
                allSelected = false;

                // The update clause runs after each item is fetched, so every item receives the
                // new value.
                for (i$ = items.iterator(); i$.hasNext(); item.isSelected = allSelected) {
                    item = (StateItem) i$.next();
                }
            } else {
                allSelected = true;

                for (i$ = items.iterator(); i$.hasNext(); item.isSelected = allSelected) {
                    item = (StateItem) i$.next();
                }
            }

            adapter.notifyDataSetChanged();
            updateSelectionState();
        } else if (deleteButton == arg0) {
            showDeleteConfirm();
        }
    }

    private void setEditMode(boolean editMode) {
        editing = editMode;

        StateItem item;
        // Selections are cleared both when entering and when leaving edit mode, so each edit
        // session starts with nothing selected.
        for (Iterator i$ = items.iterator(); i$.hasNext(); item.isSelected = false) {
            item = (StateItem) i$.next();
        }

        if (editMode) {
            editButton.setText("完成");
            addAccountLayout.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            editButton.setText("编辑");
            addAccountLayout.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
        }

        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();
        updateSelectionState();
    }

    private void updateSelectionState() {
        int selectedCount = 0;

        StateItem item;
        // Counts items whose isSelected is true; the update clause adds one after each selected
        // item is read.
        for (Iterator i$ = items.iterator(); i$.hasNext(); selectedCount = item.isSelected ? selectedCount + 1 : selectedCount) {
            item = (StateItem) i$.next();
        }

        selectedCountText.setText("已选择" + selectedCount + "个");
        if (selectedCount > 0) {
            deleteButton.setBackgroundDrawable(NetworkUtils.createCornerDrawable(this, Color.parseColor("#ff7300"), 2));
            deleteButton.setClickable(true);
            deleteButton.setOnClickListener(this);
        } else {
            deleteButton.setBackgroundDrawable(NetworkUtils.createCornerDrawable(this, Color.parseColor("#e6e6e6"), 2));
            deleteButton.setOnClickListener(null);
            deleteButton.setClickable(false);
        }
    }

    // Removes the selected accounts; if the logged-in account was among them, logs out.
    static void deleteSelectedAccounts(ChangeAccountSettingActivity activity) {
        ArrayList<AccountInfo> infos = new ArrayList<AccountInfo>();
        for (StateItem item : activity.items) {
            if (item.isSelected) {
                infos.add((AccountInfo) item.item);
            }
        }

        if (infos.size() > 0) {
            // This check runs before the items are removed and uses the same preference keys as
            // findCurrentAccountIndex.
            boolean removedCurrent = false;
            for (AccountInfo info : infos) {
                if (info.isSameAccount(activity.preferences.getString("account", ""),
                        activity.preferences.getString("prefs_str_account_type", ""))) {
                    removedCurrent = true;
                    break;
                }
            }

            int index = 0;
            // The index is not advanced after a removal because the next item has shifted into the
            // same slot. Example: with A and B selected and C not, A is removed at 0, B moves to 0
            // and is removed, then C moves to 0 and is kept, and the loop ends at index 1.
            while (index < activity.items.size()) {
                if (activity.items.get(index).isSelected) {
                    activity.items.remove(index);
                    continue;
                }
                index++;
            }

            // Positions have shifted, so the highlighted index is recomputed; it becomes -1 if the
            // current account was deleted.
            activity.adapter.setSelectedIndex(activity.findCurrentAccountIndex());
            activity.adapter.notifyDataSetChanged();
            LocalAccountList.removeAccountListFromLocal(activity.context, infos);
            // Leaving edit mode clears the remaining flags and refreshes the count and the delete
            // button.
            activity.setEditMode(false);
            if (removedCurrent) {
                LoginManager.getInstance().logout();
                WoApplication.isLogin = false;
                // The login screen receives the extra "logout" set to true, and this activity
                // finishes so the user cannot return to it.
                activity.startActivity(new Intent(activity.context, LoginUserActivity.class).putExtra("logout", true));
                activity.finish();
            }
        }
    }

    private void showDeleteConfirm() {
        // The selected accounts are collected here only to decide whether to show the dialog;
        // deleteSelectedAccounts collects the selection on its own.
        List<AccountInfo> infos = new ArrayList();
        Iterator i$ = items.iterator();

        while (i$.hasNext()) {
            StateItem item = (StateItem) i$.next();
            if (item.isSelected) {
                infos.add((AccountInfo) item.item);
            }
        }

        if (infos.size() > 0) {
            ConfirmDialog dialog = new ConfirmDialog(context);
            ConfirmDialog.resetAll();
            dialog.setMessage("确定删除此账户?");
            dialog.hideTitle();
            dialog.setup();
            // Both button listeners receive this activity and the dialog.
            dialog.setPositiveButton(StringRes.confirm, new DeleteConfirmListener(this, dialog));
            dialog.setNegativeButton(StringRes.cancel, new DeleteCancelListener(this, dialog));
            dialog.show();
        }

    }
}

/*
 * Shows the locally stored accounts as a list, where a tap switches to an account, a row adds a
 * new one, and an edit mode selects several accounts and deletes them. Each AccountInfo read
 * through LocalAccountList is wrapped in a StateItem, and its isSelected flag is the only
 * selection state. Every change to listData is followed by notifyDataSetChanged. The
 * AllChooseBottomLayout drives select-all and delete through the BottomStatusClickListener
 * callbacks. updateViewForSelectCount reports the chosen count back through the listener that the
 * layout hands over. Deleting the signed-in account ends the session and returns to the login
 * screen.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.simple.adapter.ChangeAccountSettingListAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.AccountInfo;
import com.quasarel.simple.entity.LocalAccountList;
import com.quasarel.simple.entity.StateItem;
import com.quasarel.simple.mantransaction.devapply.observer.SHObservableListener;
import com.quasarel.simple.mantransaction.devapply.observer.SHObserverManager;
import com.quasarel.simple.utils.CloseActivityStack;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.AllChooseBottomLayout;
import com.quasarel.simple.view.PublicDialog;
import com.quasarel.simple.view.viewInterface.BottomStatusClickListener;
import com.quasarel.simple.view.viewInterface.OnStatusChangedListener;

import java.util.ArrayList;
import java.util.List;

public class ChangeAccountSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, BottomStatusClickListener {
	ListView list_view;
	ChangeAccountSettingListAdapter listAdapter;
	AllChooseBottomLayout  layout_setting_bottom;
	/**
	 * False means a tap switches account; true means a tap toggles selection, the bottom bar is
	 * shown and the add row is hidden.
	 */
	boolean isInEditMode;
	TextView btn_right;
	View layout_add_account;
	/**
	 * Handed to the adapter at creation; rows are removed from it in place when accounts are
	 * deleted.
	 */
	List<StateItem> listData;
	/**
	 * Set through setStatusChangedLis; while it is null, count updates are simply dropped.
	 */
	private OnStatusChangedListener mStatusListener;
	/**
	 * Fetched from SHObserverManager on the first account tap and kept afterwards.
	 */
	private SHObservableListener observableListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_account_setting);
		initActionBar();
		
		isInEditMode = false;
		
		btn_right = (TextView) findViewById(R.id.btn_right);
		layout_add_account = findViewById(R.id.layout_add_account);
		layout_setting_bottom = (AllChooseBottomLayout) findViewById(R.id.layout_setting_bottom);
		// Registers this activity for the bottom layout's select-all, delete and init-data
		// callbacks.
		layout_setting_bottom.addStatusClickListener(this);
		list_view = (ListView) findViewById(R.id.listview);
		
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText("编辑");
		btn_right.setOnClickListener(this);
		layout_add_account.setOnClickListener(this);
		// Starts in normal mode, with the bottom action bar hidden and the add-account row
		// visible.
		layout_setting_bottom.setVisibility(View.GONE);
		
		listData = new ArrayList<StateItem>();
		
		// A null list or a null inner list leaves listData empty, so the screen shows no rows
		// instead of failing.
		LocalAccountList list = LocalAccountList.readFromLocal(context);
		if (list != null && list.getList() != null) {
			for (AccountInfo info : list.getList()) {
				listData.add(new StateItem(info));
			}
		}
		
		
		// 设置选中项
		listAdapter = new ChangeAccountSettingListAdapter(this, listData);
		// Highlights the signed-in account, or -1 when no stored account matches it.
		listAdapter.setPositionSelected(findPositionCurrentUser());
		list_view.setAdapter(listAdapter);
		list_view.setDivider(null);
		list_view.setOnItemClickListener(this);
		
		// Pushes the initial selected and total counts to the status listener, if one is already
		// set.
		updateViewForSelectCount();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	private void initActionBar() {
		ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("切换账号");
	}
	
	/**
	 * Switches between normal and edit mode and clears every selection on each switch, so either
	 * mode starts with zero chosen items.
	 */
	private void updateViewStateInEditMode(boolean isInEditMode) {
		this.isInEditMode = isInEditMode;
		
		for (StateItem state : listData) {
			state.isSelected = false;
		}
		
		if (isInEditMode) {
			btn_right.setText("完成");
			layout_add_account.setVisibility(View.GONE);
			layout_setting_bottom.setVisibility(View.VISIBLE);
		} else {
			btn_right.setText("编辑");
			layout_add_account.setVisibility(View.VISIBLE);
			layout_setting_bottom.setVisibility(View.GONE);
		}
		
		listAdapter.setInEditMode(isInEditMode);
		listAdapter.notifyDataSetChanged();
		
		updateViewForSelectCount();
	}

	/**
	 * 选择回调，获取勾选数与总数并通知监听器实现其他处理
	 */
	public void updateViewForSelectCount() {
		// Counts by scanning every item; for example, 2 checked out of 5 rows gives
		// onItemChosen(2, 5).
		int selectCount = 0;
		for (StateItem state : listData) {
			selectCount += state.isSelected ? 1 : 0;
		}
		if (mStatusListener != null) {
			mStatusListener.onItemChosen(selectCount, listData.size());
		}
	}
	
	/**
	 * Compares each item with the account name and type stored under "account" and
	 * "prefs_str_account_type", and returns the first matching index, or -1 when nothing matches.
	 */
	private int findPositionCurrentUser() {
		for (int i = 0; i < listData.size(); i++) {
			AccountInfo item = (AccountInfo) listData.get(i).item;
			if (item.isSameAccount(
					settings.getString("account", ""), 
					settings.getString("prefs_str_account_type", "")
					)) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Removes the checked accounts from the list and from local storage, then leaves edit mode; it
	 * does nothing when no item is checked.
	 */
	private void deleteSelectedAccountList() {
		List<AccountInfo> deleteList = new ArrayList<AccountInfo>();
		for (StateItem item : listData) {
			if (item.isSelected) {
				deleteList.add((AccountInfo) item.item);
			}
		}
		if (deleteList.size() <= 0) {
			return;
		}
		
		// Decided before the removal loop, because afterwards the removed items and their data are
		// no longer in listData.
		boolean isDeleteCurrentUser = false;
		
		for (AccountInfo info : deleteList) {
			if (info.isSameAccount(
					settings.getString("account", ""), 
					settings.getString("prefs_str_account_type", ""))) {
				isDeleteCurrentUser = true;
				break;
			}
		}
		
		// The index moves on only when nothing is removed, so neighbouring selected items are not
		// skipped; selections at 1 and 2 are removed at index 1 twice.
		for (int i = 0; i < listData.size(); ) {
			StateItem info = listData.get(i);
			if (info.isSelected) {
				listData.remove(i);
			} else {
				i++;
			}
		}
		
		// The signed-in account's index can shift after removal, or become -1 if that account was
		// deleted.
		listAdapter.setPositionSelected(findPositionCurrentUser());
		listAdapter.notifyDataSetChanged();
		
		LocalAccountList.removeAccountListFromLocal(context, deleteList);
		
		// Leaving edit mode also clears any leftover flags and resets the bottom counts.
		updateViewStateInEditMode(false);
		
		// Removing the signed-in account closes every activity in the stack, clears
		// WoApplication.isOpened and opens the login page (logged out) before this screen finishes.
		if (isDeleteCurrentUser) {
			CloseActivityStack.from(this).closeAll();
			WoApplication.isOpened = false;
			Intent i = new Intent(context, LoginUserActivity.class);
			i.putExtra("logout", true);
			startActivity(i);
			finish();
		}
	}
	
	/**
	 * Builds the checked list only so the dialog is skipped when nothing is checked; on confirm,
	 * deleteSelectedAccountList collects the list again itself.
	 */
	private void promptDeleteSelectedAccountListDialog() {
		List<AccountInfo> deleteList = new ArrayList<AccountInfo>();
		for (StateItem item : listData) {
			if (item.isSelected) {
				deleteList.add((AccountInfo) item.item);
			}
		}
		if (deleteList.size() <= 0) {
			return;
		}
		
		final PublicDialog dialog = new PublicDialog(context);
		dialog.setTitle("提示");
		dialog.setMessage("确定删除此账户?");
		dialog.VisibileLine();
		dialog.VisibileLine_center();
		dialog.setRightBtn(com.quasarel.simple.core.R.string.confirm,
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismissed before deleting, because the deletion may finish this activity.
					dialog.dismiss();
					deleteSelectedAccountList();
				}

			});
		dialog.setLeftBtn(com.quasarel.simple.core.R.string.cancel,
			new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}

			});
		dialog.show();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Converts the ListView position into a listData index by subtracting the header rows.
		position = position - list_view.getHeaderViewsCount();
		
		if (isInEditMode == false) {
			if (position < 0 || position >= listData.size()) {
				return;
			}
			
			AccountInfo item = (AccountInfo) listData.get(position).item;
			
			Intent i = new Intent(this, ChangeAccountLoginActivity.class);
			i.putExtra("action", "action_account_login");
			i.putExtra("info", item);
			Config.Log("ChangeAccountSettingActivity","账号选择 点选");
			// Signals observers with the flag "1" before opening the login screen for the tapped
			// account.
			if (null == observableListener)
			observableListener = SHObserverManager.getInstance();
		       observableListener.notifyObserverFlagUpdate("1");
			this.startActivity(i);
		} else {
			// 编辑模式
			if (position < 0 || position >= listData.size()) {
				return;
			}
			
			// Toggles only the tapped item, then refreshes the rows and the bottom count.
			listData.get(position).isSelected = !listData.get(position).isSelected;
			listAdapter.notifyDataSetChanged();
			updateViewForSelectCount();
		}
	}

	@Override
	public void onClick(View v) {
		if (layout_add_account == v) {
			Intent i = new Intent(this, ChangeAccountLoginActivity.class);
			i.putExtra("action", "action_add_account");
			this.startActivity(i);
		} else if (btn_right == v) {
			// The right button flips edit mode, and updateViewStateInEditMode swaps its label to
			// match.
			updateViewStateInEditMode(!isInEditMode);
		}
	}

	@Override
	public void onClickRight1() {
		// The single bottom button (see getInitData) asks for confirmation before deleting.
		promptDeleteSelectedAccountListDialog();
	}

	@Override
	public void onClickRight2() {
	}

	@Override
	public void onClickAll() {
		// Select-all works as a toggle: if every item is already selected, all are cleared,
		// otherwise all are set. An empty list counts as all selected, so nothing changes.
		boolean isAllSelected = true;
		for (StateItem state : listData) {
			if (!state.isSelected) {
				isAllSelected = false;
				break;
			}
		}
		if (isAllSelected) {
			for (StateItem state : listData) {
				state.isSelected = false;
			}
		} else {
			for (StateItem state : listData) {
				state.isSelected = true;
			}
		}
		listAdapter.notifyDataSetChanged();
		updateViewForSelectCount();
	}

	/**
	 * 批量状态管理监听
	 * 
	 * @param statusListener
	 *            状态监听类
	 */
	@Override
	public void setStatusChangedLis(OnStatusChangedListener statusListener) {
		mStatusListener = statusListener;
	}

	@Override
	public AllChooseBottomLayout.LayoutInitData getInitData() {
		// Sets up the bottom bar with one delete button, which calls back onClickRight1.
		AllChooseBottomLayout.LayoutInitData data = new AllChooseBottomLayout.LayoutInitData();
		data.button1Name = "删除";
		data.buttonNum = 1;
		return data;
	}

}

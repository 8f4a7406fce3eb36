/*
 * A picker that loads either the list of banks or the sub-branches of one bank in one city, and
 * returns the tapped row to the caller. The "type" extra, which defaults to "type_bank", picks the
 * request; sub-branch requests carry the city_id and bank_code extras. Results go into
 * sourceItems, and displayItems, the adapter's list, is a copy of it narrowed by the search box
 * through filterList. In bank mode a letter bar is built from each row's area initial, and an
 * overlay TextView is added to the window for the letter display and removed again in onDestroy.
 * Tapping a row returns it as the "item" extra with RESULT_OK.
 */
package com.quasarel.simple;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.simple.adapter.BankListAdapter;
import com.quasarel.simple.dataservice.request.GetBankListRequest;
import com.quasarel.simple.dataservice.request.GetSubBankListRequest;
import com.quasarel.simple.dataservice.response.GetBankListResponse;
import com.quasarel.simple.entity.BankListItem;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.res.StringRes;
import com.quasarel.simple.utils.MessageUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.view.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The DefaultLocale suppression covers the toUpperCase() calls without a Locale in
 * onBankListLoaded.
 */
@SuppressLint("DefaultLocale")
public class BankListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	EditText searchEdit;
	ListView listView;
	TextView emptyText;
	MyLetterListView letterList;
	TextView overlayText;
	boolean bankMode;
	LetterOverlayHandler overlayHandler;
	/**
	 * Maps each upper-cased area initial to the index in sourceItems of its first row.
	 */
	HashMap<String, Integer> letterPositions;
	BankListAdapter adapter;
	/**
	 * sourceItems holds the whole result; displayItems is what the adapter shows, either all rows
	 * or the search matches.
	 */
	List<BankListItem> displayItems,sourceItems;
	String type,cityId,bankCode;
	@SuppressLint("HandlerLeak")
	Handler handler=new BankListHandler(this);

	static void onBankListLoaded(BankListActivity activity, GetBankListResponse response){
		activity.hideLoading();
		activity.listView.setVisibility(View.VISIBLE);
		activity.sourceItems.clear();
		if (response!=null){
			if ("0".equals(response.getRet())){
				if (response.getData()!=null){
					activity.sourceItems.addAll(response.getData());
				}
			}else{
				String txt=response.getTxt();
				String msg=TextUtils.isEmpty(txt)?activity.getString(StringRes.requestFailed):txt;
				MessageUtils.show(activity.context, msg);
			}
		}else{
			MessageUtils.show(activity.context, activity.getString(StringRes.requestFailed));
		}
		// The shown list is reset to the whole result, whatever text is in the search box.
		activity.displayItems.clear();
		activity.displayItems.addAll(activity.sourceItems);
		if (activity.bankMode){
			//按区域首字母建立索引
			List<String> letters=new ArrayList<String>();
			String letter=null;
			for (int i=0;i<activity.sourceItems.size();i++){
				BankListItem item=activity.sourceItems.get(i);
				// A letter is recorded only when a row's area differs from the previous row's. For
				// example, areas A, A, B, b, C give letters [A, B, C] and positions A→0, B→2, C→4,
				// since "b" upper-cases to the current "B". A letter that appears again later is
				// added to letters again, but containsKey keeps its first index.
				if (item!=null&&!TextUtils.isEmpty(item.getArea())&&!item.getArea().toUpperCase().equals(letter)){
					letter=item.getArea().toUpperCase();
					letters.add(letter);
					if (!activity.letterPositions.containsKey(letter)){
						activity.letterPositions.put(letter, new Integer(i));
					}
				}
			}
			if (letters.size()>0){
				activity.letterList.setLetters(letters);
				activity.letterList.setVisibility(View.VISIBLE);
			}else{
				activity.letterList.setVisibility(View.GONE);
			}
		}
		activity.adapter.notifyDataSetChanged();
	}

	/**
	 * Trims the text; blank text restores the full list and the letter bar, otherwise the bar is
	 * hidden and rows whose bank name (bank mode) or sub-branch name contains the text are kept,
	 * with case-sensitive matching.
	 */
	static void filterList(BankListActivity activity, String filter){
		activity.displayItems.clear();
		if (filter!=null){
			filter=filter.trim();
		}
		if (!TextUtils.isEmpty(filter)){
			if (activity.bankMode){
				activity.letterList.setVisibility(View.INVISIBLE);
			}
			if ("type_bank".equals(activity.type)){
				for (int i=0;i<activity.sourceItems.size();i++){
					BankListItem item=activity.sourceItems.get(i);
					if (item.getBankname().contains(filter)){
						activity.displayItems.add(item);
					}
				}
			}else{
				for (int i=0;i<activity.sourceItems.size();i++){
					BankListItem item=activity.sourceItems.get(i);
					if (item.getSubname().contains(filter)){
						activity.displayItems.add(item);
					}
				}
			}
		}else{
			if (activity.bankMode){
				activity.letterList.setVisibility(View.VISIBLE);
			}
			activity.displayItems.addAll(activity.sourceItems);
		}
		activity.adapter.notifyDataSetChanged();
		// Switches between the list and the empty message according to how many rows the adapter
		// holds after filtering.
		if (activity.adapter.getCount()>0){
			activity.listView.setVisibility(View.VISIBLE);
			activity.emptyText.setVisibility(View.GONE);
		}else{
			activity.listView.setVisibility(View.GONE);
			activity.emptyText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.bankList);
		//type, city_id, bank_code
		Intent intent=getIntent();
		if (intent!=null){
			type=intent.getStringExtra("type");
			cityId=intent.getStringExtra("city_id");
			bankCode=intent.getStringExtra("bank_code");
		}
		// With no type extra the screen acts as the bank picker.
		if (TextUtils.isEmpty(type)){
			type="type_bank";
		}
		ImageView backButton=(ImageView)findViewById(IdRes.backButton);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new BankListBackClickListener(this));
		TextView titleText=(TextView)findViewById(IdRes.bankTitleText);
		if ("type_bank".equals(type)){
			titleText.setText("选择开户银行");
		}else{
			titleText.setText("选择开户行支行");
		}
		searchEdit=(EditText)findViewById(IdRes.searchEdit);
		listView=(ListView)findViewById(IdRes.listView);
		emptyText=(TextView)findViewById(IdRes.emptyText);
		letterList=(MyLetterListView)findViewById(IdRes.letterList);
		bankMode=false;
		if ("type_bank".equals(type)){
			bankMode=true;
		}
		if (bankMode){
			//显示按字母索引的效果
			overlayText=(TextView)LayoutInflater.from(this).inflate(LayoutRes.letterOverlay, null);
			overlayText.setText(null);
			overlayText.setVisibility(View.INVISIBLE);
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.TRANSLUCENT);
			WindowManager wm=(WindowManager)getSystemService(Context.WINDOW_SERVICE);
			wm.addView(overlayText, lp);
			overlayHandler=new LetterOverlayHandler(this, (byte) 0);
		}
		emptyText.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		letterPositions=new HashMap<String, Integer>();
		sourceItems=new ArrayList<BankListItem>();
		displayItems=new ArrayList<BankListItem>();
		adapter=new BankListAdapter(this, displayItems);
		// Any type other than "type_bank" puts the adapter in sub-branch mode, but only the exact
		// value "type_subbank" gets the footer below.
		adapter.setSubBankMode(!"type_bank".equals(type));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new BankListScrollListener(this));
		if ("type_subbank".equals(type)){
			//支行列表需要加一个脚
			View footer=LayoutInflater.from(context).inflate(LayoutRes.subBankFooter, listView, false);
			listView.addFooterView(footer);
		}
		letterList.setVisibility(View.GONE);
		letterList.setOnLetterChangeListener(new LetterChangeListener(this, (byte) 0));
		//搜索
		searchEdit.addTextChangedListener(new BankSearchWatcher(this));
		showLoading();
		// The list is kept invisible, but still laid out, while the request runs; onBankListLoaded
		// makes it visible again.
		listView.setVisibility(View.INVISIBLE);
		if ("type_bank".equals(type)){
			GetBankListRequest req=new GetBankListRequest(BankListActivity.this);
			RequestManager.getInstance().send(context, req, new BankListCallback(this));
		}else{
			GetSubBankListRequest req=new GetSubBankListRequest(BankListActivity.this);
			req.setCityid(cityId);
			req.setBankcode(bankCode);
			RequestManager.getInstance().send(context, req, new SubBankListCallback(this));
		}
	}

	@Override
	public void onDestroy() {
		// Removes the overlay added to the window in onCreate; any exception is swallowed so
		// super.onDestroy still runs.
		try{
			if (overlayText!=null){
				WindowManager wm=(WindowManager)getSystemService(Context.WINDOW_SERVICE);
				wm.removeView(overlayText);
			}
		}catch(Exception e){
			
		}
		super.onDestroy();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts the header rows; a tap on the sub-branch footer gives an index at or past the
		// adapter count and is ignored.
		int index=position-listView.getHeaderViewsCount();
		if (index>=0&&index<adapter.getCount()){
			BankListItem item=adapter.getItem(index);
			Intent intent=new Intent();
			// Putting the row in the result intent requires BankListItem to be Serializable or
			// Parcelable.
			intent.putExtra("item", item);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}

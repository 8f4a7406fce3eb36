/*
 * Drives a RecyclerView for a time-filter page whose rows take all their data and clicks from a
 * host that implements the nested interface. Position 0 shows a titled grid of selectable time
 * options; positions 1 and 2 each show a key/value time bar. The row count comes from the host.
 * The holder for position 0 feeds a nested IFLMemberTotalTimeSiftSelectAdapter: it answers that
 * adapter's queries and forwards its clicks to the same host, so one host object supplies the
 * whole page.
 */
package com.quasarel.simple.mantransaction.ms2.home.membertotal;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.ms2.home.request.MsstatlistItem;
import com.quasarel.simple.mantransaction.utils.UiUtils;

public class IFLMemberTotalTimeSiftPageAdapter extends RecyclerView.Adapter
{
	public static final String TAG = IFLMemberTotalTimeSiftPageAdapter.class.getSimpleName();

	/**
	 * 对接交互
	 */
	interface IFLMemberTotalTimeSiftPageAdapterInterface
	{
		int getTimeSiftPageItemsCount();

		//	获取时段选择区域item
		int getTimeSelectItemsCount();

		MsstatlistItem getTimeSelectRegionItem(int position);

		String getTimeSelectRegionTitle();

		String getTimeBarKey(int position);

		String getTimeBarValue(int position);

		void timeSelectRegionItemClick(int position);

		void timeBarClick(int position);
	}

	private IFLMemberTotalTimeSiftPageAdapterInterface memberTotalTimeSiftPageAdapterInterface;

	public IFLMemberTotalTimeSiftPageAdapter(IFLMemberTotalTimeSiftPageAdapterInterface pMemberTotalTimeSiftPageAdapterInterface)
	{
		memberTotalTimeSiftPageAdapterInterface = pMemberTotalTimeSiftPageAdapterInterface;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Maps rows to view types: position 0 gives type 0 (grid region), positions 1 and 2 give
		// type 1 (time bar), and any other position gives -1, which onCreateViewHolder does not
		// handle.
		if (position == 0)
			return 0; //时段选择区域item
		else if (position == 1 || position == 2)
			return 1;  //时段item
		else return -1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		if (viewType == 0)
		{
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_option, parent, false);
			return new ViewHolder0(view);
		}
		else if (viewType == 1)
		{
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ms2_membertotal_timesiftpage_item1, parent, false);
			return new ViewHolder1(view);
		}

		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// Both the position and the holder class are checked, so a holder of the other type is
		// never cast.
		if (position == 0 && holder instanceof ViewHolder0)
		{
			ViewHolder0 myHolder = (ViewHolder0) holder;

			myHolder.setModel(position);
		}

		if ((position == 1 || position == 2) && holder instanceof ViewHolder1)
		{
			ViewHolder1 myHolder = (ViewHolder1) holder;
			// The position is stored before the texts are set so that the bar's click listener
			// reports the row currently bound.
			myHolder.setCurrPosition(position);
			myHolder.setKey(memberTotalTimeSiftPageAdapterInterface.getTimeBarKey(position));
			myHolder.setValue(memberTotalTimeSiftPageAdapterInterface.getTimeBarValue(position));
		}
	}

	@Override
	public int getItemCount()
	{
		// The host decides the row count; getItemViewType only maps the first three positions to a
		// layout.
		return memberTotalTimeSiftPageAdapterInterface.getTimeSiftPageItemsCount();
	}

	/**
	 * 时段选择区域item holder
	 */
	class ViewHolder0 extends RecyclerView.ViewHolder implements IFLMemberTotalTimeSiftSelectAdapter.IFLMemberTotalTimeSiftSelectAdapterInterface
	{
		/**
		 * Set on each bind but not read inside this holder.
		 */
		int currPosition = -1;
		GridView mGridView;

		/**
		 * Replaced with a fresh instance on every setModel call; this holder is its data source.
		 */
		IFLMemberTotalTimeSiftSelectAdapter memberTotalTimeSiftSelectAdapter;
		TextView mTitle;

		public ViewHolder0(View itemView)
		{
			super(itemView);
			mTitle = (TextView) itemView.findViewById(R.id.tv_title);
			mGridView = (GridView) itemView.findViewById(R.id.gird_view);
		}

		public void setModel(int position)
		{
			// Without a host there is nothing to show, so the grid keeps its previous size and
			// adapter.
			if (memberTotalTimeSiftPageAdapterInterface == null)
				return;

			currPosition = position;
			int itemCount = memberTotalTimeSiftPageAdapterInterface.getTimeSelectItemsCount();
			// Rounds up to whole rows of three, e.g. 7 options gives 7/3 = 2 plus 1 for the
			// remainder, so 3 rows and a grid height of dp2px(3 * 42) = dp2px(126).
			int rows = itemCount / 3 + (itemCount % 3 == 0 ? 0 : 1);
			mGridView.getLayoutParams().height = UiUtils.dp2px(rows * 42);
			mTitle.setText(memberTotalTimeSiftPageAdapterInterface.getTimeSelectRegionTitle());
			// Passing this holder makes the grid adapter read counts and items through the
			// holder's interface methods below, which forward to the page host.
			memberTotalTimeSiftSelectAdapter = new IFLMemberTotalTimeSiftSelectAdapter(this);
			mGridView.setAdapter(memberTotalTimeSiftSelectAdapter);
			memberTotalTimeSiftSelectAdapter.notifyDataSetChanged();
		}

		@Override
		public MsstatlistItem getMemberTotalMenuMaskItemItem(int position)
		{
			if (memberTotalTimeSiftPageAdapterInterface == null)
				return null;

			return memberTotalTimeSiftPageAdapterInterface.getTimeSelectRegionItem(position);
		}

		@Override
		public int getMemberTotalMenuMaskItemItemsCount()
		{
			if (memberTotalTimeSiftPageAdapterInterface == null)
				return 0;

			return memberTotalTimeSiftPageAdapterInterface.getTimeSelectItemsCount();
		}

		@Override
		public void memberTotalMenuMaskItemItemClick(int position)
		{
			if (memberTotalTimeSiftPageAdapterInterface == null)
				return;

			memberTotalTimeSiftPageAdapterInterface.timeSelectRegionItemClick(position);
		}
	}


	/**
	 * 时段item holder
	 */
	class ViewHolder1 extends RecyclerView.ViewHolder
	{
		TextView keyTv;
		TextView valueTv;

		/**
		 * Starts at -1 and keeps that value until the first bind, so a click before binding would
		 * report -1.
		 */
		int currPosition = -1;  //为了获取点击位置方便

		public ViewHolder1(View itemView)
		{
			super(itemView);
			keyTv = (TextView) itemView.findViewById(R.id.ms2_membertotal_timesiftpage_item1_key);
			valueTv = (TextView) itemView.findViewById(R.id.ms2_membertotal_timesiftpage_item1_value);

			itemView.setClickable(true);
			itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The position is read when the click happens, so a recycled holder reports
					// the row it was last bound to.
					memberTotalTimeSiftPageAdapterInterface.timeBarClick(currPosition);
				}
			});

		}

		public void setCurrPosition(int position)
		{
			// Negative positions are ignored, leaving the last valid position in place.
			if (position < 0)
				return;

			currPosition = position;
		}

		public void setKey(String key)
		{
			// A null key leaves whatever text the view already showed, which on a recycled holder
			// is the previous row's key.
			if (key == null)
				return;

			keyTv.setText(key);
		}

		public void setValue(String value)
		{
			// As with the key, a null value keeps the text that is already shown.
			if (value == null)
				return;

			valueTv.setText(value);
		}


	}
}

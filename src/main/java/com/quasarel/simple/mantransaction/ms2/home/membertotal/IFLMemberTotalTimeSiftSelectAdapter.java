/*
 * Supplies the cells of a GridView of selectable filter options, taking the count, items and
 * clicks from a host through the nested interface. getView reuses recycled cells by keeping a
 * ViewHolder in each view's tag. Each holder draws one option and reports its bound position to
 * the host when tapped. Selected options get a check icon, a highlighted background and orange
 * text; unselected ones get no icon, a different background and dark grey text.
 */
package com.quasarel.simple.mantransaction.ms2.home.membertotal;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.ms2.home.request.MsstatlistItem;
import com.quasarel.simple.utils.WoApplication;

public class IFLMemberTotalTimeSiftSelectAdapter extends BaseAdapter
{
	public static final String TAG = IFLMemberTotalTimeSiftSelectAdapter.class.getSimpleName();

	/**
	 * 对接交互
	 */
	interface IFLMemberTotalTimeSiftSelectAdapterInterface
	{
		int getMemberTotalMenuMaskItemItemsCount();

		MsstatlistItem getMemberTotalMenuMaskItemItem(int position);

		void memberTotalMenuMaskItemItemClick(int position);
	}

	private IFLMemberTotalTimeSiftSelectAdapterInterface memberTotalTimeSiftSelectAdapterInterface;

	public IFLMemberTotalTimeSiftSelectAdapter(IFLMemberTotalTimeSiftSelectAdapterInterface pMemberTotalTimeSiftSelectAdapterInterface)
	{
		memberTotalTimeSiftSelectAdapterInterface = pMemberTotalTimeSiftSelectAdapterInterface;
	}

	@Override
	public int getCount()
	{
		// With no host the grid shows no cells.
		if (memberTotalTimeSiftSelectAdapterInterface == null)
			return 0;

		return memberTotalTimeSiftSelectAdapterInterface.getMemberTotalMenuMaskItemItemsCount();
	}

	@Override
	public Object getItem(int position)
	{
		if (memberTotalTimeSiftSelectAdapterInterface == null)
			return null;

		return memberTotalTimeSiftSelectAdapterInterface.getMemberTotalMenuMaskItemItem(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position serves as the id, since the items carry no id of their own here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		// A new cell is inflated only when there is no view to recycle; the holder is stored in
		// the tag so that later reuse skips the findViewById lookups.
		if (convertView == null)
		{
			LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
			convertView = layoutInflater.inflate(R.layout.item_filter_option_grid_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// Without a host a recycled cell keeps the content it showed last.
		if (memberTotalTimeSiftSelectAdapterInterface != null)
			holder.setModel(memberTotalTimeSiftSelectAdapterInterface.getMemberTotalMenuMaskItemItem(position), position);
		return convertView;
	}

	class ViewHolder
	{
		TextView mTvTitle;
		ImageView mIvCheck;

		int currPosition = -1;  //为了获取点击位置方便

		public ViewHolder(View itemView)
		{
			mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
			mIvCheck = (ImageView) itemView.findViewById(R.id.iv_check);

			itemView.setClickable(true);
			itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Clicks are dropped when there is no host.
					if (memberTotalTimeSiftSelectAdapterInterface != null)
						memberTotalTimeSiftSelectAdapterInterface.memberTotalMenuMaskItemItemClick(currPosition);
				}
			});

		}

		public void setModel(MsstatlistItem item, int position)
		{
			// A null item returns early without updating currPosition, so the cell keeps its
			// previous position and appearance.
			if (item == null)
				return;

			currPosition = position;

			if (item.getName() != null)
				mTvTitle.setText(item.getName());
			else mTvTitle.setText("");

			if (item.getSelected())
			{
				mIvCheck.setVisibility(View.VISIBLE);

				// Context.getDrawable(int) exists only from API 21, so on older devices the title
				// keeps its layout background and only the icon and text colour change.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
					mTvTitle.setBackground(WoApplication.getContext().getDrawable(R.drawable.bg_order_filter_grid_item_check));

				mTvTitle.setTextColor(0xFFF77441);//-560063
			}
			else
			{
				// Switches back to the unselected background so that a recycled cell does not keep
				// the checked look.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
					mTvTitle.setBackground(WoApplication.getContext().getDrawable(R.drawable.button_cancel_order));

				mIvCheck.setVisibility(View.GONE);
				mTvTitle.setTextColor(0xFF474747);//-12105913
			}
		}
	}
}

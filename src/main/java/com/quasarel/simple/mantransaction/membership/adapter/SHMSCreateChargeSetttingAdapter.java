/*
 * Shows an editable list of charge tiers, each pairing a recharge amount with a bonus amount, and
 * sends every edit back through a callback interface instead of writing to the list given to the
 * constructor. The callback supplies the row count, the items, the edit state and the limits.
 * getView uses these to choose, per row, between the two input fields and an add row, and whether
 * the delete region shows. Each ViewHolder attaches text watchers that check input against a 1000
 * limit and against the tier's recharge amount, strip leading zeros, and call the update methods
 * by position. The callback must be set before rows are requested, because getView calls it
 * without checking for null.
 */
package com.quasarel.simple.mantransaction.membership.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.membership.entity.ChargeSetItem;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.view.PublicDialog;

import java.util.List;

public class SHMSCreateChargeSetttingAdapter extends ArrayAdapter<ChargeSetItem> {
	/**
	 * Kept for building the delete confirmation dialog in the holder's click handler.
	 */
	private Context context;
	/**
	 * Host-side callback that owns the tier data; while it is null, getCount reports 0 rows.
	 */
	private SHMSCreateChargeSetttingAdapterInterface chargeSetttingAdapterInterface;

	public SHMSCreateChargeSetttingAdapter(Context context, List<ChargeSetItem> objects) {
		super(context, 0, objects);
		this.context = context;
	}

	@Override
	public int getCount() {
		// The count comes from the callback, not from the list passed to the constructor, so the
		// two can differ in size.
		if (chargeSetttingAdapterInterface != null) {
			return chargeSetttingAdapterInterface.getChargeSettingItemCount();
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The adapter must be constructed with an Activity context, since its layout inflater is
		// used here.
		Activity currActivity = (Activity) getContext();
		// A position equal to the count is one past the last row and gets no view.
		if (position == chargeSetttingAdapterInterface.getChargeSettingItemCount()) {
			return null;
		} else {
			if (convertView == null) {
				// Inflated with a null parent, so a recycled view is reused as it is.
				convertView = currActivity.getLayoutInflater().inflate(
						R.layout.activity_a_ms_create_frag_chargesetting_chargelist_item, null);
			}
		}

		// A fresh holder is built on every call instead of being cached in the view's tag; it
		// rebinds the views and replaces the watchers for this position.
		ViewHolder viewHolder = new ViewHolder(convertView, position, getContext());

		// the position may be out of the backing list's range
		try {
			// ArrayAdapter reads the constructor's list here, so when that list is shorter than
			// the callback's count, the row is returned without any data bound.
			getItem(position);
		} catch (Exception e) {
			return convertView;
		}

		if (chargeSetttingAdapterInterface != null && getItem(position) != null) {
			if (chargeSetttingAdapterInterface.getEditStatus()) {
				// In edit mode the last row becomes the add row unless the maximum has been
				// reached. For example, with a count of 4 and no maximum reached, rows 0 to 2 show
				// inputs and row 3 shows the add control.
				if (position == chargeSetttingAdapterInterface.getChargeSettingItemCount() - 1) {
					if (!chargeSetttingAdapterInterface.ifChargeSettingItemToMaxcount()) {
						viewHolder.showAddItem();
					} else {
						viewHolder.showNormalItem();
						viewHolder.setModel(getItem(position));
					}
				} else {
					viewHolder.showNormalItem();
					viewHolder.setModel(getItem(position));
				}
			} else {
				// In read-only mode every row shows its data, the delete region is hidden, and the
				// inputs are disabled just below.
				viewHolder.showNormalItem();
				viewHolder.hideMinusBtn();
				viewHolder.setModel(getItem(position));
			}
			if (!chargeSetttingAdapterInterface.getEditStatus()) {
				viewHolder.disableEditStatus();
			}
		}
		return convertView;
	}

	/**
	 * Must be called before the list is first drawn, because getView and the watchers depend on
	 * it.
	 */
	public void setChargeSetttingAdapterInterface(
			SHMSCreateChargeSetttingAdapterInterface chargeSetttingAdapterInterface) {
		this.chargeSetttingAdapterInterface = chargeSetttingAdapterInterface;
	}

	public SHMSCreateChargeSetttingAdapterInterface getChargeSetttingAdapterInterface() {
		return chargeSetttingAdapterInterface;
	}

	/**
	 * Binds one row and handles clicks on it. The captured position is the one from the latest
	 * getView call, because the holder is rebuilt each time.
	 */
	class ViewHolder implements View.OnClickListener {
		LinearLayout activity_a_ms_setting_chargelist_item_normal_ll;
		LinearLayout activity_a_ms_setting_chargelist_item_add_ll;
		EditText activity_a_ms_setting_chargelist_item_leftinput_et;
		EditText activity_a_ms_setting_chargelist_item_rightinput_et;
		RelativeLayout activity_a_ms_comm_setting_minus_region_rl;

		ImageView activity_a_ms_setting_chargelist_item_add_iv;
		TextView activity_a_ms_setting_chargelist_item_add_tv;

		int position;
		Context currContext;

		/**
		 * Only the two inputs are disabled; the add and delete controls keep their listeners.
		 */
		void disableEditStatus() {
			activity_a_ms_setting_chargelist_item_leftinput_et.setEnabled(false);
			activity_a_ms_setting_chargelist_item_rightinput_et.setEnabled(false);
		}

		public ViewHolder(View convertView, int position, Context context) {
			currContext = context;
			this.position = position;
			activity_a_ms_setting_chargelist_item_normal_ll = (LinearLayout) convertView
					.findViewById(R.id.activity_a_ms_setting_chargelist_item_normal_ll);
			activity_a_ms_setting_chargelist_item_add_ll = (LinearLayout) convertView
					.findViewById(R.id.activity_a_ms_setting_chargelist_item_add_ll);
			activity_a_ms_setting_chargelist_item_leftinput_et = (EditText) convertView
					.findViewById(R.id.activity_a_ms_setting_chargelist_item_leftinput_et);
			// With MEMBERSHIP_DEBUG_MONEY the field accepts decimals; otherwise its input type
			// comes from the layout.
			if (Config.MEMBERSHIP_DEBUG_MONEY) {
				activity_a_ms_setting_chargelist_item_leftinput_et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			}
			// The watcher is stored in the field's tag under the field's own id so that a recycled
			// view can drop its previous watcher. Without this, old watchers holding stale
			// positions would keep firing and update the wrong tier.
			Object oldLeftWatcher = activity_a_ms_setting_chargelist_item_leftinput_et
					.getTag(R.id.activity_a_ms_setting_chargelist_item_leftinput_et);
			if (oldLeftWatcher instanceof TextWatcher) {
				activity_a_ms_setting_chargelist_item_leftinput_et.removeTextChangedListener((TextWatcher) oldLeftWatcher);
			}
			TextWatcher leftWatcher = new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					CharSequence temp = s; // controlled by users to change which inputted
					String chargeTriger = temp.toString();
					// Keeps only the integer part, so "12.5" becomes "12".
					int dotIndx = chargeTriger.indexOf(".");
					if (dotIndx != -1) {
						chargeTriger = chargeTriger.substring(0, dotIndx);
					}
					if (chargeTriger != null) {
						if (!temp.toString().equals("")) {
							// Decimal mode parses the whole text as a float, and unparseable text
							// counts as 0. For example, "1000" is at least 1000, so a toast is
							// shown and the tier's stored amount is put back; that setText fires
							// this watcher again with the old value.
							if (Config.MEMBERSHIP_DEBUG_MONEY) {
								float chargeValue = 0;
								try {
									chargeValue = Float.valueOf(temp.toString());
								} catch (NumberFormatException e) {
								}
								if (chargeValue >= 1000) {
									Toast.makeText(currContext, "充值金额不能大于1000", Toast.LENGTH_SHORT).show();
									ChargeSetItem module = getChargeSetttingAdapterInterface()
											.getChargeSetItemByPosition(position);
									activity_a_ms_setting_chargelist_item_leftinput_et.setText(module
											.getRechargeamount());
								} else {
									getChargeSetttingAdapterInterface().updateChargeSetItemChargeMoneyByPosition(
											position, temp.toString());
								}
							} else {
								// Integer mode only acts when there is an integer part, so text
								// such as ".5" stores nothing.
								if (!chargeTriger.toString().equals("")) {
									ChargeSetItem module = getChargeSetttingAdapterInterface()
											.getChargeSetItemByPosition(position);
									// When the stored amount is "0", typing a digit produces a
									// leading zero. "05" is reduced to "5" and stored, while "00"
									// is reset to "0". Each setText re-enters this watcher.
									if (module.getRechargeamount() != null && module.getRechargeamount().equals("0")) {
										if (chargeTriger.toString().equals("00")) {
											activity_a_ms_setting_chargelist_item_leftinput_et.setText("0");
											return;
										} else if (chargeTriger.toString().length() >= 2
												&& chargeTriger.toString().substring(0, 1).equals("0")) {
											activity_a_ms_setting_chargelist_item_leftinput_et.setText(chargeTriger
													.toString().substring(1, chargeTriger.length()));
											getChargeSetttingAdapterInterface()
													.updateChargeSetItemChargeMoneyByPosition(
															position,
															chargeTriger.toString().substring(1, chargeTriger.length()));
											return;
										}
									}
									// Integer.valueOf throws NumberFormatException for digit
									// strings outside the int range. Otherwise "1200" triggers the
									// toast and reverts the field, and "999" is stored.
									if (Integer.valueOf(chargeTriger.toString()) >= 1000) {
										Toast.makeText(currContext, "充值金额不能大于1000", Toast.LENGTH_SHORT).show();
										activity_a_ms_setting_chargelist_item_leftinput_et.setText(module
												.getRechargeamount());
									} else {
										getChargeSetttingAdapterInterface()
												.updateChargeSetItemChargeMoneyByPosition(position,
														chargeTriger.toString());
									}
								}
							}
						} else {
							// Clearing the field stores an empty string for this tier.
							getChargeSetttingAdapterInterface().updateChargeSetItemChargeMoneyByPosition(position,
									temp.toString());
						}

					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

				public void afterTextChanged(Editable s) {

				}
			};
			activity_a_ms_setting_chargelist_item_leftinput_et.addTextChangedListener(leftWatcher);
			activity_a_ms_setting_chargelist_item_leftinput_et.setTag(R.id.activity_a_ms_setting_chargelist_item_leftinput_et, leftWatcher);

			activity_a_ms_setting_chargelist_item_rightinput_et = (EditText) convertView
					.findViewById(R.id.activity_a_ms_setting_chargelist_item_rightinput_et);
			if (Config.MEMBERSHIP_DEBUG_MONEY) {
				activity_a_ms_setting_chargelist_item_rightinput_et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			}
			Object oldRightWatcher = activity_a_ms_setting_chargelist_item_rightinput_et
					.getTag(R.id.activity_a_ms_setting_chargelist_item_rightinput_et);
			if (oldRightWatcher instanceof TextWatcher) {
				activity_a_ms_setting_chargelist_item_rightinput_et.removeTextChangedListener((TextWatcher) oldRightWatcher);
			}
			TextWatcher rightWatcher = new TextWatcher() {

				public void onTextChanged(CharSequence s, int start, int before, int count) {
					CharSequence temp = s; // controlled by users to change which inputted
					// The bonus is compared by its integer part, so "5.9" is checked as "5".
					String perksTriger = temp.toString();
					int triggerDotIndx = perksTriger.indexOf(".");
					if (triggerDotIndx != -1) {
						perksTriger = perksTriger.substring(0, triggerDotIndx);
					}
					if (perksTriger != null) {
						if (!temp.toString().equals("")) {
							// The current tier supplies the recharge amount that the bonus must
							// stay below, and the stored bonus used for reverting.
							ChargeSetItem module = getChargeSetttingAdapterInterface()
									.getChargeSetItemByPosition(position);

							if (Config.MEMBERSHIP_DEBUG_MONEY) {
								float currChargeMoney = 0;
								// In decimal mode an empty or unparseable recharge amount counts
								// as 0, and a recharge amount of 0 lets any bonus through.
								if (module.getRechargeamount() != null && !module.getRechargeamount().equals("")) {
									try {
										currChargeMoney = Float.valueOf(module.getRechargeamount());
									} catch (Exception e) {
									}
								}

								float currPerksMoney = 0;
								try {
									currPerksMoney = Float.valueOf(temp.toString());
								} catch (Exception e) {
								}
								if (currPerksMoney >= currChargeMoney && currChargeMoney != 0) {
									// Reverting calls setText with the stored bonus, which fires
									// this watcher again. Returning when the text already equals
									// the stored bonus stops a second toast and a loop.
									if (temp.toString().equals(module.getGiveamount())) {
										return;
									}
									Toast.makeText(currContext, "赠送金额必须小于充值金额", Toast.LENGTH_SHORT).show();
									activity_a_ms_setting_chargelist_item_rightinput_et.setText(module.getGiveamount());
								} else {
									getChargeSetttingAdapterInterface().updateChargeSetItemPerksMoneyByPosition(
											position, temp.toString());
								}
							} else {
								// Integer mode compares integer parts, so a stored recharge of
								// "30.5" counts as 30.
								int currChargeMoney = 0;
								if (module.getRechargeamount() != null && !module.getRechargeamount().equals("")) {
									String s_currChargeMoney = module.getRechargeamount();
									int dotIndx = s_currChargeMoney.indexOf(".");
									if (dotIndx != -1) {
										s_currChargeMoney = s_currChargeMoney.substring(0, dotIndx);
									}
									currChargeMoney = Integer.valueOf(s_currChargeMoney);
								}
								if (!perksTriger.toString().equals("")) {
									// Removes leading zeros in the same way as the recharge field,
									// for example "07" becomes "7".
									if (module.getGiveamount() != null && module.getGiveamount().equals("0")) {
										if (perksTriger.toString().equals("00")) {
											activity_a_ms_setting_chargelist_item_rightinput_et.setText("0");
											return;
										} else if (perksTriger.toString().length() >= 2
												&& perksTriger.toString().substring(0, 1).equals("0")) {
											activity_a_ms_setting_chargelist_item_rightinput_et.setText(perksTriger
													.toString().substring(1, perksTriger.length()));
											getChargeSetttingAdapterInterface()
													.updateChargeSetItemPerksMoneyByPosition(position,
															perksTriger.toString().substring(1, perksTriger.length()));
											return;
										}
									}
									int currPerksMoney = Integer.valueOf(perksTriger.toString());
									// The bonus must be strictly less than the recharge. With a
									// recharge of 30, a bonus of "30" is rejected; with an empty
									// recharge, which counts as 0, any bonus is rejected.
									if (currPerksMoney >= currChargeMoney) {
										if (temp.toString().equals(module.getGiveamount())) {
											return;
										}
										Toast.makeText(currContext, "赠送金额必须小于充值金额", Toast.LENGTH_SHORT).show();
										activity_a_ms_setting_chargelist_item_rightinput_et.setText(module
												.getGiveamount());
										return;
									}
								}
								// Stores only the integer part, so a field showing "5.5" stores
								// "5". Text with an empty integer part stores an empty string.
								getChargeSetttingAdapterInterface().updateChargeSetItemPerksMoneyByPosition(
										position, perksTriger.toString());
							}
						} else {
							// Clearing the field stores an empty string for the bonus.
							getChargeSetttingAdapterInterface().updateChargeSetItemPerksMoneyByPosition(position,
									temp.toString());
						}

					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				public void afterTextChanged(Editable s) {

				}
			};
			activity_a_ms_setting_chargelist_item_rightinput_et.addTextChangedListener(rightWatcher);
			activity_a_ms_setting_chargelist_item_rightinput_et.setTag(R.id.activity_a_ms_setting_chargelist_item_rightinput_et, rightWatcher);

			activity_a_ms_comm_setting_minus_region_rl = (RelativeLayout) convertView
					.findViewById(R.id.activity_a_ms_comm_setting_minus_region_rl);
			// The delete region's clicks go to this holder's onClick, which asks for confirmation
			// before deleting.
			activity_a_ms_comm_setting_minus_region_rl.setClickable(true);
			activity_a_ms_comm_setting_minus_region_rl.setOnClickListener(this);

			activity_a_ms_setting_chargelist_item_add_iv = (ImageView) convertView
					.findViewById(R.id.activity_a_ms_setting_chargelist_item_add_iv);
			activity_a_ms_setting_chargelist_item_add_tv = (TextView) convertView
					.findViewById(R.id.activity_a_ms_setting_chargelist_item_add_tv);
			// The add icon and the add label both trigger the same add action.
			activity_a_ms_setting_chargelist_item_add_iv.setClickable(true);
			activity_a_ms_setting_chargelist_item_add_tv.setClickable(true);
			activity_a_ms_setting_chargelist_item_add_iv.setOnClickListener(this);
			activity_a_ms_setting_chargelist_item_add_tv.setOnClickListener(this);

			if (chargeSetttingAdapterInterface != null) {
				if (chargeSetttingAdapterInterface.getEditStatus()) {
					// In edit mode, only rows at or beyond the static count can be deleted. With a
					// static count of 3, rows 0 to 2 hide the delete region and row 3 onward show
					// it. INVISIBLE keeps the space so the rows stay aligned.
					if (position >= chargeSetttingAdapterInterface.getMaxStaticChargeSettingItemCount()) {
						activity_a_ms_comm_setting_minus_region_rl.setVisibility(View.VISIBLE);
					} else {
						activity_a_ms_comm_setting_minus_region_rl.setVisibility(View.INVISIBLE);
					}
				} else {
					activity_a_ms_comm_setting_minus_region_rl.setVisibility(View.INVISIBLE);
				}
			}

		}

		/**
		 * The normal and add layouts are shown one at a time; showAddItem reverses this.
		 */
		public void showNormalItem() {
			activity_a_ms_setting_chargelist_item_normal_ll.setVisibility(View.VISIBLE);
			activity_a_ms_setting_chargelist_item_add_ll.setVisibility(View.GONE);
		}

		public void hideMinusBtn() {
			activity_a_ms_comm_setting_minus_region_rl.setVisibility(View.INVISIBLE);
		}

		public void showAddItem() {
			activity_a_ms_setting_chargelist_item_normal_ll.setVisibility(View.GONE);
			activity_a_ms_setting_chargelist_item_add_ll.setVisibility(View.VISIBLE);
		}

		/**
		 * In integer mode the values are normalized before display: null or empty becomes "0" and
		 * decimals are cut off. If the recharge is not above the bonus, a bonus of 0 (both zero)
		 * sets the recharge to "1", and otherwise the bonus is reset to "0". For example "10"/"10"
		 * becomes "10"/"0". The change is written into the item directly, and the setText calls
		 * below also fire the watchers, which send the values through the update callbacks.
		 */
		public void setModel(ChargeSetItem mode) {
			String rechargeamount = mode.getRechargeamount();
			String giveamount = mode.getGiveamount();

			if (!Config.MEMBERSHIP_DEBUG_MONEY) {
				if (rechargeamount == null) {
					rechargeamount = "";
				}
				if (giveamount == null) {
					giveamount = "";
				}
				int dotIndx = rechargeamount.indexOf(".");
				if (dotIndx != -1) {
					rechargeamount = rechargeamount.substring(0, dotIndx);
				}
				dotIndx = giveamount.indexOf(".");
				if (dotIndx != -1) {
					giveamount = giveamount.substring(0, dotIndx);
				}

				if (rechargeamount.equals("")) {
					rechargeamount = "0";
				}
				if (giveamount.equals("")) {
					giveamount = "0";
				}
				int i_rechargeamount = Integer.valueOf(rechargeamount);
				int i_giveamount = Integer.valueOf(giveamount);

				if (i_rechargeamount <= i_giveamount) {
					if (i_giveamount == 0) {
						rechargeamount = "1";
						mode.setRechargeamount(rechargeamount);
					} else {
						giveamount = "0";
						mode.setGiveamount(giveamount);
					}
				}

				activity_a_ms_setting_chargelist_item_leftinput_et.setText(rechargeamount);
				activity_a_ms_setting_chargelist_item_rightinput_et.setText(giveamount);
			} else {
				// Decimal mode shows the stored strings unchanged.
				activity_a_ms_setting_chargelist_item_leftinput_et.setText(mode.getRechargeamount());
				activity_a_ms_setting_chargelist_item_rightinput_et.setText(mode.getGiveamount());
			}
		}

		@Override
		public void onClick(View v) {

			// Clicks are ignored while no callback is set.
			if (chargeSetttingAdapterInterface != null) {
				if (v.getId() == R.id.activity_a_ms_comm_setting_minus_region_rl) {
					// Deletion runs only after confirmation, using the position this holder was
					// built with.
					final PublicDialog dialog = new PublicDialog(context);
					dialog.setTitle("提示");
					dialog.setMessage("确定删除吗?");

					dialog.VisibileLine();
					dialog.VisibileLine_center();
					dialog.setRightBtn(R.string.confirm, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							chargeSetttingAdapterInterface.delChargeSettingItem(position);
						}
					});
					dialog.setLeftBtn(R.string.cancel, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
				} else if (v.getId() == R.id.activity_a_ms_setting_chargelist_item_add_iv) {
					// Adding needs no confirmation; the host is expected to grow its count and
					// refresh the list.
					chargeSetttingAdapterInterface.addChargeSettingItem();
				} else if (v.getId() == R.id.activity_a_ms_setting_chargelist_item_add_tv) {
					chargeSetttingAdapterInterface.addChargeSettingItem();
				}
			}

		}

	}

	/**
	 * Implemented by the host that owns the tier list; the adapter reads and writes tiers only
	 * through these methods.
	 */
	public static interface SHMSCreateChargeSetttingAdapterInterface {
		public int getChargeSettingItemCount();

		/**
		 * user del one item from the settingchargelist
		 */
		public void delChargeSettingItem(int index);

		/**
		 * user add one item to the settingchargelist
		 */
		public void addChargeSettingItem();

		public ChargeSetItem getChargeSetItemByPosition(int position);

		/**
		 * Receives the text as typed or normalized, so it may be empty or hold a decimal part.
		 */
		public void updateChargeSetItemChargeMoneyByPosition(int position, String chargeMoney);

		public void updateChargeSetItemPerksMoneyByPosition(int position, String perksMoney);

		public boolean getEditStatus();

		/**
		 * Rows with an index below this value never show the delete region.
		 */
		public int getMaxStaticChargeSettingItemCount();

		/**
		 * Returning true keeps the last row as a normal tier instead of turning it into the add
		 * row.
		 */
		public boolean ifChargeSettingItemToMaxcount();
	}
}

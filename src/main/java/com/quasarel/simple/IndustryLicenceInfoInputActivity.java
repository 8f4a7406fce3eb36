/*
 * Collects one industry-licence record (a paper type picked from a server-supplied list, a typed
 * number and an uploaded image URL) and returns it to the caller as an IndustryLiceInfo extra
 * named "info" with RESULT_OK. onCreate wires the views and requests the type list, which
 * handlePaperTypeResponse stores in typeNames for the picker dialog opened from onClick. Picking a
 * type sets selectedType. A type must be chosen before the image row opens UploadImageActivity
 * with request code 1001, and onActivityResult stores the returned image URL. Submitting succeeds
 * only when the type, the trimmed number and the image URL are all non-empty.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.ChoiceListAdapter;
import com.quasarel.simple.dataservice.request.GetSupplierPaperTypeListRequest;
import com.quasarel.simple.dataservice.response.GetSupplierPaperTypeListResponse;
import com.quasarel.simple.entity.Image;
import com.quasarel.simple.entity.IndustryLiceInfo;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.res.StringRes;
import com.quasarel.simple.res.StyleRes;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.ResponseHandler;
import com.quasarel.simple.utils.SpanTextBuilder;
import com.quasarel.simple.view.CustomDialog;
import com.quasarel.simple.view.CustomDialogBuilder;
import com.quasarel.simple.view.ListLayout;
import com.quasarel.simple.view.OnListItemClickListener;
import com.quasarel.simple.view.OnListViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class IndustryLicenceInfoInputActivity extends BaseActivity implements OnClickListener {

	ImageView uploadIcon;
	RelativeLayout typeLayout, imageLayout;
	EditText numberEdit;
	TextView typeText, imageHint, submitButton;

	/**
	 * imageUrl stays null until onActivityResult accepts a non-empty image for request 1001.
	 * selectedType stays null until a row is picked in the type dialog.
	 */
	String imageUrl, selectedType;
	/**
	 * Filled only by a successful type-list response; while it is empty, tapping the type row
	 * shows an error toast instead of the dialog.
	 */
	List<String> typeNames;

	/**
	 * A ret of "0" means success. The list is cleared before adding, so a repeated response
	 * replaces the old names instead of appending, and null items leave it empty. On failure the
	 * server's txt is shown, falling back to request_failed when it is empty.
	 */
	private void handlePaperTypeResponse(GetSupplierPaperTypeListResponse response) {
		hideLoading();
		if (response != null) {
			if ("0".equals(response.getRet())) {
				typeNames.clear();
				if (response.getItems() != null) {
					typeNames.addAll(response.getItems());
				}
				showContent();
			} else {
				String txt = response.getTxt();
				String message = TextUtils.isEmpty(txt) ? getString(StringRes.request_failed) : txt;
				NetworkUtils.showToast(context, message);
			}
		} else {
			NetworkUtils.showToast(context, getString(StringRes.request_failed));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_industry_licence_input);

		ImageView backButton = (ImageView)findViewById(IdRes.back_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView titleText = (TextView)findViewById(IdRes.title_text);
		titleText.setText("添加行业许可证");

		typeLayout = (RelativeLayout)findViewById(IdRes.type_layout);
		typeText = (TextView)findViewById(IdRes.type_text);
		numberEdit = (EditText)findViewById(IdRes.number_edit);
		imageLayout = (RelativeLayout)findViewById(IdRes.image_layout);
		uploadIcon = (ImageView)findViewById(IdRes.upload_icon);
		imageHint = (TextView)findViewById(IdRes.image_hint);
		submitButton = (TextView)findViewById(IdRes.submit_button);
		
		// Prefixes each of the three field labels with a red asterisk. Any asterisk already in the
		// label text is stripped first so it never appears twice, and a label missing from the
		// layout is skipped.
		for (int i = 0; i < 3; i++) {
			TextView text = (TextView)findViewById(new int[]{IdRes.type_label, IdRes.number_label, IdRes.image_label}[i]);
			if (text == null) continue;
			
			SpanTextBuilder builder = SpanTextBuilder.create();
			builder.append("*", Color.parseColor("#ff234e"));
			builder.append(text.getText().toString().replace("*", ""), Color.parseColor("#646464"));
			
			text.setText(builder.build());
		}
		
		typeLayout.setOnClickListener(this);
		imageLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		// Must exist before the request is sent, because handlePaperTypeResponse clears and fills
		// it.
		typeNames = new ArrayList<String>();

		// Asks for the paper type list with type "2"; the response is handed to
		// handlePaperTypeResponse.
		GetSupplierPaperTypeListRequest request = new GetSupplierPaperTypeListRequest(this);
		request.setType("2");
		
		RequestManager manager = RequestManager.getInstance();
		manager.send(this, request, new ResponseHandler<GetSupplierPaperTypeListResponse>() {
			@Override
			public void onSuccess(GetSupplierPaperTypeListResponse response) {
				handlePaperTypeResponse(response);
			}
		});

		// The loading and empty states stay up until a successful response calls showContent.
		showLoading();
		showEmpty();
	}

	@Override
	public void onClick(View v) {
		if (typeLayout == v) {
			if (typeNames.size() > 0) {
				// Index highlighted in the dialog. It stays 0 (the first item) when nothing is
				// chosen yet or selectedType is no longer in the list; if selectedType equals
				// typeNames.get(2), flag becomes 2.
				int flag = 0; // index

				final CustomDialog dialog = CustomDialogBuilder.from(this).setLayout(LayoutRes.dialog_choice_list)
						.setGravity(Gravity.BOTTOM).fillWidth().setTheme(StyleRes.bottom_dialog)
						.build();
				((TextView)dialog.findViewById(IdRes.dialog_title)).setText("证件类型");

				ListLayout listLayout = (ListLayout)dialog.findViewById(IdRes.dialog_list);
				// Intentionally empty; the actual selection is handled by the
				// OnListViewItemClickListener set below.
				listLayout.setOnListItemClickListener(new OnListItemClickListener() {
					@Override
					public void onListItemClick(ViewGroup parent, View view, int position) {
					}
				});

				ChoiceListAdapter adapter = new ChoiceListAdapter(this, typeNames);

				if (!TextUtils.isEmpty(selectedType)) {
					for (int i = 0; i < typeNames.size(); i++) {
						if (selectedType.equals(typeNames.get(i))) {
							flag = i;
							break;
						}
					}
				}

				adapter.setSelectedIndex(flag);
				listLayout.setAdapter(adapter);
				listLayout.setOnListViewItemClickListener(new OnListViewItemClickListener() {
					@Override
					public void onListViewItemClick(AdapterView<?> adapter, View layout, int position, long id) {
						// Out-of-range positions change nothing, but the dialog is dismissed
						// either way.
						if (position >= 0 && position < typeNames.size()) {
							typeText.setText(typeNames.get(position));
							selectedType = typeNames.get(position);
						}
						dialog.dismiss();
					}
				});

				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			} else {
				NetworkUtils.showToast(context, "获取证件类型出错");
			}
		} else if (imageLayout == v) {
			if (!TextUtils.isEmpty(selectedType)) {
				String type = "";
				// Yields a title equal to selectedType when it is still in typeNames, otherwise an
				// empty string.
				for (int i = 0; i < typeNames.size(); i++) {
					if (selectedType.equals(typeNames.get(i))) {
						type = typeNames.get(i);
						break;
					}
				}

				Intent intent = new Intent(this, UploadImageActivity.class);
				// Passes the current imageUrl (null on the first upload) so the upload screen can
				// show it. Request code 1001 is the only one onActivityResult acts on.
				intent.putExtra("type", "4");
				intent.putExtra("title", type);
				intent.putExtra("lic_type", selectedType);
				intent.putExtra("url", imageUrl);
				startActivityForResult(intent, 1001);
			} else {
				NetworkUtils.showToast(context, "请先选择证件类型");
			}
		} else if (submitButton == v) {
			// All three fields are required; the number counts only after trimming, so whitespace
			// alone fails.
			boolean check = !TextUtils.isEmpty(selectedType) && !TextUtils.isEmpty(numberEdit.getText().toString().trim()) && !TextUtils.isEmpty(imageUrl);

			if (check) {
				IndustryLiceInfo info = new IndustryLiceInfo();
				info.setPapertype(selectedType);
				info.setPaperno(numberEdit.getText().toString().trim());
				info.setPaperimage(imageUrl);

				Intent intent = new Intent();
				intent.putExtra("info", info);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				NetworkUtils.showToast(this, "请输入行业许可证信息");
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results, or results without data, leave the current image untouched.
		if (resultCode != RESULT_OK) return;
		if (data == null) return;

		// An empty bimg keeps the previous imageUrl. A non-empty one for request 1001 swaps the
		// upload icon for the hint text and becomes the URL that submit sends.
		Image image = (Image)data.getParcelableExtra("img");
		String bimg = image.getBimg();
		if (!TextUtils.isEmpty(bimg)) {
			if (1001 == requestCode) {
				uploadIcon.setVisibility(View.GONE);
				imageHint.setVisibility(View.VISIBLE);

				imageUrl = bimg;
			}
		}
	}

}

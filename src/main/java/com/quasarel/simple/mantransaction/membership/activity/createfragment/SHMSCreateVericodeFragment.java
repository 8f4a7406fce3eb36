/*
 * Collects a phone number, an SMS code and, when the cached isverify flag is "1", a picture code.
 * It then either hands control straight to the host or first checks the codes with the server.
 * Shared data lives in the host object set through setCreateVericodeFragmentInterface: validated
 * input is pushed into it with the update methods and read back through its getters when requests
 * are built. The host must be set before onCreateView, since initView and the submit path call it.
 * The send button picks a request by the host's business type and starts a countdown; the submit
 * button validates input and, after a passed check, calls submitRequestWithVericode.
 */
package com.quasarel.simple.mantransaction.membership.activity.createfragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.CheckVerifyCodeRequest;
import com.quasarel.simple.dataservice.request.GetMobileVaildCodeRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.CompareVaildCodeResponse;
import com.quasarel.simple.fragment.BaseFragment;
import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.mantransaction.membership.request.GetsmsverifycodeRequest;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.MyAppCache;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.VerifyCodeTimer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SHMSCreateVericodeFragment extends BaseFragment implements View.OnClickListener {

	TextView text_view_phone;
	EditText edit_phone;
	EditText edit_verify_code;
	TextView text_view_send_verify_code;
	TextView btn_submit;

	LinearLayout layout_image_verify_code;
	EditText edit_image_verify_code;
	AsyncImageView image_verify_code;
	LinearLayout layout_verify_progress;

	/**
	 * Countdown bound to the send-code text view. It is created at the end of initView, started on
	 * each send attempt, and stopped on a failed send or in onDestroyView.
	 */
	VerifyCodeTimer verifyCodeTimer;

	/**
	 * Set by updateViewStateVerifyCode to whether the cached isverify flag equals "1"; when true,
	 * submit refuses an empty picture code.
	 */
	boolean isNeedVeirfyCode = false;

	/**
	 * Opened in onCreateView and read in prepareImageVeriCode for the picture-code URL and session
	 * id.
	 */
	private SharedPreferences settings;

	private SHMSCreateVericodeFragmentInterface createVericodeFragmentInterface;

	public SHMSCreateVericodeFragmentInterface getCreateVericodeFragmentInterface() {
		return createVericodeFragmentInterface;
	}

	public void setCreateVericodeFragmentInterface(
			SHMSCreateVericodeFragmentInterface createVericodeFragmentInterface) {
		this.createVericodeFragmentInterface = createVericodeFragmentInterface;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Preferences are opened before initView because initView calls prepareImageVeriCode,
		// which reads them.
		settings = this.getActivity().getSharedPreferences("wwtPrefs",
				Context.MODE_PRIVATE);
		View view = inflater.inflate(
				R.layout.activity_a_ms_create_frag_vericode, container, false);
		initView(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// The field is null only if initView never ran, so the countdown is stopped only when it
		// exists, before the view is released.
		if (verifyCodeTimer != null) {
			verifyCodeTimer.stop();
		}
		super.onDestroyView();
	}

	private void initView(View view) {
		text_view_phone = (TextView) view.findViewById(R.id.text_view_phone);
		edit_phone = (EditText) view.findViewById(R.id.edit_phone);
		// Pre-fills the phone field with the number the host already holds.
		if (this.createVericodeFragmentInterface != null) {
			edit_phone
					.setText(this.createVericodeFragmentInterface.getPhoneNum());
		}
		// 当手机号不能输入时执行的方法
		String businessStr = this.createVericodeFragmentInterface
				.getBusinessTypeStr();
		// Only business type "20" locks the phone field, so the pre-filled number is the one sent;
		// null, empty or any other value leaves it editable.
		if (businessStr != null && !businessStr.equals("")) {
			if (businessStr.equals("20")) {
				edit_phone.setEnabled(false);
			}
		}
		edit_verify_code = (EditText) view.findViewById(R.id.edit_verify_code);
		text_view_send_verify_code = (TextView) view
				.findViewById(R.id.text_view_send_verify_code);
		btn_submit = (TextView) view.findViewById(R.id.btn_submit);
		image_verify_code = (AsyncImageView) view
				.findViewById(R.id.image_verify_code);
		layout_verify_progress = (LinearLayout) view
				.findViewById(R.id.layout_verify_progress);

		edit_phone.setVisibility(View.VISIBLE);

		Drawable drawableTextViewGetVericode = Tools.getCornerColorDrawable(
				this.getActivity(), Color.parseColor("#6fe2ff"), 2);
		text_view_send_verify_code
				.setBackgroundDrawable(drawableTextViewGetVericode);
		text_view_send_verify_code.setOnClickListener(this);

		Drawable drawableTextViewSubmit = Tools.getCornerColorDrawable(
				this.getActivity(), Color.parseColor("#ff7300"), 2);
		btn_submit.setBackgroundDrawable(drawableTextViewSubmit);
		btn_submit.setOnClickListener(this);

		layout_image_verify_code = (LinearLayout) view
				.findViewById(R.id.layout_image_verify_code);
		edit_image_verify_code = (EditText) view
				.findViewById(R.id.edit_image_verify_code);
		image_verify_code = (AsyncImageView) view
				.findViewById(R.id.image_verify_code);
		layout_verify_progress = (LinearLayout) view
				.findViewById(R.id.layout_verify_progress);

		// Loads the picture code unconditionally. updateViewStateVerifyCode then reloads it when
		// isverify is "1" or hides the whole layout otherwise. Both calls need the layout fields
		// found above.
		prepareImageVeriCode();
		updateViewStateVerifyCode();
		// 定义点击发送验证码之后进行计时
		verifyCodeTimer = new VerifyCodeTimer(this.getActivity(), 60 * 1000L,
				1000L, text_view_send_verify_code);
	}

	@Override
	public void onClick(View v) {
		// The send-code text and the submit button share this listener; other views are ignored.
		if (v.getId() == R.id.text_view_send_verify_code) {
			requestVericode();
		} else if (v.getId() == R.id.btn_submit) {
			performRequestCompareVerifyCode();
		}
	}

	/**
	 * Returns true only for exactly eleven digits 0-9, e.g. "12345678901". Empty input,
	 * "1234567890" (ten digits) or "123 4567 8901" fail and show the same toast. Callers trim
	 * first, so only inner spaces count against the input.
	 */
	private boolean checkInputPhoneValid(String strPhone) {
		if (TextUtils.isEmpty(strPhone)) {
			Tools.toast(this.getActivity(), "请输入11位手机号");
			return false;
		} else {
			Pattern pattern = Pattern.compile("^[\\d]{11}$");
			Matcher matcher = pattern.matcher(strPhone);
			if (matcher.matches()) {
				return true;
			} else {
				Tools.toast(this.getActivity(), "请输入11位手机号");
				return false;
			}
		}
	}

	private boolean checkVericodeValid(String strVericode) {
		if (TextUtils.isEmpty(strVericode)) {
			Tools.toast(this.getActivity(), "请输入6位数字验证码");
			return false;
		} else {
			Pattern pattern = Pattern.compile("^[\\d]{6}$");
			Matcher matcher = pattern.matcher(strVericode);
			if (matcher.matches()) {
				return true;
			} else {
				Tools.toast(this.getActivity(), "请输入6位数字验证码");
				return false;
			}
		}
	}

	/**
	 * Only "1" shows and reloads the picture code; any other value or null hides it. Also called
	 * after a failed check when the server sends a new flag.
	 */
	private void updateViewStateVerifyCode() {
		if ("1".equals(MyAppCache.from(this.getActivity()).isverify)) {
			isNeedVeirfyCode = true;
			prepareImageVeriCode();
		} else {
			isNeedVeirfyCode = false;
			layout_image_verify_code.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the picture-code area with a cleared input and a visible progress layout, then loads
	 * the image from the stored URL, skipping the cache.
	 */
	private void prepareImageVeriCode() {

		layout_image_verify_code.setVisibility(View.VISIBLE);
		edit_image_verify_code.setVisibility(View.VISIBLE);
		edit_image_verify_code.setText("");
		layout_verify_progress.setVisibility(View.VISIBLE);
		String verifyCodeUrl = settings.getString("prefs_str_verifycodeurl", "");
		String bankUserId = settings.getString("prefs_str_sessionid", "");
		// The first load uses the stored URL as is; a tap on the image rebuilds it with the shbsid
		// and prefix parameters.
		image_verify_code.loadUrlSkipCache(verifyCodeUrl, null);
		Config.Log("wowo", "image verify code: " + verifyCodeUrl);

		image_verify_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Preferences are re-read on each tap, so a changed URL or session id is picked
				// up, and the cache is skipped so a new image is fetched.
				String strUrlWithUserId = settings.getString("prefs_str_verifycodeurl", "");
				strUrlWithUserId = Tools.genUrlWithParam(strUrlWithUserId, "shbsid", settings.getString("prefs_str_sessionid", ""));
				strUrlWithUserId = Tools.genUrlWithParam(strUrlWithUserId, "prefix", "2");
				image_verify_code.loadUrlSkipCache(strUrlWithUserId, null);
				Config.Log("wowo", "image verify code: " + strUrlWithUserId);
			}
		});
		image_verify_code
				.setOnImageViewLoadListener(new AsyncImageView.OnImageViewLoadListener() {

					@Override
					public void onLoadingStarted(AsyncImageView view) {

					}

					@Override
					public void onLoadingFailed(AsyncImageView view,
							Throwable error) {
						// Failure and success both hide the progress layout; nothing reloads until
						// the user taps the image.
						layout_verify_progress.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingEnded(AsyncImageView view, Bitmap bm,
							String url) {
						layout_verify_progress.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * Checks run in order and stop at the first failure: phone format, then a non-empty SMS code,
	 * then the picture code only when isNeedVeirfyCode is set. Each value that passes is pushed
	 * into the host before the next check.
	 */
	private void performRequestCompareVerifyCode() {
		Tools.hidenKeyBoard(this.getActivity(), edit_phone);
		String strPhone = edit_phone.getText().toString().trim();
		String strVericode = edit_verify_code.getText().toString().trim();
		String strImageVericode = edit_image_verify_code.getText().toString()
				.trim();

		if (!checkInputPhoneValid(strPhone)) {
			return;
		} else {
			if (this.createVericodeFragmentInterface != null) {
				this.createVericodeFragmentInterface
						.updatePhoneNumInfo(strPhone);
			}
		}

		// Only emptiness is checked here, so an SMS code of any length or content is passed on.
		if (TextUtils.isEmpty(strVericode)) {
			Tools.toast(this.getActivity(), "请输入验证码");
			return;
		} else {
			if (this.createVericodeFragmentInterface != null) {
				this.createVericodeFragmentInterface.updateVericodeInfo(strVericode);
			}
		}

		if (isNeedVeirfyCode) {
			if (TextUtils.isEmpty(strImageVericode)) {
				Tools.toast(this.getActivity(), "请输入右图中的字符");
				return;
			}
		}

		// Business type "10" skips the server check and submits at once, so the picture code is
		// not pushed to the host on this path.
		String bussinessStr = this.createVericodeFragmentInterface.getBusinessTypeStr();
		if (bussinessStr != null && !bussinessStr.equals("")) {
			if (bussinessStr.equals("10")) {
				// 不校验验证码，直接提交
				this.createVericodeFragmentInterface.submitRequestWithVericode();
				return;
			}
		}

		if (this.createVericodeFragmentInterface != null) {
			this.createVericodeFragmentInterface.updateImageVericodeInfo(strImageVericode);

			// The request is filled from the host's getters, which return the values just pushed
			// by the update calls rather than the local strings.
			CheckVerifyCodeRequest checkverifyCodeRequest = new CheckVerifyCodeRequest(this.getActivity());
			checkverifyCodeRequest.setType(this.createVericodeFragmentInterface.getVericodeTypeStr());
			checkverifyCodeRequest.setMobile(this.createVericodeFragmentInterface.getPhoneNum());
			checkverifyCodeRequest.setSmscode(this.createVericodeFragmentInterface.getVericodeStr());
			checkverifyCodeRequest.setVerifycode(this.createVericodeFragmentInterface.getImageVericodeStr());
			RequestManager.getInstance().doRequest(this.getActivity(),
					checkverifyCodeRequest,
					new ResponseListener<CompareVaildCodeResponse>() {
						@Override
						public void onResponse(CompareVaildCodeResponse response) {
							handleResponseCompareVerifyCode(response);
						}

					});
			// The dialog is shown right after the request is issued;
			// handleResponseCompareVerifyCode hides it when the response arrives.
			this.createVericodeFragmentInterface.showLoadDialog();
		}
	}

	/**
	 * When ret is "0", the server's isverify flag is stored and the host submits. Any other ret
	 * shows the server text, or the generic network error if the text is empty, and refreshes the
	 * picture-code state only when a new flag comes back. A null response shows the network error.
	 */
	private void handleResponseCompareVerifyCode(CompareVaildCodeResponse response) {
		this.createVericodeFragmentInterface.hideLoadingDialog();
		if (response != null) {
			if ("0".equals(response.getRet())) {
				MyAppCache.from(getActivity()).isverify = response.getIsverify();
				this.createVericodeFragmentInterface.submitRequestWithVericode();
			} else {
				String strError = response.getTxt();
				if (TextUtils.isEmpty(strError)) {
					strError = getString(R.string.str_netError);
				}
				Tools.toast(this.getActivity(), strError);
				if (!TextUtils.isEmpty(response.getIsverify())) {
					MyAppCache.from(this.getActivity()).isverify = response.getIsverify();
					updateViewStateVerifyCode();
				}
			}
		} else {
			Tools.toast(this.getActivity(), getString(R.string.str_netError));
		}
	}

	/**
	 * A send happens only after the phone passes the 11-digit check and is stored in the host;
	 * with no host set, nothing is sent.
	 */
	private void requestVericode() {
		String strPhone = edit_phone.getText().toString().trim();
		if (checkInputPhoneValid(strPhone)) {
			if (this.createVericodeFragmentInterface != null) {
				this.createVericodeFragmentInterface
						.updatePhoneNumInfo(strPhone);
				performRequestSendVerifyCode();
			}
		}
	}

	private void performRequestSendVerifyCode() {
		// A null or empty code type sends nothing and starts no countdown. Types "20" and "30"
		// both use GetMobileVaildCodeRequest, while "10" uses GetsmsverifycodeRequest.
		String vericodeTypeStr = this.createVericodeFragmentInterface.getVericodeTypeStr();
		if (vericodeTypeStr != null && !vericodeTypeStr.equals("")) {
			String bussinessStr = this.createVericodeFragmentInterface.getBusinessTypeStr();
			if (bussinessStr != null && !bussinessStr.equals("")) {
				if (bussinessStr.equals("10")) {
					GetsmsverifycodeRequest getsmsverifycodeRequest = new GetsmsverifycodeRequest(this.getActivity());
					getsmsverifycodeRequest.setType(this.createVericodeFragmentInterface.getVericodeTypeStr());
					getsmsverifycodeRequest.setMobile(this.createVericodeFragmentInterface.getPhoneNum());
					RequestManager.getInstance().doRequest(this.getActivity(),
							getsmsverifycodeRequest,
							new ResponseListener<BaseResponse>() {
								@Override
								public void onResponse(BaseResponse response) {
									handleResponseSendVerifyCode(response);
								}
							});
				} else if (bussinessStr.equals("20")) {
					GetMobileVaildCodeRequest getMobileVaildCodeRequest = new GetMobileVaildCodeRequest(this.getActivity());
					getMobileVaildCodeRequest.setType(this.createVericodeFragmentInterface.getVericodeTypeStr());
					getMobileVaildCodeRequest.setMobile(this.createVericodeFragmentInterface.getPhoneNum());
					RequestManager.getInstance().doRequest(this.getActivity(),
							getMobileVaildCodeRequest,
							new ResponseListener<BaseResponse>() {
								@Override
								public void onResponse(BaseResponse response) {
									handleResponseSendVerifyCode(response);
								}
							});

				} else if (bussinessStr.equals("30")) {
					GetMobileVaildCodeRequest getMobileVaildCodeRequest = new GetMobileVaildCodeRequest(this.getActivity());
					getMobileVaildCodeRequest.setType(this.createVericodeFragmentInterface.getVericodeTypeStr());
					getMobileVaildCodeRequest.setMobile(this.createVericodeFragmentInterface.getPhoneNum());
					RequestManager.getInstance().doRequest(this.getActivity(),
							getMobileVaildCodeRequest,
							new ResponseListener<BaseResponse>() {
								@Override
								public void onResponse(BaseResponse response) {
									handleResponseSendVerifyCode(response);
								}
							});

				}
			}
			// The countdown starts as soon as the request is issued, not when it succeeds. It also
			// starts when the business type matches none of the three branches. A failed response
			// stops it in handleResponseSendVerifyCode.
			verifyCodeTimer.start();
		}
	}

	private void handleResponseSendVerifyCode(BaseResponse response) {
		// A send counts as good only for a non-null response whose ret is "0". On failure, the
		// server text replaces the default message when present, and the countdown is stopped.
		boolean isIqsVerifyCodeFine = response != null
				&& "0".equals(response.getRet());
		if (!isIqsVerifyCodeFine) {
			Tools.hidenKeyBoard(this.getActivity(), edit_phone);
			String strError = "获取验证码失败";
			if (response != null && !TextUtils.isEmpty(response.getTxt())) {
				strError = response.getTxt();
			}
			Tools.toast(this.getActivity(), strError);
			verifyCodeTimer.stop();
		}
	}

	/**
	 * Host contract. The getters supply the business type, the code type and the stored input, and
	 * the update methods receive validated input. submitRequestWithVericode continues after a
	 * passed or skipped check, and the dialog methods bracket the check request.
	 */
	public interface SHMSCreateVericodeFragmentInterface {
		public void submitRequestWithVericode();

		public void hideLoadingDialog();

		public String getVericodeTypeStr();

		public String getBusinessTypeStr();

		public String getVericodeStr();

		public String getImageVericodeStr();

		public String getPhoneNum();

		public void showLoadDialog();

		public void updatePhoneNumInfo(String strPhoneNum);

		public void updateVericodeInfo(String strVericode);

		public void updateImageVericodeInfo(String strImageVericode);
	}
}

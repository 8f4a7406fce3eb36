/*
 * Shows the protocol page for creating a membership in a WebView, with a bottom button that moves
 * the flow on to picking a settlement account. onCreateView inflates the layout and passes it to
 * initView. initView routes the WebView through WebViewController, starts the page load and makes
 * the host activity the button's click listener.
 */
package com.quasarel.simple.mantransaction.membership.activity.createfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.fragment.BaseFragment;
import com.quasarel.simple.mantransaction.membership.activity.SHMSCreateFragmentActivity;
import com.quasarel.simple.mantransaction.membership.presenter.SHMSCreatePresentor;

public class SHMSCreateProtocolFragment extends BaseFragment {
	
	private WebView activity_a_ms_create_frag_protocol_wv;
	private TextView activity_a_ms_create_frag_protocol_bottonbtn;

	public SHMSCreateProtocolFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.activity_a_ms_create_frag_protocol, container, false);
		initView(view);
		
		return view;
	}
	
	/**
	 * Must run after inflation while the fragment is attached, because it casts getActivity() to
	 * SHMSCreateFragmentActivity; any other host activity makes this throw a ClassCastException.
	 */
	private void initView(View view){
		activity_a_ms_create_frag_protocol_wv = (WebView) view.findViewById(R.id.activity_a_ms_create_frag_protocol_wv);
		activity_a_ms_create_frag_protocol_bottonbtn = (TextView) view.findViewById(R.id.activity_a_ms_create_frag_protocol_bottonbtn);
		
		activity_a_ms_create_frag_protocol_wv.setWebViewClient(new WebViewController()); 
		activity_a_ms_create_frag_protocol_wv.loadUrl("https://server.example/html/membershipapplyprotocol.html"); 
		
		// The tag holds the step value for the activity's shared listener; the settlement-account
		// fragment registers the same activity on its own button with a different tag.
		activity_a_ms_create_frag_protocol_bottonbtn.setClickable(true);
		activity_a_ms_create_frag_protocol_bottonbtn.setTag(SHMSCreatePresentor.SHMS_CREATE_TOUCH_ACTION.next_select_settleaccount);//跳转到下一步:选择结算账户界面
		activity_a_ms_create_frag_protocol_bottonbtn.setOnClickListener((SHMSCreateFragmentActivity)getActivity());
	}
	// 设置Web视图  设置在当前的WebView(也就是应用程序中打开网页)  默认是直接跳转到手机的浏览器了  
    public class WebViewController extends WebViewClient {  
    	@Override
    	public boolean shouldOverrideUrlLoading(WebView view, String url) {  
            // Returning true tells the WebView the URL was handled here, so this explicit loadUrl
            // is what actually opens the link; dropping it would make link taps do nothing.
            view.loadUrl(url);  
            return true;  
        }
    }

}

/*
 * Shows a protocol page in a WebView, with a button below it that moves the apply flow on to its
 * next step. The page URL comes from the host through SHDevApplyProtocolFragmentInterface, which
 * must be set before onCreateView runs. The button carries a presenter action tag, and its clicks
 * go to the hosting SHDevApplyFragmentActivity. WebViewController keeps links tapped inside the
 * page in the same WebView.
 */
package com.quasarel.simple.mantransaction.devapply.activity.applyfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.fragment.BaseFragment;
import com.quasarel.simple.mantransaction.devapply.activity.SHDevApplyFragmentActivity;
import com.quasarel.simple.mantransaction.devapply.presenter.SHDevApplyPresenter;

public class SHDevApplyProtocolFragment extends BaseFragment{

    private static final String tag = "dApplyProtFrag: ";

    private TextView activity_a_dev_frag_protocol_bottonbtn ;
    private WebView activity_a_dev_frag_protocol_wv ;

    /**
     * Host callback that supplies the URL to load; the fragment passes itself so one implementer
     * can tell fragment instances apart.
     */
    public interface SHDevApplyProtocolFragmentInterface{
        public String getCorrectProtocolUrl(SHDevApplyProtocolFragment fragment) ;
    }

    private SHDevApplyProtocolFragmentInterface devApplyProtocolFragmentInterface ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_a_dev_apply_frag_protocol,container,false);
        initView(rootView);
        return rootView ;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initView(View rootView) {

        // 加载协议url
        activity_a_dev_frag_protocol_wv = (WebView) rootView.findViewById(R.id.activity_a_dev_frag_protocol_wv);
        activity_a_dev_frag_protocol_wv.setWebViewClient(new WebViewController());
        // There is no null check here, so the interface must be set before the view is created or
        // this line throws a NullPointerException.
        activity_a_dev_frag_protocol_wv.loadUrl(devApplyProtocolFragmentInterface.getCorrectProtocolUrl(SHDevApplyProtocolFragment.this));

        // 初始化提交按钮
        activity_a_dev_frag_protocol_bottonbtn = (TextView) rootView.findViewById(R.id.activity_a_dev_frag_protocol_bottonbtn);
        activity_a_dev_frag_protocol_bottonbtn.setClickable(true);
        // The tag tells the shared click listener which action was pressed. Clicks go to the host
        // activity, so getActivity() must be a SHDevApplyFragmentActivity or the cast throws
        // ClassCastException.
        activity_a_dev_frag_protocol_bottonbtn.setTag(SHDevApplyPresenter.SHDEV_APPLY_TOUCH_ACTION.next_apply_vericode);
        activity_a_dev_frag_protocol_bottonbtn.setOnClickListener((SHDevApplyFragmentActivity)getActivity());
    }

    public SHDevApplyProtocolFragmentInterface getDevApplyProtocolFragmentInterface() {
        return devApplyProtocolFragmentInterface;
    }

    public void setDevApplyProtocolFragmentInterface(SHDevApplyProtocolFragmentInterface devApplyProtocolFragmentInterface) {
        this.devApplyProtocolFragmentInterface = devApplyProtocolFragmentInterface;
    }

    //在当前WebView中加载html页面
    public class WebViewController extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true marks the navigation as handled, so tapped
            // links open inside this WebView instead of being passed elsewhere.
            view.loadUrl(url);
            return true;
        }
    }
}

/*
 * Hosts two fragments, a member list and a totals page, behind a two-segment navigation bar, and
 * swaps them with fragment-manager hide/show transactions. The right-hand navigation item is
 * driven by IFLMS2ManageP, which this activity creates and serves as the callback target; the
 * presenter also holds the selected segment index. The detail screen is opened with request code
 * 1912, and the setting screen with 1917. Their results either refresh both fragments or rebuild
 * the whole screen. A mask view, when shown, makes the back key do nothing.
 */
package com.quasarel.simple.mantransaction.ms2.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.fragment.BaseFragment;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.membership.activity.SHBaseActivityManager;
import com.quasarel.simple.mantransaction.ms2.detail.IFLMS2DetailVC;
import com.quasarel.simple.mantransaction.ms2.home.memberlist.IFLMemberListFragment;
import com.quasarel.simple.mantransaction.ms2.home.membertotal.IFLMemberTotalFragment;
import com.quasarel.simple.mantransaction.ms2.setting.IFLMS2SettingVC;
import com.quasarel.simple.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class IFLMS2ManageVC extends BaseActivity implements View.OnClickListener, IFLMS2ManageP.IFLMS2ManagePInterface {

    private static final String TAG = IFLMS2ManageVC.class.getSimpleName();

    /**
     * These tags let initFragments find the fragments the fragment manager kept after the activity
     * is recreated, so they are reused instead of added twice.
     */
    private static final String TAG_MEMBER_LIST = "ms2_member_list";

    private static final String TAG_MEMBER_TOTAL = "ms2_member_total";

    private ImageView naviBack;

    private RelativeLayout navi_seg_left;

    private TextView navi_seg_left_title;

    private View navi_seg_left_line;

    private RelativeLayout navi_seg_right;

    private TextView navi_seg_right_title;

    private View navi_seg_right_line;

    private View segnavi_right_leftpadding;

    private View segnavi_right_rightpadding;

    private TextView segnavi_right;

    private FrameLayout mainMaskView;

    private IFLMemberListFragment memberListFragment;

    private IFLMemberTotalFragment memberTotalFragment;

    /**
     * Holds the list fragment then the totals fragment, in that order; initFragments adds the list
     * fragment by index 0.
     */
    private List<BaseFragment> mFragments = new ArrayList<BaseFragment>();

    /**
     * Created in onCreate with this activity as its callback target; it also stores currSegIndex,
     * which onClick and reConstruct read.
     */
    public IFLMS2ManageP ms2ManageP;

    /**
     * Set only by showMask and hideMask; while true, onKeyDown ignores the back key.
     */
    private Boolean maskIfShown = false;

    /**
     * True between onResume and onPause.
     */
    public Boolean ifResumed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Config.Log(TAG, " ********* onCreate ......");

        // Layout first, then the presenter, views and fragments. The presenter's callbacks write
        // to views looked up in initView, so checkNavi is sent last and its response finds them in
        // place.
        setContentView(R.layout.ms2_activity_main);

        ms2ManageP = new IFLMS2ManageP(this);

        initView();

        initFragments();

        ms2ManageP.checkNavi();

        // Registers with the shared activity manager, whose finishActivity is called on the back
        // key and on the back button.
        SHBaseActivityManager.getInstance().addActivity(this);

    }


    @Override
    protected void onDestroy() {

        super.onDestroy();

        Config.Log(TAG, " ********* onDestroy ......");

    }

    @Override
    protected void onResume() {

        super.onResume();

        Config.Log(TAG, " ***** onResume() ....");

        ifResumed = true;

    }

    @Override
    protected void onPause() {

        super.onPause();

        Config.Log(TAG, " ***** onPause() ....");

        ifResumed = false;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 1912 is the detail screen's code, set in transferToMemberDetail; this branch returns
        // without calling super.
        if (requestCode == 1912) {

            Config.Log(TAG, " ***** IFLMS2DetailVC pop back ...");

            if (resultCode == Activity.RESULT_OK) {

                boolean refresh = data.getBooleanExtra("refresh", false);

                // The list fragment is refreshed right away. The totals fragment only gets a
                // notify call, which onClick later pairs with checkIfRefreshTotalPageData when
                // that segment is chosen.
                if (refresh) {
                    // 从详情页退出 - 更新列表页面或数据概览页面的列表数据
                    memberListFragment.notifyRefreshMemberListDataImmediately();
                    memberTotalFragment.notifyNeedRefreshTotalPageData();
                }

            }

            return;
        }

        // 从设置中pop back
        if (requestCode == 1917) {

            Config.Log(TAG, " ***** IFLMS2SettingVC pop back ...");

            if (resultCode == Activity.RESULT_OK) {

                boolean reconstruct = data.getBooleanExtra("reconstruct", false);

                // The setting screen is opened with 1917 for both opening and management; when it
                // asks to reconstruct, the navi check and both fragments are redone.
                if (reconstruct) {
                    reConstruct();
                }

            }
        }

        // Request codes other than 1912, and 1917 itself, reach super here.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While the mask is shown, back returns false without calling the manager or super, so
        // nothing closes. Otherwise the manager's finishActivity runs and the key still goes to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (maskIfShown) {
                return false;
            }

            SHBaseActivityManager.getInstance().finishActivity();

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void hideNaviRight() {
        // INVISIBLE keeps the label's space. The two padding views are also tap targets, and GONE
        // removes them so they cannot be tapped.
        segnavi_right.setText("");
        segnavi_right.setVisibility(View.INVISIBLE);
        segnavi_right_leftpadding.setVisibility(View.GONE);
        segnavi_right_rightpadding.setVisibility(View.GONE);
    }

    @Override
    public void naviRightOpen() {
        // Differs from naviRightManage only in the label; both bring back the paddings and with
        // them the wider tap area.
        segnavi_right.setText("开通会员卡");
        segnavi_right.setVisibility(View.VISIBLE);
        segnavi_right_leftpadding.setVisibility(View.VISIBLE);
        segnavi_right_rightpadding.setVisibility(View.VISIBLE);
    }

    @Override
    public void naviRightManage() {
        segnavi_right.setText("管理");
        segnavi_right.setVisibility(View.VISIBLE);
        segnavi_right_leftpadding.setVisibility(View.VISIBLE);
        segnavi_right_rightpadding.setVisibility(View.VISIBLE);
    }

    @Override
    public void transferToCardManage() {

        Config.Log(TAG, " *********** 进入会员卡管理 .... ");

        Intent intent = new Intent(IFLMS2ManageVC.this, IFLMS2SettingVC.class);
        // bustype "1" here and "0" in transferToCardOpen tell the setting screen which mode to
        // use; both share code 1917 so onActivityResult can rebuild.
        intent.putExtra("bustype", "1");
        startActivityForResult(intent, 1917);
    }

    @Override
    public void transferToCardOpen() {

        Config.Log(TAG, " *********** 进入会员卡开通 .... ");

        Intent intent = new Intent(IFLMS2ManageVC.this, IFLMS2SettingVC.class);
        intent.putExtra("bustype", "0");
        startActivityForResult(intent, 1917);
    }

    @Override
    public void trickException() {

        Config.Log(TAG, " *********** 数据异常 .... ");
        Toast.makeText(IFLMS2ManageVC.this, "数据异常", Toast.LENGTH_SHORT).show();
    }

    public FrameLayout getMask() {
        return mainMaskView;
    }

    public void showMask() {
        // Besides showing the view, this sets the flag that makes onKeyDown ignore back until
        // hideMask.
        mainMaskView.setVisibility(View.VISIBLE);
        maskIfShown = true;
    }

    public void hideMask() {
        mainMaskView.setVisibility(View.GONE);
        maskIfShown = false;
    }

    public void transferToMemberDetail(String memberid, String msshopid) {

        // Opened with code 1912 so that a result carrying refresh true updates both fragments.
        Intent intent = new Intent(IFLMS2ManageVC.this, IFLMS2DetailVC.class);
        intent.putExtra("memberid", memberid);
        intent.putExtra("msshopid", msshopid);

        startActivityForResult(intent, 1912);

    }

    private void transferToSeg1() {
        // The first segment is the member list: hide the totals fragment and show or add the list.
        switchContent(memberTotalFragment, memberListFragment);
    }

    private void transferToSeg2() {
        switchContent(memberListFragment, memberTotalFragment);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.segnavi_back) {
            SHBaseActivityManager.getInstance().finishActivity();
            return;
        }

        if (v.getId() == R.id.navi_seg_left) {

            // Tapping the already selected segment returns at once, avoiding a repeated
            // transaction and reconstruct.
            if (ms2ManageP.currSegIndex == 0) {
                return;
            }

            ms2ManageP.currSegIndex = 0;

            navi_seg_left_line.setVisibility(View.VISIBLE);
            navi_seg_right_line.setVisibility(View.INVISIBLE);

            navi_seg_left_title.setTextColor(getResources().getColor(R.color.navi_seg_title_selected));
            navi_seg_right_title.setTextColor(getResources().getColor(R.color.navi_seg_title_unselect));

            transferToSeg1();

            hideKeyboard();

            // Called on every switch to the list, which pairs with the setReconstruct flag that
            // reConstruct sets while the fragment is hidden.
            memberListFragment.reconstruct();

            return;
        }

        if (v.getId() == R.id.navi_seg_right) {

            if (ms2ManageP.currSegIndex == 1) {
                return;
            }

            ms2ManageP.currSegIndex = 1;

            navi_seg_left_line.setVisibility(View.INVISIBLE);
            navi_seg_right_line.setVisibility(View.VISIBLE);

            navi_seg_left_title.setTextColor(getResources().getColor(R.color.navi_seg_title_unselect));
            navi_seg_right_title.setTextColor(getResources().getColor(R.color.navi_seg_title_selected));

            transferToSeg2();

            hideKeyboard();

            // The refresh check runs before reconstruct, so a refresh notified from the detail
            // screen is seen on this switch.
            memberTotalFragment.checkIfRefreshTotalPageData();
            memberTotalFragment.reconstruct();

            return;
        }

        // The label and both padding views share one action, giving the item a wider tap area.
        if (v.getId() == R.id.segnavi_right_leftpadding) {
            naviRightClick();
            return;
        }

        if (v.getId() == R.id.segnavi_right_rightpadding) {
            naviRightClick();
            return;
        }

        if (v.getId() == R.id.segnavi_right) {
            naviRightClick();
            return;
        }

    }

    public void naviRightClick() {
        ms2ManageP.naviRightClick();
        // The keyboard is hidden after the presenter acts, including when the presenter only shows
        // the error toast.
        hideKeyboard();
    }

    private void reConstruct() {

        // The item depends on the server flag, so it is fetched again. Both fragments are then
        // flagged, but only the visible one is reconstructed now; the hidden one is reconstructed
        // in onClick when its segment is chosen.
        ms2ManageP.checkNavi();

        memberListFragment.setReconstruct();
        memberTotalFragment.setReconstruct();

        if (ms2ManageP.currSegIndex == 0) memberListFragment.reconstruct();
        if (ms2ManageP.currSegIndex == 1) memberTotalFragment.reconstruct();

    }

    private void initView() {

        mainMaskView = (FrameLayout) findViewById(R.id.ms2_activity_main_mask);

        naviBack = (ImageView) findViewById(R.id.segnavi_back);
        naviBack.setOnClickListener(this);

        navi_seg_left = (RelativeLayout) findViewById(R.id.navi_seg_left);
        navi_seg_left_title = (TextView) findViewById(R.id.navi_seg_left_title);
        navi_seg_left_line = findViewById(R.id.navi_seg_left_line);

        navi_seg_right = (RelativeLayout) findViewById(R.id.navi_seg_right);
        navi_seg_right_title = (TextView) findViewById(R.id.navi_seg_right_title);
        navi_seg_right_line = findViewById(R.id.navi_seg_right_line);

        segnavi_right_leftpadding = findViewById(R.id.segnavi_right_leftpadding);
        segnavi_right = (TextView) findViewById(R.id.segnavi_right);
        segnavi_right_rightpadding = findViewById(R.id.segnavi_right_rightpadding);

        navi_seg_left.setClickable(true);
        navi_seg_right.setClickable(true);
        navi_seg_left.setOnClickListener(this);
        navi_seg_right.setOnClickListener(this);

        segnavi_right_leftpadding.setClickable(true);
        segnavi_right.setClickable(true);
        segnavi_right_rightpadding.setClickable(true);

        segnavi_right_leftpadding.setOnClickListener(this);
        segnavi_right.setOnClickListener(this);
        segnavi_right_rightpadding.setOnClickListener(this);

        navi_seg_left_title.setText("会员列表");
        navi_seg_right_title.setText("数据概览");

        // The left segment starts selected, matching the presenter's initial currSegIndex of 0.
        navi_seg_left_line.setVisibility(View.VISIBLE);
        navi_seg_right_line.setVisibility(View.INVISIBLE);

        navi_seg_left_title.setTextColor(getResources().getColor(R.color.navi_seg_title_selected));
        navi_seg_right_title.setTextColor(getResources().getColor(R.color.navi_seg_title_unselect));

    }


    private void initFragments() {

        // On a fresh start both lookups return null and new fragments are made; after recreation
        // the manager may still hold them under these tags.
        memberListFragment = (IFLMemberListFragment) getSupportFragmentManager().findFragmentByTag(TAG_MEMBER_LIST);
        memberTotalFragment = (IFLMemberTotalFragment) getSupportFragmentManager().findFragmentByTag(TAG_MEMBER_TOTAL);
        if (memberListFragment == null) memberListFragment = new IFLMemberListFragment();
        if (memberTotalFragment == null) memberTotalFragment = new IFLMemberTotalFragment();

        mFragments.add(memberListFragment);
        mFragments.add(memberTotalFragment);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only the list is added here. The totals fragment is first added by switchContent, and if
        // it already exists it is hidden so the list shows.
        if (!memberListFragment.isAdded()) {
            transaction.add(R.id.ms2_activity_main_container, mFragments.get(0), TAG_MEMBER_LIST);
        } else {
            transaction.show(memberListFragment);
        }
        if (memberTotalFragment.isAdded()) transaction.hide(memberTotalFragment);
        transaction.commit();

    }

    private void switchContent(Fragment from, Fragment to) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (!to.isAdded()) {
            // A newly added fragment gets the tag matching its identity, so initFragments can find
            // it after recreation.
            transaction.hide(from).add(R.id.ms2_activity_main_container, to, to == memberTotalFragment ? TAG_MEMBER_TOTAL : TAG_MEMBER_LIST).commit();
        } else {
            transaction.hide(from).show(to).commit();
        }
    }


}

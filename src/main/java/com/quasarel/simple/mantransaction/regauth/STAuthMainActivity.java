/*
 * Runs a face liveness check and returns its verdict to the calling activity. The static
 * startActivityForResult passes a name and ID number, which onCreate stores before it shows the
 * start fragment. A finished detection comes back through onActivityResult. requestUploadstfile
 * then reads the protobuf result file from app storage, Base64-encodes it and uploads it under a
 * "name_idnumber" filename. The network callback posts to mHandler, which maps the server code to
 * a message, and skipResultActivity sets RESULT_OK with encoded extras and finishes. mInterrupt
 * carries an interrupted detection from onActivityResult to onResume, and mStartPageFragment keeps
 * one start page instance for reuse.
 */
package com.quasarel.simple.mantransaction.regauth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.sensetime.liveness.motion.util.ToastUtil;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.mantransaction.main.BaseActivity;
import com.quasarel.simple.mantransaction.regauth.fragment.AbstractBaseFragment;
import com.quasarel.simple.mantransaction.regauth.fragment.DifficultyDegreeSettingFragment;
import com.quasarel.simple.mantransaction.regauth.fragment.LivenessResultFragment;
import com.quasarel.simple.mantransaction.regauth.fragment.SequenceSettingFragment;
import com.quasarel.simple.mantransaction.regauth.fragment.SettingFragment;
import com.quasarel.simple.mantransaction.regauth.fragment.StartPageFragment;
import com.quasarel.simple.mantransaction.regauth.request.UploadstfileRequest;
import com.quasarel.simple.mantransaction.regauth.request.UploadstfileResponse;
import com.quasarel.simple.utils.Base64;
import com.quasarel.simple.utils.Config;
import com.quasarel.simple.utils.FileUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.WoApplication;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 实现活体人脸检测
 */

public class STAuthMainActivity extends BaseActivity {
    private static final String TAG = "STAuthMainActivity";

    /**
     * Full-match pattern for a name: 2 to 30 characters taken either from the Latin-letter bracket
     * class or from the CJK ideograph range bracket class, with no mixing of the two alternatives.
     */
    public static String REG_NAME =  "^(([a-zA-Z+\\.?\\·?a-zA-Z+]{2,30}$)|([\\u4e00-\\u9fa5+\\·?\\u4e00-\\u9fa5+]{2,30}$))" ;       //姓名
    /**
     * Matches an 18-character ID (six-digit region starting 1-9, century 18/19/2x/3x, two-digit
     * year, month 01-12, day, three digits, then a digit or X/x) or a 15-character ID (region,
     * two-digit year, month, day, two digits, then a digit or X/x).
     */
    public static String REG_CARD_ID = "(^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{2}[0-9Xx]$)";

    /**
     * Created lazily by switchFragment and then reused, so returning to the start page shows the
     * same instance instead of a new one.
     */
    private StartPageFragment mStartPageFragment = null;
    /**
     * Set only when a detection returns result code 257, and cleared by onResume after it shows
     * the cancellation toast once.
     */
    private boolean mInterrupt = false;

    public static final String EXTRA_RESULT_CODE = "extra_result_code";         // 返回结果
    public static final String ARG_SDK_RESULT_CODE = "arg_sdk_result_code";             // SDK返回码
    public static final String ARG_CLOUD_INGTERNAL_CODE = "arg_cloud_internal_code";    // 云服务内部error code

    /**
     * The static startActivityForResult has a parameter with the same name, which shadows this
     * constant inside that method.
     */
    public final static int requestType = 0x81 ;
    /**
     * Selects the fragment that switchFragment puts into the layout_top container; every constant
     * except MAIN has its own case there.
     */
    public enum Fragments {
        MAIN,
        START,
        RESULT ,
        SETTING ,
        DIFFICULTY_SELECT ,
        SEQUENCE_SET;
    }


    public void switchToMain() {
        switchFragment(Fragments.START ,null);

    }

    /**
     * Posted with runOnUiThread, which runs at once when already on the UI thread, so callers on
     * any thread can switch pages. commitAllowingStateLoss lets the replace happen even after the
     * state is saved, for example while a result is being delivered, at the cost of losing the
     * change if the activity is restored.
     */
    private void switchFragment(final Fragments fragmentType ,final Bundle bundle) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                AbstractBaseFragment fragment = null;
                switch (fragmentType) {
                    case START:
                        if (mStartPageFragment == null) {
                            mStartPageFragment = new StartPageFragment();
                        }
                        fragment = mStartPageFragment;
                        break;
                    case RESULT:
                        fragment = new LivenessResultFragment();
                        // Only RESULT gets the caller's bundle; the other pages are built with no
                        // arguments.
                        setFragmentArguments(fragment ,bundle);
                        break;
                    case SETTING:
                        fragment = new SettingFragment();
                        break;
                    case SEQUENCE_SET:
                        fragment = new SequenceSettingFragment();
                        break;
                    case DIFFICULTY_SELECT:
                        fragment = DifficultyDegreeSettingFragment.newInstance();
                        break;
                    default:
                        break;
                }
                fragmentTransaction.replace(R.id.layout_top, fragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        });

    }

    /**
     * Merges only into an arguments bundle the fragment already has, so a fragment whose
     * getArguments() returns null receives nothing and no bundle is created for it.
     */
    private void setFragmentArguments(Fragment fragment ,Bundle bundle) {
        if(null == fragment || null == fragment.getArguments()) {
            return;
        }
        fragment.getArguments().putAll(bundle);
    }

    public void switchToSetting() {
        switchFragment(Fragments.SETTING ,null);
    }

    public void switchToSequenceSet() {
        switchFragment(Fragments.SEQUENCE_SET ,null);
    }

    public void switchToDifficultySelect() {
        switchFragment(Fragments.DIFFICULTY_SELECT ,null);
    }

    /**
     * Filled from the launching intent in onCreate and possibly null when the extra is missing;
     * requestUploadstfile rejects null or empty values.
     */
    public String  name = "";
    public String  idcardnum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must be called before setContentView below, or the framework rejects it.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // From API 21 the content is drawn behind a transparent status bar. From API 23 the
        // translucent navigation flag is also cleared.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            int mask = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            int mask1 = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            window.clearFlags(mask|mask1);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        name = getIntent().getStringExtra("name");
        idcardnum = getIntent().getStringExtra("idcardnum");

        setContentView(R.layout.st_activity_main);
        switchFragment(Fragments.START,null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so a flag set there for an
        // interrupted detection is seen here and shown as a toast once.
        if (mInterrupt) {
            mInterrupt = false;
            ToastUtil.show(this, getString(R.string.error_detection_canceled));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode only; requestCode is ignored, so any launched activity's result
        // goes through this switch.
        switch (resultCode) {
            case 257: // 检测被中断
                mInterrupt = true;
                break;
            case RESULT_CANCELED:
                mInterrupt = false;
                switchToMain();
                break;
            // Any other code, RESULT_OK included, counts as a finished detection. The upload runs
            // only when data is present and "result_deal_error_inner" is false or absent.
            default:
                mInterrupt = false;
                //服务器请求的结果
                if (data != null && !data.getBooleanExtra("result_deal_error_inner", false)) {
                    Bundle bundle = data.getExtras();
                    for (String key : bundle.keySet()) {
                        Config.Log(TAG, " ********* onActivityResult - key: " + key + ", content = " + bundle.get(key));
                    }
                    // When "savedetectdataonly" is true the upload still runs, but the flag turns
                    // even a successful server reply into a failure in processSTCheckResponse.
                    requestUploadstfile(data.getBooleanExtra("savedetectdataonly",false));
                }
            break;
        }
    }

    @Override
    public void onBackPressed() {

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment fragment = supportFragmentManager.findFragmentById(R.id.layout_top);
        if(fragment instanceof AbstractBaseFragment){
            // The fragment returns true when it has handled back itself; only otherwise does the
            // activity do its default back action.
            if(!((AbstractBaseFragment)fragment).onBackPress()){
                super.onBackPressed();
            }
        }else{
            super.onBackPressed();
        }
    }

    private void requestUploadstfile(final boolean savedetectdataonly) {

        // The result file is read from <filesDir>/protobuf/motion_liveness_result_protobuf. If
        // reading gives null, the user gets a toast and nothing is sent.
        File file = new File(getFilesDir(),"protobuf" + File.separator + "motion_liveness_result_protobuf");
        String path = file.getAbsolutePath();

        Config.Log(TAG ," ****** path = " + path);


        File f = new File(path);
        byte[] bytes = FileUtils.readBytesFromFile(f);
        if (bytes == null) {
            Config.Log(TAG ," ****** bytes == null ");
            Toast.makeText(this ,"活体检测数据异常，请联系开发者",Toast.LENGTH_SHORT).show();
            return;
        }
        String flag = Base64.encodeToString(bytes ,0);
        UploadstfileRequest mRequest = new UploadstfileRequest(WoApplication.getContext());

        // Both values are needed for the filename: name "Li" and ID "110101…" give "Li_110101…".
        // If either is null or empty the method returns without a toast or dialog, and the
        // activity stays open.
        if (name != null && !name.equals("")) {
            if (idcardnum != null && !idcardnum.equals("")) {
                mRequest.setFilename(name + "_"+idcardnum);
            }else{
                return;
            }
        }else{
            return;
        }
        mRequest.setFilesrc(flag);

        // The load dialog shown here is dismissed in stCheckCheckFailed or processSTCheckResponse
        // once the handler gets the reply.
        showLoadDialog () ;
        RequestManager.getInstance().doRequest(WoApplication.getContext() ,mRequest ,new ResponseListener<UploadstfileResponse>() {
            @Override
            public void onResponse(UploadstfileResponse response) {
                if (response != null) {
                    // A ret of "0" means the service processed the request. The check verdict
                    // itself is in code and is judged later by processSTCheckResponse.
                    if ("0".equals(response.getRet())) {
                        Config.Log(TAG ," *********** response.getCode() => " + response.getCode());
                        Config.Log(TAG, " *********** response.getMsg() => " + response.getMsg());
                        Config.Log(TAG, " *********** response.getRequestid() => " + response.getRequestid());
                        Message message = new Message();
                        message.what = 0;
                        Bundle bundle = new Bundle();
                        // The ""+ with a null check turns absent code, msg and score into empty
                        // strings, so the handler never reads null for these three keys.
                        bundle.putString("code",""+(response.getCode() == null ?"":response.getCode()));
                        bundle.putString("msg",""+(response.getMsg() == null ?"":response.getMsg()));
                        bundle.putString("score",""+(response.getScore() == null ?"":response.getScore()));
                        // "detectexception" is only put in the bundle in this case; otherwise the
                        // handler reads null for it.
                        if(savedetectdataonly){
                            bundle.putString("detectexception","1");
                        }
                        message.setData(bundle);
                        mHandler.sendMessage(message);

                    } else {
                        // When ret is not "0", the service's txt is used as the failure message if
                        // it is non-empty, else the default failure text.
                        String msg = "身份核验失败";
                        if(response.getTxt() != null && !response.getTxt().equals("")){
                            msg = response.getTxt();
                        }
                        Message message = new Message();
                        message.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("msg",msg);
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                    }
                }
            }
        });
    }

    /**
     * Built without a Looper, so it uses the looper of the thread that builds the activity, the
     * main thread. The response callback's UI work therefore runs there.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    processSTCheckResponse(msg.getData().getString("code") ,msg.getData().getString("msg") ,msg.getData().getString("score") ,msg.getData().getString("detectexception"));
                    break;
                case 1:
                    stCheckCheckFailed(msg.getData().getString("msg"));
                    break;
            }
        }
    } ;


    /**
     * Dismisses the dialog, shows msg and returns a failed result with an empty hint, so the
     * caller gets no "faceauthresult" extra.
     */
    private void stCheckCheckFailed(String msg) {
        loadDialogDismiss();
        Toast.makeText(this ,msg ,Toast.LENGTH_SHORT).show();
        skipResultActivity(false ,"" ,msg);
    }
    /**
     * @param code 错误码
     * @param msg 身份核验失败原因、异常信息
     */
    private void processSTCheckResponse(String code ,String msg ,String score ,String detectexception) {
        loadDialogDismiss();
        Config.Log(TAG ," ***processSTCheckResponse*** params -- code: " + code + ",msg: " + msg + ", score: " + score + ".");

        //detectexception  1：异常
        if(detectexception != null && detectexception.equals("1")){
            Config.Log(TAG ," ****** 报文异常, code == null || 空字符串");
            stCheckCheckFailed("活体检测异常，请联系开发者");
            return;
        }

        // Only "666666" gives success. Each listed code has its own message, for example "3003"
        // returns 姓名与身份证号不匹配. An unlisted code such as "9999" returns the generic 身份信息核验失败, and an
        // empty code returns 身份信息核验异常.
        if (code  != null && !code.equals("")  ) {
            if (code.equals("666666")) {
                Config.Log(TAG , " ****** 身份信息核验成功 ****** score => " + score);
                Toast.makeText(this ,"身份信息核验成功" ,Toast.LENGTH_SHORT).show();
                // On success the score is passed as the hint, so the caller receives it in
                // "faceauthhint".
                skipResultActivity(true , score ,"身份信息核验成功");
            }else if(code.equals("1000")){
                Config.Log(TAG , " ****** 域值判定未通过:  判定未失败, score=> " + score);
                stCheckCheckFailed("身份信息核验失败");
            }else if(code.equals("400")){
                Config.Log(TAG , " ****** BAD_REQUEST ***** ");
                stCheckCheckFailed("400-BAD_REQUEST");
            }else if(code.equals("401")){
                Config.Log(TAG , " ****** UNAUTHORIZED ***** ");
                stCheckCheckFailed("401-UNAUTHORIZED");
            }else if(code.equals("403")){
                Config.Log(TAG , " ****** FORBIDDEN ***** ");
                stCheckCheckFailed("403-FORBIDDEN");
            }else if(code.equals("404")){
                Config.Log(TAG , " ****** NOT_FOUND ***** ");
                stCheckCheckFailed("404-NOT_FOUND");
            }else if(code.equals("500")){
                Config.Log(TAG , " ****** INTERNAL_ERROR ***** ");
                stCheckCheckFailed("500-INTERNAL_ERROR");
            }else if(code.equals("1100")){
                Config.Log(TAG , " ****** invalid crendential:  账号密码不匹配或签名认证生成有误 ***** ");
                stCheckCheckFailed("账号密码不匹配或签名认证生成有误");
            }else if(code.equals("1200")){
                Config.Log(TAG , " ****** invalid argument:  输入参数无效 ***** ");
                stCheckCheckFailed("输入参数无效");
            }else if(code.equals("1101")){
                Config.Log(TAG , " ****** expired crendential:  账号过期 ***** ");
                stCheckCheckFailed("账号过期");
            }else if(code.equals("1103")){
                Config.Log(TAG , " ****** url no permission:  该接口没有权限 ***** ");
                stCheckCheckFailed("该接口没有权限");
            }else if(code.equals("1002")){
                Config.Log(TAG , " ****** rate limit exceeded:  调用频率超过限制 ***** ");
                stCheckCheckFailed("调用频率超过限制");
            }else if(code.equals("2007")){
                Config.Log(TAG , " ****** corrupted liveness data error:  活体数据损坏 ***** ");
                stCheckCheckFailed("活体数据损坏");
            }else if(code.equals("3000")){
                Config.Log(TAG , " ****** external service unavailable:  外部服务不可用 ***** ");
                stCheckCheckFailed("外部服务不可用");
            }else if(code.equals("3001")){
                Config.Log(TAG , " ****** external service timeout:  外部服务超时 ***** ");
                stCheckCheckFailed("外部服务超时");
            }else if(code.equals("3002")){
                Config.Log(TAG , " ****** external service error:  外部服务出错 ***** ");
                stCheckCheckFailed("外部服务出错");
            }else if(code.equals("3003")){
                Config.Log(TAG , " ****** name id mismatched:  姓名与身份证号不匹配 ***** ");
                stCheckCheckFailed("姓名与身份证号不匹配");
            }else if(code.equals("3004")){
                Config.Log(TAG , " ****** invalid id number:  身份证号无效 ***** ");
                stCheckCheckFailed("身份证号无效");
            }else if(code.equals("3005")){
                Config.Log(TAG , " ****** photo not exist:  第三方底图不存在 ***** ");
                stCheckCheckFailed("第三方底图不存在");
            }else if(code.equals("4000")){
                Config.Log(TAG , " ****** detection failed:  提取特征失败,没有检测到图片中的人脸 ***** ");
                stCheckCheckFailed("提取特征失败,没有检测到图片中的人脸");
            }else {
                stCheckCheckFailed("身份信息核验失败");
            }
        } else {
            Config.Log(TAG ," ****** 报文异常, code == null || 空字符串");
            stCheckCheckFailed("身份信息核验异常");
        }
    }
    /**
     * success 活体检测是否成功
     * msg 用户信息与公安比对信息
     */
    private void skipResultActivity(boolean success , String hint , String msg) {
        Intent intent = new Intent();
        // Success and failure both end with RESULT_OK; the caller tells them apart only by whether
        // "faceauthresult" is "1" or missing.
        if (success) {
            //回传活体校验的结果
            intent.putExtra("faceauthresult" ,"1");
        }

        try {
            // Both values are URL-encoded as UTF-8, so a space becomes "+" and each Chinese
            // character becomes %XX escapes; the caller must URL-decode them.
            intent.putExtra("faceauthmsg" , URLEncoder.encode(msg, "UTF-8"));
            intent.putExtra("faceauthhint" , URLEncoder.encode(hint, "UTF-8"));
            setResult(RESULT_OK ,intent);
            finish();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

            setResult(RESULT_OK ,intent);
            finish();
        }
    }

    /**
     * 启动本class
     * @param activity 顶层Activity
     * @param businessType 业务类型
     * @param requestType 请求码
     */
    public static void startActivityForResult(Activity activity , String businessType , int requestType ,String name,String idcardnum) {
        //最终生效 => 活体检测
        if (businessType != null && businessType.equals("0")) {
            // businessType is only logged; it changes nothing about the launch.
            Config.Log(TAG , " ********* 业务类型---- 活体人脸检测------ ");
        }
        // The caller's requestType becomes the request code its own onActivityResult sees when
        // this activity finishes.
        try {
            Intent intent = new Intent(activity ,STAuthMainActivity.class);
            intent.putExtra("name" ,name);
            intent.putExtra("idcardnum" ,idcardnum);
            activity.startActivityForResult(intent ,requestType);
        } catch (Exception e) {
            // A launch failure, such as the activity being missing from the manifest, is caught
            // and shown as a toast through the application context, so nothing is returned to the
            // caller.
            Config.Log(TAG , " ******* exception => " + e.getLocalizedMessage());
            Toast.makeText(WoApplication.getContext() , "认证异常" , Toast.LENGTH_SHORT).show();
        }
    }
}

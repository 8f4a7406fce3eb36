/*
 * Sends app requests to the server and delivers the parsed responses. doRequest runs each call on
 * a new thread. There it notifies the listener and logs in synchronously first when the request
 * has no session id. It then fetches the JSON through NetUtils, parses it with Gson into the
 * listener's class, and lets any BaseResponse save itself. The result goes back on the UI thread
 * when the context is a live Activity. startRequest adapts the older RequestListener callbacks,
 * and doRequestSync is the blocking variant. The do* methods build RequestParams by hand and parse
 * through dedicated parsers, while downLoadAPK reports its outcome through a Handler.
 */
package com.quasarel.simple.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.RequestListener;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.BaseRequest;
import com.quasarel.simple.dataservice.request.LoginRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.LoginResponse;
import com.quasarel.simple.entity.GetSellByStoreIdInfo;
import com.quasarel.simple.entity.TestVerifyInfo;
import com.quasarel.simple.entity.UpdateInfo;
import com.quasarel.simple.entity.VerifyOKInfo;
import com.quasarel.simple.parser.CheckParser;
import com.quasarel.simple.parser.ConfirmParser;
import com.quasarel.simple.parser.GetSellInfoListParser;
import com.quasarel.simple.parser.UpdataInfoParser;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;

public class RequestManager {

    /**
     * Created eagerly when the class loads. The class holds no per-request state, so this one
     * shared instance serves many worker threads at once.
     */
    private static RequestManager reqManage = new RequestManager();

    public static RequestManager getInstance(){
        return reqManage;
    }

    private static final String CMD_LOGIN = "login";

    public <T> void doRequest(final Context context, final BaseRequest request, final ResponseListener<T> listener){
        doRequest(context, request, null, listener);
    }

    public <T> void doRequest(final Context context, final BaseRequest request,
                              final HashMap<String, String> extraParams, final ResponseListener<T> listener){
        // A null request returns without calling the listener at all.
        if(null == request){
            return;
        }

        // Each call starts its own thread, so neither the network fetch nor the login in
        // trimRequestIfNeeded blocks the caller; onPreRequest also runs on that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (listener != null) {
                    listener.onPreRequest(request);
                }

                // 没有SessionId时先补发登录请求
                trimRequestIfNeeded(context, request);


                // Commands listed in NetUtils.notLogCmds skip both the session log and the
                // response log.
                if(! NetUtils.notLogCmds.contains(request.getCmd())) {
                    Config.Log("RequestManager", "session:" + request.getSessionid());
                }

                String responseData = NetUtils.getInstance().getResponseData(context, extraParams, request);

                if(!NetUtils.notLogCmds.contains(request.getCmd()))
                Config.Log("RequestManager", "cmd:" + request.getCmd() + "**************responJson = " + responseData);
                Gson gson = new Gson();
                Object response = null;

                try {
                    // A parse failure is logged and leaves response null, which is then delivered
                    // like any other result.
                    response = gson.fromJson(responseData, listener.clazz);
                }catch (Exception er){
                    Config.Log("wowo", "gson exception: " + er.getMessage());
                }

                // save runs on the worker thread before delivery, so it has finished by the time
                // the listener is called.
                if (response instanceof BaseResponse) {
                    BaseResponse baseResponse = ((BaseResponse) response);
                    baseResponse.save(context);
                }

                // For an Activity, delivery moves to the UI thread and is dropped entirely if the
                // Activity is finishing. Any other context, such as a Service or the Application,
                // gets onResponse on this worker thread.
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing()) {
                        // 避免crash
                        final Object mResponse = response;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onResponse((T) mResponse);
                                }
                            }
                        });
                    }
                } else {
                    if (listener != null) {
                        listener.onResponse((T) response);
                    }
                }
            }
        }).start();
    }

    /**
     * 旧版页面的请求方式：返回解析为与请求同名的返回类（XxxRequest 对应 response 包中的 XxxResponse，没有时用 BaseResponse）
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void startRequest(final Context context, final BaseRequest request, final RequestListener listener) {
        // A non-null response goes to onRequestSuccess. A null one, for example after a parse
        // failure, goes to onRequestError with a null third argument.
        ResponseListener<BaseResponse> responseListener = new ResponseListener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                if (response != null) {
                    listener.onRequestSuccess(context, request, response);
                } else {
                    listener.onRequestError(context, request, null);
                }
            }
        };
        // Maps the request class name to its response class:
        // com.quasarel.simple.dataservice.request.LoginRequest becomes
        // com.quasarel.simple.dataservice.response.LoginResponse, and only a trailing Request is
        // replaced. If that class does not exist, the exception is ignored and clazz keeps
        // whatever value ResponseListener gave it.
        try {
            responseListener.clazz = (Class) Class.forName(request.getClass().getName()
                    .replace(".request.", ".response.").replaceAll("Request$", "Response"));
        } catch (ClassNotFoundException e) {
        }
        doRequest(context, request, responseListener);
    }

    /**
     * 是同步请求，不能在UI Thread上调用
     */
    @SuppressWarnings("rawtypes")
    public Object doRequestSync(final Context context, final BaseRequest request, final Class clazz) {
        // Blocks on the network on the calling thread. Unlike doRequest, it neither saves the
        // response nor inserts a login, and a parse failure returns null.
        String responseData = NetUtils.getInstance().getResponseData(context, request);
        Gson gson = new Gson();
        Object response = null;

        // 捕获异常防止Crash
        try {
            response = gson.fromJson(responseData, clazz);
        }catch (Exception er){
            Config.Log("wowo", "gson exception: " + er.getMessage());
        }

        return response;
    }


    // 在此处可以拦截request请求
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private void trimRequestIfNeeded(final Context context, final BaseRequest request) {
        // The login command is excluded, so the inserted login cannot trigger another login.
        if (!CMD_LOGIN.equals(request.getCmd())) {
            if (TextUtils.isEmpty(request.getSessionid())) {
                // 消息没有SessionId，自动补发一条Login消息
                // 用Sync请求保证后面消息都是有SessionId
                Object response = doRequestSync(context, new LoginRequest(context), LoginResponse.class);

                if(null != response && response instanceof BaseResponse) {
                    BaseResponse baseResponse = (BaseResponse) response;
                    baseResponse.save(context);
                }

                // Called after save, whether or not the login produced a response.
                request.resetSessionId();
            }
        }
    }

    public RequestParams getParams(BaseRequest request){
        RequestParams params = new RequestParams();
        Class<?> clazz = request.getClass();

        while(clazz != Object.class){
            Field[] fields = clazz.getDeclaredFields();

            for(Field f : fields){
                f.setAccessible(true);
                if(f.isAnnotationPresent(Expose.class)){
                    try {
                        params.put((String)f.get(request), f.getName());
                    } catch (Exception e) {

                    }
                }
            }

            clazz = clazz.getSuperclass();
        }

        return params;
    }

    public TestVerifyInfo doCheckCode(Context context, String code, int checkType) {
        TestVerifyInfo infoContent = null;
        SharedPreferences sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        RequestParams params = new RequestParams();
        // These calls fill parameters in a fixed order: the shared prefix from preParams, then the
        // call-specific values, then newkeyParams, whose body is empty.
        preParams(context, sp, params);

        params.put(code, context.getString(R.string.code));
        params.put(checkType, context.getString(R.string.checkType));

        newkeyParams(context, sp, params);

        // An empty reply skips the parser, and the method returns null.
        String content = NetUtils.getInstance().getResponseData(context,
                context.getString(R.string.checkCode), params, true);
        if (!TextUtils.isEmpty(content)) {
            CheckParser parser = new CheckParser();
            infoContent = parser.getTestInfo(content);
        }

        return infoContent;
    }

    public VerifyOKInfo doConfirmCode(Context context, int activityId, String code,
                                      int useAmount, int checkType, String mobile, String requestNumber) {
        VerifyOKInfo infoContent = null;
        SharedPreferences sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        RequestParams params = new RequestParams();
        preParams(context, sp, params);

        params.put(activityId, context.getString(R.string.activityId));
        params.put(code, context.getString(R.string.code));
        params.put(useAmount, context.getString(R.string.useAmount));
        params.put(checkType, context.getString(R.string.checkType));
        params.put(mobile, context.getString(R.string.mobile));
        params.put(requestNumber, context.getString(R.string.requestNumber));

        newkeyParams(context, sp, params);

        String content = NetUtils.getInstance().getResponseData(context,
                context.getString(R.string.confirmCode), params, true);
        if (!TextUtils.isEmpty(content)) {
            ConfirmParser parser = new ConfirmParser();
            infoContent = parser.getVerifyOKInfo(content);
        }

        return infoContent;
    }

    /**
     * Unlike the other calls, this one adds storeId and timeSpan itself, without deviceId, and
     * signs them with a key.
     */
    public GetSellByStoreIdInfo doGetSellByStoreId(Context context, int pageIndex) {
        GetSellByStoreIdInfo infoContent = null;
        SharedPreferences sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        RequestParams params = new RequestParams();

        params.put(sp.getString("prefs_str_storeid", ""), context.getString(R.string.storeId));

        String timespan = StringUtils.getTimeSpan();
        params.put(timespan, context.getString(R.string.timeSpan));
        params.put(pageIndex, context.getString(R.string.pageIndex));

        // The key is the MD5 of storeId, the literal 1111 and the timestamp joined as text: with
        // storeId 42 and timespan t, it hashes "421111" followed by t. The same timespan string
        // must feed both the key and the timeSpan parameter.
        String key = (String) params.getElement(context.getString(R.string.storeId)) + "1111"
                + timespan;

        params.put(StringUtils.getMD5str(key), context.getString(R.string.key));

        String content = NetUtils.getInstance().getResponseData(context,
                context.getString(R.string.GetSellByStoreId), params, true);
        if (!TextUtils.isEmpty(content)) {
            GetSellInfoListParser parser = new GetSellInfoListParser();
            infoContent = parser.getCheckRecordListInfo(content);
        }

        return infoContent;
    }

    public UpdateInfo doCheckUpdate(Context context) {
        UpdateInfo infoContent = null;
        SharedPreferences sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
        RequestParams params = new RequestParams();
        // Uses the prefix without storeId, so only deviceId, timeSpan and the app version are
        // sent.
        prepreParams(context, sp, params);

        params.put(WoApplication.instance.VERSION, context.getString(R.string.version));

        newkeyParams(context, sp, params);

        String content = NetUtils.getInstance().getResponseData(context,
                context.getString(R.string.CheckUpdate), params, true);
        if (!TextUtils.isEmpty(content)) {
            UpdataInfoParser parser = new UpdataInfoParser();
            infoContent = parser.getUpdateInfo(content);
        }

        return infoContent;
    }

    private void newkeyParams(Context context, SharedPreferences sp, RequestParams params) {
    }

    /**
     * POST请求公用参数部分 storeId,deviceId,timeSpan
     */
    private void preParams(Context context, SharedPreferences sp, RequestParams params) {
        prepreParams(context, sp, params);
        params.put(sp.getString("prefs_str_storeid", ""), context
                .getString(R.string.storeId));
    }

    /**
     * POST请求公用参数部分 deviceId,timeSpan（不含storeId）
     */
    private void prepreParams(Context context, SharedPreferences sp, RequestParams params) {
        // A missing device id is sent as an empty string rather than left out.
        String deviceId = sp.getString("str_diwisaid", "");

        params.put(deviceId, context.getString(R.string.deviceId));

        String timespan = StringUtils.getTimeSpan();
        params.put(timespan, context.getString(R.string.timeSpan));
    }

    public void downLoadAPK(Context context, Handler handler) {

        try {
            StringBuffer url = new StringBuffer();
            SharedPreferences sp = context
                    .getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
            String urlStr = sp.getString("newverurl", "");
            // Only the last path segment is URL-encoded, so dir/my app.apk becomes dir/my+app.apk.
            // A URL with no slash, a slash only at index 0, or a trailing slash is used unchanged.
            int indexResources = urlStr.lastIndexOf("/");
            if (indexResources > 0 && indexResources < (urlStr.length() - 1)) {
                String endStr = urlStr.substring(indexResources + 1);
                String encodeStr = URLEncoder.encode(endStr);
                url.append(urlStr.substring(0, indexResources + 1));
                url.append(encodeStr);

            }else{
                url.append(urlStr);
            }

            // The file is written to the root of external storage.
            String targetPath = Environment.getExternalStorageDirectory().getPath() + "/";
            NetUtils.getInstance().downLoadAPK(context, url.toString(), targetPath, handler);
            url.delete(0, url.length());
            // Message 0 is sent once NetUtils.downLoadAPK returns; any exception in this method,
            // including one from that call, sends -1 instead.
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            handler.sendEmptyMessage(-1);
        }
    }
}

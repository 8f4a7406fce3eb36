package com.quasarel.simple.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetOrderDetailRequest;
import com.quasarel.simple.dataservice.request.LoginRequest;
import com.quasarel.simple.dataservice.request.PayBillLoginRequest;
import com.quasarel.simple.dataservice.response.GetOrderDetailResponse;
import com.quasarel.simple.dataservice.response.LoginResponse;
import com.quasarel.simple.dataservice.response.PayBillLoginResponse;
import com.quasarel.simple.testing.AppTest;
import com.quasarel.simple.utils.RequestManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** Talking to the backend: requests through RequestManager reach the stand-in and come back parsed. */
public class BackendTest extends AppTest {
    private Context app;
    private SharedPreferences prefs;

    @Before
    public void app() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("wwtPrefs", 0);
    }

    /** Keeps the answer; made as an anonymous subclass with the response type, as the app's listeners are. */
    private abstract static class Got<T> extends ResponseListener<T> {
        final AtomicReference<T> answer = new AtomicReference<>();

        @Override
        public void onResponse(T response) {
            answer.set(response);
        }
    }

    private <T> T send(com.quasarel.simple.dataservice.request.BaseRequest request, Got<T> got) {
        RequestManager.getInstance().doRequest(app, request, got);
        waitUntil(() -> got.answer.get() != null);
        return got.answer.get();
    }

    @Test
    public void loginAnswerSavesSessionAndCommandGroupUrls() {
        SharedPreferences.Editor cleared = prefs.edit();
        for (String group : GROUP_URL_PREFS) {
            cleared.remove(group);
        }
        cleared.commit();
        LoginResponse login = send(new LoginRequest(app), new Got<LoginResponse>() { });

        assertEquals("0", login.getRet());
        assertFalse(login.getSessionid().isEmpty());
        assertTrue(server.session(prefs.getString("prefs_str_sessionid", "")) != null);
        assertTrue(prefs.getString("prefs_str_bappserverurl", "").startsWith(server.url()));
        assertTrue(prefs.getString("prefs_str_loans_serverurl", "").startsWith(server.url()));
    }

    @Test
    public void secretCommandGoesEncryptedAndItsAnswerIsReadBack() {
        send(new LoginRequest(app), new Got<LoginResponse>() { });
        PayBillLoginRequest account = new PayBillLoginRequest(app);
        account.setAccount("demo");
        account.setPassword("demo123");
        assertEquals("0", send(account, new Got<PayBillLoginResponse>() { }).getRet());

        GetOrderDetailRequest detail = new GetOrderDetailRequest(app);
        detail.setOrderid("20261216000001");
        GetOrderDetailResponse answer = send(detail, new Got<GetOrderDetailResponse>() { });

        assertEquals("0", answer.getRet());
        assertEquals("20261216000001", answer.getBusiness().getOrderid());
        assertTrue(server.encrypted.contains("getorderdetail"));
    }
}

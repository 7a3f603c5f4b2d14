package com.calbelio.vdownloader.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.calbelio.vdownloader.utils.AppSettings;

import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

/**
 * The signed sign-in forms of UcAccountApi, sent by UcHttpClient to the sign-in stand-in, which
 * checks the signature on its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UcAccountApiTest {

    @Before
    public void setUp() {
        AppSettings.init(RuntimeEnvironment.getApplication());
        StubServer.pointAppAt(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signedFormsRegisterSignInAndRenewTheTicket() throws Exception {
        String name = "user" + (System.nanoTime() % 1000000);
        JSONObject reg = new JSONObject(UcAccountApi.registerAccount(name, "secret1", "name"));
        assertEquals("20000", reg.getString("status"));
        assertEquals("51006", new JSONObject(UcAccountApi.registerAccount(name, "other1", "name")).getString("status"));

        assertEquals("50065", new JSONObject(UcAccountApi.loginAccount(name, "wrong1", "", "")).getString("status"));
        JSONObject data = new JSONObject(UcAccountApi.loginAccount(name, "secret1", "", "")).getJSONObject("data");
        assertEquals(reg.getJSONObject("data").getString("uid"), data.getString("uid"));

        // the menu's ticket refresh swaps a ticket for a new one; the old one is then spent
        String ticket = data.getString("service_ticket");
        JSONObject renewed = new JSONObject(UcAccountApi.getUserBasicInfo(ticket));
        assertEquals("20000", renewed.getString("status"));
        assertNotEquals(ticket, renewed.getJSONObject("data").getString("service_ticket"));
        assertEquals("50065", new JSONObject(UcAccountApi.getUserBasicInfo(ticket)).getString("status"));

        // the same form with a sign that is not its own is refused
        TreeMap<String, String> form = new TreeMap<>();
        form.put("client_id", "YOUR_CLIENT_ID");
        form.put("format", "json");
        form.put("v", "1.1");
        form.put("login_name", name);
        form.put("password", "secret1");
        form.put("request_id", "0123456789abcdef0123456789abcdef");
        form.put("sign", "0123456789abcdef0123456789abcdef");
        assertEquals("403", new JSONObject(UcHttpClient.sendSecureRequest(UcAccountApi.loginUrl, form)).getString("status"));
    }
}

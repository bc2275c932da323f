/*
 * Calls BillingManager the way game code does, checking both its answers and the form that reached
 * the server field inherited from SdkTestBase, through lastRequest, setPaid and stop. signedIn
 * sets up a returning user: it saves a user and role, then drops the in-memory user so
 * BillingManager must read them back from preferences. The tests cover the deposit form and its
 * sign, order confirmation, Google order submission, parsing of result JSON and of the
 * comma-separated order string, and the checks pay makes before it pays.
 */
package com.obmebex.sdkall.sdk.http;

import static org.junit.Assert.*;

import android.app.Activity;

import com.game.qygames.SdkTestBase;
import com.obmebex.sdkall.sdk.UserDeclare;
import com.obmebex.sdkall.sdk.entity.BillingResult;
import com.obmebex.sdkall.sdk.entity.Order;
import com.obmebex.sdkall.utils.MD5Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * BillingManager's calls as a caller makes them, against the billing stand-in.
 */
public class BillingManagerTest extends SdkTestBase {
    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh activity and
     * BillingManager from these initialisers.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final BillingManager billing = new BillingManager();

    /** A user signed in earlier, with the role the game reported, read back as after a restart. */
    private void signedIn(String server, String roleId, String role) throws Exception {
        JSONObject json = new JSONObject("{\"userid\":\"10001\",\"username\":\"player01\"}");
        UserDeclare.setUser(new UserManager(activity).parseJSON(json));
        UserDeclare.saveUserToSP(activity, json);
        UserDeclare.setServerid(activity, server);
        UserDeclare.setRoleID(activity, roleId);
        UserDeclare.setRole(activity, role);
        UserDeclare.setUser(null);
        com.obmebex.sdkall.sdk.util.OtherManager.rememberCurrentUserName(activity, "player01");
    }

    @Test
    public void paymentSendsTheSignedInUsersRoleAndASignedForm() throws Exception {
        signedIn("1002", "10088", "天行者");
        // The second argument becomes payment_type, the third is joined with the two strings by @
        // into card_info (6@A1@B2), and server, role id and role come from the stored user.
        String answer = billing.payment(activity, 13, 2, 6, "A1", "B2", "info");
        // A server not marked as paid answers with result code 1.
        assertEquals(1, billing.parseResult(answer).resultCode);
        Map<String, String> sent = server.lastRequest("/pay/deposit");
        assertEquals("1002", sent.get("server"));
        assertEquals("10088", sent.get("roleid"));
        assertEquals("天行者", sent.get("role"));
        assertEquals("6@A1@B2", sent.get("card_info"));
        assertEquals("2", sent.get("payment_type"));
        assertEquals("player01", sent.get("username"));
        assertEquals("qy1001", sent.get("game_id"));
        assertEquals("com.game.qygames", sent.get("package_name"));

        // sign: MD5 of the other parameters sorted by key, then the protocol token
        List<String> keys = new ArrayList<>(sent.keySet());
        keys.remove("sign");
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            // Pairs are joined as key=value with & between them and no leading separator.
            sb.append(sb.length() > 0 ? "&" : "").append(key).append('=').append(sent.get(key));
        }
        // The token is appended directly before hashing, and the keys are taken from the whole
        // sent form, so any new form field changes the expected sign.
        assertEquals(MD5Utils.stringToMD5(sb + "qy7f3a9c2e51d04b8e"), sent.get("sign"));

        server.setPaid(true);
        // After setPaid the answer parses to 0; simplePay with a null info sends info as an empty
        // string.
        assertEquals(0, billing.parseResult(billing.simplePay(activity, 13, 0, 6, "", "", null, "s", "r", "i")).resultCode);
        assertEquals("", server.lastRequest("/pay/deposit").get("info"));
        // With the server stopped, payment returns null rather than throwing.
        server.stop();
        assertNull(billing.payment(activity, 13, 2, 6, "A1", "B2", "info"));
    }

    @Test
    public void submitAndGoogleOrder() throws Exception {
        signedIn("1002", "10088", "天行者");
        // Order.test gives a fixed sample order; the confirm form carries its oid, the callback
        // info and its verify key inside the order_data JSON.
        Order order = Order.test(activity);
        // submit returns null here, so the test checks the sent form instead, where the signature
        // travels in its own signtrue field.
        assertNull(billing.submit(activity, order, "cb"));
        Map<String, String> sent = server.lastRequest("/pay/confirm");
        JSONObject orderData = new JSONObject(sent.get("order_data"));
        assertEquals("2013070820503910780", orderData.getString("oid"));
        assertEquals("cb", orderData.getString("callbackInfo"));
        assertEquals(order.getVerifykey(), orderData.getString("verifykey"));
        assertEquals(order.getSignature(), sent.get("signtrue"));
        // A null order also returns null.
        assertNull(billing.submit(activity, null, "cb"));

        // submitGoogleOrder returns the server's body unchanged and sends its last argument as
        // order_data; once the server is stopped it returns an empty string.
        assertEquals("{\"a\":1,\"b\":\"未支付\"}", BillingManager.submitGoogleOrder(activity, "s", "d", "o"));
        assertEquals("o", server.lastRequest("/pay/googleorder").get("order_data"));
        server.stop();
        assertEquals("", BillingManager.submitGoogleOrder(activity, "s", "d", "o"));
    }

    @Test
    public void answerRules() {
        // Key a maps to resultCode and c to orderId; null or non-JSON input gives resultCode -1.
        BillingResult paid = billing.parseResult("{\"a\":0,\"b\":\"支付成功\",\"c\":\"QY1\"}");
        assertEquals(0, paid.resultCode);
        assertEquals("QY1", paid.orderId);
        assertEquals(-1, billing.parseResult(null).resultCode);
        assertEquals(-1, billing.parseResult("busy").resultCode);

        Order order = new Order(activity);
        // Each comma-separated entry holds one field: time:12:30 keeps only 12, and the trailing
        // gold entry with no value leaves the gold field empty.
        billing.saveData("oid:O1,time:12:30,user:u1,role:r,game:g,server:s1,currency:CNY,amount:6,gold", order);
        assertEquals("O1", order.getOid());
        assertEquals("12", order.getCreatTime());
        assertEquals("6", order.getAmount());
        assertEquals("", order.getGlod());
        try {
            // A string with too few entries throws ArrayIndexOutOfBoundsException, which the test
            // expects.
            billing.saveData("oid:O1,time:1", order);
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void payNamesTheFirstMissingRoleValue() throws Exception {
        // With no user signed in, pay shows no toast; with a user, it checks server id, role id
        // and role name in that order and toasts about the first one that is empty.
        BillingManager.pay(activity, "key", "info");
        assertNull(ShadowToast.getTextOfLatestToast());
        signedIn("", "10088", "天行者");
        BillingManager.pay(activity, "key", "info");
        assertEquals("缺少ServerId", ShadowToast.getTextOfLatestToast());
        signedIn("1002", "", "天行者");
        BillingManager.pay(activity, "key", "info");
        assertEquals("缺少RoleId", ShadowToast.getTextOfLatestToast());
        signedIn("1002", "10088", "");
        BillingManager.pay(activity, "key", "info");
        assertEquals("缺少角色名称", ShadowToast.getTextOfLatestToast());
    }
}

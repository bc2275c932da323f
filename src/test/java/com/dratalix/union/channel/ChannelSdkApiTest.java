/*
 * Drives ChannelSdkApi the way a host would, through a real MainActivity, and checks what reaches
 * the SQMiddleController listener. Before each test, host registers a listener that records every
 * onResult as "code message" and keeps the last token-verify arguments, then builds the activity,
 * binds it to the api and runs initSDK, so the init result is always entry 0 of results. Tests
 * then act through the api, the dialogs it opens, the test server and reflection into PGRequest,
 * using waitFor wherever a request runs in the background.
 */
package com.dratalix.union.channel;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dratalix.union.config.ChannelConfig;
import com.dratalix.union.open.bean.ParamTokenVerify;
import com.dratalix.union.open.bean.PayInfo;
import com.dratalix.union.open.bean.RoleInfo;
import com.dratalix.union.open.channel.SQMiddleController;
import com.game.qygames.SdkTestBase;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.sdk.dialog.LoginDialog;
import com.obmebex.sdkall.sdk.entry.MainActivity;
import com.obmebex.sdkall.sdk.impl.ChargeDialog;
import com.obmebex.sdkall.sdk.request.PGRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * ChannelSdkApi driven as the union host drives it, through the real QY SDK.
 */
public class ChannelSdkApiTest extends SdkTestBase {
    private final List<String> results = new ArrayList<>();
    private ParamTokenVerify verified;
    private Map<String, String> verifyParams;
    private MainActivity game;
    private ChannelSdkApi api;

    @Before
    public void host() {
        // Registered before initSDK so the init result lands in results; later results therefore
        // start at index 1.
        SQMiddleController.getInstance().setListener(new SQMiddleController.Listener() {
            @Override
            public void onResult(int code, String message) {
                results.add(code + " " + message);
            }

            @Override
            public void onTokenVerify(ParamTokenVerify param, Map<String, String> requestParams) {
                // Stays null until login finishes; the login test polls on it.
                verified = param;
                verifyParams = requestParams;
            }
        });
        // setup() runs the activity through create, start and resume, so the game screen is live
        // before the api receives it.
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        api = new ChannelSdkApi();
        api.setCurGameActivity(game);
        api.initSDK();
    }

    private RoleInfo role(int dataType) {
        RoleInfo role = new RoleInfo();
        role.setDataType(dataType);
        // The id carries the data type, so a test can tell which submission PGRequest kept.
        role.setRoleId("r" + dataType);
        role.setRoleName("天行者");
        role.setRoleLevel("88");
        role.setServerId("1002");
        role.setServerName("紫荆之巅");
        role.setRoleBalance("0");
        return role;
    }

    private RoleInfos keptRoles() throws Exception {
        // Reads PGRequest's private roles field by reflection; this depends on that field name and
        // on getInstance returning the singleton the api used.
        Field f = PGRequest.class.getDeclaredField("roles");
        f.setAccessible(true);
        return (RoleInfos) f.get(PGRequest.getInstance(game));
    }

    @Test
    public void initReportsCodeOne() {
        assertEquals(Arrays.asList("1 初始化成功"), results);
    }

    @Test
    public void loginEndsInTheTokenVerifyWithTheCallbackInfo() throws Exception {
        // The account must exist on the test server for the login request to succeed.
        server.addAccount("player01", "secret01");
        api.login();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup decor = (ViewGroup) dialog.getWindow().getDecorView();
        // The first two edit texts of the dialog are taken as the account and the password fields.
        List<EditText> fields = find(decor, EditText.class);
        fields.get(0).setText("player01");
        fields.get(1).setText("secret01");
        findByText(decor, "登录").performClick();
        // Login answers on a background thread; waitFor pumps the main looper until the verify
        // callback has fired.
        waitFor(() -> verified != null);
        JSONObject extension = new JSONObject(verified.getExtension());
        assertEquals("10001", extension.getString("userId"));
        assertEquals("10001", extension.getString("platformUserId"));
        // The timestamp is sent twice, inside the extension JSON and on the param, and the two
        // must match; it is in seconds and must lie within 60 of the clock.
        assertEquals(extension.getString("timestamp"), verified.getTimestamp());
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(verified.getTimestamp())) < 60);
        // the request parameters come from the manifest's channel configuration
        assertEquals("2741", verifyParams.get("channelId"));
        assertEquals("3.1", verifyParams.get("sdkVersion"));
        // A successful login adds no onResult entry; it is reported only through onTokenVerify.
        assertEquals(Arrays.asList("1 初始化成功"), results);
    }

    @Test
    public void abandonedLoginReportsCodeFive() {
        api.login();
        LoginDialog dialog = (LoginDialog) ShadowDialog.getLatestDialog();
        // Pressing back on the login dialog counts as giving up the login.
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("5 登录失败", results.get(1));
    }

    @Test
    public void extraDataTypesMapToRoleInfoTypes() throws Exception {
        // Data types 1, 2 and 3 become info types 0, 1 and 2; for example role(2) leaves info type
        // 1 and role id r2.
        for (int type = 1; type <= 3; type++) {
            api.submitExtraData(role(type));
            assertEquals(type - 1, keptRoles().getInfoType());
            assertEquals("r" + type, keptRoles().getRoleId());
        }
        // Type 4 has no mapping: the kept role stays r3 and nothing is reported.
        api.submitExtraData(role(4));
        assertEquals("r3", keptRoles().getRoleId());
        assertEquals(1, results.size());
    }

    @Test
    public void unpaidPayReportsCodeEleven() throws Exception {
        api.submitExtraData(role(2));
        PayInfo pay = new PayInfo();
        pay.setOrderID("CP-1");
        pay.setProductId("p1");
        pay.setProductName("元宝");
        // The price goes through as money "6" (600 / 100 = 6), and the charge field shows the same
        // amount.
        pay.setPrice(600);
        api.pay(pay, role(2));
        // The payment list is built only after background work, so the test waits for it rather
        // than for the dialog alone.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChargeDialog
                && ((ChargeDialog) ShadowDialog.getLatestDialog()).paymentListLayout != null);
        Map<String, String> order = server.lastRequest("/pay/order");
        assertEquals("6", order.get("money"));
        assertEquals("CP-1", order.get("cp_order_id"));
        // The order id from the host is sent both as cp_order_id and as callback.
        assertEquals("CP-1", order.get("callback"));
        ChargeDialog charge = (ChargeDialog) ShadowDialog.getLatestDialog();
        assertEquals("6", charge.chargeView.editText.getText().toString());
        // Clicking through the charge and the web confirmation without paying must end in code 11.
        charge.chargeView.button.performClick();
        charge.chargeWebView.confirmBtn.performClick();
        waitFor(() -> results.contains("11 支付失败"));
    }

    @Test
    public void logoutExitAndBack() {
        // Logout reports at once, so no waitFor is needed before reading entry 1.
        api.logout();
        assertEquals("8 注销成功", results.get(1));
        api.exit();
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // Cleared so the next check proves that the back press killed the process itself.
        ShadowProcess.clearKilledProcesses();
        api.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void supportAndLifecycle() {
        for (int type = 0; type < 10; type++) {
            // Among types 0 to 9 only 3 and 5 are supported.
            assertEquals(type == 3 || type == 5, api.isSupport(type));
        }
        // The lifecycle forwards may run in this order without reporting anything; the last check
        // proves results still hold only the init entry.
        api.onStart();
        api.onResume();
        api.onPause();
        api.onStop();
        api.onRestart();
        api.onNewIntent(new Intent());
        api.onActivityResult(1, 0, null);
        api.onConfigurationChanged(game.getResources().getConfiguration());
        api.onDestroy();
        assertEquals(Arrays.asList("1 初始化成功"), results);
    }

    @Test
    public void applicationHandsTheManifestToTheChannelConfig() {
        // These values come from the manifest that the application hands to ChannelConfig at
        // start.
        assertEquals(2741, ChannelConfig.getChannelId());
        assertEquals(Arrays.asList("http://127.0.0.1:18787/union"), ChannelConfig.getUnionServers());
        assertEquals("com.obmebex.sdkall.sdk.entry.MainActivity", ChannelConfig.getConfig("GAME_MAIN_ACTIVITY"));
        // A key the manifest lacks reads as null.
        assertNull(ChannelConfig.getConfig("SQ_INNER_CHANNEL_SERVER"));
    }
}

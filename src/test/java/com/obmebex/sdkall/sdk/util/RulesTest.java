/*
 * Pins down the rules the SDK's jobs build on, with no screen involved. These cover the short JSON
 * keys each entity reads and writes and the defaults it keeps, plus the Utils checks for accounts,
 * passwords, money, codes and phone numbers and its text and money-list helpers. They also cover
 * account storage on external storage, device ids, privacy resource lookups, and ChannelConfig
 * with CommonParams over a ConfigStore. Each test runs under Robolectric on the shared
 * Application. The config test puts back the static store it replaces, so later tests see the
 * store they started with.
 */
package com.obmebex.sdkall.sdk.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.util.Pair;
import android.widget.EditText;

import com.dratalix.union.config.ChannelConfig;
import com.dratalix.union.config.CommonParams;
import com.dratalix.union.data.ConfigStore;
import com.game.qygames.R;
import com.obmebex.sdkall.entity.CheckPayResult;
import com.obmebex.sdkall.sdk.entity.Menu;
import com.obmebex.sdkall.sdk.entity.NoteChannels;
import com.obmebex.sdkall.sdk.entity.Order;
import com.obmebex.sdkall.sdk.entity.PayChannelList;
import com.obmebex.sdkall.sdk.entity.PayResult;
import com.obmebex.sdkall.sdk.entity.Result;
import com.obmebex.sdkall.sdk.entity.Session;
import com.obmebex.sdkall.sdk.entity.UserAction;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The rules that the jobs rest on: entities' JSON keys, input checks, codecs, configuration.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Robolectric's Application, used here for toasts, resources, preferences and permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void entitiesUseTheirShortKeys() throws Exception {
        Session session = new Session();
        session.userAccount = "player01";
        session.password = "secret01";
        session.gmUid = "10001";
        // Fields map to one-letter keys: the account to b, the password to c, and gmUid to t.
        JSONObject json = session.buildJson();
        assertEquals("player01", json.getString("b"));
        assertEquals("secret01", json.getString("c"));
        assertEquals("10001", json.getString("t"));
        // A field left null is not written, so key u is absent both before and after a round trip.
        assertFalse(json.has("u"));
        Session back = new Session();
        back.parseJson(json);
        assertEquals("player01", back.userAccount);
        assertNull(back.productId);
        assertFalse(back.buildJson().has("u"));

        PayChannelList channel = new PayChannelList();
        // a fills paymentId, i fills viewType, and f is kept as text. paymentType has no key here
        // and stays 0, and h, which was missing, is not written back.
        channel.parseJson(new JSONObject("{\"a\":13,\"c\":\"支付宝\",\"f\":\"6.0,10.0\",\"i\":\"v\"}"));
        assertEquals(13, channel.paymentId);
        assertEquals(0, channel.paymentType);
        assertEquals("v", channel.viewType);
        assertEquals("6.0,10.0", channel.buildJson().getString("f"));
        assertFalse(channel.buildJson().has("h"));

        Result result = new Result();
        result.parseJson(new JSONObject("{\"b\":\"ok\",\"d\":\"charged\"}"));
        // resultCode comes out as 1 from this JSON even though it carries no number; d round-trips
        // unchanged.
        assertEquals(1, result.resultCode);
        assertEquals("charged", result.buildJson().getString("d"));

        NoteChannels note = new NoteChannels();
        // isShowMsg starts at 1 and keeps that value when the JSON lacks its key, while i and g
        // set isFmm and isInterceptNote.
        assertEquals(1, note.isShowMsg);
        note.parseJson(new JSONObject("{\"i\":1,\"g\":2}"));
        assertEquals(1, note.isFmm);
        assertEquals(2, note.isInterceptNote);
        assertEquals(1, note.isShowMsg);
        assertEquals(2, note.buildJson().getInt("g"));

        Menu menu = new Menu();
        menu.parseJson(new JSONObject("{\"b\":\"公告\",\"g\":5}"));
        assertEquals("公告", menu.title);
        // type has no key in this JSON and defaults to -1.
        assertEquals(-1, menu.type);
        assertEquals(5, menu.buildJson().getInt("g"));

        UserAction action = new UserAction();
        action.isCancelLogin = 1;
        // UserAction and PayResult write their flags under f; PayResult writes orderId under b and
        // omits e while it is unset.
        assertEquals(1, action.buildJson().getInt("f"));
        PayResult pay = new PayResult();
        pay.orderId = "O1";
        pay.isSandBox = 1;
        assertEquals("O1", pay.buildJson().getString("b"));
        assertEquals(1, pay.buildJson().getInt("f"));
        assertFalse(pay.buildJson().has("e"));

        CheckPayResult check = new CheckPayResult();
        // CheckPayResult uses full-word keys instead of letters, and parsing an empty object
        // resets oid to an empty string.
        check.parseJson(new JSONObject("{\"oid\":\"O1\",\"ostatus\":\"1\",\"money\":6.5}"));
        assertEquals("O1", check.getOid());
        assertEquals("1", check.getOstatus());
        assertEquals(6.5, check.getMoney(), 0);
        check.parseJson(new JSONObject("{}"));
        assertEquals("", check.getOid());

        // Order.test fills fixed values, which are checked verbatim.
        Order order = Order.test(app);
        assertEquals("user00001", order.getUserName());
        assertEquals("qy7f3a9c2e51d04b8e", order.getToken());
        assertEquals("6961c92ea28818f5a2227bd8997ee097", order.getVerifykey());
    }

    @Test
    public void inputRules() {
        // Account names must start with a letter and be long enough. Player01 passes, 1player
        // fails on its first character and abc fails on length; the message for an empty name
        // states the 6-to-20 rule.
        assertTrue(Utils.validUserName("Player01").first);
        assertFalse(Utils.validUserName("1player").first);
        assertFalse(Utils.validUserName("abc").first);
        assertEquals("请输入账号6-20字母或数字，并以字母开头", Utils.validUserName("").second);
        // Passwords need 6 to 32 characters and must not contain Chinese.
        assertTrue(Utils.validPassWord("secret01").first);
        assertEquals("密码不能少于6位且不能大于32位", Utils.validPassWord("abc").second);
        assertEquals("密码不能包含中文", Utils.validPassWord("密码secret").second);

        // Money must be positive, with no leading zero and at most two decimals; null is refused.
        assertTrue(Utils.formatMoney("6"));
        assertTrue(Utils.formatMoney("6.05"));
        assertFalse(Utils.formatMoney("0"));
        assertFalse(Utils.formatMoney("06"));
        assertFalse(Utils.formatMoney("6.123"));
        assertFalse(Utils.formatMoney(null));

        // An empty code is refused with a toast. 123 is refused even with nothing to compare
        // against, and a code that differs from the expected one gets its own toast.
        assertFalse(Utils.checkAuthCode(app, new SpannableStringBuilder(""), null));
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(Utils.checkAuthCode(app, new SpannableStringBuilder("123"), null));
        assertFalse(Utils.checkAuthCode(app, new SpannableStringBuilder("1234"), "5678"));
        assertEquals("输入的验证码不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(Utils.checkAuthCode(app, new SpannableStringBuilder("1234"), "1234"));
        // A phone number starting with 2 fails the format check and raises a toast.
        assertTrue(Utils.checkoutPhoneNum(app, new SpannableStringBuilder("13800138000")));
        assertFalse(Utils.checkoutPhoneNum(app, new SpannableStringBuilder("23800138000")));
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        // Full-width letters, full-width digits and the ideographic space U+3000 become their
        // half-width forms.
        assertEquals("AB 12", Utils.ToDBC("ＡＢ\u3000１２"));
        // Returns the text between the two markers, or an empty string when the markers are
        // missing.
        assertEquals("42", Utils.substringStatusStr("<s>42</s>", "<s>", "</s>"));
        assertEquals("", Utils.substringStatusStr("none", "<s>", "</s>"));
        PayChannelList channel = new PayChannelList();
        // Amounts are split on commas, trimmed, and stripped of a .0 ending; a channel with no
        // amounts gives an empty list.
        channel.selectMoney = "6.0, 10.0,30.0";
        assertEquals(Arrays.asList("6", "10", "30"), Utils.payMoneyList(channel));
        assertEquals(Collections.emptyList(), Utils.payMoneyList(new PayChannelList()));

        EditText edit = new EditText(app);
        // Once the filter is installed, an appended underscore and an appended Chinese character
        // are both dropped, so only abc remains.
        Utils.inputAccountOrPsw(edit);
        edit.setText("ab");
        edit.append("c");
        edit.append("_");
        edit.append("中");
        assertEquals("abc", edit.getText().toString());
    }

    @Test
    public void sdcardAccountGameIdAndDeviceId() throws Exception {
        // External storage must be mounted for the account file to be written and read back.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // encode changes the text and decode restores it exactly; the saved account then reads
        // back as the same name and password pair.
        String encoded = Utils.encode("player01||secret01");
        assertNotEquals("player01||secret01", encoded);
        assertEquals("player01||secret01", Utils.decode(encoded));
        Utils.writeAccount2SDcard("player01", "secret01");
        Pair<String, String> account = Utils.getAccountFromSDcard();
        assertEquals("player01", account.first);
        assertEquals("secret01", account.second);

        // Both the current id and the stored id come out as qy1001 for this app.
        assertEquals("qy1001", Utils.getCurrentDouId(app));
        assertEquals("qy1001", Utils.getDouId(app));

        // Without phone permission, getIMEI returns 32 lowercase hex characters that differ on
        // each call. CALL_PHONE plus an android_id is not enough, but READ_PHONE_STATE makes it
        // return the android_id itself.
        String uuid = Utils.getIMEI(app);
        assertTrue(uuid.matches("[0-9a-f]{32}"));
        assertNotEquals(uuid, Utils.getIMEI(app));
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        Settings.System.putString(app.getContentResolver(), "android_id", "a1b2c3");
        assertTrue(Utils.getIMEI(app).matches("[0-9a-f]{32}"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("a1b2c3", Utils.getIMEI(app));

        // An empty notice file exists at the path, yet the lookup for N1 still answers false.
        File notice = new File(Environment.getExternalStorageDirectory(), "notice/N.DAT");
        notice.getParentFile().mkdirs();
        assertTrue(notice.createNewFile());
        assertFalse(Utils.ifExistNoticeId(app, "notice/N.DAT", "n", "N1"));
    }

    @Test
    public void privacyResourceLookups() {
        // Lookups by name resolve to the R constants, and an unknown name gives 0.
        assertEquals(R.style.privacy_style, com.game.activity.Utils.getStyleId(app, "privacy_style"));
        assertEquals(R.id.pri_agree, com.game.activity.Utils.getViewId(app, "pri_agree"));
        assertEquals(R.id.pri_message, com.game.activity.Utils.getViewId(app, "pri_message"));
        assertEquals(0, com.game.activity.Utils.getViewId(app, "missing"));
        // contains reports a key only after putSPstring has written it to that preferences file.
        assertFalse(com.game.activity.Utils.contains(app, "prefs", "isagree"));
        com.game.activity.Utils.putSPstring(app, "prefs", "isagree", "true");
        assertTrue(com.game.activity.Utils.contains(app, "prefs", "isagree"));
    }

    @Test
    public void channelConfigOverAStore() {
        // The store is static, so it is saved here and put back in finally, keeping other tests
        // unaffected.
        ConfigStore saved = ChannelConfig.configStore;
        try {
            ChannelConfig.configStore = null;
            // With no store, the channel id is -1, the lists are empty and lookups give null.
            assertEquals(-1, ChannelConfig.getChannelId());
            assertTrue(ChannelConfig.getUnionServers().isEmpty());
            assertNull(ChannelConfig.getConfig("SQ_UNION_SERVER"));

            Map<String, String> values = new HashMap<>();
            values.put("SQ_UNION_CHANNEL", "12");
            values.put("SQ_UNION_SERVER", "a, b");
            values.put("SQ_INNER_CHANNEL_SERVER", ",a");
            values.put("SQ_UNION_SERVER_HOST", "h1,h2,");
            ChannelConfig.configStore = new ConfigStore(values);
            assertEquals(12, ChannelConfig.getChannelId());
            // Lists split on commas without trimming: the space stays on b, a leading empty entry
            // is kept, and a trailing one is dropped.
            assertEquals(Arrays.asList("a", " b"), ChannelConfig.getUnionServers());
            assertEquals(Arrays.asList("", "a"), ChannelConfig.getInnerChannelServers());
            assertEquals(Arrays.asList("h1", "h2"), ChannelConfig.getUnionServerHosts());

            Map<String, String> params = new HashMap<>();
            params.put("apiVersion", "2.0");
            params.put("deviceType", "9");
            // Request params keep a given apiVersion but have deviceType overwritten with 1. They
            // gain channelId from the store, sdkVersion 3.1 and a deviceId of 36 zeros, and appId
            // is not added.
            CommonParams.fillRequestParams(params);
            assertEquals("2.0", params.get("apiVersion"));
            assertEquals("1", params.get("deviceType"));
            assertEquals("12", params.get("channelId"));
            assertEquals("3.1", params.get("sdkVersion"));
            assertEquals("000000000000000000000000000000000000", params.get("deviceId"));
            assertNull(params.get("appId"));
            Map<String, String> base = new HashMap<>();
            // Base params add exactly two entries to an empty map.
            CommonParams.fillBaseParams(base);
            assertEquals(2, base.size());

            // A channel value that is not a number gives -1, and an empty map receives apiVersion
            // 1.0 by default.
            ChannelConfig.configStore = new ConfigStore(Collections.singletonMap("SQ_UNION_CHANNEL", "x"));
            assertEquals(-1, ChannelConfig.getChannelId());
            params.clear();
            CommonParams.fillRequestParams(params);
            assertEquals("1.0", params.get("apiVersion"));
        } finally {
            ChannelConfig.configStore = saved;
        }
    }
}

/*
 * Tests the SDK's library calls and small screens directly under Robolectric, one scenario per
 * test. The scenarios are the signed web page in ShwoActivity, the network-error table, chat
 * history files and file path builders, the chat row adapter with its copy dialog, the agreement
 * and notice dialog, stored user details, and the service's login flag. Each test builds its own
 * activity, service or helper and checks results through views, shadows and shared preferences.
 * Some tests set process-wide state first, such as the shadowed external storage state and the
 * static XXwanAppService.notice, because the code under test reads that state.
 */
package com.obmebex.sdkall.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.game.qygames.SdkTestBase;
import com.obmebex.sdkall.dexutils.ShwoActivity;
import com.obmebex.sdkall.sdk.adapter.ChattingAdapter;
import com.obmebex.sdkall.sdk.dialog.UserAgreementDialog;
import com.obmebex.sdkall.sdk.entity.AppInfo;
import com.obmebex.sdkall.sdk.entity.ChatMessage;
import com.obmebex.sdkall.sdk.entity.NetworkError;
import com.obmebex.sdkall.sdk.entity.Notice;
import com.obmebex.sdkall.sdk.http.DBManager_NetworkError;
import com.obmebex.sdkall.sdk.http.UserManager;
import com.obmebex.sdkall.sdk.util.FileUtils;
import com.obmebex.sdkall.sdk.util.MyApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's library calls and small screens, as a caller uses them.
 */
public class LibraryScreensTest extends SdkTestBase {
    /**
     * Application shared by the tests here for system services, shared preferences and the shadow
     * that records stopped services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void shwoActivityLoadsTheSignedUrl() {
        // The extra is a pipe-separated record: going by the expected URL, its first, third,
        // fourth, fifth and seventh fields become username, server, roleid, rolename and info,
        // while x and y do not appear, and amount, channel and game do not come from this extra.
        Intent intent = new Intent(app, ShwoActivity.class).putExtra("data", "u1|x|s1|r1|rn|y|info");
        ShwoActivity activity = Robolectric.buildActivity(ShwoActivity.class, intent).setup().get();
        // The query parameters are in key order with sign appended last, so changing any field
        // value also changes the expected sign.
        assertEquals("&amount=10&channel=yingyongb_mian&game=qysdktestdemo_iso&info=info&roleid=r1&rolename=rn"
                        + "&server=s1&username=u1&sign=4900175c82b5083d5dedaa2674de3d73",
                shadowOf(find(activity.getWindow().getDecorView(), WebView.class).get(0)).getLastLoadedUrl());
    }

    @Test
    public void networkErrorTableKeepsTenRows() throws Exception {
        // Eleven rows are inserted, but only ten are stored (deleteAll later reports nine after
        // one delete), and t0 is still the first row, so the cap does not drop the oldest row.
        DBManager_NetworkError db = new DBManager_NetworkError(app);
        // An empty table yields null rather than an empty list, which is why the end of the test
        // checks for null again.
        assertNull(db.queryNetworkErrors());
        for (int i = 0; i < 11; i++) {
            NetworkError ne = new NetworkError();
            ne.ntime = "t" + i;
            ne.naction = "login";
            ne.ncode = "500";
            ne.nstatus = "0";
            db.add(ne);
        }
        ArrayList<NetworkError> rows = db.queryNetworkErrors();
        assertEquals(10, rows.size());
        assertEquals("t0", rows.get(0).ntime);
        assertEquals("login", rows.get(0).naction);
        // deleteById returns the number of rows removed: one the first time, then zero when the
        // same id is deleted again.
        assertEquals(1, db.deleteById(rows.get(0).nid));
        assertEquals(0, db.deleteById(rows.get(0).nid));
        // Nine rows remain: the ten stored minus the one deleted above.
        assertEquals(9, db.deleteAll());
        assertNull(db.queryNetworkErrors());
        db.closeDB();
    }

    /**
     * Builds a message with a fixed sender name and time so the adapter test can find those
     * strings in the row views; direction 0 and 1 select the received and sent halves of a row.
     */
    private static ChatMessage message(int direction, String content, int flag) {
        ChatMessage m = new ChatMessage();
        m.setDirection(direction);
        m.setUserName("客服");
        m.setTime("03-05-14:07");
        m.setContent(content);
        m.setFlag(flag);
        return m;
    }

    @Test
    public void chatHistoryIsWrittenAndReadBackNewestThirty() {
        // External storage must read as mounted for createSDCardDir to build its path, which is
        // expected to end in xxwan/cache/<package>/<name>.txt.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String file = FileUtils.createSDCardDir("7", activity);
        assertTrue(file.endsWith("xxwan/cache/com.game.qygames/7.txt"));
        // Reading a file that has nothing written to it gives an empty list, not null.
        assertTrue(FileUtils.readFromFile(7, file, activity).isEmpty());
        List<ChatMessage> messages = new ArrayList<>();
        // Thirty-five messages, m0 to m34, whose direction alternates 0 and 1 by index parity.
        for (int i = 0; i < 35; i++) {
            messages.add(message(i % 2, "m" + i, 3));
        }
        // Only the first two are written; they read back in order with their direction kept, so m1
        // has direction 1.
        FileUtils.writeToFile(messages.subList(0, 2), file);
        List<ChatMessage> read = FileUtils.readFromFile(7, file, activity);
        assertEquals(2, read.size());
        assertEquals("m1", read.get(1).getContent());
        assertEquals(1, read.get(1).getDirection());
        // After all 35 are written, the read returns thirty messages, m5 through m34, so the
        // reader keeps the last thirty in the file.
        FileUtils.writeToFile(messages, file);
        read = FileUtils.readFromFile(7, file, activity);
        assertEquals(30, read.size());
        assertEquals("m5", read.get(0).getContent());
        assertEquals("m34", read.get(29).getContent());
        // The single-message overload is used here; that message reads back at index 0, so this
        // write does not append after the earlier thirty-five.
        FileUtils.writeToFile(message(0, "only", 4), file);
        assertEquals("only", FileUtils.readFromFile(7, file, activity).get(0).getContent());
    }

    @Test
    public void fileUtilsPathBuilders() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = FileUtils.getRootDir();
        // Only the last path segment is kept, placed under root/cache: a/b/c.png gives
        // cache/c.png, and a null name gives null.
        assertEquals(new File(root, "cache/c.png"), FileUtils.getCollectionPictureFile("a/b/c.png"));
        assertNull(FileUtils.getCollectionPictureFile(null));
        AppInfo info = new AppInfo();
        info.packageName = "p";
        info.versionCode = 5;
        // The AppInfo overload names the file packageName_versionCode_<last URL segment> under
        // root/p, adding .apk when the segment lacks it: game_2.apk gives p_5_game_2.apk and game
        // gives p_5_game.apk.
        File apk = FileUtils.getSavedApkFile(info, "http://host/dl/game_2.apk");
        assertEquals(new File(root, "p/p_5_game_2.apk"), apk);
        assertEquals(new File(root, "p/p_5_game.apk"), FileUtils.getSavedApkFile(info, "http://host/dl/game"));
        // The String overload returns null for a URL ending in .apk, but keeps a non-apk name as
        // it is, with the trailing space in file.bin trimmed.
        assertNull(FileUtils.getSavedApkFile("p", "http://host/game.apk"));
        assertEquals(new File(root, "p/file.bin"), FileUtils.getSavedApkFile("p", "http://host/file.bin "));
        // The last segment gets an _<id>_ prefix, so id 7 and icon.png give cache/_7_icon.png.
        assertEquals(new File(root, "cache/_7_icon.png"), FileUtils.getIconSavedFile(7, "x/icon.png"));
        // isApkFileexists turns true only after the file is created on disk, and it stays false
        // for the p directory even though that directory exists.
        assertFalse(FileUtils.isApkFileexists(apk));
        assertTrue(apk.createNewFile());
        assertTrue(FileUtils.isApkFileexists(apk));
        assertFalse(FileUtils.isApkFileexists(new File(root, "p")));
        // Once storage reads as removed, the same icon lookup returns null.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertNull(FileUtils.getIconSavedFile(7, "x/icon.png"));
    }

    @Test
    public void chatRowsShowBothDirectionsAndCopyOnLongPress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ChatMessage> messages = new ArrayList<>();
        messages.add(message(0, "你好", 3));
        messages.add(message(1, "在吗", 4));
        ChattingAdapter adapter = new ChattingAdapter(activity, messages);
        // A null convertView makes getView build a new row with two children, the received layout
        // at index 0 and the sent layout at index 1; the message direction decides which one is
        // visible.
        ViewGroup received = (ViewGroup) adapter.getView(0, null, null);
        ViewGroup sent = (ViewGroup) adapter.getView(1, null, null);
        android.widget.LinearLayout list = new android.widget.LinearLayout(activity);
        list.addView(received);
        list.addView(sent);
        activity.setContentView(list);
        assertEquals(View.VISIBLE, received.getChildAt(0).getVisibility());
        assertEquals(View.GONE, received.getChildAt(1).getVisibility());
        assertEquals(View.GONE, sent.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, sent.getChildAt(1).getVisibility());
        assertNotNull(findByText(received.getChildAt(0), "03-05-14:07"));
        assertNotNull(findByText(received.getChildAt(0), "客服"));
        assertNotNull(findByText(sent.getChildAt(1), "在吗"));
        // a recycled row switches to the other direction
        assertSame(received, adapter.getView(1, received, null));
        assertEquals(View.VISIBLE, received.getChildAt(1).getVisibility());

        // Here the sent row is reused for the received message; long-pressing its text opens a
        // dialog whose copy item dismisses the dialog and puts the text on the clipboard.
        findByText(adapter.getView(0, sent, null), "你好").performLongClick();
        Dialog copy = ShadowDialog.getLatestDialog();
        assertTrue(copy.isShowing());
        findByText(copy.getWindow().getDecorView(), "复制消息").performClick();
        assertFalse(copy.isShowing());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void userAgreementShowsUrlOrTextAndAnImportantNoticeEndsTheGame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 1 loads the given URL into a WebView under the title; type 2, further down, shows
        // plain text set through setcontent.
        UserAgreementDialog web = new UserAgreementDialog(activity, 1);
        web.setTitle("用户协议");
        web.setLoadUrl("http://sdk.example/protocol.html");
        web.show();
        assertNotNull(findByText(web.getWindow().getDecorView(), "用户协议"));
        assertEquals("http://sdk.example/protocol.html", shadowOf(find(web.getWindow().getDecorView(), WebView.class).get(0)).getLastLoadedUrl());

        // Registering the activity with MyApplication lets the test check at the end that the exit
        // path finished it.
        MyApplication.getInstance().addActivity(activity);
        // Closing a type 2 dialog reads the static notice; at its default importance, closing only
        // dismisses the dialog and the process is not killed.
        XXwanAppService.notice = new Notice();
        UserAgreementDialog notice = new UserAgreementDialog(activity, 2);
        notice.setTitle("公告");
        notice.setcontent("停服维护");
        notice.show();
        assertNotNull(findByText(notice.getWindow().getDecorView(), "停服维护"));
        closeButton(notice).performClick();
        assertFalse(notice.isShowing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // With importance 1, the same close button kills the process and finishes the registered
        // activity.
        XXwanAppService.notice.importance = 1;
        notice = new UserAgreementDialog(activity, 2);
        notice.show();
        closeButton(notice).performClick();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(activity.isFinishing());
    }

    /** the close image in the title bar */
    private static View closeButton(Dialog dialog) {
        // From the view with id 2, the first child's first child is the title bar, and the close
        // image is that bar's second child, so reordering the dialog layout breaks this lookup.
        ViewGroup title = (ViewGroup) ((ViewGroup) ((ViewGroup) dialog.findViewById(2)).getChildAt(0)).getChildAt(0);
        return title.getChildAt(1);
    }

    @Test
    public void userDeclareKeepsTheUserWithItsRole() throws Exception {
        // With no user stored, isLogin is false and setServerid writes nothing: the serverid
        // preference stays at its empty default.
        assertFalse(UserDeclare.isLogin(app));
        UserDeclare.setServerid(app, "1002");
        assertEquals("", app.getSharedPreferences("serverid", Context.MODE_PRIVATE).getString("serverid", ""));

        JSONObject json = new JSONObject("{\"userid\":\"10001\",\"username\":\"player01\"}");
        // setUser fills the in-memory user and saveUserToSP stores the JSON; setUser(null) below
        // drops the in-memory copy, so getUser must rebuild it from preferences, which proves the
        // server, role and role id were saved.
        UserDeclare.setUser(new UserManager(app).parseJSON(json));
        UserDeclare.saveUserToSP(app, json);
        UserDeclare.setServerid(app, "1002");
        UserDeclare.setRole(app, "天行者");
        UserDeclare.setRoleID(app, "10088");
        UserDeclare.setPwd(app, "secret01");
        UserDeclare.setUser(null);
        assertTrue(UserDeclare.isLogin(app));
        assertEquals("player01", UserDeclare.getUser(app).getUsername());
        assertEquals("1002", UserDeclare.getUser(app).getServerid());
        assertEquals("天行者", UserDeclare.getUser(app).getRolename());
        assertEquals("10088", UserDeclare.getUser(app).getRoleid());
        assertEquals("secret01", UserDeclare.getPwd(app));

        // clearUser removes the stored user, so isLogin turns false and getUser returns null.
        UserDeclare.clearUser(app);
        assertFalse(UserDeclare.isLogin(app));
        assertNull(UserDeclare.getUser(app));
    }

    @Test
    public void serviceRunsUntilRecycleClearsTheLoginFlag() {
        // onStartCommand returns START_STICKY, and isLogin reads the cmge_isLogin boolean in the
        // dq preferences, which is false until the test writes it.
        XXwanAppService service = Robolectric.buildService(XXwanAppService.class).create().get();
        assertEquals(android.app.Service.START_STICKY, service.onStartCommand(new Intent(), 0, 1));
        assertFalse(XXwanAppService.isLogin(app));
        app.getSharedPreferences("dq", Context.MODE_PRIVATE).edit().putBoolean("cmge_isLogin", true).commit();
        assertTrue(XXwanAppService.isLogin(app));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // recycle stops XXwanAppService, as the stopped-service record shows, and resets the login
        // flag to false.
        QYSDKManager.getInstance(activity).recycle();
        assertEquals(XXwanAppService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(XXwanAppService.isLogin(app));
    }
}

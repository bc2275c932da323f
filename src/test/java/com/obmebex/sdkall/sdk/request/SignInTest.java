/*
 * Signs in through the SDK's login dialog and checks what follows: the token check, the saved
 * user, the callback text on the screen, toasts for refused input, and the one-key register form.
 * Most tests open MainActivity and click view 11 and then view 12 so a LoginDialog shows. They
 * fill the dialog's fields through submit, then wait on the result text, on toasts or on requests
 * recorded by the server from SdkTestBase. Accounts must be added to the server before the login
 * that uses them. The last two tests reach QYSDKManager and PGRequest directly instead of going
 * through the buttons.
 */
package com.obmebex.sdkall.sdk.request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.game.qygames.SdkTestBase;
import com.obmebex.sdkall.sdk.QYSDKManager;
import com.obmebex.sdkall.sdk.UserDeclare;
import com.obmebex.sdkall.sdk.dialog.LoginDialog;
import com.obmebex.sdkall.sdk.dialog.UserAgreementDialog;
import com.obmebex.sdkall.sdk.entry.MainActivity;
import com.obmebex.sdkall.sdk.http.UserManager;
import com.obmebex.sdkall.sdk.ui.RegistLayout;
import com.obmebex.sdkall.sdk.ui.SDKDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in through the login dialog, against the stand-in server.
 */
public class SignInTest extends SdkTestBase {
    private MainActivity screen;

    /**
     * 11 must run before 12; QYManagerTest shows that 12 opens no dialog until 11 has been
     * clicked.
     */
    private void openAndLogin() {
        screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen.findViewById(11).performClick();
        screen.findViewById(12).performClick();
    }

    /**
     * Same layout walk as QYManagerTest.result: the last child two levels under the content root
     * is the output TextView.
     */
    private String result() {
        ViewGroup con = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        return ((TextView) con.getChildAt(con.getChildCount() - 1)).getText().toString();
    }

    /**
     * Relies on the most recent dialog being the login dialog; if another dialog was shown later,
     * the cast fails with a ClassCastException.
     */
    private static LoginDialog loginDialog() {
        return (LoginDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Takes the first EditText found in the decor view as the account field and the second as the
     * password field, then clicks the view whose text is the login label.
     */
    private static void submit(Dialog dialog, String account, String password) {
        List<EditText> fields = find(dialog.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText(account);
        fields.get(1).setText(password);
        findByText(dialog.getWindow().getDecorView(), "登录").performClick();
    }

    /**
     * The register form replaces the login dialog's content, so it is taken as the content's first
     * child. Its account is filled in asynchronously, hence the wait before the account is read.
     */
    private RegistLayout quickRegister() throws InterruptedException {
        findByText(loginDialog().getWindow().getDecorView(), "一键注册").performClick();
        RegistLayout regist = (RegistLayout) ((ViewGroup) loginDialog().findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> regist.getUserAccount().length() > 0);
        return regist;
    }

    @Test
    public void accountLoginEndsWithTheTokenCheckedCallback() throws Exception {
        server.addAccount("player01", "secret01");
        openAndLogin();
        LoginDialog dialog = loginDialog();
        submit(dialog, "player01", "secret01");
        // userId 10001 is the id the server gives the account, and the callback text appears only
        // after the token check.
        waitFor(() -> result().contains("CallbackInfo [userId=10001, platformUserId=10001"));
        assertFalse(dialog.isShowing());
        // The token check's args field is JSON text carrying the same userid.
        assertTrue(server.lastRequest("/user/checktoken").get("args").contains("\"userid\":\"10001\""));
        // The token check shows an SDKDialog while it runs; any shown SDKDialog that is no longer
        // showing proves the dialog opened and then closed.
        boolean checkShown = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            checkShown |= d instanceof SDKDialog && !d.isShowing();
        }
        assertTrue("token check ran under an SDKDialog", checkShown);
        // Login stores the user three ways: in UserDeclare, as the current name in UserManager,
        // and in the static currentUser along with its password.
        assertEquals("player01", UserDeclare.getUser(screen).getUsername());
        assertEquals("player01", UserManager.getCurrentName(screen));
        assertEquals("secret01", UserManager.currentUser.getPassword());

        // the next login dialog comes filled with the last account and password
        screen.findViewById(12).performClick();
        List<EditText> fields = find(loginDialog().getWindow().getDecorView(), EditText.class);
        assertEquals("player01", fields.get(0).getText().toString());
        assertEquals("secret01", fields.get(1).getText().toString());
    }

    @Test
    public void loginDialogRules() throws Exception {
        server.addAccount("player01", "secret01");
        openAndLogin();
        // The checks run in this order, each showing a toast: empty account, empty password, a
        // 3-character password failing the 6-to-32 rule, then no network.
        submit(loginDialog(), "", "secret01");
        assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
        submit(loginDialog(), "player01", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        submit(loginDialog(), "player01", "abc");
        assertEquals("密码不能少于6位且不能大于32位", ShadowToast.getTextOfLatestToast());
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the last submit stops before sending, so no login request reaches
        // the server at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        submit(loginDialog(), "player01", "secret01");
        assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("/user/login"));
    }

    @Test
    public void refusedLoginIsShownAndTheDialogStays() throws Exception {
        server.addAccount("player01", "secret01");
        openAndLogin();
        // A wrong password and an unknown account are each refused by the server and shown as a
        // toast. The dialog stays up for a retry, the text line keeps only the init line, and no
        // token check is requested.
        submit(loginDialog(), "player01", "wrongpass");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        submit(loginDialog(), "nobody01", "secret01");
        waitFor(() -> "帐号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(loginDialog().isShowing());
        assertEquals("\n初始化成功", result());
        assertNull(server.lastRequest("/user/checktoken"));
    }

    @Test
    public void oneKeyRegisterLogsInTheNewAccount() throws Exception {
        openAndLogin();
        RegistLayout regist = quickRegister();
        String account = regist.getUserAccount();
        // The generated account begins with qy, and the generated password has 8 characters.
        assertTrue(account.startsWith("qy"));
        assertEquals(8, regist.getPassword().length());
        findByText(regist, "立即注册").performClick();
        // The register button signs in the generated account and ends in the same callback as a
        // plain login.
        waitFor(() -> result().contains("CallbackInfo [userId=10001"));
        assertEquals(account, UserManager.getCurrentName(screen));
    }

    @Test
    public void oneKeyRegisterSignsInWithWhatTheFormHolds() throws Exception {
        server.addAccount("player01", "secret01");
        openAndLogin();
        RegistLayout regist = quickRegister();
        List<EditText> fields = find(regist, EditText.class);
        // The form's fields stay editable, and the register button uses their current values. A
        // changed password is refused by the server just as at login, and an existing account
        // typed in afterwards is signed in.
        fields.get(1).setText("wrongpass");
        findByText(regist, "立即注册").performClick();
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("\n初始化成功", result());
        fields.get(0).setText("player01");
        fields.get(1).setText("secret01");
        findByText(regist, "立即注册").performClick();
        waitFor(() -> result().contains("CallbackInfo [userId=10001"));
        assertEquals("player01", UserManager.getCurrentName(screen));
    }

    @Test
    public void oneKeyRegisterNeedsTheAgreementTickedAndExitCloses() throws Exception {
        openAndLogin();
        RegistLayout regist = quickRegister();
        // One click on the agreement checkbox clears it, so the register button is refused with a
        // toast.
        regist.findViewById(RegistLayout.ID_CHECK).performClick();
        findByText(regist, "立即注册").performClick();
        assertEquals("请勾选服务协议", ShadowToast.getTextOfLatestToast());
        // The sleep and a condition that is always true give any background request time to land
        // before asserting that none was made.
        Thread.sleep(200);
        waitFor(() -> true);
        assertNull(server.lastRequest("/user/checktoken"));
        assertEquals("\n初始化成功", result());
        // The exit button closes the whole login dialog, not only the register form.
        regist.findViewById(RegistLayout.ID_EXIT).performClick();
        assertFalse(loginDialog().isShowing());
    }

    @Test
    public void userAgreementOpensOnItsUrl() throws Exception {
        openAndLogin();
        RegistLayout regist = quickRegister();
        // The service link opens a UserAgreementDialog titled with the agreement label, whose
        // WebView has loaded the protocol page.
        regist.findViewById(RegistLayout.ID_USERSERVICE).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserAgreementDialog && dialog.isShowing());
        assertNotNull(findByText(dialog.getWindow().getDecorView(), "用户协议"));
        WebView web = find(dialog.getWindow().getDecorView(), WebView.class).get(0);
        assertEquals("http://sdk.example/protocol.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void demoScreenPrintsTheLoggedInUser() throws Exception {
        server.addAccount("player01", "secret01");
        // This is the SDK's own demo MainActivity, where view 1 opens the login dialog with no
        // separate init click.
        com.obmebex.sdkall.sdk.MainActivity demo =
                Robolectric.buildActivity(com.obmebex.sdkall.sdk.MainActivity.class).setup().get();
        demo.findViewById(1).performClick();
        submit(loginDialog(), "player01", "secret01");
        // The demo's output TextView sits one layout level deeper than on the test screen.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) demo.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        buttons = (ViewGroup) buttons.getChildAt(0);
        TextView text = (TextView) buttons.getChildAt(buttons.getChildCount() - 1);
        waitFor(() -> text.getText().toString().startsWith("User [userid=10001, username=player01"));
    }

    @Test
    public void loginResultReachesTheListenerOnTheMainThread() throws Exception {
        server.addAccount("player01", "secret01");
        screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Thread> threads = new ArrayList<>();
        // The listener records the thread it was called on, which must be the main looper's
        // thread.
        QYSDKManager.getInstance(screen).showLoginView((code, user) -> threads.add(Thread.currentThread()), 1);
        submit(loginDialog(), "player01", "secret01");
        waitFor(() -> !threads.isEmpty());
        assertSame(android.os.Looper.getMainLooper().getThread(), threads.get(0));
    }

    @Test
    public void refusedTokenCheckIsPrintedAsTheLoginFailure() throws Exception {
        openAndLogin();
        // Calls checkToken directly with a token the server does not accept, skipping the login
        // form; the refusal is added to the text line as a login verification failure.
        PGRequest.getInstance(RuntimeEnvironment.getApplication()).checkToken("10001", "open10001", "n", "0", "1", "forged");
        waitFor(() -> result().endsWith("\n登录验证失败，请重新登录"));
    }
}

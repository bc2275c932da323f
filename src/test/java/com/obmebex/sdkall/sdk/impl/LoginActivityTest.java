/*
 * Drives LoginActivity through its views as a player would, with the test server holding the
 * accounts. Saved accounts are put into TSession before the activity opens, because the form fills
 * itself from the newest session when it is created. The helpers find the current form as the
 * single child of the content view, and read the private loginActivityImlp field by reflection to
 * inspect its account-list popup, pWindow. The tests cover the saved-account dropdown, login and
 * registration results, the auto-login and clear-password controls, the support-phone dialog, and
 * the events that close the popup.
 */
package com.obmebex.sdkall.sdk.impl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.game.qygames.SdkTestBase;
import com.obmebex.sdkall.sdk.LoginActivity;
import com.obmebex.sdkall.sdk.UserDeclare;
import com.obmebex.sdkall.sdk.dialog.CallCustomDialog;
import com.obmebex.sdkall.sdk.dialog.UserAgreementDialog;
import com.obmebex.sdkall.sdk.entity.Session;
import com.obmebex.sdkall.sdk.http.UserManager;
import com.obmebex.sdkall.sdk.ui.LoginLayout;
import com.obmebex.sdkall.sdk.ui.RegistLayout;
import com.obmebex.sdkall.sdk.util.SharedPreferencesUtils;
import com.obmebex.sdkall.sdk.util.TSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The login page, against the sign-in stand-in.
 */
public class LoginActivityTest extends SdkTestBase {
    /**
     * Kept so that a test can drive lifecycle steps such as pause, stop and destroy after opening.
     */
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;

    private static void save(String account, String password) {
        Session session = new Session();
        session.userAccount = account;
        session.password = password;
        // Each update adds a session that then counts as newest: in the tests below, index 0 of
        // the list and of getAllSessions holds the most recently saved account.
        TSession.getInstance(RuntimeEnvironment.getApplication()).update(session);
    }

    private void open() {
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
    }

    private View content() {
        // The activity puts each whole form in as the single child of the content view, so this
        // finds both the login and the registration layout.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private LoginLayout form() {
        return (LoginLayout) content();
    }

    private LoginActivityImpl impl() throws Exception {
        // The field is private and read by its exact name, so renaming it in LoginActivity breaks
        // this helper.
        Field f = LoginActivity.class.getDeclaredField("loginActivityImlp");
        f.setAccessible(true);
        return (LoginActivityImpl) f.get(activity);
    }

    @Test
    public void opensOnTheNewestSavedAccount() throws Exception {
        save("player01", "secret01");
        open();
        // One saved account fills both fields, hides the dropdown arrow, and makes the list
        // control open no popup; after a second account is saved, the arrow shows.
        assertEquals("player01", form().getUserAccount());
        assertEquals("secret01", form().getPassword());
        assertEquals(View.GONE, form().idownView.getVisibility());
        form().findViewById(LoginLayout.ID_ACCOUNTLIST).performClick();
        assertNull(impl().pWindow);
        save("player02", "secret02");
        open();
        assertEquals("player02", form().getUserAccount());
        assertEquals(View.VISIBLE, form().idownView.getVisibility());
    }

    @Test
    public void accountListPicksAndDeletes() throws Exception {
        save("player01", "secret01");
        save("player02", "secret02");
        save("player03", "secret03");
        open();
        form().findViewById(LoginLayout.ID_ACCOUNTLIST).performClick();
        LoginActivityImpl impl = impl();
        assertTrue(impl.pWindow.isShowing());
        ListView list = (ListView) impl.pWindow.getContentView();
        assertEquals(3, list.getAdapter().getCount());
        // Rows are newest first, so position 2 is the oldest account; picking it fills both fields
        // and closes the popup.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals("player01", form().getUserAccount());
        assertEquals("secret01", form().getPassword());
        assertFalse(impl.pWindow.isShowing());

        // delete player03 (newest): two left, the list stays open
        form().findViewById(LoginLayout.ID_ACCOUNTLIST).performClick();
        list = (ListView) impl.pWindow.getContentView();
        deleteRow(list, 0);
        assertEquals(2, TSession.getInstance(activity).getAllSessions().length);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(impl.pWindow.isShowing());
        // one left: filled in, arrow hidden, list closed
        deleteRow(list, 0);
        assertEquals("player01", TSession.getInstance(activity).getAllSessions()[0].userAccount);
        assertEquals("player01", form().getUserAccount());
        assertEquals(View.GONE, form().idownView.getVisibility());
        assertFalse(impl.pWindow.isShowing());
    }

    private static void deleteRow(ListView list, int position) {
        // The first child of each row view holds the entry, and that entry's second child is its
        // delete control.
        ViewGroup row = (ViewGroup) ((ViewGroup) list.getAdapter().getView(position, null, list)).getChildAt(0);
        row.getChildAt(1).performClick();
    }

    @Test
    public void loginSavesTheAccountAndEndsOk() throws Exception {
        server.addAccount("player01", "secret01");
        open();
        form().setEditAccount("player01");
        form().setEditPwd("wrongpass");
        form().btnStartLogin.performClick();
        // The wrong-password result arrives later, so waitFor polls until its toast appears, and
        // the activity stays open.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        form().setEditPwd("");
        form().btnStartLogin.performClick();
        // An empty password is caught before any request, so its toast can be checked at once.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        form().setEditPwd("secret01");
        form().btnStartLogin.performClick();
        // Success finishes the activity with RESULT_OK, stores the account and password as the
        // newest session, and sets both the user and the current name.
        waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("player01", TSession.getInstance(activity).getAllSessions()[0].userAccount);
        assertEquals("secret01", TSession.getInstance(activity).getAllSessions()[0].password);
        assertEquals("player01", UserDeclare.getUser(activity).getUsername());
        assertEquals("player01", UserManager.getCurrentName(activity));
    }

    @Test
    public void quickRegisterThenRegist() throws Exception {
        open();
        form().btnRegist.performClick();
        waitFor(() -> content() instanceof RegistLayout);
        RegistLayout regist = (RegistLayout) content();
        // Quick registration proposes a generated account that starts with qy.
        String account = regist.getUserAccount();
        assertTrue(account.startsWith("qy"));

        regist.findViewById(RegistLayout.ID_USERSERVICE).performClick();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof UserAgreementDialog && agreement.isShowing());
        agreement.dismiss();

        // The exit control must have a nonzero width, which shows it was laid out before it is
        // clicked.
        assertTrue(regist.findViewById(RegistLayout.ID_EXIT).getWidth() > 0);
        // Exit returns to the login form; opening registration again proposes a new account, and
        // the register button signs it up and finishes with that account saved.
        regist.findViewById(RegistLayout.ID_EXIT).performClick();
        assertTrue(content() instanceof LoginLayout);
        form().btnRegist.performClick();
        waitFor(() -> content() instanceof RegistLayout);
        regist = (RegistLayout) content();
        account = regist.getUserAccount();
        regist.findViewById(RegistLayout.ID_REGIST).performClick();
        waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(account, TSession.getInstance(activity).getAllSessions()[0].userAccount);
        assertEquals(account, UserDeclare.getUser(activity).getUsername());
    }

    @Test
    public void autoLoginPasswordClearAndCustomerPhone() {
        open();
        // The auto-login control flips the auto_login boolean in the dq preferences.
        boolean before = SharedPreferencesUtils.getBoolean(activity, "dq", "auto_login");
        form().findViewById(LoginLayout.ID_AUTOLOGIN).performClick();
        assertEquals(!before, SharedPreferencesUtils.getBoolean(activity, "dq", "auto_login"));

        // The password field gets focus before text is set; with text in it the clear control is
        // visible, and clicking that control empties the field.
        form().editPwd.requestFocus();
        form().setEditPwd("secret01");
        assertEquals(View.VISIBLE, form().delPassword.getVisibility());
        form().delPassword.performClick();
        assertEquals("", form().getPassword());

        form().findViewById(LoginLayout.ID_CALL).performClick();
        CallCustomDialog call = (CallCustomDialog) ShadowDialog.getLatestDialog();
        assertNotNull(findByText(call.getWindow().getDecorView(), "000-00000000"));
        // The call button starts an ACTION_DIAL intent for the number shown and dismisses the
        // dialog.
        call.callBtn.performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:000-00000000", dial.getDataString());
        assertFalse(call.isShowing());
    }

    @Test
    public void accountListClosesOnBackTouchPauseAndDestroy() throws Exception {
        save("player01", "secret01");
        save("player02", "secret02");
        open();
        LoginActivityImpl impl = impl();
        form().findViewById(LoginLayout.ID_ACCOUNTLIST).performClick();
        // Back is consumed while the popup is open: it closes the popup and does not finish the
        // activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(impl.pWindow.isShowing());
        assertFalse(activity.isFinishing());

        form().findViewById(LoginLayout.ID_ACCOUNTLIST).performClick();
        long now = SystemClock.uptimeMillis();
        // A touch on the activity closes the popup, and so do pause and destroy below.
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(impl.pWindow.isShowing());

        form().findViewById(LoginLayout.ID_ACCOUNTLIST).performClick();
        controller.pause();
        assertFalse(impl.pWindow.isShowing());
        controller.resume();
        form().findViewById(LoginLayout.ID_ACCOUNTLIST).performClick();
        controller.pause().stop().destroy();
        assertFalse(impl.pWindow.isShowing());
    }
}

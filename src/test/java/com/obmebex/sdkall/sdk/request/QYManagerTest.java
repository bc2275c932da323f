/*
 * Drives the SDK test screen under Robolectric by clicking its buttons by numeric view id, then
 * checks the text line, dialogs and process state each click leaves behind. Each test calls open()
 * first, which builds a new MainActivity and keeps both the controller and the activity for the
 * helpers. Every test that expects the SDK to respond clicks view 11 next;
 * callsBeforeInitDoNothing shows that other buttons do nothing without it. Results are read from
 * the screen's last TextView, PGRequest's private roles field is read by reflection, and order
 * requests are checked through the server held by SdkTestBase.
 */
package com.obmebex.sdkall.sdk.request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.game.qygames.SdkTestBase;
import com.obmebex.sdkall.QYManager;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.sdk.dialog.LoginDialog;
import com.obmebex.sdkall.sdk.entry.MainActivity;
import com.obmebex.sdkall.sdk.impl.ChargeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;

/**
 * The SDK test screen's buttons, through QYManager and PGRequest.
 */
public class QYManagerTest extends SdkTestBase {
    /**
     * Kept so the lifecycle test can move the activity through pause, stop, restart and destroy
     * after setup.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity screen;

    /**
     * setup() runs create, start and resume, so the views are ready for findViewById when this
     * returns.
     */
    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        screen = controller.get();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
    }

    /**
     * Walks a fixed layout: the content root's first child, then that child's first child, then
     * the last child there, which must be the TextView the screen writes results to; a layout
     * change breaks every assertion that uses this.
     */
    private String result() {
        android.view.ViewGroup con = (android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        con = (android.view.ViewGroup) con.getChildAt(0);
        return ((TextView) con.getChildAt(con.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void initReportsSuccess() {
        open();
        click(11);
        // The leading newline shows each result is added after a line break, so later results
        // stack, as the logout test checks.
        assertEquals("\n初始化成功", result());
    }

    @Test
    public void roleInfoKeepsTheLastReportedRoles() throws Exception {
        open();
        click(11);
        click(16);
        // roles has no accessor, so reflection reads what the click on 16 stored in the PGRequest
        // singleton; renaming the field breaks this test.
        Field roles = PGRequest.class.getDeclaredField("roles");
        roles.setAccessible(true);
        RoleInfos kept = (RoleInfos) roles.get(PGRequest.getInstance(screen));
        assertEquals(1, kept.getInfoType());
        assertEquals("1002", kept.getServerId());
        assertEquals("10088", kept.getRoleId());
    }

    @Test
    public void logoutAndSwitchUser() {
        open();
        click(11);
        click(13);
        assertTrue(result().endsWith("\n注销成功"));
        click(17);
        // Clicking 17 adds a second logout line and then shows a new login dialog.
        assertTrue(result().endsWith("\n注销成功\n注销成功"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exitButtonAndBackEndTheProcess() {
        open();
        click(11);
        click(15);
        // The exit button kills this process; the killed list is then cleared so the back press is
        // checked on its own.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        ShadowProcess.clearKilledProcesses();
        screen.onBackPressed();
        // Back press takes the same path: the process is killed again, but the activity never
        // reaches finishing.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void callsBeforeInitDoNothing() {
        open();
        // Without the click on 11, these three clicks leave no text, no dialog and no killed
        // process.
        click(12);
        click(13);
        click(15);
        assertEquals("", result());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void lifecycleAndResultCallsReachTheRequest() {
        open();
        click(11);
        // Runs the activity through every lifecycle callback plus a new intent; the only check is
        // that none of them changes the text or throws.
        controller.pause().stop().restart().start().resume().newIntent(new Intent());
        // Request code 1 with result code 0, which is RESULT_CANCELED, and no data.
        shadowOf(screen).callOnActivityResult(1, 0, null);
        screen.onRequestPermissionsResult(1, new String[0], new int[0]);
        controller.pause().stop().destroy();
        assertEquals("\n初始化成功", result());
    }

    @Test
    public void loginOpensTheLoginDialog() {
        open();
        click(11);
        click(12);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
    }

    @Test
    public void payCreatesTheOrderThenOpensTheChargeDialog() throws Exception {
        open();
        click(11);
        // The click on 16 stores role data before the click on 14 pays; the order request that
        // payment sends is read back from the server below.
        click(16);
        click(14);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChargeDialog);
        // The order carries money 1 and the product id text exactly as the screen holds it.
        assertEquals("1", server.lastRequest("/pay/order").get("money"));
        assertEquals("商品对应的productId", server.lastRequest("/pay/order").get("product_id"));
        assertTrue(PGRequest.orderId.startsWith("QY"));
    }

    @Test
    public void payWhoseOrderFailsReportsPayFailure() throws Exception {
        open();
        click(11);
        click(16);
        // Stopping the server makes the order request fail, so the pay path must report failure on
        // the text line and never open ChargeDialog.
        server.stop();
        click(14);
        waitFor(() -> result().endsWith("支付失败或者退出支付页面"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ChargeDialog);
    }
}

/*
 * Pays through ChargeDialog from start to end: the channel list, amount entry or dropdown, the
 * confirmation page, and the deposit request seen by the test server. signedInWithRole drives the
 * test screen, the entry package's MainActivity, by button id through setup, login in its login
 * dialog and role reporting, and result reads the text view where that screen prints callbacks.
 * Other tests call QYSDKManager.showPaymentView directly to check amount validation, the cancel
 * and back paths, a missing network, retry after a failed channel load, and the demo screen's
 * printed result.
 */
package com.obmebex.sdkall.sdk.impl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.game.qygames.SdkTestBase;
import com.obmebex.sdkall.sdk.QYSDKManager;
import com.obmebex.sdkall.sdk.XXwanAppService;
import com.obmebex.sdkall.sdk.adapter.MoneyListAdapter;
import com.obmebex.sdkall.sdk.entry.MainActivity;
import com.obmebex.sdkall.sdk.ui.ChargeViewNoCar;
import com.obmebex.sdkall.sdk.ui.ChargeWebView;
import com.obmebex.sdkall.sdk.ui.LoadingView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.SdkServer;

/**
 * Paying through the charge dialog, against the billing stand-in.
 */
public class PayTest extends SdkTestBase {
    private MainActivity screen;

    private String result() {
        // The result text is the last child of the screen's inner container; later outputs end
        // with a newline and a message, which is why some checks use endsWith.
        ViewGroup con = (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        return ((TextView) con.getChildAt(con.getChildCount() - 1)).getText().toString();
    }

    /** 初始化, 登 录 as player01, 角色信息 */
    private void signedInWithRole() throws Exception {
        server.addAccount("player01", "secret01");
        screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen.findViewById(11).performClick();
        screen.findViewById(12).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        List<EditText> edits = find(login.getWindow().getDecorView(), EditText.class);
        // The login dialog's first two edit texts are account and password, in that order.
        edits.get(0).setText("player01");
        edits.get(1).setText("secret01");
        findByText(login.getWindow().getDecorView(), "登录").performClick();
        // Login has completed once the result text mentions CallbackInfo; only then is the
        // role-reporting button clicked.
        waitFor(() -> result().contains("CallbackInfo"));
        screen.findViewById(16).performClick();
    }

    private static ChargeDialog chargeDialog() throws InterruptedException {
        // The dialog can appear before its channel list is built, so the wait also requires
        // paymentListLayout to be set.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChargeDialog
                && ((ChargeDialog) ShadowDialog.getLatestDialog()).paymentListLayout != null);
        return (ChargeDialog) ShadowDialog.getLatestDialog();
    }

    private static void pick(AdapterView<?> list, int position) {
        // performItemClick needs a row view, so one is built from the adapter for the same
        // position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void payFromTheTestScreenThroughChannelAmountAndConfirm() throws Exception {
        signedInWithRole();
        screen.findViewById(14).performClick();
        ChargeDialog dialog = chargeDialog();
        // Three channels load, the first one selected, with amount 1 filled in.
        assertEquals(3, dialog.paymentListLayout.adapter.getCount());
        assertTrue(XXwanAppService.mPayChannelList[0].isSelect);
        assertEquals("1", dialog.chargeView.editText.getText().toString());

        // the second channel, then one of its amounts from the dropdown
        GridView grid = find(dialog.paymentListLayout, GridView.class).get(0);
        // Picking a channel moves the isSelect flag in the static mPayChannelList, and the
        // dropdown then lists that channel's amounts.
        pick(grid, 1);
        assertFalse(XXwanAppService.mPayChannelList[0].isSelect);
        assertTrue(XXwanAppService.mPayChannelList[1].isSelect);
        dialog.chargeView.findViewById(ChargeViewNoCar.SHOW_CHARGEVIEWNOCAR_MONEY_SELECT).performClick();
        assertTrue(dialog.moneyWindow.isShowing());
        ListView amounts = (ListView) dialog.moneyWindow.getContentView();
        assertTrue(amounts.getAdapter() instanceof MoneyListAdapter);
        assertEquals("[10, 50, 100]", ((MoneyListAdapter) amounts.getAdapter()).moneyList.toString());
        // Position 1 of [10, 50, 100] is 50, which fills the amount field and closes the dropdown.
        pick(amounts, 1);
        assertFalse(dialog.moneyWindow.isShowing());
        assertEquals("50", dialog.chargeView.editText.getText().toString());

        // The charge button opens the confirmation page, showing the account and the amount
        // followed by 元.
        dialog.chargeView.button.performClick();
        ChargeWebView confirm = dialog.chargeWebView;
        assertEquals("player01", confirm.mAccountTv.getText().toString());
        assertEquals("50元", confirm.mNeedPayTv.getText().toString());
        confirm.confirmBtn.performClick();
        // While unpaid, the callback prints the failure text and the dialog closes; the deposit
        // form holds amount 50, payment 15 for this channel, and the role values reported at
        // setup.
        waitFor(() -> result().endsWith("\n支付失败或者退出支付页面"));
        assertFalse(dialog.isShowing());
        Map<String, String> deposit = server.lastRequest("/pay/deposit");
        assertEquals("50", deposit.get("amount"));
        assertEquals("15", deposit.get("payment"));
        assertEquals("1002", deposit.get("server"));
        assertEquals("10088", deposit.get("roleid"));
        assertEquals("天行者", deposit.get("role"));
        assertEquals("透传字段", deposit.get("info"));
        assertEquals("player01", deposit.get("username"));

        // Once the server marks deposits paid, the same flow with the amount already filled in
        // ends with the completion message.
        server.setPaid(true);
        screen.findViewById(14).performClick();
        ChargeDialog paid = chargeDialog();
        paid.chargeView.button.performClick();
        paid.chargeWebView.confirmBtn.performClick();
        waitFor(() -> result().endsWith("\n支付流程完成"));
    }

    @Test
    public void chargeRules() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object[]> results = new ArrayList<>();
        QYSDKManager manager = QYSDKManager.getInstance(activity);
        StringBuilder info = new StringBuilder();
        // An info string of 256 characters is rejected: no dialog opens.
        for (int i = 0; i < 256; i++) {
            info.append('x');
        }
        manager.showPaymentView("1002", "10088", "r", info.toString(), 6, 1, (c, r) -> results.add(new Object[]{c, r}), 2, "n");
        assertNull(ShadowDialog.getLatestDialog());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network there is a toast and no dialog; the saved network info is
        // restored afterwards so the later calls go through.
        shadowOf(cm).setActiveNetworkInfo(null);
        manager.showPaymentView("1002", "10088", "r", "i", 6, 1, (c, r) -> results.add(new Object[]{c, r}), 2, "n");
        assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(cm).setActiveNetworkInfo(network);

        manager.showPaymentView("1002", "10088", "r", "i", 6, 1, (c, r) -> results.add(new Object[]{c, r}), 2, "n");
        ChargeDialog dialog = chargeDialog();
        // An empty amount, zero and an amount with a leading zero each give a toast and open no
        // confirmation page.
        for (String[] amount : new String[][]{{"", "请输入充值金额"}, {"0", "请输入正确的充值金额"}, {"012", "请输入正确的充值金额"}}) {
            dialog.chargeView.editText.setText(amount[0]);
            dialog.chargeView.button.performClick();
            assertEquals(amount[1], ShadowToast.getTextOfLatestToast());
            assertNull(dialog.chargeWebView);
        }
        dialog.chargeView.editText.setText("30");
        dialog.chargeView.button.performClick();
        // Cancel on the confirmation page closes the dialog and reports -1 to the callback.
        dialog.chargeWebView.cancelBtn.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(-1, results.get(0)[0]);

        manager.showPaymentView("1002", "10088", "r", "i", 6, 1, (c, r) -> results.add(new Object[]{c, r}), 2, "n");
        // Back on the dialog also reports -1, but only later, hence the wait; no deposit request
        // was sent at any point in this test.
        chargeDialog().onBackPressed();
        waitFor(() -> results.size() == 2);
        assertEquals(-1, results.get(1)[0]);
        assertNull(server.lastRequest("/pay/deposit"));
    }

    @Test
    public void failedChannelListOffersARetry() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With the server stopped, the dialog's content is a LoadingView with a tap-to-refresh
        // message; after a restart, a tap reloads the same dialog with its three channels.
        server.stop();
        QYSDKManager.getInstance(activity).showPaymentView("1002", "10088", "r", "i", 6, 1, (c, r) -> { }, 2, "n");
        ChargeDialog dialog = (ChargeDialog) ShadowDialog.getLatestDialog();
        LoadingView loading = (LoadingView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> findByText(loading, "网络不给力\n 点击刷新") != null);
        server = SdkServer.start();
        findByText(loading, "网络不给力\n 点击刷新").performClick();
        assertSame(dialog, chargeDialog());
        assertEquals(3, dialog.paymentListLayout.adapter.getCount());
    }

    @Test
    public void demoScreenPrintsTheChargeResult() throws Exception {
        com.obmebex.sdkall.sdk.MainActivity demo =
                Robolectric.buildActivity(com.obmebex.sdkall.sdk.MainActivity.class).setup().get();
        // The demo button with id 2 opens the charge dialog with amount 6, and its deposit carries
        // server S1201 and role id 1100.
        demo.findViewById(2).performClick();
        ChargeDialog dialog = chargeDialog();
        assertEquals("6", dialog.chargeView.editText.getText().toString());
        dialog.chargeView.button.performClick();
        dialog.chargeWebView.confirmBtn.performClick();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) demo.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(0);
        TextView text = (TextView) buttons.getChildAt(buttons.getChildCount() - 1);
        // The result text is the last child of the button row and receives the BillingResult's
        // string form, here result code 1 because the server is unpaid.
        waitFor(() -> text.getText().toString().startsWith("BillingResult [resultCode=1, resultDescr=未支付"));
        assertEquals("S1201", server.lastRequest("/pay/deposit").get("server"));
        assertEquals("1100", server.lastRequest("/pay/deposit").get("roleid"));
    }
}

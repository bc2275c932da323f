/*
 * Drives the channel plug-in through init, login, three role reports, a payment, logout and exit
 * in one Robolectric test, with the controller listener printing each result. Each stage waits for
 * a visible sign that the one before has finished: the account field filling in, the controller
 * holding a token verification, and the charge dialog building its payment list and then closing.
 * Without these waits, a later call would reach a plug-in that is not yet signed in, or a dialog
 * that is not yet built.
 */
package com.dratalix.union;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.dratalix.union.channel.ChannelSdkApi;
import com.dratalix.union.open.bean.ParamTokenVerify;
import com.dratalix.union.open.bean.PayInfo;
import com.dratalix.union.open.bean.RoleInfo;
import com.dratalix.union.open.channel.SQMiddleController;
import com.game.qygames.SdkTestBase;
import com.obmebex.sdkall.sdk.entry.MainActivity;
import com.obmebex.sdkall.sdk.impl.ChargeDialog;
import com.obmebex.sdkall.sdk.ui.RegistLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Map;

/**
 * Plays the union host that loads the channel plug-in: starts the game screen, hands it to
 * ChannelSdkApi as the current game activity and drives the plug-in as the host would, printing
 * every result code and the token verification. SdkTestBase starts the stand-in server. The
 * player's part (one-key register, confirming the charge) is done on the SDK's own screens.
 */
public class UnionHostExample extends SdkTestBase {

    @Test
    public void run() throws Exception {
        // The listener is set before initSDK, so the results of the very first call are printed
        // too.
        SQMiddleController.getInstance().setListener(new SQMiddleController.Listener() {
            @Override
            public void onResult(int code, String message) {
                System.out.println("onResult " + code + " " + message);
            }

            @Override
            public void onTokenVerify(ParamTokenVerify param, Map<String, String> requestParams) {
                System.out.println("token verify: timestamp=" + param.getTimestamp() + " extension=" + param.getExtension());
                System.out.println("  request params: " + requestParams);
            }
        });
        // setup() takes the activity through create, start and resume, so it has a window before
        // the plug-in shows dialogs over it.
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChannelSdkApi api = new ChannelSdkApi();
        api.setCurGameActivity(game);

        System.out.println("> initSDK");
        api.initSDK();

        System.out.println("> login (the player takes a one-key account)");
        api.login();
        Dialog login = ShadowDialog.getLatestDialog();
        click(login.getWindow().getDecorView(), "一键注册");
        // After the one-key tap, the first child of the dialog's content view is the register
        // layout, which is why the cast holds.
        RegistLayout regist = (RegistLayout) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        // The account is filled in later, so the test waits until it is non-empty before printing
        // it and registering.
        waitFor(() -> !regist.getUserAccount().isEmpty());
        System.out.println("  account " + regist.getUserAccount());
        click(regist, "立即注册");
        // Role reports need a signed-in user, and a stored token verification is the sign that
        // login has finished.
        waitFor(() -> SQMiddleController.getInstance().getLastTokenVerify() != null);

        System.out.println("> submitExtraData 1, 2, 3");
        for (int type = 1; type <= 3; type++) {
            api.submitExtraData(role(type));
        }

        System.out.println("> pay 600 (the player confirms on the charge screen)");
        PayInfo pay = new PayInfo();
        // The millisecond clock after "CP" gives each run a different order id.
        pay.setOrderID("CP" + System.currentTimeMillis());
        pay.setProductId("gold60");
        pay.setProductName("60元宝");
        pay.setPrice(600);
        api.pay(pay, role(2));
        // Both checks are needed because the charge dialog can already be showing while its
        // payment list, whose buttons are pressed next, is still being built.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChargeDialog
                && ((ChargeDialog) ShadowDialog.getLatestDialog()).paymentListLayout != null);
        ChargeDialog charge = (ChargeDialog) ShadowDialog.getLatestDialog();
        // The button and then the confirm button are the two presses a player makes to confirm the
        // charge.
        charge.chargeView.button.performClick();
        charge.chargeWebView.confirmBtn.performClick();
        waitFor(() -> !charge.isShowing());

        System.out.println("> logout");
        api.logout();
        System.out.println("> exit");
        api.exit();
        // ShadowProcess records a kill instead of ending the JVM, so this line prints whether exit
        // asked to end the process.
        System.out.println("process ended: " + ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    private static RoleInfo role(int dataType) {
        RoleInfo role = new RoleInfo();
        role.setDataType(dataType);
        role.setRoleId("10088");
        role.setRoleName("天行者");
        role.setRoleLevel("88");
        role.setServerId("1002");
        role.setServerName("紫荆之巅");
        role.setRoleBalance("0");
        return role;
    }

    private static void click(View root, String text) {
        findByText(root, text).performClick();
    }
}

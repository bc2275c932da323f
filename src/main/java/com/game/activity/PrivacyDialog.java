/*
 * Shows a consent dialog that cannot be cancelled, linking the user agreement and the privacy
 * policy, and hands the player's choice to the caller's PrivacyCallback. Agreeing stores the flag
 * first, then dismisses the dialog and calls Agree. Refusing stores nothing, dismisses the dialog
 * and calls ExitGame. Tapping a link opens its URL in whichever app handles ACTION_VIEW.
 */
package com.game.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.game.qygames.R;

/**
 * Privacy consent shown before the game starts. Agreeing records "isagree" in the package's
 * preferences.
 */
public class PrivacyDialog extends Dialog {

    /**
     * Each button press leads to exactly one of these calls, made after the dialog is dismissed.
     */
    public interface PrivacyCallback {
        void Agree();

        void ExitGame();
    }

    private final Context mContext;
    private final String agreementUrl;
    private final String privacyUrl;
    private final PrivacyCallback callback;

    public PrivacyDialog(Context context, String agreementUrl, String privacyUrl, PrivacyCallback callback) {
        super(context, R.style.privacy_style);
        this.mContext = context;
        this.agreementUrl = agreementUrl;
        this.privacyUrl = privacyUrl;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_show);
        // Back presses and outside taps cannot close the dialog, so the player has to pick a
        // button.
        setCancelable(false);

        // The message reads: the intro, the agreement link, "and", the policy link, then the
        // closing sentence.
        SpannableStringBuilder message = new SpannableStringBuilder("欢迎使用本游戏！请您在使用前仔细阅读");
        appendLink(message, "《用户协议》", agreementUrl);
        message.append("和");
        appendLink(message, "《隐私政策》", privacyUrl);
        message.append("，点击“同意”即表示您已阅读并同意全部条款。");
        TextView tvMessage = findViewById(R.id.pri_message);
        tvMessage.setText(message);
        // Without LinkMovementMethod, the ClickableSpans would receive no taps.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.pri_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before the callback, so it is already stored when the game
                // goes on.
                Utils.putSPstring(mContext, mContext.getPackageName(), "isagree", "true");
                dismiss();
                callback.Agree();
            }
        });
        findViewById(R.id.pri_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.ExitGame();
            }
        });
    }

    /**
     * Appends the name of a document as a link that opens its URL.
     */
    private void appendLink(SpannableStringBuilder text, String name, final String url) {
        // The start is taken before appending, so the span covers only the name; for example, the
        // 18-character intro makes the agreement link span 18 to 24. EXCLUSIVE_EXCLUSIVE keeps
        // text appended later out of the link.
        int start = text.length();
        text.append(name);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK lets this start an activity even when mContext is not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

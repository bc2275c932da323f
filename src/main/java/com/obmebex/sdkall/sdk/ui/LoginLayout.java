/*
 * Builds a login panel entirely in code and routes its clicks. The panel holds account and
 * password rows, an auto-login toggle, a find-password link, register and login buttons, and a
 * customer-service phone line. The constructor runs initUI once, which creates every child view
 * and sets this object as the click listener of the clickable ones. onClick clears the password,
 * flips the auto-login flag stored in shared preferences under "dq"/"auto_login", or opens the
 * call dialog. It then passes every click except the auto-login toggle to the listener given to
 * setmButtoClickListener. Callers read input with getUserAccount and getPassword and can prefill
 * it with setEditAccount and setEditPwd.
 */
package com.obmebex.sdkall.sdk.ui;

import android.content.Context;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.dialog.CallCustomDialog;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.Constants;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.SharedPreferencesUtils;
import com.obmebex.sdkall.sdk.util.Utils;
import com.obmebex.sdkall.utils.LogUtil;

public class LoginLayout extends LinearLayout implements View.OnClickListener {
    /**
     * View ids given to the clickable children; onClick and the outer listener tell clicks apart
     * by comparing v.getId() with these values.
     */
    public static final int ID_STARTLOGIN = 101;
    public static final int ID_FORGETPASSWOR = 102;
    public static final int ID_REGISTFAST = 103;
    public static final int ID_TOREGET = 104;
    public static final int ID_ACCOUNTLIST = 105;
    public static final int ID_AUTOLOGIN = 106;
    public static final int ID_USERSERVICE = 107;
    public static final int ID_YOULIKE = 108;
    public static final int ID_DELETE = 109;
    public static final int ID_CALL = 110;
    public ImageView image_user;
    public EditText editAccount;
    public ImageView delPassword;
    public EditText editPwd;
    public LinearLayout layoutAccount;
    public LinearLayout layoutpwd;
    public RelativeLayout content;
    public ImageView idownView;
    public ImageView ieyeView;
    public boolean ischeck = false;
    public Button btnRegist;
    public Button btnStartLogin;
    /**
     * Holds the inverse of the stored auto_login flag; while it is true the pressed check image is
     * shown, and each toggle writes its current value before flipping it.
     */
    public boolean ischeck2 = false;
    private Context mActivity;
    private ImageView check;
    private TextView forgetPwd;
    private TextView registfast;
    private LinearLayout layoutTop;
    /**
     * Optional outer listener; while it is null, clicks are only handled inside onClick.
     */
    private OnClickListener mButtoClickListener;

    public LoginLayout(final Context activity) {
        super(activity);
        // mActivity must be set before initUI, since every view and drawable created there is
        // built from it.
        mActivity = activity;
        LogUtil.log("LoginLayout");
        initUI();
    }

    /**
     * Returns the current field text, an empty string when nothing is typed; editPwd is always
     * created by initUI during construction, so this can be called right after the constructor.
     */
    public String getPassword() {
        return editPwd.getText().toString();
    }

    public String getUserAccount() {
        return editAccount.getText().toString();
    }

    public void initUI() {

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        setBackgroundDrawable(BitmapCache.getGradientCornerListDrawable(mActivity, 0xf0f0f0, 0xdcdcdc, 0));

        content = new RelativeLayout(mActivity);
        // The small numeric ids 1 to 4 are anchors for RelativeLayout rules: layoutBottm sits
        // BELOW id 2 and the phone row BELOW id 3, so they must stay distinct among the children
        // of content.
        content.setId(1);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(mActivity, "login_backgroud.9.png"));
        // The card is fixed at 300dp wide and grows in height with its rows.
        addView(content, DimensionUtil.dip2px(mActivity, 300), LayoutParams.WRAP_CONTENT);
        layoutTop = new LinearLayout(mActivity);
        layoutTop.setId(2);
        layoutTop.setGravity(Gravity.CENTER);

        ImageView logo = new ImageView(mActivity);

        logo.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity, "mx_logo.png"));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the logo take the strip's spare width, and with the strip's CENTER gravity
        // it stays centered.
        lp.weight = 1;

        layoutTop.addView(logo, lp);
        // The top strip's height comes from compatibleToHeight(62), not dip2px, while its top
        // margin uses dip2px.
        RelativeLayout.LayoutParams lpp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.compatibleToHeight(mActivity, 62));
        lpp.topMargin = DimensionUtil.dip2px(mActivity, 10);
        content.addView(layoutTop, lpp);
        RelativeLayout layoutBottm = new RelativeLayout(mActivity);
        layoutBottm.setId(3);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.BELOW, 2);
        content.addView(layoutBottm, lp2);

        // A ScrollView accepts a single child, so every form row is added to the vertical
        // LinearLayout scroll below, letting the form scroll when the screen is short.
        ScrollView scroview = new ScrollView(mActivity);
        scroview.setVerticalScrollBarEnabled(true);
        RelativeLayout.LayoutParams lp_scr = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        layoutBottm.addView(scroview, lp_scr);

        LinearLayout scroll = new LinearLayout(mActivity);
        scroll.setOrientation(LinearLayout.VERTICAL);
        scroview.addView(scroll, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutAccount = new LinearLayout(mActivity);
        layoutAccount.setGravity(Gravity.CENTER_VERTICAL);

        layoutAccount.setBackgroundDrawable(BitmapCache.getInstance()
                .getNinePatchDrawable(mActivity, "chargebackgrd2.9.png"));
        layoutAccount.setOrientation(LinearLayout.HORIZONTAL);

        image_user = new ImageView(mActivity);

        image_user.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity,
                "login_user.png"));
        LayoutParams human_params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        human_params.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        layoutAccount.addView(image_user, human_params);
        // Account field: 16sp, single line, no own background, so the row's nine-patch shows
        // through.
        editAccount = new EditText(mActivity);
        editAccount.setTextSize(16);
        editAccount.setHint("请输入帐号");
        editAccount.setSingleLine();

        editAccount.setBackgroundDrawable(null);
        // The 20-character filter also applies to text put in through setEditAccount, which is cut
        // to its first 20 characters.
        editAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        LinearLayout.LayoutParams paramAccount = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramAccount.weight = 1;
        editAccount.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, 0, 0);
        // Swapping the row background on focus highlights whichever input row is active; the
        // password row uses the same pair of nine-patches.
        editAccount.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    layoutAccount.setBackgroundDrawable(BitmapCache.getInstance()
                            .getNinePatchDrawable(mActivity, "chargebackgrd.9.png"));
                } else {
                    layoutAccount.setBackgroundDrawable(BitmapCache.getInstance()
                            .getNinePatchDrawable(mActivity, "chargebackgrd2.9.png"));

                }
            }
        });
        Utils.inputAccountOrPsw(editAccount);
        layoutAccount.addView(editAccount, paramAccount);

        LinearLayout.LayoutParams detelLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        detelLp.topMargin = DimensionUtil.dip2px(mActivity, 5);
        detelLp.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        detelLp.rightMargin = DimensionUtil.dip2px(mActivity, 10);
        detelLp.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
        LinearLayout deleteLayout = new LinearLayout(mActivity);
        // Tapping the pull-down arrow area produces an ID_ACCOUNTLIST click, which onClick has no
        // case for and hands unchanged to the outer listener.
        deleteLayout.setId(ID_ACCOUNTLIST);
        deleteLayout.setOnClickListener(this);
        idownView = new ImageView(mActivity);

        idownView.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity,
                "login_pull_down.png"));
        deleteLayout.addView(idownView, detelLp);
        layoutAccount.addView(deleteLayout);
        // lp_edit is shared by the account and password rows, so both are 40dp tall with 10dp side
        // margins and 5dp top and bottom margins.
        LinearLayout.LayoutParams lp_edit = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DimensionUtil.dip2px(mActivity, 40));
        lp_edit.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        lp_edit.rightMargin = DimensionUtil.dip2px(mActivity, 10);
        lp_edit.topMargin = DimensionUtil.dip2px(mActivity, 5);
        lp_edit.bottomMargin = DimensionUtil.dip2px(mActivity, 5);

        scroll.addView(layoutAccount, lp_edit);
        layoutpwd = new LinearLayout(mActivity);
        layoutpwd.setGravity(Gravity.CENTER_VERTICAL);

        layoutpwd.setBackgroundDrawable(BitmapCache.getInstance()
                .getNinePatchDrawable(mActivity, "chargebackgrd2.9.png"));
        layoutpwd.setOrientation(LinearLayout.HORIZONTAL);

        ImageView keyIcon = new ImageView(mActivity);
        keyIcon.setId(ID_DELETE);
        keyIcon.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity,
                "login_key.png"));
        // Reusing human_params gives the key icon the same 10dp left margin as the user icon.
        layoutpwd.addView(keyIcon, human_params);

        editPwd = new EditText(mActivity);
        editPwd.setTextSize(16);
        editPwd.setBackgroundDrawable(null);
        editPwd.setHint("请输入密码");
        editPwd.setSingleLine(true);
        // 控制密码长度
        editPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        // TYPE_CLASS_TEXT combined with the password variation masks the typed characters while
        // the field is not focused.
        editPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                | InputType.TYPE_CLASS_TEXT);
        editPwd.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, 0, 0);
        editPwd.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    layoutpwd.setBackgroundDrawable(BitmapCache.getInstance()
                            .getNinePatchDrawable(mActivity, "chargebackgrd.9.png"));
                    // While focused, the visible-password variation shows the text in plain form
                    // and the keyboard is forced open. The cursor is then moved to the end of the
                    // text, e.g. after "abc" it sits at index 3.
                    editPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editPwd, InputMethodManager.SHOW_FORCED);
                    editPwd.setSelection(editPwd.getText().toString().length());
                } else {
                    // On losing focus the row returns to its plain background, the text is masked
                    // again and the clear icon is hidden.
                    layoutpwd.setBackgroundDrawable(BitmapCache.getInstance()
                            .getNinePatchDrawable(mActivity, "chargebackgrd2.9.png"));
                    editPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                    delPassword.setVisibility(GONE);
                }

            }
        });

        // paramAccount is reused here: weight 1 makes the field fill the width between the key
        // icon and the clear icon.
        layoutpwd.addView(editPwd, paramAccount);

        delPassword = new ImageView(mActivity);
        delPassword.setId(ID_DELETE);
        delPassword.setOnClickListener(this);
        delPassword.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity,
                "login_delete_password.png"));
        // The clear icon starts hidden; the blur branch of the focus listener above hides it
        // again.
        delPassword.setVisibility(GONE);
        Utils.inputPswShowDelete(delPassword, editPwd);
        // detelLp is shared with the pull-down arrow, giving both images 10dp side and 5dp
        // vertical margins.
        layoutpwd.addView(delPassword, detelLp);
        scroll.addView(layoutpwd, lp_edit);
        // 自动登陆和找回密码
        RelativeLayout layoutAuto = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams lp_auto = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp_auto.leftMargin = DimensionUtil.dip2px(mActivity, 20);
        lp_auto.addRule(RelativeLayout.ALIGN_LEFT);
        LinearLayout layout1 = new LinearLayout(mActivity);
        layout1.setId(4);
        layout1.setOrientation(LinearLayout.HORIZONTAL);

        layoutAuto.addView(layout1, lp_auto);
        check = new ImageView(mActivity);
        check.setId(ID_AUTOLOGIN);
        check.setOnClickListener(this);
        // The stored flag decides the first state of the check image.
        boolean auto = SharedPreferencesUtils.getBoolean(mActivity, "dq",
                "auto_login");
        // Example: stored true gives ischeck2 false and the plain check image; stored false gives
        // ischeck2 true and the pressed image.
        ischeck2 = !auto;
        if (ischeck2) {
            check.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity,
                    "login_check_pressed.png"));
        } else {

            check.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity,
                    "login_check.png"));
        }
        LayoutParams ch_params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layout1.addView(check, ch_params);

        TextView auoTv = new TextView(mActivity);
        auoTv.setText("自动登录");
        // The label carries the same ID_AUTOLOGIN as the check image, so tapping either one runs
        // the same toggle in onClick.
        auoTv.setId(ID_AUTOLOGIN);
        auoTv.setOnClickListener(this);
        auoTv.setTextColor(0xff00a8ff);
        auoTv.setTextSize(14);
        LayoutParams auto_params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        auto_params.leftMargin = DimensionUtil.dip2px(mActivity, 5);
        layout1.addView(auoTv, auto_params);
        LinearLayout forgetPwdLayout = new LinearLayout(mActivity);
        forgetPwdLayout.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lp_findpwd = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp_findpwd.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 4);
        lp_findpwd.rightMargin = DimensionUtil.dip2px(mActivity, 20);
        layoutAuto.addView(forgetPwdLayout, lp_findpwd);

        forgetPwd = new TextView(mActivity);
        forgetPwd.setGravity(Gravity.CENTER);
        forgetPwd.setTextColor(0xff00a8ff);
        // Html.fromHtml underlines the text so it reads as a link; its ID_FORGETPASSWOR click has
        // no local case and goes straight to the outer listener.
        forgetPwd.setText(Html.fromHtml("<u>找回密码</u>"));
        forgetPwd.setId(ID_FORGETPASSWOR);
        forgetPwd.setOnClickListener(this);
        forgetPwd.setTextSize(14);
        LayoutParams forg = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        forg.leftMargin = DimensionUtil.dip2px(mActivity, 5);
        forgetPwdLayout.addView(forgetPwd, forg);

        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        p2.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        p2.rightMargin = DimensionUtil.dip2px(mActivity, 10);
        p2.topMargin = DimensionUtil.dip2px(mActivity, 10);
        p2.bottomMargin = DimensionUtil.dip2px(mActivity, 10);
        // The auto-login and find-password line gets 10dp margins on every side inside the
        // scrolling form.
        scroll.addView(layoutAuto, p2);
        // 登录
        RelativeLayout layoutLogin = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams lp_login = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp_login.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout linear = new LinearLayout(mActivity);
        linear.setOrientation(LinearLayout.HORIZONTAL);
        layoutLogin.addView(linear, lp_login);

        LinearLayout.LayoutParams register_params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        register_params.rightMargin = DimensionUtil.dip2px(mActivity, 10);

        btnRegist = new Button(mActivity);
        btnRegist.setText("  立即注册  ");

        btnRegist.setTextSize(18);
        // The register button's ID_TOREGET click is handled only by the outer listener.
        btnRegist.setId(ID_TOREGET);
        btnRegist.setTextColor(0xffffffff);
        btnRegist.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xff94c500, 0xff7da600, 7, 0));

        btnRegist.setOnClickListener(this);

        RelativeLayout.LayoutParams btnregister_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                DimensionUtil.dip2px(mActivity, 40));
        // Inside layoutLogin the register button is pinned to the left edge and the login button
        // to the right, each with 10dp side margins and a fixed 40dp height.
        btnregister_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        btnregister_params.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        btnregister_params.rightMargin = DimensionUtil.dip2px(mActivity, 10);
        layoutLogin.addView(btnRegist, btnregister_params);

        LinearLayout.LayoutParams p_tv = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        p_tv.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        btnStartLogin = new Button(mActivity);
        btnStartLogin.setText("  立即登录  ");
        btnStartLogin.setTextSize(18);
        btnStartLogin.setTextColor(0xffffffff);
        // The login button's ID_STARTLOGIN click is also left to the outer listener, which can
        // read the fields through getUserAccount and getPassword.
        btnStartLogin.setId(ID_STARTLOGIN);
        btnStartLogin.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xffff7f00, 0xffe27000, 7, 0));
        btnStartLogin.setOnClickListener(this);
        RelativeLayout.LayoutParams btnLogin_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                DimensionUtil.dip2px(mActivity, 40));
        btnLogin_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnLogin_params.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        btnLogin_params.rightMargin = DimensionUtil.dip2px(mActivity, 10);
        layoutLogin.addView(btnStartLogin, btnLogin_params);
        scroll.addView(layoutLogin, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout contact = new RelativeLayout(mActivity);
        contact.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams kl = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        kl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        TextView call = new TextView(mActivity);
        call.setId(ID_CALL);
        call.setOnClickListener(this);
        call.setTextColor(0xff636362);
        call.setTextSize(14);
        // Shows the phone number from Constants underlined; a tap opens CallCustomDialog in
        // onClick and is then forwarded as well.
        call.setText(Html.fromHtml("客服电话：<u>" + Constants.Customer_Constants.CUSTOMER_PHONE + "</u>"));
        call.setPadding(0, DimensionUtil.dip2px(mActivity, 5), 0, DimensionUtil.dip2px(mActivity, 5));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        contact.addView(call, params);
        RelativeLayout.LayoutParams c_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // BELOW id 3 places the phone line under the whole scrolling form, centered across the
        // card.
        c_params.addRule(RelativeLayout.BELOW, 3);
        c_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        content.addView(contact, c_params);

    }

    @Override
    public void onClick(View v) {
        // Ids with a local case are handled first; unless the case returns, the click then falls
        // through to the forwarding step below.
        switch (v.getId()) {
            case ID_DELETE:

                // Only the text is cleared; the click then reaches the outer listener too.
                editPwd.setText("");

                break;
            case ID_AUTOLOGIN:

                // Trace: with ischeck2 true the image becomes plain, true is stored, and ischeck2
                // becomes false. The next tap shows the pressed image, stores false and sets
                // ischeck2 back to true.
                if (ischeck2) {
                    check.setImageDrawable(BitmapCache.getInstance().getDrawable(
                            mActivity, "login_check.png"));
                } else {

                    check.setImageDrawable(BitmapCache.getInstance()
                            .getDrawable(mActivity, "login_check_pressed.png"));
                }
                SharedPreferencesUtils.setBoolean(mActivity, "dq", "auto_login",
                        ischeck2);
                ischeck2 = !ischeck2;

                // the auto-login toggle is handled here only
                return;
            case ID_CALL:
                // A new dialog is built on every tap of the phone line.
                CallCustomDialog dialog = new CallCustomDialog(mActivity);
                dialog.show();
                break;
            default:
                break;

        }
        // Reached for every id except ID_AUTOLOGIN, including ids that had no local case, such as
        // ID_STARTLOGIN, ID_FORGETPASSWOR, ID_TOREGET and ID_ACCOUNTLIST.
        if (mButtoClickListener != null) {
            mButtoClickListener.onClick(v);
        }

    }

    /**
     * Text set here passes through the 20-character filter.
     */
    public void setEditAccount(final String account) {
        editAccount.setText(account);
    }

    /**
     * Passes through the same 20-character filter as typed input.
     */
    public void setEditPwd(final String pwd) {
        editPwd.setText(pwd);
    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding of clicks.
     */
    public void setmButtoClickListener(OnClickListener listener) {
        mButtoClickListener = listener;
    }

}

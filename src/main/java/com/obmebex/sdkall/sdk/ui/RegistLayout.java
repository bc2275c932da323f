/*
 * Builds, entirely in code, a white full-screen registration form: a title bar with a close icon,
 * account and password fields capped at 20 characters, an agreement checkbox with an underlined
 * agreement link, and a register button. Every clickable child uses this view as its click
 * listener. onClick first passes the click to any listener set through setMbtnListener, so the
 * host decides what the exit, agreement-link and register ids do. It then handles the checkbox and
 * the clear-account icon itself. The agreement choice is kept in shared preferences ("service"
 * file, "isReadService" key), and callers read the entered text through getUserAccount and
 * getPassword.
 */
package com.obmebex.sdkall.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.SharedPreferencesUtils;
import com.obmebex.sdkall.utils.LogUtil;

/**
 * 注册页
 */
public class RegistLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Context given to the constructor; every child view is created with it, and it is also used
     * for dp conversion and preference access.
     */
    private Context mActivity;

    /**
     * Fixed view ids; the clickable children built in initUI take these through setId, so a
     * listener can switch on getId().
     */
    public static final int ID_EXIT =123;
    public static final int ID_EYE =124;
    public static final int ID_CHECK =125;
    public static final int ID_DELETE =126;
    public static final int ID_USERSERVICE=120;
    public static final int ID_REGIST=121;

    private ImageView imageEye,check;
    /**
     * Declared as TextView but holds the EditText created in initUI; public so the host can read
     * or fill the account directly.
     */
    public TextView editAccount;
    public TextView editPwd ;
    private TextView userservice;
    private Button btnRegist;
    private boolean ischeck;
    private CheckBox serviceCheck;
    private boolean isReadService;
    private LinearLayout layoutAccount,layoutpwd;
    private TextView showPwd;
    /**
     * Clear-account icon that starts GONE; public, and nothing in this class makes it visible, so
     * showing it is left to outside code.
     */
    public ImageView delAccount;

    /**
     * Builds the whole view tree at once, so every field is set before the constructor returns.
     */
    public RegistLayout(Context context) {
        super(context);
        mActivity = context;
        LogUtil.log("注册");
        initUI();
    }

    /**
     * Optional outside handler; while it is null, onClick only does its own handling.
     */
    private View.OnClickListener mbtnListener;

    public  View.OnClickListener getMbtnListener() {
        return mbtnListener;
    }

    /**
     * Reads the field each time it is called, so the value is whatever is typed at that moment.
     */
    public String getPassword() {
        return editPwd.getText().toString();
    }

    public String getUserAccount() {
        return editAccount.getText().toString();
    }

    /**
     * Nests three levels: this view centres a wrap-content column, which holds a 300dp-wide root
     * with the title bar on top and a scrollable form below, so the form keeps a 300dp width on
     * any screen.
     */
    public void initUI() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        addView(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        LinearLayout rootLayout = new LinearLayout(mActivity);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(rootLayout, DimensionUtil.dip2px(mActivity, 300), LayoutParams.WRAP_CONTENT);

        //标题
        RelativeLayout relativelayout = new RelativeLayout(mActivity);
        relativelayout.setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(0xff7ed0ff, 0xff9fd6ff, 0, 0));
        // The title bar is 40dp tall and spans the full 300dp root width.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(mActivity, 40));
        rootLayout.addView(relativelayout, params);
        //退出
        ImageView btnExit = new ImageView(mActivity);
        // onClick's own switch has no case for ID_EXIT, so closing depends on the forwarded
        // listener.
        btnExit.setId(ID_EXIT);
        btnExit.setImageDrawable(BitmapCache.getInstance().getDrawable(mActivity, "game_notice_close.png"));
        btnExit.setOnClickListener(this);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.leftMargin = DimensionUtil.dip2px(mActivity, 15);
        p.addRule(RelativeLayout.CENTER_VERTICAL);
        relativelayout.addView(btnExit, p);

        //标题
        TextView tiTextView = new TextView(mActivity);
        tiTextView.setText("快速注册");
        tiTextView.setTextSize(20);
        tiTextView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativelayout.addView(tiTextView, titleParam);

        //scrollview
        ScrollView scrollView = new ScrollView(mActivity);
        scrollView.setVerticalScrollBarEnabled(true);
        LinearLayout container = new LinearLayout(mActivity);
        container.setBackgroundColor(Color.WHITE);
        // The same MATCH_PARENT params object is used for the scroll view inside its container and
        // for the container inside the root.
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.addView(scrollView, params);
        rootLayout.addView(container, params);


        LinearLayout layoutView = new LinearLayout(mActivity);
        layoutView.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(layoutView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        //输入账号
        layoutAccount = new LinearLayout(mActivity);
        layoutAccount.setOrientation(LinearLayout.HORIZONTAL);
        layoutAccount.setGravity(Gravity.CENTER_VERTICAL);
        ImageView imageAccount = new ImageView(mActivity);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        layoutAccount.addView(imageAccount, iconParams);
        // Single line with a 20-character LengthFilter; longer typed or pasted input is cut to 20
        // characters by the filter.
        editAccount = new EditText(mActivity);
        editAccount.setSingleLine();
        editAccount.setTextSize(16);
        editAccount.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20)
        });
        editAccount.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, 0, 0);
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // MATCH_PARENT width with weight 1 lets the field take the row width left over after the
        // icons.
        params.weight = 1;
        params.topMargin = DimensionUtil.dip2px(mActivity, 5);
        params.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
        layoutAccount.addView(editAccount, params);
        delAccount = new ImageView(mActivity);
        delAccount.setId(ID_DELETE);
        delAccount.setOnClickListener(this);
        delAccount.setVisibility(View.GONE);
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = DimensionUtil.dip2px(mActivity, 5);
        params.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        params.rightMargin = DimensionUtil.dip2px(mActivity, 10);
        params.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
        layoutAccount.addView(delAccount, params);
        // Each input row is 40dp high, with 10dp side margins and 5dp top and bottom margins.
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(mActivity, 40));
        params.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        params.rightMargin= DimensionUtil.dip2px(mActivity, 10);
        params.topMargin = DimensionUtil.dip2px(mActivity, 5);
        params.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
        layoutView.addView(layoutAccount, params);

        //输入密码
        layoutpwd = new LinearLayout(mActivity);
        layoutpwd.setGravity(Gravity.CENTER_VERTICAL);
        layoutpwd.setOrientation(LinearLayout.HORIZONTAL);
        ImageView imagePwd = new ImageView(mActivity);
        // Reuses iconParams from the account row, so both icons get the same 10dp left margin.
        layoutpwd.addView(imagePwd, iconParams);
        ischeck = true;
        editPwd = new EditText(mActivity);
        editPwd.setTextSize(16);
        editPwd.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20)
        });
        editPwd.setPadding(DimensionUtil.dip2px(mActivity, 10), 0, 0, 0);
        // Masks the typed characters; without the multi-line flag the field stays on one line.
        editPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.topMargin = DimensionUtil.dip2px(mActivity, 5);
        params.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
        layoutpwd.addView(editPwd, params);

        // Shares the account row's params object (40dp tall, same margins), so a later change to
        // that object affects both rows.
        layoutView.addView(layoutpwd, layoutAccount.getLayoutParams());

        //选择已阅读服务协议
        RelativeLayout chooseReadLayout = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cp.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        cp.addRule(RelativeLayout.CENTER_VERTICAL);
        LinearLayout paramsLinear = new LinearLayout(mActivity);
        paramsLinear.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout farmatLayout = new LinearLayout(mActivity);
        farmatLayout.setPadding(DimensionUtil.dip2px(mActivity,10),0,0,0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = DimensionUtil.dip2px(mActivity, 10);
        lp.bottomMargin = DimensionUtil.dip2px(mActivity, 15);
        lp.leftMargin = DimensionUtil.dip2px(mActivity, 15);
        paramsLinear.setGravity(Gravity.CENTER);

        // The agreement row is a horizontal LinearLayout (the default orientation) holding the
        // checkbox followed by the link, placed below the password row.
        layoutView.addView(farmatLayout,lp);
        serviceCheck = new CheckBox(mActivity);
        serviceCheck.setId(ID_CHECK);
        serviceCheck.setOnClickListener(this);
        farmatLayout.addView(serviceCheck, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        userservice = new TextView(mActivity);
        userservice.setText(Html.fromHtml("<u>用户服务协议</u>"));
        userservice.setTextColor(0xff00a8ff);
        userservice.setId(ID_USERSERVICE);
        // Tapping the link has no local effect; only the forwarded listener can react to
        // ID_USERSERVICE.
        userservice.setOnClickListener(this);
        userservice.setPadding(DimensionUtil.dip2px(mActivity, 5), 0, 0, 0);
        RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        farmatLayout.addView(userservice, pp);

        // Writes true before reading, so each construction stores "accepted" again and the
        // checkbox starts checked, whatever an earlier toggle saved.
        SharedPreferencesUtils.setBoolean(mActivity,"service","isReadService",true);
        isReadService = SharedPreferencesUtils.getBoolean(mActivity, "service", "isReadService");

        if (isReadService== true) {
            serviceCheck.setChecked(true);
        } else {
            serviceCheck.setChecked(false);
        }

        //注册按钮
        btnRegist = new Button(mActivity);
        btnRegist.setId(ID_REGIST);
        btnRegist.setTextSize(18);
        btnRegist.setText("立即注册");
        btnRegist.setTextColor(Color.BLUE);
        btnRegist.setBackgroundDrawable(BitmapCache.getInstance().getStateListDrawableColor(0xfffff272, 0xfffff996, 7, 0));
        btnRegist.setOnClickListener(this);
        btnRegist.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        blp.leftMargin = DimensionUtil.dip2px(mActivity, 10);
        blp.rightMargin = DimensionUtil.dip2px(mActivity, 10);
        blp.topMargin = DimensionUtil.dip2px(mActivity, 5);
        blp.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
        // The button is the last child of the scrolling column; onClick has no ID_REGIST case, so
        // registering is done by the forwarded listener.
        layoutView.addView(btnRegist, blp);
    }

    /**
     * Forwards first, so the host listener sees the click before local state changes: before the
     * preference flips on ID_CHECK, and before the account is cleared on ID_DELETE.
     */
    @Override
    public void onClick(View v) {
        if(mbtnListener!=null){
            mbtnListener.onClick(v);
        }

        switch (v.getId()){
            case ID_CHECK:
                // Toggles from the stored value, not from the checkbox, and then sets the checkbox
                // to match, so it agrees with the preference after its own tap. Example: the first
                // tap after opening reads true (stored in initUI), writes false and unchecks; the
                // next tap reads false, writes true and checks.
                isReadService = SharedPreferencesUtils.getBoolean(mActivity, "service", "isReadService");
                if (isReadService == false){
                    SharedPreferencesUtils.setBoolean(mActivity,"service","isReadService",true);
                    serviceCheck.setChecked(true);
                }else {
                    SharedPreferencesUtils.setBoolean(mActivity,"service","isReadService",false);
                    serviceCheck.setChecked(false);
                }
                break;
            case RegistLayout.ID_DELETE:
                // Empties the account field; the delete icon's visibility is not changed here.
                editAccount.setText("");
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setMbtnListener(View.OnClickListener listener) {
        mbtnListener = listener;
    }
}

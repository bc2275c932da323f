/*
 * Builds a full-screen recharge panel entirely in code from the constructor. A dimmed root holds a
 * content column made of a green title bar and a scroll view. Inside the scroll view, a
 * FrameLayout stacks mSubject, where subclass content goes, and the hidden mBarLayout in the same
 * area. ChargeTypeView is a reusable row with a tick icon and a description text. mTileType and
 * mExit are left for subclasses to create.
 */
package com.obmebex.sdkall.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;

public abstract class ChargeAbstractLayout extends LinearLayout {

  /**
   * Text and amount constants for subclasses; none is read in this class.
   */
  protected static final String HELPINFO = "客服热线：000-00000000   客服QQ：100000000";
  protected static final String SUBMIT = "正在提交数据给运营商...";
  protected static final String ORDERIFO = "订单提交验证中，可返回游戏等待结果...";
  protected static final int MAXAMOUNT = 10000;
  protected TextView mTitle;
  protected Context mActivity;
  private ScrollView mScrollview;
  protected LinearLayout mContent;
  protected LinearLayout mSubject;
  /**
   * Public but never created here, so it stays null unless a subclass assigns it.
   */
  public ImageView mExit;
  protected LinearLayout mBarLayout;
  private FrameLayout mWhole;
  protected TextView mTileType;


  /**
   * initUI runs from this constructor before any subclass field initialisers. An override must
   * therefore not rely on subclass fields.
   */
  public ChargeAbstractLayout(Context activity) {
    super(activity);
    initUI(activity);
  }

  protected void initUI(Context context) {
    mActivity = context;
    this.setOrientation(VERTICAL);
    // 0xa0000000 is black at alpha 0xa0 (160 of 255, about 63% opaque), dimming whatever is behind
    // the panel.
    this.setBackgroundColor(0xa0000000);
    this.setGravity(Gravity.CENTER);
    LinearLayout.LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    this.setLayoutParams(layout);

    // mContent fills the root and stacks the title bar above the scroll view.
    mContent = new LinearLayout(context);
    LinearLayout.LayoutParams linearlayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    mContent.setOrientation(VERTICAL);
    mContent.setBackgroundColor(0xffEFEFEF);
    this.addView(mContent, linearlayout);

    RelativeLayout barLayout = new RelativeLayout(context);
    barLayout.setId(2);
    barLayout.setBackgroundColor(0xff7CB600);
    // 10 dp of top and bottom padding, converted to pixels for the screen density by dip2px.
    barLayout.setPadding(0, DimensionUtil.dip2px(context, 10), 0, DimensionUtil.dip2px(context, 10));
    RelativeLayout.LayoutParams relaLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    relaLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    mContent.addView(barLayout, relaLayout);

    // A ScrollView accepts a single child, so everything scrollable goes into one vertical column.
    mScrollview = new ScrollView(context);
    mScrollview.setVerticalScrollBarEnabled(false);

    mContent.addView(mScrollview, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    LinearLayout amountContent = new LinearLayout(context);
    amountContent.setOrientation(VERTICAL);
    mScrollview.addView(amountContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    LinearLayout titleLayout = new LinearLayout(context);
    titleLayout.setGravity(Gravity.CENTER);

    LinearLayout layoutTitle = new LinearLayout(context);
    layoutTitle.setGravity(Gravity.CENTER);
    mTitle = new TextView(context);
    mTitle.setText("游戏充值");
    mTitle.setTextSize(22);
    mTitle.setTextColor(Color.WHITE);
    LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    layoutTitle.addView(mTitle, panelParams);
    titleLayout.addView(layoutTitle);

    RelativeLayout.LayoutParams rc = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // Centres the title both ways inside the padded bar.
    rc.addRule(RelativeLayout.CENTER_IN_PARENT);
    barLayout.addView(titleLayout, rc);

    // A FrameLayout lets mSubject and mBarLayout occupy the same area. mBarLayout is added later,
    // so it draws on top when made visible.
    mWhole = new FrameLayout(context);
    LinearLayout.LayoutParams framelayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    framelayout.gravity = Gravity.CENTER;
    amountContent.addView(mWhole, framelayout);

    mSubject = new LinearLayout(context);
    mSubject.setOrientation(VERTICAL);
    LinearLayout.LayoutParams subjectlist = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    mWhole.addView(mSubject, subjectlist);

    mBarLayout = new LinearLayout(context);
    // Height 200 is in raw pixels, not dp. The bar starts GONE, so at first only mSubject shows.
    LinearLayout.LayoutParams lpbar = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 200);
    mBarLayout.setVisibility(View.GONE);
    mBarLayout.setGravity(Gravity.CENTER);
    mWhole.addView(mBarLayout, lpbar);
  }


  /**
   * Does nothing here; clicks are wired only if a subclass overrides it.
   */
  public void setButtonClickListener(View.OnClickListener listener) {

  }

  public void setTitle(String title) {
    mTitle.setText(title);
  }

  /**
   * mTileType is never created in this class, so this throws a NullPointerException unless a
   * subclass assigns it first.
   */
  public void setTileTypeText(String text) {
    mTileType.setText(text);
  }

  /**
   * A non-static inner class, so its TextView can use the outer mActivity.
   */
  class ChargeTypeView extends LinearLayout {
    public TextView mPaymentDesc;

    public ChargeTypeView(Context context) {
      super(context);
      this.setOrientation(HORIZONTAL);
      setGravity(Gravity.CENTER);
      // Images are loaded by file name through BitmapCache; setBackgroundDrawable is the older API
      // form of setBackground.
      setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(context, "chargebackgrd.9.png"));
      LinearLayout.LayoutParams textLayoutLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      LinearLayout layout = new LinearLayout(context);
      layout.setGravity(Gravity.CENTER_VERTICAL);
      layout.setOrientation(HORIZONTAL);
      layout.setPadding(0, DimensionUtil.dip2px(context, 8), 0, DimensionUtil.dip2px(context, 8));
      this.addView(layout, textLayoutLayout);

      // 选中标记图片
      ImageView mSelect = new ImageView(context);
      mSelect.setScaleType(ImageView.ScaleType.CENTER);
      mSelect.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(context, "select.png"));
      LinearLayout.LayoutParams linkload = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      linkload.leftMargin = DimensionUtil.dip2px(context, 10);
      layout.addView(mSelect, linkload);
      // Uses the outer layout's mActivity rather than this row's context argument.
      mPaymentDesc = new TextView(mActivity);
      mPaymentDesc.setTextSize(18);
      mPaymentDesc.setTextColor(0xff414141);
      mPaymentDesc.setGravity(Gravity.CENTER);
      // 15 dp of horizontal padding separates the text from the tick icon and from the row edge.
      mPaymentDesc.setPadding(DimensionUtil.dip2px(context, 15), 0, DimensionUtil.dip2px(context, 15), 0);
      LinearLayout.LayoutParams lplogo = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      layout.addView(mPaymentDesc, lplogo);
    }

  }


}

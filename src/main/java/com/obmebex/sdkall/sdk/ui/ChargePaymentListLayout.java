/*
 * Builds a payment-channel picker: a GridView of channel tiles beside or above a scrollable
 * content area, held in chargeLayout, that starts empty. The constructor parses the topic JSON,
 * then initUI picks a landscape or portrait arrangement once, from the current configuration, and
 * adds it to the superclass's mSubject. Tiles are ChargeLayout views produced by
 * PaymentListAdapter, which maps each channel's paymentId to an icon and its isSelect flag to a
 * check mark. The grid has no adapter until setMessageChannelList is called, and the listener
 * setter needs gridView, which initUI creates, so both calls belong after construction.
 */
package com.obmebex.sdkall.sdk.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.entity.PayChannelList;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargePaymentListLayout extends ChargeAbstractLayout{
   
    /**
     * Log tag used by the adapter's debug output.
     */
    private static String CLASS_NAME = "ChargePaymentListLayout";
    Context mActivity;
    /**
     * Channel list from the constructor; it fixes the grid's column count and the portrait grid
     * width, even if setMessageChannelList later supplies a different list.
     */
    List<PayChannelList> payChannelLists;
    /**
     * Vertical container placed inside a ScrollView in both orientations; nothing is added to it
     * here, and it is public so content can be placed under or beside the grid.
     */
    public LinearLayout chargeLayout; 
    GridView gridView;
    ScrollView scroll;
    public ChargeViewNoCar chargeViewNoCar;
    /**
     * Set by getView to the tile it returned last, so it refers to whichever item was bound most
     * recently, not to a particular channel.
     */
    public ChargeLayout charge;
    public String mDesc;
    String topicTitle;
    String topicDes;
    /**
     * Order matters: payChannelLists must be assigned before initUI, because the grid's width and
     * column count read it, and parseTopic runs before the layout is built.
     */
    public ChargePaymentListLayout(String message, List<PayChannelList> payChannelLists,Context context) {
		super(context);
		mActivity = context;
        mDesc = message;
        this.payChannelLists = payChannelLists;
        parseTopic(mDesc);
        initUI();		
	}
	
	/**
	 * Estimates a portrait grid width that gives every cell room for the longest name: 50dp plus
	 * 14sp for each character of the longest paymentName, multiplied by the number of channels.
	 * For three channels whose longest name has 4 characters, the result is 3 × (50dp + 4 × 14sp),
	 * converted to pixels. An empty list gives 0.
	 */
	private int getChargeGridWidth() {
		int maxWidth = 0;
		for (PayChannelList payChannel : payChannelLists) {
			if (payChannel.paymentName.length() > maxWidth) {
				maxWidth = payChannel.paymentName.length();
			}
		}
		return (DimensionUtil.dip2px(mActivity, 50) + DimensionUtil.sp2px(mActivity, 14)
				* maxWidth)
				* payChannelLists.size();
	}

	/**
	 * 解析互动提示：a 为标题，b 为说明
	 */
	public void parseTopic(String mDesc) {
		// Null or empty input skips parsing and malformed JSON is caught and ignored, so in those
		// cases topicTitle and topicDes stay null; an absent or JSON-null key gives an empty
		// string instead.
		String title ="";
		String des="";
		if(mDesc!=null&&!"".equals(mDesc)){
			try {
				JSONObject object =  new JSONObject(mDesc);
				if(object.isNull("a")){
					title="";
				}else{
					title = object.getString("a").trim();
				}				
				if(object.isNull("b")){
					des="";
				}else{
					des = object.getString("b").trim();					
				}
				this.topicTitle = title;
				this.topicDes = des;
			} catch (JSONException e) {
			}
		}		
	}
    
    /**
     * Landscape arrangement: a one-column grid on the left, a 1dp vertical divider, then a
     * ScrollView holding chargeLayout that fills the rest of the row.
     */
    public void horizontalLayout(){
    	 LinearLayout linearLayout = new LinearLayout(mActivity);
         linearLayout.setOrientation(HORIZONTAL);           
         LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
         mSubject.addView(linearLayout,LP);
         
         gridView = new GridView(mActivity);
         gridView.setSelector(android.R.color.transparent);
         islandscape();
         LP = new LinearLayout.LayoutParams(DimensionUtil.dip2px(mActivity, 120), LinearLayout.LayoutParams.WRAP_CONTENT);
         linearLayout.addView(gridView,LP);
         
         View view =new View(mActivity);
         view.setBackgroundColor(0xff92c9ff);
         LP = new LinearLayout.LayoutParams(DimensionUtil.dip2px(mActivity, 1), LinearLayout.LayoutParams.MATCH_PARENT);
         linearLayout.addView(view,LP);
         
         ScrollView scrollView =new ScrollView(mActivity);
         LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         linearLayout.addView(scrollView,LP);
         
         chargeLayout = new LinearLayout(mActivity);            
         chargeLayout.setOrientation(LinearLayout.VERTICAL);
         LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         scrollView.addView(chargeLayout,LP);                   
    }
    
    /**
     * The layout is chosen once, at construction, from the orientation in the resources' current
     * configuration.
     */
    public void initUI() {      	
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息  
        int ori = mConfiguration.orientation; //获取屏幕方向 
        if (ori == Configuration.ORIENTATION_PORTRAIT) {  
            //竖向 
        	verticalLayout();
        } else if (ori == Configuration.ORIENTATION_LANDSCAPE) { 
           //横向  
        	horizontalLayout();	
        }
    }

    /**
     * Sets the grid's column count from the orientation: one column in landscape, so channels
     * stack, otherwise one column per channel, so they sit in a single row. The layout params it
     * sets are overwritten by the addView call that follows each use.
     */
    public void islandscape(){
    	Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息 
    	int ori = mConfiguration.orientation; //获取屏幕方向
    	if (ori == Configuration.ORIENTATION_LANDSCAPE) {
    		LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(DimensionUtil.dip2px(mActivity, 50), LinearLayout.LayoutParams.WRAP_CONTENT);
    		gridView.setLayoutParams(LP);
    		gridView.setNumColumns(1);
    	} else {
    		LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(DimensionUtil.dip2px(mActivity, 100), LinearLayout.LayoutParams.WRAP_CONTENT);
    		gridView.setLayoutParams(LP);
    		gridView.setNumColumns(payChannelLists.size());
    	}
    }

    /**
     * Grid tile: an icon and a single-line name inside a background box, plus a check image
     * (imageView2) that starts GONE and is shown by the adapter for a selected channel.
     */
    public class ChargeLayout extends LinearLayout{
    	public TextView textView;
    	public ImageView imageView,imageView2;
    	public ChargeLayout(Context ctx) {
    		super(ctx);
    		initUI();
    	}
    	public void initUI(){
    		Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息  
    		int ori = mConfiguration.orientation; //获取屏幕方向 
    		// Unlike the outer initUI, any orientation other than landscape falls through to the
    		// vertical tile.
    		if (ori == Configuration.ORIENTATION_LANDSCAPE) { 
    			//横向  
    			horizontalLayout();	
    		} else {  
    			//竖向 
    			verticalLayout();
    		}
    	}
    	
        /**
         * The RelativeLayout wrapper lets the check image sit at its right edge, vertically
         * centred, over the 100dp box that is centred inside it.
         */
        public void horizontalLayout(){
        	setGravity(Gravity.CENTER);
    	    setOrientation(LinearLayout.VERTICAL);    	        
    	    LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	    RelativeLayout relativeLayout = new RelativeLayout(mActivity);   
    	    addView(relativeLayout,LP);
    	    
    	    LinearLayout layout = new  LinearLayout(mActivity);                  
    	    layout.setBackgroundDrawable(BitmapCache.getInstance().getStateListPatchDrawable(mActivity, "chargebackgrdpre.9.png", "charge_list_backgroud.9.png", true));
    	    layout.setOrientation(HORIZONTAL);
    	    layout.setGravity(Gravity.CENTER_VERTICAL);
    	    layout.setPadding(DimensionUtil.dip2px(mActivity, 10), DimensionUtil.dip2px(mActivity, 2), DimensionUtil.dip2px(mActivity, 10), DimensionUtil.dip2px(mActivity, 2));
    	    RelativeLayout.LayoutParams rLP =  new RelativeLayout.LayoutParams(DimensionUtil.dip2px(mActivity, 100), LinearLayout.LayoutParams.WRAP_CONTENT);
    	    rLP.topMargin = DimensionUtil.dip2px(mActivity, 10);
    	    rLP.addRule(RelativeLayout.CENTER_IN_PARENT);
    	    relativeLayout.addView(layout,rLP);	    	    
    	    
    	    imageView = new ImageView(mActivity);
    	    LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	    LP.rightMargin = DimensionUtil.dip2px(mActivity, 5);
    	    LP.topMargin = DimensionUtil.dip2px(mActivity, 5);
    	    LP.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
    	    layout.addView(imageView,LP);
    	    
    	    textView = new TextView(mActivity);
    	    textView.setTextColor(Color.BLACK);
    	    textView.setTextSize(14);
    	    textView.setSingleLine(true);
    	    LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	    layout.addView(textView,LP);	    	    

    	    imageView2 = new ImageView(mActivity);
    	    imageView2.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity,"choose_type_land.png"));
    	    imageView2.setVisibility(View.GONE);
    	    rLP = new  RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	    rLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	    rLP.addRule(RelativeLayout.CENTER_VERTICAL);
    	    relativeLayout.addView(imageView2,rLP);    	    
        }

    	/**
    	 * Portrait tile: the box spans the tile's width and the check image is stacked beneath it,
    	 * centred by the tile's gravity.
    	 */
    	public void verticalLayout(){
    		setGravity(Gravity.CENTER);
    		setOrientation(LinearLayout.VERTICAL);   			    	        

    		LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    		LinearLayout layout = new  LinearLayout(mActivity);                  
    		layout.setBackgroundDrawable(BitmapCache.getInstance().getStateListPatchDrawable(mActivity, "chargebackgrdpre.9.png", "charge_list_backgroud.9.png", true));
    		layout.setOrientation(HORIZONTAL);
    		layout.setGravity(Gravity.CENTER);
    		layout.setPadding(DimensionUtil.dip2px(mActivity, 10), DimensionUtil.dip2px(mActivity, 2), DimensionUtil.dip2px(mActivity, 10), DimensionUtil.dip2px(mActivity, 2));
    		LP.topMargin = DimensionUtil.dip2px(mActivity, 10);
    		addView(layout,LP);	                  

    		imageView = new ImageView(mActivity);
    		LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    		LP.rightMargin = DimensionUtil.dip2px(mActivity, 5);
    		LP.topMargin = DimensionUtil.dip2px(mActivity, 5);
    		LP.bottomMargin = DimensionUtil.dip2px(mActivity, 5);
    		layout.addView(imageView,LP);

    		textView = new TextView(mActivity);
    		textView.setTextColor(Color.BLACK);
    		textView.setTextSize(14);
    		textView.setSingleLine(true);
    		LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    		layout.addView(textView,LP);	              

    		imageView2 = new ImageView(mActivity);
    		imageView2.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity,"choose_type.png"));
    		imageView2.setVisibility(View.GONE);
    		LP = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    		LP.topMargin = DimensionUtil.dip2px(mActivity, 2);
    		addView(imageView2,LP);   		

    	}
    }
    
/**
 * Portrait arrangement: the grid sits in a horizontal scroller, so a row wider than the screen can
 * be scrolled sideways, followed by a 1dp horizontal divider and a ScrollView holding
 * chargeLayout, all added straight to mSubject.
 */
public void verticalLayout(){
	HorizontalScrollView horScrollView = new HorizontalScrollView(mActivity);
	// Fill-viewport stretches the content to the scroller's width when the grid is narrower than
	// the screen.
	horScrollView.setFillViewport(true);
	horScrollView.setHorizontalScrollBarEnabled(false);
	LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	mSubject.addView(horScrollView,LP);
	
	LinearLayout linearLayout = new LinearLayout(mActivity);
	linearLayout.setOrientation(LinearLayout.VERTICAL);
	LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	horScrollView.addView(linearLayout,LP);

	// The grid gets the computed width rather than wrap-content, so every channel column fits in
	// one row, with 5dp between columns.
	LP = new LinearLayout.LayoutParams(getChargeGridWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
	LP.topMargin = DimensionUtil.dip2px(mActivity, 5);
	gridView = new GridView(mActivity);
	gridView.setSelector(android.R.color.transparent);
	gridView.setNumColumns(payChannelLists.size());
	gridView.setHorizontalSpacing(DimensionUtil.dip2px(mActivity, 5));
	gridView.setGravity(Gravity.CENTER);
	islandscape();
	linearLayout.addView(gridView,LP);
	
	View view =new View(mActivity);
	view.setBackgroundColor(0xff92c9ff);
	LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(mActivity, 1));
	 mSubject.addView(view,LP);
	 
	ScrollView scrollView =new ScrollView(mActivity);
	LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	mSubject.addView(scrollView,LP);
	
	chargeLayout = new LinearLayout(mActivity);            
	chargeLayout.setOrientation(LinearLayout.VERTICAL);
	LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	scrollView.addView(chargeLayout,LP);                  

} 

/**
 * Adds no behaviour beyond GridView's three standard constructors.
 */
public class MyGridView extends GridView{

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}
	
}
   
    /**
     * Adapter over the list it is given, which may differ from the list the grid was sized with.
     */
    public class PaymentListAdapter extends BaseAdapter{
        public List<PayChannelList> payChannelLists;
        public PaymentListAdapter(List<PayChannelList> payChannelLists) {
        	this.payChannelLists = payChannelLists;
        }
        @Override
        public int getCount() {
            return payChannelLists.size();
        }

        @Override
        public Object getItem(int position) {
            return payChannelLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the channel's paymentType, not its position or its paymentId.
            return payChannelLists.get(position).paymentType;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	// A recycled convertView is reused, with only its text, icon and check visibility
        	// reset; a fresh ChargeLayout is built when there is none.
        	charge = (ChargeLayout) convertView;
        	if(convertView == null){
        		charge = new ChargeLayout(mActivity);
        	}  
        	int paymentId = payChannelLists.get(position).paymentId;
        	charge.textView.setText(payChannelLists.get(position).paymentName);
        	boolean isSelect = payChannelLists.get(position).isSelect;	
        	Logger.d(CLASS_NAME, "getView--------"+isSelect);
        	// Each known paymentId selects an icon asset; ids 23, 24 and 25 share one icon and
        	// also replace the channel's name with a fixed label. Any other id sets no icon.
        	if(paymentId == 13){
        		charge.imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "zhifubao.png"));
        	}else if(paymentId == 15){
        		charge.imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "yinlian.png"));
        	}else if(paymentId == 14){
        		charge.imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "caifutong.png"));
        	}else if(paymentId == 3){
        		charge.imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "yidong.png"));
        	}else if(paymentId == 6){
        		charge.imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "liangtong.png"));
        	}else if(paymentId == 17){
        		charge.imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "huafei.png"));
        	} else if(paymentId == 26){
                charge.imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "charge_payafter.png"));
            }else if(paymentId == 23||paymentId == 24||paymentId == 25){
                charge.imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "charge_newcard.png"));
                charge.textView.setText("充值卡");            
            }else if(paymentId == 29){
        		charge.imageView.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(mActivity, "yinlian.png"));
        	}
        	
        	// Unselected tiles use INVISIBLE rather than GONE, so the check image still takes up
        	// its space and tiles keep the same height whether selected or not.
        	if(isSelect){
        		Logger.d("chargePaymentListLayout", "是否显示visible");
        		charge.imageView2.setVisibility(View.VISIBLE);
        	}else{
        		charge.imageView2.setVisibility(View.INVISIBLE);
        	}
            return charge;
        }    
        
    }
  
    
    /**
     * Item clicks report a position in the adapter's list, so listeners should index into the list
     * passed to setMessageChannelList.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        gridView.setOnItemClickListener(listener);        
    }
    
    /**
     * Installs a new adapter over the given list; the column count and width set at construction
     * are not recomputed.
     */
    public void setMessageChannelList(List<PayChannelList> payChannelLists){
    	adapter = new PaymentListAdapter(payChannelLists);
    	gridView.setAdapter(adapter);
    }
    public PaymentListAdapter adapter;
    
    public View.OnClickListener listener;
	public void setPaymentOnClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}
}

/*
 * Feeds a chat ListView from a list of ChatMessage objects and builds each row in code. getView
 * reuses or creates a ChatLayout, which holds a received-message block and a sent-message block in
 * one FrameLayout. It shows one block according to the message direction and fills it from the
 * message fields. Long-pressing either message text opens the one CopyDialog owned by the adapter,
 * and its button copies that text to the clipboard. The message list is held by reference, so a
 * caller adds to it and calls notifyDataSetChanged for new rows to appear.
 */
package com.obmebex.sdkall.sdk.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmebex.sdkall.sdk.entity.ChatMessage;
import com.obmebex.sdkall.sdk.util.BitmapCache;
import com.obmebex.sdkall.sdk.util.DimensionUtil;
import com.obmebex.sdkall.sdk.util.Logger;
import com.obmebex.sdkall.sdk.util.StrUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 在线聊天的adapter
 *
 */
public class ChattingAdapter extends BaseAdapter {
	protected static final String TAG = "ChattingAdapter";
	/**
	 * Used as the log tag for every Logger.d call in this class, including the ones in the inner
	 * dialog.
	 */
	private static String CLASS_NAME = "ChattingAdapter";
	private Context context;
	/**
	 * Held by reference, not copied: getCount, getItem, getMsg and getView all read the caller's
	 * live list.
	 */
	private List<ChatMessage> chatMessages;
	/**
	 * A single dialog, created with the adapter, is shared by every row; each long press rebinds
	 * its copy button to the text view that was pressed.
	 */
	private CopyDialog dialog;
	public ChattingAdapter(Context context, List<ChatMessage> chatMessages){
		this.context = context;
		this.chatMessages = chatMessages;
		dialog = new CopyDialog(context);
	}
	/* 
	 * 获取信息的总数
	 */
	@Override
	public int getCount() {
		
		return chatMessages.size();
	}

	@Override
	public Object getItem(int position) {
		
		return chatMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The row id is the position itself, so ids shift when messages are inserted before
		// existing ones.
		return position;
	}

	/**
	 * 获取一个行位置的内容
	 *
	 * @param position 位置
	 * @return 消息内容
	 */
	public CharSequence getMsg(int position) {
		// Returns the content of the message at that position; like getItem, it throws
		// IndexOutOfBoundsException for a position outside the list.
		return chatMessages.get(position).getContent();
	}

	/**
	 * 把时间格式化为字符串
	 * 
	 * @return
	 */

	@SuppressLint("SimpleDateFormat")
	public String getTimeNow(Date date) {
		// A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
		// The pattern has no year and joins date and time with a dash: 5 March at 14:07 formats as
		// 03-05-14:07, in the default time zone.
		SimpleDateFormat df = new SimpleDateFormat("MM-dd-HH:mm");
		return df.format(date);
	}

	/* 获取每行的样式 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//获取相应位置的聊天信息
		ChatMessage message = chatMessages.get(position);
		// convertView is always a view this adapter returned, so the cast holds; null means there
		// is no row to recycle, and a new ChatLayout is built. A recycled row keeps the visibility
		// and colors of its previous message, which is why the branches below set visibility
		// explicitly.
		ChatLayout chatLayout = (ChatLayout) convertView;
		if(chatLayout == null){
			Logger.d(CLASS_NAME, "convertView-----------------");
			chatLayout = new ChatLayout(context);
		}
		// 接收信息
		if (message.getDirection() == 0) {
			
			// Direction 0 is a received message; the sent block is set to GONE so it takes no
			// space in the shared FrameLayout.
			chatLayout.layoutFrom.setVisibility(View.VISIBLE);
			chatLayout.layoutTo.setVisibility(View.GONE);

			int length = StrUtil.getCleanString(message.getContent()).getBytes().length;
			// 没有时间则隐藏时间
			if (StrUtil.isNullOrEmpty(message.getTime())) {
				chatLayout.timeTextViewFrom.setVisibility(View.GONE);
			} else {
				chatLayout.timeTextViewFrom.setVisibility(View.VISIBLE);
			}

			// Flags 3 and 4 use the same received bubble and differ only in the colors given to
			// the content text and the name text.
			if (message.flag == 3) {
				chatLayout.layout.setBackgroundDrawable(BitmapCache.getInstance()
						.getNinePatchDrawable(context, "chatfrom_bg_normal.9.png"));
				chatLayout.fromTextView.setTextColor(0xFF002353);
				chatLayout.nameTextViewFrom.setTextColor(0xFF00429D);
			}
			if (message.flag == 4) {
				chatLayout.layout.setBackgroundDrawable(BitmapCache.getInstance()
						.getNinePatchDrawable(context, "chatfrom_bg_normal.9.png"));
				chatLayout.fromTextView.setTextColor(0xFF1E1E1E);
				chatLayout.nameTextViewFrom.setTextColor(0xFF1E1E1E);
			}

			// Content, time and name are written on every bind, including a time whose view was
			// just hidden, so no text from a recycled row is left showing.
			chatLayout.fromTextView.setText(message.getContent());
			chatLayout.timeTextViewFrom.setText(message.getTime());
			chatLayout.nameTextViewFrom.setText(message.getUserName());
		}

		//发送信息
		if (message.getDirection() == 1) {
			
			// Direction 1 is a sent message; the received block is hidden, and no user name is set
			// for this side.
			chatLayout.layoutFrom.setVisibility(View.GONE);
			chatLayout.layoutTo.setVisibility(View.VISIBLE);

			// 没有时间则隐藏时间
			if (message.getTime() == null || message.getTime().equals("")) {
				chatLayout.timeTextViewTo.setVisibility(View.GONE);
			} else {
				chatLayout.timeTextViewTo.setVisibility(View.VISIBLE);
			}

			// Flag 3 hides the warning icon beside a sent message and flag 4 shows it; both also
			// set the sent bubble and text color. Both branches set the icon's visibility because
			// a recycled row may carry the icon state of another message.
			if (message.flag == 3) {
				chatLayout.layout2.setBackgroundDrawable(BitmapCache.getInstance()
						.getNinePatchDrawable(context, "chatto_bg_normal.9.png"));
				chatLayout.toTextView.setTextColor(0xFF235800);
				//隐藏提示图标
				chatLayout.imageView.setVisibility(View.GONE);
			}

			if (message.flag == 4) {
				chatLayout.layout2.setBackgroundDrawable(BitmapCache.getInstance()
						.getNinePatchDrawable(context, "chatto_bg_normal.9.png"));
				chatLayout.toTextView.setTextColor(0xFF5F5F5F);
				//显示提示图标
				chatLayout.imageView.setVisibility(View.VISIBLE);
			}
			chatLayout.toTextView.setText(message.getContent());
			chatLayout.timeTextViewTo.setText(message.getTime());
		}
		// 5dp of top padding, converted to pixels for the screen density, separates consecutive
		// rows.
		chatLayout.setPadding(0, DimensionUtil.dip2px(context, 5), 0, 0);
		return chatLayout;
	}
	/**
	 * Row view that builds both message blocks once, at construction. getView then only toggles
	 * which block is visible and rewrites texts, colors and backgrounds, so a recycled row needs
	 * no new child views.
	 */
	class ChatLayout extends FrameLayout{
		public ImageView imageView;
		public LinearLayout layoutTo;
		public LinearLayout layoutFrom;
		public TextView timeTextViewFrom;
		public TextView nameTextViewFrom;
		public TextView timeTextViewTo;
		public TextView nameTextViewTo;
		public LinearLayout layout;
		public LinearLayout layout2;
		public LinearLayout layout3;
		public TextView fromTextView;
		public TextView toTextView;
		public ChatLayout(Context context) {
			super(context);
			initUI();
		}
		//接收信息的布局：时间、头像和用户名、内容

		public void getFromLayout() {
			// Builds the received block from top to bottom: a centered time line, then a
			// horizontal row with the avatar and name column followed by the message bubble. It
			// assigns timeTextViewFrom, nameTextViewFrom, layout and fromTextView, the fields
			// getView writes to, so it must run before any bind.
			layoutFrom = new LinearLayout(context);
			layoutFrom.setOrientation(LinearLayout.VERTICAL);
			LinearLayout ll = new LinearLayout(context);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setGravity(Gravity.CENTER_HORIZONTAL);
			timeTextViewFrom = new TextView(context);
			timeTextViewFrom.setTextSize(12);
			timeTextViewFrom.setTextColor(0xFF858585);
			ll.addView(timeTextViewFrom, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			layoutFrom.addView(ll, LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);

			LinearLayout headNameLayout = new LinearLayout(context);
			headNameLayout.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout headName = new LinearLayout(context);
			headName.setOrientation(LinearLayout.VERTICAL);
			headName.setGravity(Gravity.CENTER_HORIZONTAL);
			ImageView headImg = new ImageView(context);
			headImg.setPadding(DimensionUtil.dip2px(context, 2), 0, 0, 0);
			headImg.setImageDrawable(BitmapCache.getInstance().getDrawable(
					context, "chater_header.png"));
			// The avatar is a fixed 40dp square, and the sender name sits under it in the same
			// vertical column.
			headName.addView(headImg, new LinearLayout.LayoutParams(DimensionUtil.dip2px(
					context, 40), DimensionUtil.dip2px(context, 40)));

			nameTextViewFrom = new TextView(context);
			nameTextViewFrom.setTextSize(12);
			nameTextViewFrom.setPadding(DimensionUtil.dip2px(context, 10), 0, DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5));
			headName.addView(nameTextViewFrom, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			headNameLayout.addView(headName, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			fromTextView = new TextView(context);
			// Multi-line mode lets long messages wrap inside the bubble instead of being cut to
			// one line.
			fromTextView.setSingleLine(false);
			fromTextView.setTextSize(16);
			fromTextView.setPadding(DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 8), DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 10));
			layout.addView(fromTextView);
			//长按弹出复制对话框
			fromTextView.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					// Shows the shared dialog, then points its copy button at this text view. The
					// listener is replaced on every long press, so the button copies the text that
					// was long-pressed most recently, read at click time.
					if(dialog != null){						
						dialog.show();
						dialog.copy.setOnClickListener(new View.OnClickListener() {
							
							@SuppressWarnings("deprecation")
							@Override
							public void onClick(View v) {
								//复制
								ClipboardManager cManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
								cManager.setText(fromTextView.getText());
								dialog.dismiss();
							}
						});
					}
					// Returning false reports the long click as not consumed.
					return false;
				}
			});

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The bubble gets 8dp on the left, 10dp on top and 28dp on the right; the sent bubble
			// uses the same values mirrored.
			lp.setMargins(DimensionUtil.dip2px(context, 8), DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 28), 0);
			headNameLayout.addView(layout, lp);
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp2.leftMargin = DimensionUtil.dip2px(context, 15);
			layoutFrom.addView(headNameLayout, lp2);
			
		}
		//发送信息的布局：时间、内容、头像
		public void getToLayout() {
			// Builds the sent block: a centered time line, then a RelativeLayout that pins the
			// avatar to the right edge and places the bubble to its left. Unlike the received
			// side, it adds no name text.
			layoutTo = new LinearLayout(context);
			layoutTo.setOrientation(LinearLayout.VERTICAL);
			LinearLayout ll = new LinearLayout(context);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setGravity(Gravity.CENTER_HORIZONTAL);
			timeTextViewTo = new TextView(context);
			timeTextViewTo.setTextSize(12);
			timeTextViewTo.setTextColor(0xFF858585);
			ll.addView(timeTextViewTo, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			layoutTo.addView(ll, LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			RelativeLayout headNameLayout = new RelativeLayout(context);
			LinearLayout headName = new LinearLayout(context);
			// The id lets the bubble's LEFT_OF rule below refer to this view; it must be set
			// before that rule is built, because getId is read at that point.
			headName.setId(10);
			headName.setOrientation(LinearLayout.VERTICAL);
			headName.setPadding(0, 0, DimensionUtil.dip2px(context, 2), 0);
			ImageView headImg = new ImageView(context);
			headImg.setImageDrawable(BitmapCache.getInstance().getDrawable(
					context, "phead.png"));
			headName.addView(headImg, new LinearLayout.LayoutParams(DimensionUtil.dip2px(
					context, 40), DimensionUtil.dip2px(context, 40)));

			RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			headNameLayout.addView(headName, rp);

			layout2 = new LinearLayout(context);
			layout2.setId(20);
			layout2.setOrientation(LinearLayout.VERTICAL);

			// Lays out the warning icon to the left of the sent text inside the bubble, centered
			// vertically with it; getView shows or hides the icon by message flag.
			layout3 = new LinearLayout(context);
			layout3.setGravity(Gravity.LEFT  | Gravity.CENTER_VERTICAL);
			layout3.setOrientation(LinearLayout.HORIZONTAL);
			imageView = new ImageView(context);
			imageView
					.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
							context, "warning.png"));

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = DimensionUtil.dip2px(context, 10);
			layout3.addView(imageView, params);
			toTextView = new TextView(context);
			toTextView.setSingleLine(false);

			toTextView.setPadding(DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 8), DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 10));
			 LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					 LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			 params2.gravity = Gravity.LEFT;
			toTextView.setTextSize(16);
			layout3.addView(toTextView, params2);

			// params2 is reused when adding layout3 to layout2, so its LEFT gravity applies there
			// as well.
			layout2.addView(layout3, params2);

			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Anchors the bubble to the left of the avatar, with 28dp on the left and 8dp on the
			// right, mirroring the received side.
			rlp.addRule(RelativeLayout.LEFT_OF, headName.getId());
			rlp.setMargins(DimensionUtil.dip2px(context, 28), DimensionUtil.dip2px(context, 10), DimensionUtil.dip2px(context, 8), 0);
			headNameLayout.addView(layout2, rlp);
			
			LinearLayout.LayoutParams rlp1 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rlp1.rightMargin = DimensionUtil.dip2px(context, 15);
			layoutTo.addView(headNameLayout, rlp1);
			
			//长按弹出复制对话框
			toTextView.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					if(dialog != null){								
						dialog.show();
						dialog.copy.setOnClickListener(new View.OnClickListener() {
							
							@SuppressWarnings("deprecation")
							@Override
							public void onClick(View v) {
								ClipboardManager cManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
								cManager.setText(toTextView.getText());
								dialog.dismiss();
							}
						});
					}
					return false;
				}
			});
			
		}


		/**
		 * Both builders must run before the addView calls because they create layoutFrom and
		 * layoutTo. The two blocks then overlap in the FrameLayout, and getView hides one of them
		 * for direction 0 or 1.
		 */
		public void initUI(){
			getFromLayout();
			getToLayout();
			
			addView(layoutFrom);
			addView(layoutTo);
		}
	}
	
	
	/**
	 * Small dialog with no title, holding a header label and one copy button. The button has no
	 * listener until a message is long-pressed, and Back or a touch outside dismisses the dialog.
	 */
	class CopyDialog extends Dialog{
		TextView textView;
		Button copy;
		
		public CopyDialog(Context context) {
			
			super(context);
			// A transparent window background removes the default dialog frame, so only the header
			// and the button are drawn.
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// requestWindowFeature has to come before setContentView, which runs at the end of
			// this constructor; Android throws if the feature is requested after content is added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			int width, scale;
			setCancelable(true);
			setCanceledOnTouchOutside(true);
			// 取屏幕的短边
			scale = metrics.widthPixels > metrics.heightPixels ? metrics.heightPixels : metrics.widthPixels;
			Logger.d(CLASS_NAME, "scale--->"  + scale);
			Logger.d(CLASS_NAME, "300 * (scale / 480)--->"  + scale * 300 / 480);
			// The width is five sixths of the shorter screen side; for example, a 720px short side
			// gives 720 * 400 / 480 = 600px. Multiplying before dividing stops integer division
			// from truncating the ratio to zero.
			width = scale * 400 / 480;
			Logger.d(CLASS_NAME, "width------->"  + width);
			LinearLayout main = new LinearLayout(context);
			main.setOrientation(LinearLayout.VERTICAL);
			main.setGravity(Gravity.CENTER);
			textView = new TextView(context);
			textView.setTextSize(20);
			textView.setBackgroundColor(0xFF0286CE);
			textView.setText("在线客服");
			textView.setTextColor(Color.WHITE);
			textView.setPadding(DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5), DimensionUtil.dip2px(context, 5));
			textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			// The header and the button get the same computed width, so they line up as one
			// column.
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
			main.addView(textView, lp1);
			Logger.d(CLASS_NAME, "with---- >"  + width);
			copy = new Button(context);
			copy.setBackgroundColor(0xFFC4E3F4);
			copy.setText("复制消息");
			copy.setTextSize(18);
			copy.setTextColor(0xFF0081C7);
			copy.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
			main.addView(copy, lp2);
			setContentView(main);
			
		}
		
	}

}

/*
 * Builds a signed query string from the "|"-separated "data" extra and loads it in a full-screen
 * WebView with JavaScript and file access on and caching off. getUrl merges fixed values with
 * fields from the extra, sorts the keys, signs their concatenation with MD5 and appends the
 * signature. onCreate calls getUrl before building the layout, so a malformed extra fails before
 * anything is shown.
 */
package com.obmebex.sdkall.dexutils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.obmebex.sdkall.utils.LogUtil;
import com.obmebex.sdkall.utils.MD5Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ShwoActivity extends Activity {


	/**
	 * Fields 0, 2, 3, 4 and 6 become username, server, roleid, rolename and info; fields 1 and 5
	 * are skipped. The input needs at least seven fields. Because split drops trailing empty
	 * strings, "a|b|c|d|e|f|" yields only six and throws ArrayIndexOutOfBoundsException. A null
	 * input throws NullPointerException.
	 */
	private String getUrl(String datas) {
		String[] da=datas.split("\\|");
		
		HashMap<String, String> args=new HashMap<String, String>();
		args.put("username",da[0]);
		args.put("game", "qysdktestdemo_iso");
		args.put("server",da[2]);
		args.put("channel","yingyongb_mian");
		args.put("roleid", da[3]);
		args.put("rolename", da[4]);
		args.put("amount", "10");
		args.put("info",da[6]);
		Set<String> keys=args.keySet();
		List<String> list=new ArrayList<String>(keys);
		// Sorting fixes the order as amount, channel, game, info, roleid, rolename, server,
		// username, so the signature does not depend on HashMap iteration order.
		Collections.sort(list);
		
		LogUtil.log("------------------");
		StringBuffer sbk=new StringBuffer();
		StringBuffer sbv=new StringBuffer();
		for(int i=0;i<list.size();i++){
			// sbk joins the pairs with no separator, for example
			// "amount=10channel=yingyongb_mian", and is the text that gets hashed. sbv prefixes
			// each pair with "&", so the result starts with "&" and ends with "&sign=" plus the
			// hash.
			sbk.append(list.get(i)+"="+args.get(list.get(i)));
			sbv.append("&"+list.get(i)+"="+args.get(list.get(i)));
			
		}
		LogUtil.log("---sb====="+sbk);
		String md5String=MD5Utils.stringToMD5(sbk.toString());
		LogUtil.log("---md5string====="+md5String);
		
		sbv.append("&sign="+md5String);
		LogUtil.log("---append --"+sbv.toString());
		
		return sbv.toString();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		String data=intent.getStringExtra("data");
		final String urlString=getUrl(data);
		
		LogUtil.log("shwo url-->>"+urlString);
		
		
		
		LinearLayout ll=new LinearLayout(this);
		LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		ll.setLayoutParams(pa);
		ll.setBackgroundColor(Color.WHITE);
		WebView wv=new WebView(this);
		wv.setLayoutParams(pa);
		ll.addView(wv);
		setContentView(ll);
		
		wv.getSettings().setJavaScriptEnabled(true);// 启用javascript
		wv.getSettings().setAllowFileAccess(true);
		wv.getSettings().setBuiltInZoomControls(false);// 不启用内置缩放装置
		wv.setVerticalScrollBarEnabled(false);// 取消竖向滚动条
		wv.setHorizontalScrollBarEnabled(false);// 取消横向滚动条
		wv.getSettings().setBlockNetworkImage(false);// 解决图片不显示
		wv.getSettings().setUseWideViewPort(true);
		wv.getSettings().setSupportZoom(true);
		wv.getSettings().setLoadWithOverviewMode(true);
		// LOAD_NO_CACHE makes every load go to the network rather than to the WebView cache.
		wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv.requestFocus();
		wv.setWebChromeClient(new WebChromeClient());
		wv.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LogUtil.log("show url--->>"+url);
				// The default implementation returns false, so links keep loading inside this
				// WebView; this override only logs them.
				return super.shouldOverrideUrlLoading(view, url);
			}
			
			
			
			
		});

		wv.loadUrl(urlString);
	}
	
}

/*
 * Records user interaction flags as int fields and serializes a subset of them to JSON. buildJson
 * writes isClieckIcon, the four isBoutique fields and isCancelLogin under "a" to "f". The five
 * IsExitAdvert fields are not part of that mapping. On a failed put it logs the stack trace
 * through Logger.d and returns null. getShortName returns "i".
 */
package com.obmebex.sdkall.sdk.entity;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;
import com.obmebex.sdkall.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户操作状态实体
 * 
 */
public class UserAction extends JsonParseInterface {
	private static String CLASS_NAME = UserAction.class.getSimpleName();
	public int isClieckIcon;
	public int isBoutiqueList;
	public int isBoutiqueDetail;
	public int isBoutiqueDownload;
	public int isBoutiqueDownloadsuccess;
	public int IsExitAdvert;
	public int IsExitAdvertDownload;
	public int IsExitAdvertDownloadSuccess;
	public int IsExitAdvertCancel;
	public int IsExitAdvertInstall;
	public int isCancelLogin;

	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();
			put("a", isClieckIcon);
			put("b", isBoutiqueList);
			put("c", isBoutiqueDetail);
			put("d", isBoutiqueDownload);
			put("e", isBoutiqueDownloadsuccess);
			// isCancelLogin takes "f" right after the boutique keys, even though it is declared
			// last.
			put("f", isCancelLogin);
			return json;
		} catch (JSONException e) {
			// Only the stack trace is handed to Logger.d, and control then falls through to the
			// final return of null.
			Logger.d(CLASS_NAME, e.getStackTrace());
		}

		return null;
	}

	@Override
	public void parseJson(JSONObject json) {

	}

	@Override
	public String getShortName() {
		return "i";
	}

	@Override
	public String toString() {
		return "UserAction [isClieckIcon=" + isClieckIcon
				+ ", isBoutiqueList=" + isBoutiqueList + ", isBoutiqueDetail="
				+ isBoutiqueDetail + ", isBoutiqueDownload="
				+ isBoutiqueDownload + ", isBoutiqueDownloadsuccess="
				+ isBoutiqueDownloadsuccess + ", isCancelLogin="
				+ isCancelLogin + "]";
	}

}

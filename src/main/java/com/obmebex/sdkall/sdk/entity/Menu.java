/*
 * Holds one menu entry and converts it to and from a JSON object whose keys are the letters "a" to
 * "g", so buildJson and parseJson must keep the same letter for each field. buildJson writes into
 * the inherited json field and returns that object. parseJson reads directly from the object it is
 * given and does nothing when that object is null. getShortName returns "o", and describeContents
 * returns 0.
 */
package com.obmebex.sdkall.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class Menu extends JsonParseInterface implements Parcelable {
	/**
	 * {"a" = "图片URL", "b" = "标题", "c" = "页面链接","d" = "排序","e" = "种类","f" = "高清图URL","g" = "id"}
	 */
	public String imgUrl;
	public String title;
	public String pageUrl;
	public int index;
	public int type;
	public String imgHDUrl;
	public int id;

	@Override
	public JSONObject buildJson() {
		json = new JSONObject();
		try {
			put("a", imgUrl);
			put("b", title);
			put("c", pageUrl);
			put("d", index);
			put("e", type);
			put("f", imgHDUrl);
			put("g", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public String getShortName() {
		return "o";
	}

	@Override
	public void parseJson(JSONObject json) {
		if (null == json)
			return;

		try {
			// isNull is true both for a missing key and for a JSON null, so either case takes the
			// default here instead of throwing. A value of the wrong type still throws, and the
			// catch then leaves this field and all later ones unchanged.
			imgUrl = json.isNull("a") ? null : json.getString("a");
			title = json.isNull("b") ? null : json.getString("b");
			pageUrl = json.isNull("c") ? null : json.getString("c");
			index = json.isNull("d") ? 0 : json.getInt("d");
			// type and id fall back to -1 when absent, while index falls back to 0.
			type = json.isNull("e") ? -1 : json.getInt("e");
			imgHDUrl = json.isNull("f") ? null : json.getString("f");
			id = json.isNull("g") ? -1 : json.getInt("g");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	@Override
	public String toString() {
		return "Menu{" + "imgUrl = " + imgUrl + ",title = " + title + ",pageUrl = " + pageUrl + ",index = " + index + ",type = " + type + ",imgHDUrl = " + imgHDUrl + ",id = " + id + "}";
	}
}

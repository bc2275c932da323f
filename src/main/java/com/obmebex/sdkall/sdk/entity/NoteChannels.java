/*
 * Holds one channel record of string and int settings and converts it to and from a JSON object
 * keyed by single letters "a" to "i". parseJson stores the given object in the inherited json
 * field and reads each value through the inherited getString and getInt helpers, so both methods
 * must use the same letters. buildJson returns null if any put fails.
 */
package com.obmebex.sdkall.sdk.entity;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;
import com.obmebex.sdkall.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class NoteChannels extends JsonParseInterface{

	private static String CLASS_NAME = NoteChannels.class.getSimpleName();
	public String serverType;
    public String spCode;
    public String command;
    public int price;
    public String showMsg;
    /**
     * Starts at 1, and parseJson also passes 1 for "f", so a new object and a parsed object agree
     * on this value.
     */
    public int isShowMsg = 1;
    public int isFmm;
    public int isInterceptNote;
    public String replaceStr;
    
	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();
			put("a", serverType);
            put("b", spCode);
            put("c", command);
            put("d", price);
            put("e", showMsg);
            put("f", isShowMsg);
            // isFmm goes under "i" and isInterceptNote under "g", which is out of field order, and
            // parseJson reads the same keys.
            put("i", isFmm);
            put("g", isInterceptNote);
            put("h", replaceStr);
			return json;
		} catch (JSONException e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
			return null;
		}
	}

	@Override
	public String getShortName() {
		return "f";
	}

	@Override
	public void parseJson(JSONObject json) {
		if (null == json)
			return;

		// Stored before the reads below, because getString and getInt take only a key and so read
		// from this inherited field rather than from the parameter.
		this.json = json;
		
		serverType = getString("a");
		spCode = getString("b");
		command = getString("c");
		price = getInt("d", 0);
		showMsg = getString("e");
		isShowMsg = getInt("f", 1);// 默认为1
		isFmm = getInt("i", 0);
		isInterceptNote = getInt("g", 0);
		replaceStr = getString("h");
	}

	@Override
	public String toString() {
		return "NoteChannels [serverType=" + serverType + ", spCode="
				+ spCode + ", command=" + command + ", price=" + price
				+ ", showMsg=" + showMsg + ", isShowMsg=" + isShowMsg
				+ ", isFmm=" + isFmm + ", isInterceptNote=" + isInterceptNote
				+ ", replaceStr=" + replaceStr + "]";
	}
	
	
}

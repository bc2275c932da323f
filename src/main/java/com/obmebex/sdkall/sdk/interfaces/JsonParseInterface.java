/*
 * Lets subclasses convert themselves to and from org.json objects by reading and writing the
 * protected json field. Subclasses implement parseJson and buildJson using the typed put and get
 * helpers below. Each getter first asks isNullKey, so it returns the caller's default (or "" for
 * strings) when the object, the key or the value is absent. A getter also returns the default when
 * a lookup fails. Each put skips an empty key.
 */
package com.obmebex.sdkall.sdk.interfaces;

import android.text.TextUtils;

import com.obmebex.sdkall.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonParseInterface{
	
	public JsonParseInterface(){
		
	}
	/**
	 * Every helper below reads or writes this object, but this class never assigns it. A subclass
	 * must set it before calling put; the getters treat a null object as absent.
	 */
	protected JSONObject json;
	
	public abstract void parseJson(JSONObject json);
	public abstract JSONObject buildJson();
	
	/**
	 * Skips the entry when the key or the value is null or empty, so an empty string is never
	 * written. Despite the throws clause, a JSONException here is swallowed and only printed in
	 * debug builds.
	 */
	protected void put(String key,String value) throws JSONException{
		try {
			if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
				json.put(key, value);
			}
		} catch (JSONException e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * The numeric overloads only check the key. A JSONException, such as org.json rejecting a NaN
	 * or infinite double, reaches the caller.
	 */
	protected void put(String key,double value) throws JSONException{
		if (!TextUtils.isEmpty(key) ) {
			json.put(key, value);
		}
	}
	protected void put(String key,int value) throws JSONException{
		if (!TextUtils.isEmpty(key) ) {
			json.put(key, value);
		}
	}
	protected void put(String key,long value) throws JSONException{
		if (!TextUtils.isEmpty(key) ) {
			json.put(key, value);
		}
	}
	protected void put(String key,float value) throws JSONException{
		if (!TextUtils.isEmpty(key) ) {
			json.put(key, value);
		}
	}
	
	/**
	 * Returns "" for an absent or JSON-null key. A non-string value goes through
	 * JSONObject.getString's coercion, and any failure also yields "".
	 */
	protected String getString(String key){
		boolean nullItemKey = isNullKey(key);
		String result = "";
		try {
			result = nullItemKey ? "" : json.getString(key);
		} catch (JSONException e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * defValue is reused as the result and is overwritten only when the lookup succeeds. A missing
	 * key, a JSON null or a non-numeric value all return the caller's default.
	 */
	protected double getDouble(String key,double defValue){
		boolean nullItemKey = isNullKey(key);
		try {
			defValue = nullItemKey ? defValue : json.getDouble(key);
		} catch (JSONException e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
		}
		return defValue;
	}
	
	protected int getInt(String key,int defValue){
		boolean nullItemKey = isNullKey(key);
		try {
			defValue = nullItemKey ? defValue : json.getInt(key);
		} catch (JSONException e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
		}
		return defValue;
	}
	
	protected long getLong(String key,long defValue){
		boolean nullItemKey = isNullKey(key);
		try {
			defValue = nullItemKey ? defValue : json.getLong(key);
		} catch (JSONException e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
		}
		return defValue;
	}
	
	protected boolean getBoolean(String key,boolean defValue){
		boolean nullItemKey = isNullKey(key);
		try {
			defValue = nullItemKey ? defValue : json.getBoolean(key);
		} catch (JSONException e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
		}
		return defValue;
	}
	
	/**
	 * JSONObject.isNull is true both for a missing key and for one mapped to JSONObject.NULL, so
	 * either case counts as absent here.
	 */
	boolean isNullKey(String key){
		if (json == null || TextUtils.isEmpty(key) || json.isNull(key)) {
			return true;
		}
		return false;
	}

	abstract public String getShortName();
}

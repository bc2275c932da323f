/*
 * Plain holder for one chat line, with a getter and setter per field and no checks on the values.
 */
package com.obmebex.sdkall.sdk.entity;

/**
 * One chat line. direction 0: received, 1: sent; flag 3: delivered, 4: failed.
 */
public class ChatMessage {
	private int direction;
	private String userName;
	private String time;
	private String content;
	/**
	 * The field is public and also sits behind getFlag and setFlag; both paths read and write this
	 * same field.
	 */
	public int flag;

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}
}

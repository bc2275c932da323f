package com.obmebex.sdkall.entity;

/**
 * Login result handed to the game.
 */
public class CallbackInfo {
	public String userId;
	public String platformUserId;
	/** seconds at which the login was confirmed, i.e. when this is made */
	public String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

	@Override
	public String toString() {
		return "CallbackInfo [userId=" + userId + ", platformUserId=" + platformUserId + ", timestamp=" + timestamp + "]";
	}
}

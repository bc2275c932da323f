package com.obmebex.sdkall.entity;

/**
 * Login result handed to the game.
 */
public class CallbackInfo {
	public String userId;
	public String platformUserId;
	public String timestamp;

	@Override
	public String toString() {
		return "CallbackInfo [userId=" + userId + ", platformUserId=" + platformUserId + ", timestamp=" + timestamp + "]";
	}
}

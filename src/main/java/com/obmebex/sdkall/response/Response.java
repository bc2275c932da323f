/*
 * Pairs a result code with a message, set once through the constructor; checkTokenByServer builds
 * one with -1 for a missing or failed answer.
 */
package com.obmebex.sdkall.response;

public class Response {
	protected int code;
	protected String message;

	public Response(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}

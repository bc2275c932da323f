package com.obmebex.sdkall.entity;

/**
 * Token-check payload: the JSON text sent to the SDK server and echoed back by it.
 */
public class Args {
	public String args;

	@Override
	public String toString() {
		return String.valueOf(args);
	}
}

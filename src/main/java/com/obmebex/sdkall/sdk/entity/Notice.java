package com.obmebex.sdkall.sdk.entity;

/**
 * Channel notice. importance 1: the game cannot go on once the notice is closed.
 */
public class Notice {
	public int importance;
}

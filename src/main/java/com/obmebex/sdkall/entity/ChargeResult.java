package com.obmebex.sdkall.entity;

/**
 * Order created on the SDK server before a payment.
 */
public class ChargeResult {
	public String orderId;
	public String notifyUrl;
}

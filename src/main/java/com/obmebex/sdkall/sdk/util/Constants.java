/*
 * A fixed phone-number string, kept in a nested class of constants.
 */
package com.obmebex.sdkall.sdk.util;

public class Constants {

	public static class Customer_Constants {
		public static final String CUSTOMER_PHONE = "000-00000000";
	}
}

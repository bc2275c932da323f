package com.obmebex.sdkall.sdk.util;

/**
 * The sdk screens' name for the SDK log of com.obmebex.sdkall.utils.LogUtil.
 */
public class LogUtil extends com.obmebex.sdkall.utils.LogUtil {
}

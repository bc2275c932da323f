package com.obmebex.sdkall.midsdkD;

import com.obmebex.sdkall.sdk.interfaces.JsonParseInterface;

/**
 * JSON entity base of the core package: the same base as the sdk entities.
 */
public abstract class b extends JsonParseInterface {
}

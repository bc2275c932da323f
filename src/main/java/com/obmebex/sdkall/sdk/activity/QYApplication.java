package com.obmebex.sdkall.sdk.activity;

import android.app.Application;

/**
 * Application base of a game that embeds the QY SDK.
 */
public class QYApplication extends Application {
}

package com.obmebex.sdkall.sdk.http;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class WebUtil {
	/** request paths, each appended to the domain_host string */
	public static final String URL_FILE = "xxwan/url.properties";

	public Properties getProperties(Context context) throws IOException {
		Properties properties = new Properties();
		InputStream is = context.getAssets().open(URL_FILE);
		try {
			properties.load(is);
		} finally {
			is.close();
		}
		return properties;
	}
}

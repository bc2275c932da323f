package com.obmebex.sdkall.sdk.http;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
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

	/**
	 * Posts the parameters, with the common ones and the sign, to the path named urlKey.
	 *
	 * @return the answer's text
	 * @throws IOException when the server can't be reached or gives no answer
	 */
	public static String post(Context context, String urlKey, Map<String, Object> data) throws IOException {
		String url = context.getString(RHelper.getStringResIDByName(context, "domain_host"))
				+ new WebUtil().getProperties(context).getProperty(urlKey);
		data.putAll(UserManager.addCommon(context));
		data.put("sign", Signature.parse(context, data));
		return StreamUtils.read(HttpUtils.postByHttpClient(context, urlKey, url, data));
	}
}

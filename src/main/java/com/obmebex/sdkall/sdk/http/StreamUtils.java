package com.obmebex.sdkall.sdk.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {

	/**
	 * Reads the stream to its end as UTF-8 text and closes it.
	 *
	 * @throws IOException also for a null stream: a request that got no answer
	 */
	public static String read(InputStream is) throws IOException {
		if (is == null) {
			throw new IOException("no answer");
		}
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			return new String(bos.toByteArray(), "UTF-8");
		} finally {
			is.close();
		}
	}
}

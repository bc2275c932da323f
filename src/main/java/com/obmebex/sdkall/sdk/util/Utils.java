/*
 * Static helpers for an SDK's login, registration and payment flow: form-input checks that show a
 * toast on failure, package launch and install helpers, pressed-state drawables, and lookups of a
 * game ID, a subscriber ID and notice IDs. Everything this class persists goes through encode, and
 * everything it reads back goes through decode. The game ID and subscriber ID are each kept in two
 * places, a file on external storage and the "dq" shared-preferences file. Whichever copy is found
 * first is copied into the other, so a value survives if either copy is lost. getSDcareURL can
 * also switch the process-wide Logger.DEBUG flag on.
 */
package com.obmebex.sdkall.sdk.util;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obmebex.sdkall.sdk.entity.PayChannelList;
import com.obmebex.sdkall.sdk.entity.UserAction;
import com.obmebex.sdkall.sdk.http.Print;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
	/**
	 * Additive key shared by encode and decode; changing it leaves every value already written to
	 * external storage or to preferences undecodable.
	 */
	private static final String KEY = "www.sdkvendor.example";
	/** xxwan sdk反射用的类名 */
	private static final String REFLECT_CLASS_NAME = "com.xxwan.sdk.XXWanConfig";
	/** 用于匹配数字的pattern */
	private static final Pattern PATTERN = Pattern.compile("\\d+");
	private static final String CLASS_NAME = Utils.class.getSimpleName();

	/**
	 * 全角字符转半角字符
	 *
	 * @param input
	 * @return
	 */
	public static String ToDBC(String input) {
		// Only U+FF01..U+FF5E are shifted, by 0xFEE0 (65248), onto ASCII 0x21..0x7E, e.g. U+FF21
		// becomes 'A'; U+3000 is the full-width space and maps to ' '.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uff00' && c[i] < '\uff5f') {
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	/**
	 * 校验验证码
	 *
	 * @param context
	 * @param authCode
	 *            输入的验证码
	 * @param code
	 *            正确的验证码,为空时只校验长度
	 * @return
	 */
	public static boolean checkAuthCode(Context context, Editable authCode, String code) {
		if (TextUtils.isEmpty(authCode)) {
			toastInfo(context, "验证码不能为空");
			return false;
		}

		// The 4 to 6 range applies to the untrimmed text, while the match below compares the
		// trimmed text, so surrounding spaces count toward the length.
		int length = authCode.toString().length();
		if (length < 4 || length > 6) {
			toastInfo(context, "请输入4\u20146位的验证码");
			return false;
		}

		// An empty expected code skips the match, so only presence and length are checked.
		if (!TextUtils.isEmpty(code) && !code.equals(authCode.toString().trim())) {
			toastInfo(context, "输入的验证码不正确");
			return false;
		}
		return true;
	}

	/**
	 * 校验手机号格式
	 *
	 * @param context
	 * @param phoneNum
	 * @return
	 */
	public static boolean checkoutPhoneNum(Context context, Editable phoneNum) {
		if (TextUtils.isEmpty(phoneNum)) {
			toastInfo(context, "请输入手机号");
			return false;
		}

		// matches() needs the whole input to match, so exactly 11 digits starting with 1 pass,
		// e.g. 13800000000; anything longer or with separators fails.
		boolean matches = Pattern.compile("^1\\d{10}").matcher(phoneNum).matches();
		if (!matches) {
			toastInfo(context, "手机号码格式不正确");
		}
		return matches;
	}

	public static Intent createIntentByPackageName(Context context,
												   String packageName) {

		if (packageName == null || packageName.trim().equals("")) {
			return null;
		}

		PackageManager pm = context.getPackageManager();

		// Asks for every launcher activity on the device and takes the first one whose package
		// matches; a package with no launcher entry yields null.
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0);

		ResolveInfo ri = null;
		if (apps != null) {
			int size = apps.size();
			for (int i = 0; i < size; i++) {
				ResolveInfo resolveInfo = apps.get(i);
				if (packageName.equals(resolveInfo.activityInfo.packageName)) {
					ri = resolveInfo;
					break;
				}
			}
		}
		if (ri == null) {
			return null;
		}

		ComponentName cn = new ComponentName(packageName, ri.activityInfo.name);
		Intent intent = new Intent();
		intent.setComponent(cn);
		// NEW_TASK lets callers start the intent from a non-Activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		return intent;

	}

	public static String decode(String decode) {
		// Null or empty input is returned as is, and so is any input with no digits or a digit run
		// too large for an Integer.
		if (decode == null || decode.length() == 0) {
			return decode;
		}

		Matcher mth = PATTERN.matcher(decode);
		List<Integer> numList = new ArrayList<Integer>();
		while (mth.find()) {
			try {
				String group = mth.group();
				numList.add(Integer.valueOf(group));
			} catch (Exception e) {
				if (Logger.DEBUG) {
					e.printStackTrace();
				}
				return decode;
			}
		}

		if (numList.size() > 0) {
			try {
				byte[] srcarr = new byte[numList.size()];
				byte[] keybyte = KEY.getBytes();

				for (int i = 0; i < srcarr.length; i++) {
					// Reverses encode one byte at a time through byte wraparound, e.g. "%216": 216
					// cast to a byte is -40, minus 'w' (119) gives -159, which wraps to 97 = 'a'.
					byte b1 = (byte) (int) numList.get(i);
					byte b2 = (byte) (keybyte[i % keybyte.length] & 0xff);
					srcarr[i] = (byte) (b1 - b2);
				}

				// Bytes are read as UTF-8 to match how encode split the text.
				return new String(srcarr, "utf-8");
			} catch (UnsupportedEncodingException e) {
				if (Logger.DEBUG) {
					e.printStackTrace();
				}
			}
		}

		return decode;
	}

	public static String encode(String encode) {
		try {
			// Each UTF-8 byte (0..255) plus the key byte at the same position modulo the key
			// length is written in decimal after a '%', e.g. "a" gives 97+119 = "%216". The input
			// must not be null.
			byte[] srcbyte = encode.getBytes("utf-8");
			byte[] keybyte = KEY.getBytes();

			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < srcbyte.length; i++) {
				int b1 = srcbyte[i] & 0xff;
				int b2 = keybyte[i % keybyte.length] & 0xff;
				builder.append("%" + (b1 + b2));
			}

			return builder.toString();
		} catch (UnsupportedEncodingException e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
		}
		return encode;
	}

	/**
	 * 判断金额格式
	 *
	 * @param ps
	 * @return
	 */
	public static boolean formatMoney(String ps) {
		if (ps == null || "".equals(ps)) {
			return false;
		}

		// Accepts digits with an optional one or two decimal places. The lookahead rejects a
		// leading zero before a digit ("01"), a bare "0", and "0" followed by only zeros ("0.00").
		// So "0.05" and "10.5" pass, but "10.123" fails.
		if (ps.matches("^(?!0(\\d|\\.0+$|$))\\d+(\\.\\d{1,2})?$")) {
			return true;
		} else
			return false;
	}

	/**
	 * 提取存放在sdcard中的第三方账户
	 */
	@SuppressWarnings("resource")
	public static Pair<String, String> getAccountFromSDcard() {

		Logger.d(CLASS_NAME,"getAccountFromSDcard");

		File folder = new File(Environment.getExternalStorageDirectory(),
				"/mi/data/code");
		// substring(14, 20) keeps "ZM.DAT", so the file is <external storage>/mi/data/code/ZM.DAT,
		// the same file writeAccount2SDcard writes.
		File file = new File(folder, "/mi/data/code/ZM.DAT".substring(
				14, 20));
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			int len = (int) file.length();
			// An empty file gives null; a missing file throws in the constructor above and also
			// ends in null.
			if (len == 0) {
				return null;
			}

			byte[] b = new byte[len];
			fis.read(b);
			String decode = decode(new String(b));
			// The file holds account and password joined by "||"; any other number of parts, such
			// as a value that itself contains "||", yields null.
			String[] split = decode.split("\\|\\|");
			if (split != null && split.length == 2) {
				return new Pair<String, String>(
						split[0], split[1]);
			}
		} catch (Exception e) {
			Logger.d(CLASS_NAME,e.getStackTrace());
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					Logger.d(CLASS_NAME,e.getStackTrace());
				}
			}
		}
		return null;
	}

	/**
	 * True as soon as one character lies in U+4E00..U+9FA5; null or blank text gives false.
	 */
	private static boolean containsChinese(String text) {
		if (text == null || "".equals(text.trim())) {
			return false;
		}

		boolean found = false;
		char[] ch = text.toCharArray();
		for (int i = 0; i < ch.length; i++) {
			char c = ch[i];
			String pattern = "[\u4e00-\u9fa5]"; // 正则表达式，判断中文汉字
			found = Pattern.matches(pattern, String.valueOf(c));
			if (found) {
				break;
			}
		}
		return found;
	}

	public static StateListDrawable getColorList(Context context, int sb, int nb) {
		StateListDrawable sd = new StateListDrawable();
		// Both drawables are built by BitmapCache.SampleViewUtil.getCorner from the two colour
		// arguments.
		GradientDrawable sbbcg = BitmapCache.SampleViewUtil.getCorner(sb, 7, 0);
		GradientDrawable nbbcg = BitmapCache.SampleViewUtil.getCorner(nb, 7, 0);

		// StateListDrawable uses the first state set that matches, so the pressed, selected and
		// checked entries must come before the enabled entry, or an enabled view would never show
		// them.
		sd.addState(new int[] { android.R.attr.state_pressed }, sbbcg);
		sd.addState(new int[] { android.R.attr.state_selected }, sbbcg);
		sd.addState(new int[] { android.R.attr.state_checked }, sbbcg);
		sd.addState(new int[] { android.R.attr.state_enabled }, nbbcg);
		return sd;
	}

	/**
	 * 获取当前douId
	 *
	 * @return
	 */
	public static String getCurrentDouId(Context context) {

		// Lookup order: the XXWAN_GAME_ID property in the assets file xxwan/config, then
		// reflectDouId, then the XXWAN_GAME_ID manifest meta-data. "-1" is returned when all of
		// them are empty.
		String douIDByConfig = Utils.getFromAssets(context, "xxwan/config");
		if (douIDByConfig != null && !"".equals(douIDByConfig)) {
			Logger.d(CLASS_NAME,"成功在config中读取douID---GAME_ID=" + douIDByConfig);
			return douIDByConfig;
		}

		try {

			PackageManager pm = context.getPackageManager();
			String xxwan = reflectDouId(context);
			if (TextUtils.isEmpty(xxwan)) {
				ApplicationInfo ai = pm.getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA);

				// A manifest with no meta-data makes metaData null; the exception is caught and
				// the method returns "-1".
				Object id = ai.metaData.get("XXWAN_GAME_ID");
				xxwan = id == null ? null : String.valueOf(id);
				Logger.d(CLASS_NAME,"读取配置xml中DouID----=" + xxwan);
			}

			if (!TextUtils.isEmpty(xxwan)) {
				return xxwan;
			}

		} catch (Exception e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
		}
		return "-1";
	}

	/**
	 * 获取dou id
	 *
	 * @param context
	 * @return
	 */
	public static String getDouId(Context context) {
		PackageManager pm = context.getPackageManager();
		File dFile = null;

		// xml sd卡 再次产生
		if (android.os.Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {

			File externalStorageDirectory = Environment
					.getExternalStorageDirectory();
			// The per-package file <external storage>/xxwan/data/code/<package>/DID.DAT holds the
			// encoded ID on its first line.
			dFile = new File(externalStorageDirectory, "/xxwan/data/code/"
					+ context.getPackageName() + "/DID.DAT");

			if (dFile.exists()) {
				FileInputStream fis = null;
				InputStreamReader isr = null;
				BufferedReader br = null;
				try {
					fis = new FileInputStream(dFile);
					isr = new InputStreamReader(fis);
					br = new BufferedReader(isr);

					String readLine = br.readLine();
					if (readLine != null) {
						String decode = decode(readLine);
						// The value found in the file is copied into preferences so that the
						// preferences copy can restore the file later.
						writeDouId2xml(context, decode);// 写入sp
						return decode;
					}
				} catch (FileNotFoundException e) {
					if (Logger.DEBUG) {
						e.printStackTrace();
					}
				} catch (IOException e) {
					if (Logger.DEBUG) {
						e.printStackTrace();
					}
				} finally {
					if (br != null) {
						try {
							br.close();
						} catch (IOException e) {
							if (Logger.DEBUG) {
								e.printStackTrace();
							}
						}
					}
					if (isr != null) {
						try {
							isr.close();
						} catch (IOException e) {
							if (Logger.DEBUG) {
								e.printStackTrace();
							}
						}
					}
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							if (Logger.DEBUG) {
								e.printStackTrace();
							}
						}
					}
				}
			}

		}
		// xml 读取sp
		String xxwandqid = SharedPreferencesUtils.getString(context,
				"dq", "di");

		if (xxwandqid != null && !"".equals(xxwandqid)) {
			String decode = decode(xxwandqid);
			// dFile stays null when storage is not mounted, and writeDouId2File then skips the
			// write.
			writeDouId2File(context, dFile, decode);
			return decode;
		}

		// A value from this last fallback is returned without being stored in either place.
		return getCurrentDouId(context);
	}

	/**
	 * 连接assets文件夹取得特定的字符串
	 *
	 * @param context
	 * @param childPath
	 *            文件名称
	 * @return douID
	 */
	public static String getFromAssets(Context context, String childPath) {

		try {
			AssetManager assetManager = context.getResources().getAssets();
			InputStream inputStream = assetManager.open(childPath);

			Properties properties = new Properties();
			// The asset is read as a Java properties file; a missing asset or a read error gives
			// null.
			properties.load(inputStream);
			inputStream.close();
			String douID = (String) properties.get("XXWAN_GAME_ID");
			Logger.d(CLASS_NAME,"douID =" + douID);
			return douID;
		} catch (Exception e) {
			e.printStackTrace();
			Logger.d(CLASS_NAME,"there is no this" + childPath + " in assets");
			return null;
		}

	}

	/**
	 * 获取设备标识,有权限时取android_id,否则生成UUID
	 *
	 * @param context
	 * @return
	 *
	 */
	public static String getIMEI(Context context) {
		// With the permission granted (or always below Android 6.0), this returns android_id from
		// Settings.System. Without it, a new random 32-character ID is made on each call, so
		// callers must store it to keep it stable.
		if(isPermission(context)) {
			return Settings.System.getString(context.getContentResolver(),
					"android_id");
		}else {
			return getUUID();
		}
	}

	/**
	 * 获取手机 IMSI
	 *
	 * @param context
	 * @return
	 *
	 */
	public static String getIMSI(Context context) {

		// From Android 10 the method returns "" at once; below it, a missing READ_PHONE_STATE
		// permission returns null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
			return "";
		}else {
			if ( !isPermission(context)){
				return null;
			}
		}
		String subscriberId = null;
		File dFile = null;

		// xml sd卡 再次产生
		if (android.os.Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {

			File externalStorageDirectory = Environment
					.getExternalStorageDirectory();
			// Fallback order: the first line of <external storage>/mi/data/code/DQ.DAT, then the
			// "dq"/"imsi" preference, then the telephony subscriber ID, then getIMEI. Each hit is
			// copied into the places that were checked and missed.
			dFile = new File(externalStorageDirectory, "/mi/data/code/DQ.DAT");

			if (dFile.exists()) {
				FileInputStream fis = null;
				InputStreamReader isr = null;
				BufferedReader br = null;

				try {

					fis = new FileInputStream(dFile);
					isr = new InputStreamReader(fis);
					br = new BufferedReader(isr);
					String readLine = br.readLine();
					if (readLine != null) {
						subscriberId = decode(readLine);
						writeIMSI2XML(context, subscriberId);
						return subscriberId;
					}
				} catch (FileNotFoundException e) {
					if (Logger.DEBUG) {
						e.printStackTrace();
					}
				} catch (IOException e) {
					if (Logger.DEBUG) {
						e.printStackTrace();
					}
				} finally {
					if (br != null) {
						try {
							br.close();
						} catch (IOException e) {
							if (Logger.DEBUG) {
								e.printStackTrace();
							}
						}
					}
					if (isr != null) {
						try {
							isr.close();
						} catch (IOException e) {
							if (Logger.DEBUG) {
								e.printStackTrace();
							}
						}
					}
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							if (Logger.DEBUG) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		// xml 读取sp
		String xxwandqid = SharedPreferencesUtils.getString(context,
				"dq", "imsi");

		if (!TextUtils.isEmpty(xxwandqid)) {
			String decode = decode(xxwandqid);
			writeIMSI2File(context, dFile, decode);
			return decode;
		}

		// xml sd卡 再次产生
		if (TextUtils.isEmpty(subscriberId)) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// The subscriber ID can be null, for example with no SIM, which leads to the getIMEI
			// fallback.
			subscriberId = tm.getSubscriberId();
			if (!TextUtils.isEmpty(subscriberId)) {
				writeIMSI2XML(context, subscriberId);
				writeIMSI2File(context, dFile, subscriberId);
				return subscriberId;
			} else {
				subscriberId = getIMEI(context);

				if (!TextUtils.isEmpty(subscriberId)) {
					writeIMSI2XML(context, subscriberId);
					writeIMSI2File(context, dFile, subscriberId);
				}
			}
		}
		return subscriberId;
	}

	public static String getMeTaData(Context context, String metaName) {
		if (metaName == null || "".equals(metaName)) {
			return "-1";
		}

		try {
			PackageManager pm = context.getPackageManager();

			// 获取appli信息
			ApplicationInfo appliInf = pm.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// 找到信息在metaData中找到自定义的字段
			String meta = appliInf.metaData.getString(metaName);
			// The first two characters of the meta-data string are dropped, e.g. "ID1001" gives
			// "1001". A non-string or missing entry, or one shorter than two characters, ends in
			// "-1".
			String value = meta.substring(2, meta.length());

			Print.out("MeTaData" + meta);
			if (!TextUtils.isEmpty(value)) {
				return value;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return "-1";
	}

	public static String getNOXMeTaData(Context context, String metaName) {
		if (metaName == null || "".equals(metaName)) {
			return "-1";
		}

		try {
			PackageManager pm = context.getPackageManager();

			// 获取appli信息
			ApplicationInfo appliInf = pm.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// 找到信息在metaData中找到自定义的字段
			String meta = appliInf.metaData.getString(metaName);
			// Unlike getMeTaData, the meta-data string is returned whole; a missing or empty entry
			// gives "-1".
			if (!TextUtils.isEmpty(meta)) {
				return meta;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return "-1";
	}

	/**
	 * 判断sd卡是否存在 存在的话读取测试url文件中的url,有值时打开调试日志
	 *
	 * @return
	 */
	public static String getSDcareURL() {
		if (android.os.Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {

			File externalStorageDirectory = Environment
					.getExternalStorageDirectory();
			// The file <external storage>/mi/cache/urldate.txt is read as properties, and its
			// "url" key is returned.
			File file = new File(externalStorageDirectory.getPath()
					+ "/mi/cache/" + "urldate" + ".txt");
			if (file.exists() && file.isFile()) {

				Properties pps = new Properties();
				FileInputStream rd = null;
				try {
					rd = new FileInputStream(file);
					pps.load(rd);
				} catch (FileNotFoundException e) {
					if (Logger.DEBUG) {
						e.printStackTrace();
					}
				} catch (IOException e) {
					if (Logger.DEBUG) {
						e.printStackTrace();
					}
				} finally {
					if (rd != null) {
						try {
							rd.close();
						} catch (IOException e) {
							if (Logger.DEBUG) {
								e.printStackTrace();
							}
						}
					}
				}

				// A load failure leaves the properties empty, so the value is null. Any non-empty
				// url turns on Logger.DEBUG for the whole process, and the flag stays on.
				String value = pps.getProperty("url");
				if (!TextUtils.isEmpty(value)) {
					Logger.DEBUG = true;
				}
				return value;
			}
		}

		return null;
	}

	public static StateListDrawable getStateListDrawable(Context context,
														 String sbimg, String nbimg) {
		StateListDrawable sd = new StateListDrawable();
		// Pressed, focused, selected and checked all show the sbimg drawable and are listed before
		// the enabled entry, because the first matching state set wins.
		sd.addState(new int[] { android.R.attr.state_pressed },
				BitmapCache.getInstance().getDrawable(context, sbimg));
		sd.addState(new int[] { android.R.attr.state_focused },
				BitmapCache.getInstance().getDrawable(context, sbimg));
		sd.addState(new int[] { android.R.attr.state_selected },
				BitmapCache.getInstance().getDrawable(context, sbimg));
		sd.addState(new int[] { android.R.attr.state_checked },
				BitmapCache.getInstance().getDrawable(context, sbimg));
		sd.addState(new int[] { android.R.attr.state_enabled },
				BitmapCache.getInstance().getDrawable(context, nbimg));
		return sd;
	}

	public static String getUUID() {
		// Drops the four hyphens of a random UUID (at offsets 8, 13, 18 and 23), leaving 32 hex
		// characters.
		String uuid = UUID.randomUUID().toString();
		StringBuilder builder = new StringBuilder();
		builder.append(uuid.substring(0, 8));
		builder.append(uuid.substring(9, 13));
		builder.append(uuid.substring(14, 18));
		builder.append(uuid.substring(19, 23));
		builder.append(uuid.substring(24));
		return builder.toString();
	}

	public static boolean ifExistNoticeId(Context context, String path, String sp_key,
										  String NoticeID) {
		/* 判断SD卡是否挂载 */
		if (android.os.Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			// Returns false the first time a notice ID is seen and records it; returns true once
			// both the file and the preference already hold it. With storage unmounted, only the
			// preference is consulted.
			File file = new File(Environment.getExternalStorageDirectory(), path);
			BufferedReader streamReader = null;
			FileInputStream fileinputstream  = null;
			InputStreamReader read = null;
			try {
				if (!file.exists()) {
					file.getParentFile().mkdirs();
					// A new file gets the encoded ID, then control falls through the try to the
					// preference check below.
					file.createNewFile();
					writeIMSI2File(context, file, NoticeID);
				} else {
					String line = null;
					fileinputstream = new FileInputStream(file);
					read = new InputStreamReader(fileinputstream);
					streamReader = new BufferedReader(read);
					line = streamReader.readLine();
					// An empty file makes readLine return null, decode passes null through, and
					// the mismatch branch rewrites both copies.
					line = decode(line);
					if (NoticeID.equals(line)) {
						streamReader.close();
						read.close();
						fileinputstream.close();
						// The file matches, so the preference decides; that check also stores the
						// ID when it differs.
						return ifExistNoticeIdXML(context, sp_key, NoticeID);
					} else {
						writeIMSI2File(context, file, NoticeID);
						SharedPreferencesUtils.setString(context, "noticeID", sp_key,
								NoticeID);
						return false;
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				try{
					if(streamReader != null){
						streamReader.close();
					}
					if(read != null){
						read.close();
					}
					if(fileinputstream != null){
						fileinputstream.close();
					}
				}catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ifExistNoticeIdXML(context, sp_key, NoticeID);
	}

	public static boolean ifExistNoticeIdXML(Context context, String sp_key,
											 String NoticeID) {
		// Returns true only when the stored value under sp_key equals NoticeID; otherwise stores
		// NoticeID and returns false.
		String savedId = SharedPreferencesUtils.getString(context, "noticeID", sp_key);

		if (!savedId.equals(NoticeID)) {
			SharedPreferencesUtils.setString(context, "noticeID", sp_key,
					NoticeID);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 账户与密码的格式输入框
	 *
	 * @param editText
	 */
	public static void inputAccountOrPsw(EditText editText) {
		TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only the last character is tested, so a non-ASCII-letter-or-digit typed at the
				// end is removed. Removing it fires this watcher again, which strips any trailing
				// run of such characters. Ones in the middle of pasted text stay.
				try {
					String text = s.toString();
					// Empty text makes substring throw, and the empty catch ignores it, so
					// clearing the field is allowed.
					char lastChar = text.substring(text.length() - 1,
							text.length()).toCharArray()[0];

					if (lastChar >= '0' && lastChar <= '9') {
						return;
					}
					if (lastChar >= 'A' && lastChar <= 'Z') {
						return;
					}
					if (lastChar >= 'a' && lastChar <= 'z') {
						return;
					}
					s.delete(text.length() - 1, text.length());

				} catch (Exception e) {
				}
			}
		};

		editText.addTextChangedListener(textWatcher);
	}

	/**
	 * 输入密码显示删除按钮
	 *
	 * @param deleteView
	 * @param editText
	 */
	public static void inputPswShowDelete(final View deleteView, final EditText editText) {
		TextWatcher textWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				Logger.d(CLASS_NAME,"inputPswShowDelete-onTextChanged------------->");

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
				Logger.d(CLASS_NAME,"inputPswShowDelete-beforeTextChanged------------->");

			}

			@Override
			public void afterTextChanged(Editable s) {
				Logger.d(CLASS_NAME,"inputPswShowDelete-afterTextChanged------------->");

				boolean focusable = editText.isFocusable();
				Logger.d(CLASS_NAME,"inputPswShowDelete-isFocusable----------->"+focusable);

				// 有内容且有焦点时才显示删除按钮
				if (s.toString().length() > 0  &&  editText.isFocused()) {
					deleteView.setVisibility(View.VISIBLE);
				} else {
					deleteView.setVisibility(View.GONE);
				}
				try {
					String text = s.toString();
					// Same last-character filter as inputAccountOrPsw; an empty field throws here
					// and is ignored.
					char lastChar = text.substring(text.length() - 1,
							text.length()).toCharArray()[0];

					if (lastChar >= '0' && lastChar <= '9') {
						return;
					}
					if (lastChar >= 'A' && lastChar <= 'Z') {
						return;
					}
					if (lastChar >= 'a' && lastChar <= 'z') {
						return;
					}
					s.delete(text.length() - 1, text.length());
				} catch (Exception e) {
				}
			}
		};

		editText.addTextChangedListener(textWatcher);
	}

	/**
	 * 安装apk
	 *
	 * @param context
	 * @param file
	 */
	public static void installPackage(Context context, File file) {
		Logger.d(CLASS_NAME,"安装包 ---> " + file);

		if (context == null || file == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Opens the system package installer on the file using the APK MIME type; NEW_TASK is
		// needed because the context may not be an Activity.
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 判断包名的apk是否安装
	 *
	 * @param context
	 * @return
	 *
	 */
	public static boolean isPackageInstalled(Context context,  String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}
		try {

			PackageManager manager = context.getPackageManager();

			// getPackageInfo throws NameNotFoundException for a package that is absent, which is
			// the only way this method reports false for a non-empty name.
			manager.getPackageInfo(packageName.trim(),
					PackageManager.GET_GIDS);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}
	/**
	 * 动态权限
	 * @param context
	 */
	public static Boolean isPermission( Context context) {
		// Below Android 6.0, permissions are granted at install time, so only newer versions check
		// READ_PHONE_STATE at run time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			LogUtil.log("当前版本是6.0以上");
			int readPermission =  ContextCompat.checkSelfPermission(context,Manifest.permission.READ_PHONE_STATE);
			if (readPermission != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 启动某个程序
	 *
	 * @param context
	 *            上下文
	 * @param apkName
	 *            程序包名
	 * @return 是否启动成功
	 *
	 */
	public static boolean launchApp(Context context,  String apkName) {
		PackageManager packageManager = context.getPackageManager();
		// getLaunchIntentForPackage returns null when the package is absent or has no launcher
		// activity; that case and a failed start both give false.
		Intent intent = packageManager.getLaunchIntentForPackage(apkName
				.trim());

		if (intent == null) {
			return false;
		}

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public static boolean openApplication( Context context,  String packageName) {

		// Unlike launchApp, this goes through the launcher-activity scan, and startActivity is not
		// wrapped in a try.
		Intent intent = createIntentByPackageName(context,
				packageName);

		if (intent != null) {

			context.startActivity(intent);

			return true;
		}

		return false;
	}

	public static List<String> payMoneyList(PayChannelList payChannelList) {
		List<String> moneyList = new ArrayList<String>();
		String selectMoney = payChannelList.selectMoney;
		if (selectMoney != null) {
			// Each comma-separated amount is trimmed and loses its last two characters, e.g.
			// "1000, 5000" gives "10" and "50". Every entry must have at least two characters, or
			// substring throws.
			String[] amounts = selectMoney.split(",");
			if (amounts != null) {
				for (String amount : amounts) {
					String data = amount.trim();
					data = data.substring(0, data.length() - 2);
					moneyList.add(data);
				}
			}
		}
		return moneyList;
	}

	/**
	 * 反射xxwan获取douId
	 *
	 * @param context
	 * @return
	 */
	public static String reflectDouId(Context context) {

		try {
			// REFLECT_CLASS_NAME must be loadable and have a no-argument constructor. Its
			// getXXwanGameID(Context) result counts only if it is a String. Any failure is logged
			// and gives null.
			Class<?> clazz = Class.forName(Utils.REFLECT_CLASS_NAME);
			Method getXXwanGameID = clazz.getDeclaredMethod("getXXwanGameID",
					Context.class);
			getXXwanGameID.setAccessible(true);
			Object instance = clazz.newInstance();

			Object xxgameID = getXXwanGameID.invoke(instance, context);

			if (xxgameID != null && xxgameID instanceof String) {
				return (String) xxgameID;
			}

		} catch (Exception e) {
			Log.d("xxwan_sdk", "反射读xxwan id 失败");
		}

		return null;
	}

	/**
	 * 发送用户操作
	 *
	 * @param mContext
	 * @param actionModel
	 */
	public static void sendUserAction(Context mContext, final UserAction actionModel) {
		new Thread(new Runnable() {
			@Override
			public void run() {
			}
		}).start();
	}

	public static String substringStatusStr(String text, String start,
											String end) {
		String result = "";
		if (text != null) {
			try {
				// Returns the text between the first start and the next end after it, e.g.
				// ("a[ok]b", "[", "]") gives "ok". A missing start, an empty start or a null text
				// gives "". A missing end makes substring throw, and the catch also leaves "".
				if (!"".equals(start) && text.contains(start)) {
					String rest = text.substring(text.indexOf(start)
							+ start.length());
					result = rest.substring(0, rest.indexOf(end));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Toast公用
	 *
	 * @param context
	 * @param message
	 */
	public static void toastInfo(Context context, String message) {
		// Toast.makeText needs a thread with a Looper, so callers must be on the main thread or
		// another Looper thread.
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 密码是否合法
	 *
	 * @param passWord
	 * @return
	 */
	public static Pair<Boolean, String> validPassWord(String passWord) {

		boolean isSuccess = false;
		String reason = null;

		// Length must be 6 to 32 inclusive and no character may be CJK; success returns (true,
		// null), failure returns false with the message.
		if (passWord == null || passWord.length() < 6 || passWord.length() > 32) {
			reason = "密码不能少于6位且不能大于32位";

		} else if (containsChinese(passWord)) {
			reason = "密码不能包含中文";
		} else {
			isSuccess = true;

		}
		return new Pair<Boolean, String>(isSuccess, reason);

	}

	/**
	 * 判断账户输入是否合法
	 *
	 * @param userName
	 * @return
	 * @desc 匹配规则,由6-20位的字母或数字组成,首字母为字母
	 */
	public static Pair<Boolean, String> validUserName(String userName) {

		boolean isSuccess = false;
		String hints = null;
		if (TextUtils.isEmpty(userName)
				|| !userName.toLowerCase().matches("[a-z][a-z0-9]{5,19}")) {
			hints = "请输入账号6-20字母或数字，并以字母开头";
		} else {
			isSuccess = true;
		}
		return new Pair<Boolean, String>(isSuccess, hints);
	}

	/**
	 * 账户与密码存放再sdcard中
	 *
	 * @param account
	 * @param password
	 */
	public static void writeAccount2SDcard(String account,
										   String password) {
		if (account != null && password != null) {
			// Uses the "||" separator and encoding that getAccountFromSDcard expects when it reads
			// the pair back.
			String encode = encode(account + "||" + password);
			File folder = new File(Environment.getExternalStorageDirectory(),
					"/mi/data/code");
			// A plain file already at the folder path makes mkdirs fail, and nothing is written.
			if (!folder.exists() || folder.isFile()) {
				boolean mkdirs = folder.mkdirs();
				if (!mkdirs) {
					return;
				}
			}
			File file = new File(folder, "/mi/data/code/ZM.DAT".substring(
					14, 20));
			if (file.exists() && file.isFile()) {
				// The old file is removed first, so the new content replaces it completely.
				file.delete();
			}
			try (FileOutputStream fos = new FileOutputStream(file)) {
				fos.write(encode.getBytes());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 写入douId
	 *
	 * @param context
	 */
	private static void writeDouId2File(Context context, File dFile, String decode) {
		OutputStream desPath = null;
		OutputStreamWriter output = null;
		BufferedWriter bufferedWriter = null;

		// A null file, which getDouId passes when storage is unmounted, or an empty value skips
		// the write.
		if (dFile != null && !TextUtils.isEmpty(decode)) {

			try {
				File parentFile = dFile.getParentFile();
				if (!parentFile.exists()) {
					parentFile.mkdirs();
				}

				dFile.createNewFile();

				desPath = new FileOutputStream(dFile);
				output = new OutputStreamWriter(desPath);
				bufferedWriter = new BufferedWriter(output);
				// Written encoded, because getDouId decodes the first line it reads back.
				bufferedWriter.write(encode(decode));
				bufferedWriter.flush();

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (bufferedWriter != null)
					try {
						bufferedWriter.close();
					} catch (IOException e1) {
						if (Logger.DEBUG) {
							e1.printStackTrace();
						}
					}
				if (output != null)
					try {
						output.close();
					} catch (IOException e1) {
						if (Logger.DEBUG) {
							e1.printStackTrace();
						}
					}
				if (desPath != null)
					try {
						desPath.close();
					} catch (IOException e) {
						if (Logger.DEBUG) {
							e.printStackTrace();
						}
					}
			}
		}
	}

	private static void writeDouId2xml(Context context, String decode) {
		if (TextUtils.isEmpty(decode)) {
			return;
		}
		// Stored encoded under "dq"/"di", where getDouId decodes it.
		SharedPreferencesUtils.setString(context, "dq",
				"di", encode(decode));
	}

	/**
	 * 写入imsi data
	 *
	 * @param context
	 * @param folder
	 */
	private static void writeIMSI2File(Context context, File folder, String imsi) {
		FileOutputStream desPath = null;
		OutputStreamWriter output = null;
		BufferedWriter bufferedWriter = null;

		// folder is the target file itself, not a directory. Notice IDs from ifExistNoticeId are
		// written through here as well.
		if (folder != null && !TextUtils.isEmpty(imsi)) {
			try {
				File parentFile = folder.getParentFile();
				if (!parentFile.exists()) {
					parentFile.mkdirs();
				}

				folder.createNewFile();
				// 写
				desPath = new FileOutputStream(folder);
				output = new OutputStreamWriter(desPath);
				bufferedWriter = new BufferedWriter(output);
				bufferedWriter.write(encode(imsi));
				bufferedWriter.flush();

			} catch (IOException e) {
				if (Logger.DEBUG) {
					e.printStackTrace();
				}
			} finally {
				if (bufferedWriter != null)
					try {
						bufferedWriter.close();
					} catch (IOException e1) {
						if (Logger.DEBUG) {
							e1.printStackTrace();
						}
					}
				if (output != null)
					try {
						output.close();
					} catch (IOException e1) {
						if (Logger.DEBUG) {
							e1.printStackTrace();
						}
					}
				if (desPath != null)
					try {
						desPath.close();
					} catch (IOException e) {
						if (Logger.DEBUG) {
							e.printStackTrace();
						}
					}
			}
		}
	}

	private static void writeIMSI2XML(Context context, String subscriberId) {
		if (TextUtils.isEmpty(subscriberId)) {
			return;
		}
		// Stored encoded under "dq"/"imsi", where getIMSI decodes it.
		SharedPreferencesUtils.setString(context, "dq",
				"imsi", encode(subscriberId));

	}

	/**
	 * 写入时间
	 *
	 * @param context
	 * @param key
	 */
	public static void writeTime2XML(Context context, String key) {
		// Stores the current epoch milliseconds as a string; commit writes synchronously before
		// returning.
		context.getSharedPreferences("cmge_time", Context.MODE_PRIVATE).edit()
				.putString(key, System.currentTimeMillis() + "").commit();
	}
}

/*
 * Builds file paths under an external-storage root folder for cached images and downloaded APKs,
 * and stores chat messages as a JSON array in a text file. A static initializer calls initDirector
 * when the class loads, and that method sets the shared mRootDir only when external storage is
 * mounted. Each path helper calls initDirector again while mRootDir is null, and returns null when
 * storage or a needed folder is unavailable. Chat history is read by readFromFile, which parses
 * the file and keeps at most a recent tail of entries. When the file has grown large, readFromFile
 * rotates it through ifCreateNewFile and rewrites the kept messages with writeToFile. The stream
 * and bitmap helpers at the end are instance methods, unlike the rest.
 */
package com.obmebex.sdkall.sdk.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.obmebex.sdkall.sdk.entity.AppInfo;
import com.obmebex.sdkall.sdk.entity.ChatMessage;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUtils {
    /**
     * Shared root folder for every path helper. It stays null while storage is unmounted, but once
     * assigned in initDirector it stays non-null even if creating the folder then fails.
     */
    private static File mRootDir;
    public static final String DOWNLOAD_DIR = "xxwan";
    public static final String CACHE_DIR = "cache";
     private static String CLASS_NAME = "FileUtils";
    
    private FileUtils() {
    }

    static {
        // Runs once at class load. A failure here is not final, because the path helpers retry
        // initDirector whenever mRootDir is still null.
        initDirector();
    }

    public static void initDirector() {
    	  Logger.d(CLASS_NAME, "init director");
        if (!isMounted()) {
              
            Logger.d(CLASS_NAME, "sdcard not mounted---------------");
            Log.d("wy", "sdcard not mounted -----------");
            return;
        }
        // The root is assigned before the folder is created, so the later mkdir failure returns
        // with mRootDir already set.
        mRootDir = new File(Environment.getExternalStorageDirectory(),
                DOWNLOAD_DIR);
        // A regular file occupying the path counts as unusable here. If mkdir returns false, the
        // method stops before the cache subfolder is attempted.
        if (!mRootDir.exists() || mRootDir.isFile()) {
            if (!mRootDir.mkdir()) {
                Logger.d(CLASS_NAME, "创建xxwan目录失败");
                return;
            }
        }

        // The cache subfolder is created only after the root succeeded. Its failure is only
        // logged, and the callers create the folder again on demand.
        File cacheDir = new File(mRootDir, CACHE_DIR);
        if (!cacheDir.exists() || cacheDir.isFile()) {
            if (!cacheDir.mkdir()) {
                Logger.d(CLASS_NAME, "创建cache目录失败");
            }
        }
    }

    public static File getCollectionPictureFile(String imgUrl) {
        if (!isMounted()) {
            return null;
        }

        if (imgUrl == null) {
            return null;
        }

        if (mRootDir == null) {
            initDirector();
            if (mRootDir == null) {
                return null;
            }
        }

        File dir = new File(mRootDir, CACHE_DIR);
        if (!dir.exists() || dir.isFile()) {
            if (!dir.mkdir()) {
                return null;
            }
        }

        // Trailing empty strings are dropped by split, so "a/b/" still yields "b". A URL made only
        // of slashes splits to an empty array, which returns null.
        String[] temp = imgUrl.split("/");
        if (temp == null || temp.length == 0) {
            return null;
        }
        return new File(dir, temp[temp.length - 1]);
    }

    /**
     * Places the APK in a folder named after the package, and renames the file so that the version
     * is part of its name.
     */
    public static File getSavedApkFile(AppInfo appInfo, String apkUrl) {
        if (!isMounted()) {
            return null;
        }

        if (mRootDir == null) {
            initDirector();
            if (mRootDir == null) {
                return null;
            }
        }
        if (appInfo == null || apkUrl == null) {
            return null;
        }

        File dir = new File(mRootDir, appInfo.packageName);
        if (!dir.exists() || dir.isFile()) {
            if (!dir.mkdir()) {
                return null;
            }
        }

        String[] temp = apkUrl.split("/");
        if (temp == null || temp.length == 0) {
            return null;
        } else {
            // Only the text after the last dot is removed. For example, package com.ex,
            // versionCode 7 and a URL ending "game.v2.zip" give com.ex_7_game.v2.apk.
            String lastSegment = temp[temp.length - 1];
            int dot = lastSegment.lastIndexOf(".");
            String baseName = dot < 0 ? lastSegment : lastSegment.substring(0, dot);

            String name = appInfo.packageName + "_" + appInfo.versionCode + "_"
                    + baseName + ".apk";
            return new File(dir, name);
        }
    }

    /**
     * Gives true only for an existing regular file whose name ends in ".apk". A folder, or a file
     * with any other ending, gives false, and so does a null argument.
     */
    public static boolean isApkFileexists(File file) {
        if (file == null) {
            return false;
        }

        return file.exists() && file.isFile()
                && file.getName().endsWith(".apk");
    }

    /**
     * Only the exact MEDIA_MOUNTED state counts, so storage mounted read-only is reported as not
     * mounted.
     */
    public static boolean isMounted() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            return false;
        } else {
            return true;
        }
    }
    
    public static void toastNoMounted() {
    }

    /**
     * Can still return null after the retry, when storage is not mounted.
     */
    public static File getRootDir() {
        if (mRootDir == null) {
            initDirector();
        }

        return mRootDir;
    }

    /**
     * Unlike the other helpers, this one does not create the cache folder, so a caller writing to
     * the returned file needs that folder to exist already.
     */
    public static File getIconSavedFile(int gameId, String url) {
        if (!isMounted()) {
            return null;
        }
        if (url == null) {
            return null;
        }
        if (mRootDir == null) {
            initDirector();
            if (mRootDir == null) {
                return null;
            }
        }
        File dir = new File(mRootDir, CACHE_DIR);
        // With gameId 12 and a URL ending "/icon.png", the name is "_12_icon.png". A URL without a
        // slash gives lastIndexOf -1, so the whole URL becomes the suffix.
        String imageName = "_" + gameId + "_"
                + url.substring(url.lastIndexOf("/") + 1);
        return new File(dir, imageName);
    }
  
  public static File getSavedApkFile(String packageName, String apkUrl){
  	 // TextUtils.isEmpty covers both null and "", so either bad argument returns null before
  	 // storage is checked.
  	 if (TextUtils.isEmpty(apkUrl) || TextUtils.isEmpty(packageName)) {
			return null;
		}
  	 
      // A URL that already ends in ".apk" returns null here, so this overload only produces paths
      // for URLs with some other ending.
      if (apkUrl.endsWith(".apk")) {
			return null;
		}

      if (!isMounted()) {
          return null;
      }

      if (mRootDir == null) {
          initDirector();
          if (mRootDir == null) {
              return null;
          }
      }

      File dir = new File(mRootDir, packageName);
      if (!dir.exists() || dir.isFile()) {
          if (!dir.mkdir()) {
              Logger.d(CLASS_NAME, "创建apk目录失败------------"+packageName+"|");
              return null;
          }
      }

      String[] temp = apkUrl.split("/");
      if (temp == null || temp.length == 0) {
    	      return null;
      } else {
          // The last segment is trimmed of surrounding whitespace and used as-is, without adding
          // an ".apk" suffix.
          return new File(dir,  temp[temp.length - 1].trim());
      }
  }
  
  //检查是文件是否存在。
    public static boolean isEistFile(File file) {
        if (!file.exists()) { // 文件不存在则直接返回false
            return false;
        }

        return true;
    }

    /**
     * Always adds ".txt" and returns the full path, even when createNewFile throws. For example,
     * saveDir "/x" and fileName "12" return "/x/12.txt".
     */
    public static String createFile(String saveDir, String fileName) {
        String fullName = saveDir + File.separator + fileName + ".txt";
        File logFile = new File(fullName);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                if (Logger.DEBUG){
                    e.printStackTrace();
                }
            }
        }
        return fullName;
    }
    public static String createSDCardDir(String fileName, Activity activity) {
        String packageName = activity.getPackageName();
        // Internal app storage is the default. It is replaced by root/xxwan/cache/<package> only
        // when external storage is mounted.
        String dirPath = "/data/data/" + packageName;
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) { // 判断是否有sd卡可用
            File sdDir = Environment.getExternalStorageDirectory(); // 获取sd卡的目录
            dirPath = sdDir.getPath() + File.separator + DOWNLOAD_DIR + File.separator + CACHE_DIR +
                    File.separator + packageName;
        }
        File file = new File(dirPath);
        if (!file.exists()) { // 判断文件目录是否存在
            file.mkdirs();
        }
        // Returns null when the path exists but is not a folder, or when mkdirs did not manage to
        // create it.
        if (file.isDirectory()) {
            return createFile(dirPath, fileName);
        }
        return null;
    }

    /**
     * Returns an empty list for a null name, a missing file or unreadable content. gameId and
     * activity are used only to rotate the file once it is too large.
     */
    public static List<ChatMessage> readFromFile(final int gameId, String fileName, Activity activity) {
        List<ChatMessage> messages = new ArrayList<ChatMessage>();
        if (fileName == null){
            return messages;
        }
        File file = new File(fileName);
        if (file.exists() && file.isFile()) {
            byte[] buf = new byte[1024];
            FileInputStream fis = null;
            ByteArrayOutputStream bos = null;
            try {
                fis = new FileInputStream(fileName);
                bos = new ByteArrayOutputStream();
                int len;
                // Reads the whole file in 1024-byte chunks before decoding, so a multi-byte UTF-8
                // character split across two chunks is still decoded correctly.
                while ((len = fis.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }
                String content = new String(bos.toByteArray(), "UTF-8");
                JSONArray array;
                // Empty or malformed content becomes an empty array, so a corrupt history yields
                // no messages instead of an exception.
                if (TextUtils.isEmpty(content)){
                    array = new JSONArray();
                }else {
                    try {
                        array = new JSONArray(content);
                    }catch (JSONException e){
                        if (Logger.DEBUG){
                            e.printStackTrace();
                        }
                        array = new JSONArray();
                    }
                }
                int length = array.length();
                // Only the newest part of a long history is kept. With 40 entries, i runs from 30
                // down to 0, giving indexes 10 through 40 in file order, and any index whose
                // lookup or field read throws JSONException is skipped.
                if (length > 30) {
                    // 只取最后的消息
                    for (int i = 30; i >= 0; i--) {
                        int index = length - i;
                        try {
                            JSONObject js = array.getJSONObject(index);
                            ChatMessage message = new ChatMessage();
                            message.setDirection(js.getInt("direction"));
                            message.setUserName(js.getString("userName"));
                            message.setTime(js.getString("time"));
                            message.setContent(js.getString("content"));
                            message.setFlag(js.getInt("flag"));
                            messages.add(message);
                        } catch (JSONException e) {
                            if (Logger.DEBUG){
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // An entry that lacks any of the five fields, or has a field of the wrong
                    // type, throws and is left out, while the rest are kept.
                    for (int i = 0; i < length; i++) {
                        try {
                            JSONObject js = array.getJSONObject(i);
                            ChatMessage message = new ChatMessage();
                            message.setDirection(js.getInt("direction"));
                            message.setUserName(js.getString("userName"));
                            message.setTime(js.getString("time"));
                            message.setContent(js.getString("content"));
                            message.setFlag(js.getInt("flag"));
                            messages.add(message);
                        } catch (JSONException e) {
                            if (Logger.DEBUG){
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // When the file was deleted for size, the messages just parsed are written back to
                // fileName, so the history survives the rotation with at most the tail kept above.
                if (ifCreateNewFile(gameId, file, activity)){
                    writeToFile(messages, fileName);
                }
            } catch (FileNotFoundException e) {
                if (Logger.DEBUG){
                    e.printStackTrace();
                }
            } catch (IOException e) {
                if (Logger.DEBUG){
                    e.printStackTrace();
                }
            } finally {
                try {
                    if (null != bos)
                        bos.close();
                    if (null != fis)
                        fis.close();
                } catch (IOException e) {
                    if (Logger.DEBUG){
                        e.printStackTrace();
                    }
                }
            }
        }
        return messages;
    }

    public static boolean ifCreateNewFile(int gameId, File file, Activity activity) {
        long size = file.length();
        // The threshold is 1 MiB, or 1,048,576 bytes. Smaller files return false and are left
        // alone.
        if(size >= 1 * 1024 * 1024){
            boolean delete = file.delete();
            createSDCardDir(String.valueOf(gameId), activity);
            // Returns the result of delete, so readFromFile rewrites the history only when the
            // deletion actually happened.
            return delete;
        }else return false;
    }

    public static String toJsonText(ChatMessage message) {
        // Wraps the single message in a one-element array, so the output has the same shape that
        // readFromFile parses.
        JSONArray jsonArray = new JSONArray();
        JSONObject json = new JSONObject();
        try {
            json.put("direction",message.getDirection());
            json.put("userName",message.getUserName());
            json.put("time",message.getTime());
            json.put("content",message.getContent());
            json.put("flag",message.getFlag());
        } catch (JSONException e) {
            if (Logger.DEBUG){
                e.printStackTrace();
            }
        }
        // The object is added even when a put failed, so it may be missing fields that
        // readFromFile requires.
        jsonArray.put(json);
        return jsonArray.toString();
    }

    public static String toJsonText(List<ChatMessage> messages) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < messages.size(); i++){
            ChatMessage message = messages.get(i);
            JSONObject json = new JSONObject();
            try {
                json.put("direction",message.getDirection());
                json.put("userName",message.getUserName());
                json.put("time",message.getTime());
                json.put("content",message.getContent());
                json.put("flag",message.getFlag());
                // This add is inside the try, so a message whose put throws is left out of the
                // array entirely.
                jsonArray.put(json);
            } catch (JSONException e) {
                if (Logger.DEBUG){
                    e.printStackTrace();
                }
            }
        }
        return jsonArray.toString();
    }
  
    public static void writeToFile(ChatMessage message, String fileName) {
        // FileOutputStream opened without append truncates the file, so afterwards it holds only
        // this one message.
        try (FileOutputStream outputStream = new FileOutputStream(fileName)) {
            String json = toJsonText(message);
            byte[] buffer = json.getBytes("UTF-8");
            outputStream.write(buffer);
        } catch (Exception e) {
            if (Logger.DEBUG){
                e.printStackTrace();
            }
        }
    }
  
    public static void writeToFile(List<ChatMessage> messages, String fileName) {
        // Overwrites the whole file with the given list. Any failure is only printed in debug
        // builds, and the caller gets no signal.
        try (FileOutputStream outputStream = new FileOutputStream(fileName)) {
            String json = toJsonText(messages);
            byte[] buffer = json.getBytes("UTF-8");
            outputStream.write(buffer);
        } catch (FileNotFoundException e) {
            if (Logger.DEBUG){
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
            if (Logger.DEBUG){
                e.printStackTrace();
            }
        } catch (IOException e) {
            if (Logger.DEBUG){
                e.printStackTrace();
            }
        }
    }
  
    /**
     * 读取输入流
     * @param inputStream
     * @return 位元组数组
     * @throws Exception
     */
    public byte[] readStream(InputStream inputStream) throws Exception {
            // Reads until end of stream and then closes the caller's stream, so that stream cannot
            // be used after this call.
            byte[] buffer = new byte[1024];
            int len = -1;
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            while ( (len = inputStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
            }
            outStream.close();
            inputStream.close();
            return outStream.toByteArray();
    }
  
    /**
     * 保存图片到文件
     * @param bm
     * @param file
     * @throws IOException
     */
    public void saveFile(Bitmap bm, File file) throws IOException{
            // PNG is lossless, so Bitmap.compress ignores the quality value of 80.
            try (BufferedOutputStream bos= new BufferedOutputStream(new FileOutputStream(file))) {
                    bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
                    bos.flush();
            }
    }
  
    /**
     * 将InputStream转换成Bitmap并保存到文件
     */
    public void saveFile(InputStream is, File file){
            byte[] bt;
            try{
                    // readStream closes is, so this method takes ownership of the stream. Every
                    // failure is printed and swallowed, and the caller gets no signal.
                    bt = readStream(is);
                    Bitmap bm = BitmapFactory.decodeByteArray(bt, 0, bt.length);
                    saveFile(bm, file);
            } catch (Exception e) {
                    e.printStackTrace();
            }
    }
}

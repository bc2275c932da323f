/*
 * Static store for the logged-in user, split across several private SharedPreferences files. The
 * user JSON lives in "login_user", and the password, role, role id, server name and server id each
 * live in a file of the same name. getUser lazily loads and caches one User and fills in its
 * server id, role id and role name from their files. The setters and saveUserToSP write only while
 * a user is cached or loadable, and clearUser wipes the files and the cache.
 */
package com.obmebex.sdkall.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.obmebex.sdkall.sdk.entity.User;
import com.obmebex.sdkall.sdk.http.Print;
import com.obmebex.sdkall.sdk.http.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDeclare {
    public static boolean visitList = true;

    /**
     * Cached user; once set it is returned as is until clearUser or setUser replaces it.
     */
    private static User user = null;

    /**
     * 返回密码
     */
    public static String getPwd(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences("pwd", Context.MODE_PRIVATE);

        // Returns "" when nothing is stored, as do the role and server getters below.
        return sp.getString("pwd", "");
    }

    static String getRole(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences("role", Context.MODE_PRIVATE);

        return sp.getString("role", "");
    }

    static String getRoleID(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences("roleid", Context.MODE_PRIVATE);

        return sp.getString("roleid", "");
    }

    static String getServerName(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences("serverName", Context.MODE_PRIVATE);

        return sp.getString("serverName", "");
    }

    static String getServerid(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences("serverid", Context.MODE_PRIVATE);

        return sp.getString("serverid", "");
    }

    /**
     * 获取用户信息
     */
    public static User getUser(Context mContext) {
        // Only the first successful load reads the role and server files. Values written later by
        // the setters reach the cache only after clearUser resets it.
        if (user == null) {
            user = getUserFromSP(mContext);
            // A missing or unparsable saved user leaves the cache null, so the next call tries to
            // load it again.
            if (user != null) {
                user.setServerid(getServerid(mContext));
                user.setRoleid(getRoleID(mContext));
                user.setRolename(getRole(mContext));
            }
        }
        return user;
    }

    /**
     * 从保存在SharedPreferences里的登入信息中获取用户登入信息
     */
    private static User getUserFromSP(Context mContext) {
        SharedPreferences sp = mContext.getSharedPreferences("login_user", Context.MODE_PRIVATE);
        String jsonStr = sp.getString("user", "");
        Print.out("从登入信息中取得用户信息：\n " + jsonStr);
        // An empty or missing entry skips parsing and yields null.
        if (jsonStr != null && !jsonStr.equals("")) {
            UserManager um = new UserManager(mContext, null);
            try {
                JSONObject json = new JSONObject(jsonStr);
                return um.parseJSON(json);
            } catch (JSONException e) {
                // Malformed JSON is printed and yields null, the same as having no saved user.
                e.printStackTrace();
            }
        }
        return null;
    }

    public static boolean isLogin(Context mContext) {
        // True whenever a user is cached or can be loaded from "login_user", independent of
        // XXwanAppService.isLogin.
        return getUser(mContext) != null;
    }

    /**
     * 清理缓存的用户信息
     */
    public static void clearUser(Context mContext) {
        // Clears five files and the cache; the "pwd" file is left as it is.
        mContext.getSharedPreferences("login_user", Context.MODE_PRIVATE).edit().clear().commit();
        mContext.getSharedPreferences("serverid", Context.MODE_PRIVATE).edit().clear().commit();
        mContext.getSharedPreferences("role", Context.MODE_PRIVATE).edit().clear().commit();
        mContext.getSharedPreferences("roleid", Context.MODE_PRIVATE).edit().clear().commit();
        mContext.getSharedPreferences("serverName", Context.MODE_PRIVATE).edit().clear().commit();
        user = null;
    }

    /**
     * 保存用户登入信息
     */
    public static void saveUserToSP(Context mContext, JSONObject json) {
        // Needs an existing user: with nothing cached or stored, the JSON is not saved, so the
        // first save requires setUser beforehand.
        User user = getUser(mContext);
        if (user == null) return;
        mContext.getSharedPreferences("login_user", Context.MODE_PRIVATE).edit().putString("user", json.toString()).commit();
        Print.out("保存当前登入用户信息：\n " + json.toString());

    }

    /**
     * 设置密码
     */
    public static void setPwd(Context mContext, String pwd) {
        User user = getUser(mContext);
        if (user == null) return;
        // Like the other setters, this writes only the file, not the cached User, and does nothing
        // before a user exists.
        mContext.getSharedPreferences("pwd", Context.MODE_PRIVATE).edit().putString("pwd", pwd).commit();
    }

    public static void setRole(Context mContext, String role) {
        User user = getUser(mContext);
        if (user == null) return;
        mContext.getSharedPreferences("role", Context.MODE_PRIVATE).edit().putString("role", role).commit();
    }

    public static void setRoleID(Context mContext, String id) {
        User user = getUser(mContext);
        if (user == null) return;
        mContext.getSharedPreferences("roleid", Context.MODE_PRIVATE).edit().putString("roleid", id).commit();
    }

    public static void setServerName(Context mContext, String name) {
        User user = getUser(mContext);
        if (user == null) return;
        mContext.getSharedPreferences("serverName", Context.MODE_PRIVATE).edit().putString("serverName", name).commit();
    }

    public static void setServerid(Context mContext, String serverid) {
        User user = getUser(mContext);
        if (user == null) return;
        mContext.getSharedPreferences("serverid", Context.MODE_PRIVATE).edit().putString("serverid", serverid).commit();
    }

    /**
     * 设置用户登入信息
     */
    public static void setUser(User u) {
        // Replaces the cache directly without reading or writing any file.
        user = u;
    }

}

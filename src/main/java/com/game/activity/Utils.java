/*
 * Static helpers that resolve resource IDs by name in the caller's package, write a string to a
 * private SharedPreferences file, or check whether a key exists in one.
 */
package com.game.activity;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;

public class Utils {

    /**
     * Holds the Editor from the most recent putSPstring call; it is shared by all callers and
     * replaced on each call.
     */
    private static SharedPreferences.Editor ed;

    //获取id
    public static int getIdByType(Context context, String type, String name) {
        Objects.requireNonNull(context, "-----获取id的上下文为空-----");
        // Returns 0 when no resource of that type and name exists, as getIdentifier does; a null
        // context throws NullPointerException with the given message.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    //获取style相关id
    public static int getStyleId(Context context, String name) {
        return getIdByType(context, "style", name);
    }

    //获取view相关的id
    public static int getViewId(Context context, String name) {
        return getIdByType(context, "id", name);
    }


    public static void putSPstring(Context context, String sfName, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(sfName, Context.MODE_PRIVATE);
        ed = preferences.edit();
        ed.putString(key, value);
        // commit writes synchronously on the calling thread and returns whether it succeeded; the
        // result is ignored.
        ed.commit();
    }

    //检查存储
    public static boolean contains(Context context, String sfName, String key) {
        SharedPreferences preferences = context.getSharedPreferences(sfName, Context.MODE_PRIVATE);
        return preferences.contains(key);
    }


}

/*
 * Serializes any object to JSON through one shared Gson instance.
 */
package cn.fenritor.vip.ui.sdnyjt.utils;

import com.google.gson.Gson;

public class SimpleJsonUtils {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}

/*
 * Logs msg at error level under the fixed tag "TAG".
 */
package cn.fenritor.vip.ui.sdnyjt.utils;

import android.util.Log;

public class LogUtils {

    public static void e(String msg) {
        Log.e("TAG", msg);
    }
}

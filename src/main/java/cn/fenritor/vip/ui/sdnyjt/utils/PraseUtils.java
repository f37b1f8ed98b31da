/*
 * Turns JSON response text into objects with one shared Gson instance, first changing the first
 * occurrence of "Res" to "res" and usually decoding only the object found under the "res" key. The
 * two-argument parseJson returns an object even on bad input by decoding a built-in error payload,
 * while the callback form reports through PraseJsonImp after calling the result's isSuccess() by
 * reflection.
 */
package cn.fenritor.vip.ui.sdnyjt.utils;

import com.google.gson.Gson;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PraseUtils {

    private static Gson gson;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    private static <T> T parseJson(String src, Class<T> clazz, String result) {
        if (StringUtils.isNotBlank(src)) {
            src = src.replaceFirst("Res", "res");
        }
        T object = null;
        try {
            // The check looks for "res" anywhere in the text, not only as a key, so text
            // containing that substring without a res key makes getString throw and falls into the
            // error payload; a null src throws here as well.
            if (src.indexOf("res") != -1) {
                JSONObject json = new JSONObject(src);
                String res = json.getString(result);
                object = gson.fromJson(res, clazz);
            } else {
                object = gson.fromJson(src, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback is read with the same key, so it yields an object only when result is
            // "res".
            String nullCode = "{\"res\": {\"sts\": \"-1\",\"rcd\": \"-2\",\"ecd\": \"RespnoseDataError\",\"ert\": \"服务器返回数据异常！\"}}";
            try {
                JSONObject json = new JSONObject(nullCode);
                String res = json.getString(result);
                object = gson.fromJson(res, clazz);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return object;
    }

    public static <T> T parseJson(String src, Class<T> clazz) {
        return parseJson(src, clazz, "res");
    }

    public static <T> void parseJson(String src, final Class<T> clazz, final PraseJsonImp<T> result) {
        try {
            T t = parseJsons(src, clazz, "res");
            // A T without a public no-argument isSuccess(), or a null decode result, lands in the
            // generic catch below with the second message.
            if ((boolean) t.getClass().getMethod("isSuccess").invoke(t)) {
                result.requestSuccess(t);
            } else {
                result.requestError(t);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result.parseError("解析失败" + e.toString());
        } catch (Exception e) {
            e.printStackTrace();
            result.parseError("isSuccess() 方法调用 失败" + e.toString());
        }
    }

    private static <T> T parseJsons(String src, Class<T> clazz, String result) throws JSONException {
        if (StringUtils.isNotBlank(src)) {
            src = src.replaceFirst("Res", "res");
        }
        JSONObject json = new JSONObject(src);
        String res = json.getString(result);
        return gson.fromJson(res, clazz);
    }

    public interface PraseJsonImp<T> {
        void requestSuccess(T t);

        void requestError(T t);

        void parseError(String e);
    }

}

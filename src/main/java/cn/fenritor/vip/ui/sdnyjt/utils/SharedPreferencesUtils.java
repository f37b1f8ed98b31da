/*
 * Wraps the app's SharedPreferences file named FENRITOR, reached through VeApplication's context
 * or a passed Context, with typed getters and setters that commit synchronously. Strings are
 * stored in two forms: set writes them as given, while put writes them through
 * DesEncode.encryptBase64, and get(key) or get(key, default) reads them back through
 * DesEncode.decryptBase64. putObject and getObject keep a Serializable object as Base64 text of
 * its Java-serialized bytes. getsharedpreferences and getString open a separate file named
 * fenritor, so they do not see values the other methods write.
 */
package cn.fenritor.vip.ui.sdnyjt.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import cn.fenritor.vip.ui.sdnyjt.VeApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class SharedPreferencesUtils {
	public static void set(String key, String value) {
		SharedPreferences.Editor preferences = initSharedPreferences().edit();
		preferences.putString(key, value);
		preferences.commit();
	}

	/**
	 * 存入Object类型的数据，可以把一个javabean类存入缓存中
	 *
	 * @param key
	 * @param obj
	 */
	public static void putObject(String key, Object obj) {
		SharedPreferences.Editor preferences = initSharedPreferences().edit();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(baos);
			// If obj is not Serializable, writeObject throws NotSerializableException, which is an
			// IOException, so commit is skipped and any earlier value under key stays.
			oos.writeObject(obj);
			// 将对象放到preferences中
			preferences.putString(key, new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT)));
			preferences.commit();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				baos.close();
				if (oos != null) {
					oos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 根据类模版读取Object类型的数据，可以把一个javabean类从缓存中读取出来
	 *
	 * @param key
	 * @param clazz
	 *            对象模版
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getObject(String key, Class<T> clazz) {
		SharedPreferences preferences = initSharedPreferences();
		// Returns null when key is missing and when decoding or deserialization fails. The cast to
		// T is unchecked, so a mismatched clazz surfaces as ClassCastException where the caller
		// assigns the result.
		if (preferences.contains(key)) {
			String objectVal = new String(preferences.getString(key, null));
			byte[] buffer = Base64.decode(objectVal, Base64.DEFAULT);
			// 一样的，将字节数组包装到流中
			ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
			ObjectInputStream ois = null;
			try {
				ois = new ObjectInputStream(bais);
				// 将流反序列化成对象
				return (T) ois.readObject();
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					bais.close();
					if (ois != null) {
						ois.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return null;
		}
		return null;
	}

	public static String get(String value, Context context) {
		// Reads the raw stored string without decryption; a missing key gives the empty default,
		// and trimToEmpty strips surrounding whitespace.
		return StringUtils.trimToEmpty(initSharedPreferences(context).getString(value, ""));
	}

	public static String get(String value) {
		return get(value, "");
	}

	public static String get(String value, String defkey) {
		// The default defkey goes through decryption too, so it has to be in the same encoded form
		// as stored values; get(key) passes an empty default.
		return DesEncode.decryptBase64(StringUtils.trimToEmpty(initSharedPreferences().getString(value, defkey)));
	}

	public static boolean getBoolean(String value, boolean defValue) {
		return initSharedPreferences().getBoolean(value, defValue);
	}

	public static boolean getBoolean(String value) {
		return initSharedPreferences().getBoolean(value, false);
	}

	public static Float getFloat(String value, float defValue) {
		return initSharedPreferences().getFloat(value, defValue);
	}

	public static int getInteger(String value, int defValue) {
		return initSharedPreferences().getInt(value, defValue);
	}

	public static long getLong(String value, long defValue) {
		return initSharedPreferences().getLong(value, defValue);
	}

	public static SharedPreferences initSharedPreferences() {
		return VeApplication.getAppContext().getSharedPreferences("FENRITOR", Context.MODE_PRIVATE);
	}

	public static SharedPreferences initSharedPreferences(Context context) {
		return context.getSharedPreferences("FENRITOR", Context.MODE_PRIVATE);
	}

	public static SharedPreferences getsharedpreferences(Context context) {
		return context.getSharedPreferences("fenritor", Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		SharedPreferences preferences = getsharedpreferences(context);
		return preferences.getString(key, null);
	}

	@SuppressWarnings("rawtypes")
	public static boolean put(String key, Object value) {
		SharedPreferences.Editor preferences = initSharedPreferences().edit();
		// Dispatch is on runtime type: a null value or an unlisted type such as Double writes
		// nothing and returns false, a Set throws, and each stored branch returns commit's success
		// flag. Only String values are encrypted.
		if (value instanceof String) {
			return preferences.putString(key, DesEncode.encryptBase64((String) value)).commit();
		} else if (value instanceof Boolean) {
			return preferences.putBoolean(key, (Boolean) value).commit();
		} else if (value instanceof Float) {
			return preferences.putFloat(key, (Float) value).commit();
		} else if (value instanceof Integer) {
			return preferences.putInt(key, (Integer) value).commit();
		} else if (value instanceof Long) {
			return preferences.putLong(key, (Long) value).commit();
		} else if (value instanceof Set) {
			throw new IllegalArgumentException("Value can not be Set object!");
		}
		return false;
	}

}

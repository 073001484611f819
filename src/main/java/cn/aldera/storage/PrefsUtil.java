/*
 * Static helpers over SharedPreferences, using either the default file "PersonCentered" or a named
 * file. setApplication must run first, because every method opens preferences through the stored
 * Application. The runtime class of the value, or of the default value, picks the typed put or
 * get. Values of other types are written as their toString string.
 */
package cn.aldera.storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cn.aldera.common2.log.AppVersionUtil;

public class PrefsUtil {
	/**
	 * Built once when the class loads, so the key follows the running version; version name "2.1"
	 * gives "app_version_2.1".
	 */
	public static final String appVersionKey = "app_version_" + AppVersionUtil.getVersionName();
	/**
	 * Null until setApplication runs; any call before then throws NullPointerException.
	 */
	private static Application application;

	public static void setApplication(Application application) {
		PrefsUtil.application = application;
	}

	public static void putValue(String key, Object object) {
		SharedPreferences.Editor editor = application.getSharedPreferences("PersonCentered",
			Context.MODE_PRIVATE).edit();
		// A null object matches no branch and throws NullPointerException at toString in the
		// fallback.
		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			editor.putString(key, object.toString());
		}

		// apply writes asynchronously and reports no success or failure.
		editor.apply();
	}

	public static <T> T getValue(String key, T defaultValue) {
		SharedPreferences sharedPreferences =
			application.getSharedPreferences("PersonCentered", Context.MODE_PRIVATE);

		// The type comes from defaultValue; a null default falls through to getString and returns
		// null for a missing key.
		if (defaultValue instanceof Integer) {
			return (T) (Integer) sharedPreferences.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			return (T) (Boolean) sharedPreferences.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Float) {
			return (T) (Float) sharedPreferences.getFloat(key, (Float) defaultValue);
		} else if (defaultValue instanceof Long) {
			return (T) (Long) sharedPreferences.getLong(key, (Long) defaultValue);
		}

		// A Double or other non-String default reaches this cast to String and throws
		// ClassCastException.
		return (T) sharedPreferences.getString(key, (String) defaultValue);
	}

	/**
	 * Same type dispatch as getValue, but reads the named file.
	 */
	public static <T> T getValueFrom(String fileName, String key, T defaultValue) {
		SharedPreferences sharedPreferences =
			application.getSharedPreferences(fileName, Context.MODE_PRIVATE);

		if (defaultValue instanceof Integer) {
			return (T) (Integer) sharedPreferences.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			return (T) (Boolean) sharedPreferences.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Float) {
			return (T) (Float) sharedPreferences.getFloat(key, (Float) defaultValue);
		} else if (defaultValue instanceof Long) {
			return (T) (Long) sharedPreferences.getLong(key, (Long) defaultValue);
		}

		return (T) sharedPreferences.getString(key, (String) defaultValue);
	}

	/**
	 * Same type dispatch as putValue, but writes to the named file.
	 */
	public static void putValueInFile(String fileName, String key, Object object) {
		SharedPreferences.Editor editor =
			application.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			editor.putString(key, object.toString());
		}

		editor.apply();
	}

	public static void clearFile(String fileName) {
		SharedPreferences.Editor editor =
			application.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
		// Removes every key in the file; the change is applied asynchronously.
		editor.clear();
		editor.apply();
	}
}

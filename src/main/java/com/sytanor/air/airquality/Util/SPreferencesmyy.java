/*
 * Saves and reads single values in one private SharedPreferences file, choosing the typed put or
 * get method from the runtime type of the passed value. Five types are supported: String, Long,
 * Boolean, Float and Integer.
 */
package com.sytanor.air.airquality.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPreferencesmyy {
    private static final String SP_NAME = "save_shared_data";
    /**
     * Writes with commit, which runs synchronously and returns whether the write succeeded. A null
     * context, a null value or another type, such as Double, returns false without writing.
     */
    public static boolean setData(Context context, String key, Object object) {
        boolean result = false;
        if(context == null)
            return result;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if(object instanceof String) {
            result = sharedPreferences.edit().putString(key, (String)object).commit();
        } else if(object instanceof Long) {
            result = sharedPreferences.edit().putLong(key, (Long)object).commit();
        } else if(object instanceof Boolean) {
            result = sharedPreferences.edit().putBoolean(key, (Boolean)object).commit();
        } else if(object instanceof Float) {
            result = sharedPreferences.edit().putFloat(key, (Float)object).commit();
        } else if(object instanceof Integer) {
            result = sharedPreferences.edit().putInt(key, (Integer)object).commit();
        }
        return result;
    }
    /**
     * The default's type selects the getter and is returned when the key is missing. A null
     * context, null default or other type returns null. A stored value of another type makes
     * SharedPreferences throw ClassCastException.
     */
    public static Object getData(Context context, String key, Object object) {
        Object result = null;
        if(context == null)
            return result;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if(object instanceof String) {
            result = sharedPreferences.getString(key, (String)object);
        } else if(object instanceof Long) {
            result = sharedPreferences.getLong(key, (Long)object);
        } else if(object instanceof Boolean) {
            result = sharedPreferences.getBoolean(key, (Boolean)object);
        } else if(object instanceof Float) {
            result = sharedPreferences.getFloat(key, (Float)object);
        } else if(object instanceof Integer) {
            result = sharedPreferences.getInt(key, (Integer)object);
        }
        return result;
    }
}

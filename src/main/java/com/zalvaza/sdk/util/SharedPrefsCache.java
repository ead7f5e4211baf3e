/*
 * Singleton over the app's default SharedPreferences that stores strings and boxed primitives
 * directly and any other Serializable value as a Base64 string of its serialized bytes. get picks
 * the read method from the runtime type of the default, and put picks the write method from the
 * runtime type of the value. So a key should be read with a default of the type it was written
 * with. put and remove share one lazily created editor and apply after every change.
 */
package com.zalvaza.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SharedPrefsCache {

    public static volatile SharedPrefsCache instance;
    public SharedPreferences prefs;
    public Object cachedObject = null;
    public SharedPreferences.Editor editor = null;

    /**
     * Takes the application context from whatever context is given, so any context yields the same
     * default preferences file.
     */
    public SharedPrefsCache(Context context) {
        this.prefs = PreferenceManager
                .getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Double-checked creation on a volatile field; only the first caller's context is used, and
     * later ones are ignored.
     */
    public static SharedPrefsCache getInstance(Context context) {
        if (null == instance) {
            synchronized (SharedPrefsCache.class) {
                if (null == instance) {
                    instance = new SharedPrefsCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取key对应的数据
     *
     * @param key  关键字
     * @param dVal 默认值
     */
    public Object get(String key, Object dVal) {
        // A null default cannot reveal a type, so the key is read as a serialized object.
        if (dVal == null) {
            return getObject(key);
        }
        // Simple names are matched, so put("k", 3.5) stores a Double through serialization and
        // get("k", 0.0) reaches default and deserializes it back.
        String type = dVal.getClass().getSimpleName();
        switch (type) {
            case "String":
                return prefs.getString(key, (String) dVal);
            case "Integer":
                return prefs.getInt(key, (Integer) dVal);
            case "Boolean":
                return prefs.getBoolean(key, (Boolean) dVal);
            case "Float":
                return prefs.getFloat(key, (Float) dVal);
            case "Long":
                return prefs.getLong(key, (Long) dVal);
            default:
                return getObject(key);
        }
    }

    /**
     * A missing key gives an empty string; that, or any string that fails to decode or
     * deserialize, ends in the catch and returns null. Each success also overwrites cachedObject.
     */
    public Object getObject(String key) {
        String str = prefs.getString(key, "");
        try {
            assert str != null;
            byte[] bytes = Base64.decode(str.getBytes(), Base64.DEFAULT);
            // 提取出byte数组数据
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            // 读取Object对象
            cachedObject = ois.readObject();

            Log.d(getClass().getSimpleName(), "Get object success");
            return cachedObject;
        } catch (Exception e) {
            Log.e(SharedPrefsCache.class.getSimpleName(), "Get object is error");
            return null;
        }
    }

    /**
     * 保存数据
     *
     * @param key 关键字
     * @param val 要保存的值
     */
    public synchronized void put(String key, Object val) {
        if (editor == null) {
            editor = prefs.edit();
        }
        // val must be non-null; getClass() on null throws NullPointerException.
        String type = val.getClass().getSimpleName();
        if ("String".equals(type)) {
            editor.putString(key, (String) val);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) val);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) val);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) val);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) val);
        } else {
            // 判断传入的对象实现的接口是否为 Serializable 接口
            if (!(val instanceof Serializable)) {
                throw new IllegalArgumentException(val.getClass().getName()
                        + " 必须实现Serializable接口!");
            }
            // 将Object类型对象存储到 SharedPreferences
            // 首先，将Object对象写进输出流，输出为byte数组
            ObjectOutputStream oos;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                oos = new ObjectOutputStream(baos);
                oos.writeObject(val);
                byte[] bytes = baos.toByteArray();
                // 将bytes Base64编码成String
                String value = Base64.encodeToString(bytes, Base64.DEFAULT);
                editor.putString(key, value);
                Log.d(getClass().getSimpleName(), "save object success");
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(SharedPrefsCache.class.getSimpleName(), "save object error");

            }
        }
        // apply writes asynchronously; the shared editor is kept for later calls rather than
        // recreated.
        editor.apply();
    }

    /**
     * 删除
     *
     * @param key 关键字
     */
    public synchronized void remove(String key) {
        if (editor == null) {
            editor = prefs.edit();
        }
        editor.remove(key);
        editor.apply();

    }
}

/*
 * Wraps one named SharedPreferences file opened in private mode. Typed saveData overloads commit
 * each value, and readData overloads return a stored value or the given default. Lists are stored
 * as a Gson JSON string under one tag and rebuilt element by element against a supplied class.
 */
package com.apps.timeclock.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class ShareData {
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    public ShareData(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // One editor is created here and reused for every write, each of which commits at once.
        this.editor = this.preferences.edit();
    }

    public void saveData(String key, int value) {
        // commit writes synchronously, so it blocks the calling thread until the file is saved.
        this.editor.putInt(key, value).commit();
    }

    public void saveData(String key, boolean value) {
        this.editor.putBoolean(key, value).commit();
    }

    public void saveData(String key, float value) {
        this.editor.putFloat(key, value).commit();
    }

    public void saveData(String key, long value) {
        this.editor.putLong(key, value).commit();
    }

    public void saveData(String key, String value) {
        this.editor.putString(key, value).commit();
    }

    /**
     * The type of defValue picks the overload. A missing key returns defValue, and a key stored
     * with another type makes SharedPreferences throw ClassCastException.
     */
    public boolean readData(String key, boolean defValue) {
        return this.preferences.getBoolean(key, defValue);
    }

    public float readData(String key, float defValue) {
        return this.preferences.getFloat(key, defValue);
    }

    public int readData(String key, int defValue) {
        return this.preferences.getInt(key, defValue);
    }

    public long readData(String key, long defValue) {
        return this.preferences.getLong(key, defValue);
    }

    public String readData(String key, String defValue) {
        return this.preferences.getString(key, defValue);
    }

    /**
     * 模型列表数据存储
     */
    public <T> void setDataList(String tag, List<T> datalist) {
        if (datalist.size() < 0)
            return;

        // A null list throws at the size call above; an empty list is stored as "[]".
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        // Only this tag is replaced; other values and lists in the file stay.
        editor.putString(tag, strJson);
        editor.commit();

    }

    /**
     * 模型列表数据读取
     */
    public <T> List<T> getDataList(String tag, Class<T> cls) {
        List<T> datalist = new ArrayList<T>();
        // A missing tag yields null, so parsing fails. As with non-array JSON, the catch below
        // then returns an empty list, or whatever elements were parsed before a failure.
        String strJson = preferences.getString(tag, null);
        try {
            Gson gson = new Gson();
            JsonArray arry = new JsonParser().parse(strJson)
                    .getAsJsonArray();
            for (JsonElement jsonElement : arry) {
                // Each element is converted with cls, because T's type is erased at runtime; for
                // example, [{"a":1}] is rebuilt as instances of cls.
                datalist.add(gson.fromJson(jsonElement, cls));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datalist;
    }

}

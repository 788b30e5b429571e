/*
 * Base for server responses that parses JSON into the subclass it is called on.
 * getDataClassFromStr builds a Gson that reads only @Expose fields, parses into a new object of
 * the runtime class, then copies it into this one with copy. Status and message map onto code and
 * message for every subclass.
 */
package com.sytanor.air.airquality.DataClass;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;

/**
 * DataClass 数据基类，主要实现了Json 数据与类型数据转换；
 */

public abstract class DataClass {
    /**
     * Read from the JSON key status.
     */
    @Expose
    @SerializedName("status")
    public String code;

    @Expose
    @SerializedName("message")
    public String message;

    /**
     * 新增标记
     */
    public boolean isAdd;

    /**
     * 解析字符串到本类中
     *
     * @param str 待解析的字符串
     */
    public void getDataClassFromStr(String str) {
        // Empty or null input leaves the object unchanged, and malformed JSON is only logged, so
        // callers must check the fields afterwards.
        try {
            if (!TextUtils.isEmpty(str)) {
                Gson gson = new GsonBuilder()
                        .excludeFieldsWithoutExposeAnnotation()
                        .create();
                // Using getClass gives the subclass type, so its own exposed fields are parsed
                // too.
                DataClass dataClass = gson.fromJson(str, this.getClass());
                copy(dataClass);
            }
        } catch (JsonSyntaxException jsonSyntaxException) {
            jsonSyntaxException.printStackTrace();
        }
    }

    /**
     * 拷贝对象 所有变量
     *
     * @param dataClass 源对象
     */
    public boolean copy(DataClass dataClass) {
        // A null source copies nothing and returns false.
        if (dataClass == null) return false;
        this.code = dataClass.code;
        this.message = dataClass.message;
        //获取类本身声明的所有字段
        for (Field field : dataClass.getClass().getDeclaredFields()) {
            //设置可访问
            field.setAccessible(true);
            try {
                // getDeclaredFields returns only fields of the source's own class, which is why
                // code and message are copied above; a field that can't be set is logged and
                // skipped.
                field.set(this, field.get(dataClass));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}

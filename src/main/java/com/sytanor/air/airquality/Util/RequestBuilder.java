/*
 * Turns a RequestObject, made of a path and its parameters, into a request target. buildData gives
 * a post URL plus a form builder, and build gives a get URL with the parameters in its query
 * string. Both join Configs.URL and method with nothing between them, so any slash between the two
 * must already be in one of them. Parameters keep their insertion order in both forms.
 */
package com.sytanor.air.airquality.Util;

import com.sytanor.air.airquality.Config.Configs;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;

/**
 * @des 组装请求：接口名 + 参数
 */
public class RequestBuilder {

    /**
     * 请求对象：method 为接口路径（拼在 Configs.URL 之后），map 为参数
     */
    public static class RequestObject {
        public String method;
        public Map<String, String> map = new LinkedHashMap<>();
    }

    /**
     * post 请求的地址和表单
     */
    public static class RequestAssembleData {
        public String url;
        public FormBody.Builder formEncodingBuilder;
    }

    /**
     * post：地址为 Configs.URL + method，每个参数一个表单字段（null 值发送空字符串）
     */
    public static RequestAssembleData buildData(RequestObject requestObject) {
        RequestAssembleData requestAssembleData = new RequestAssembleData();
        requestAssembleData.url = Configs.URL + requestObject.method;
        requestAssembleData.formEncodingBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : requestObject.map.entrySet()) {
            // Each map key appears once, so each form field is added once.
            requestAssembleData.formEncodingBuilder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return requestAssembleData;
    }

    /**
     * get：地址为 Configs.URL + method，参数编码后拼在查询串里
     */
    public static String build(RequestObject requestObject) {
        // HttpUrl.get throws IllegalArgumentException when the joined string is not a valid http
        // or https URL.
        HttpUrl.Builder builder = HttpUrl.get(Configs.URL + requestObject.method).newBuilder();
        for (Map.Entry<String, String> entry : requestObject.map.entrySet()) {
            // addQueryParameter percent-encodes both the name and the value, so "a b" is sent as
            // a%20b. A null value is sent as an empty value, giving key= in the query.
            builder.addQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return builder.build().toString();
    }
}

/*
 * Response wrapper whose data field holds app version details parsed by DataClass. The nested
 * AppInfo is also mapped to the ORMLite table tb_appInfo, so the same object can be parsed from
 * JSON and stored. Only @Expose fields are read from JSON.
 */
package com.sytanor.air.airquality.DataClass;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

public class AppInfoClassDataClass extends DataClass {
    @Expose
    public AppInfo data;

    /**
     * Extending BaseDaoEnabled lets an instance create or update its own row once a DAO is
     * attached.
     */
    @DatabaseTable(tableName = "tb_appInfo")
    public static class AppInfo extends BaseDaoEnabled<AppInfo, Integer> implements Serializable {
        @DatabaseField(generatedId = true)
        private int index;

        /**
         * 版本号
         */
        @Expose
        @DatabaseField
        public String vesionNo;

        /**
         * 版本最小支持号
         */
        @Expose
        @DatabaseField
        public String minVersion;

        /**
         * 升级内容
         */
        @Expose
        @DatabaseField
        public String updateContext;

        /**
         * 版本名称
         */
        @Expose
        @DatabaseField
        public String name;

        /**
         * 更新最新地址
         */
        @Expose
        @DatabaseField
        public String url;

        /**
         * 更新最新发布时间
         */
        @Expose
        @DatabaseField
        public String publishTime;

        @Expose
        @DatabaseField
        public String viewVersion;
    }
}

package com.sytanor.air.airquality.DataClass;

/**
 * 功能设置组显示数据结构
 *
 */

public class DataInfo {
    //item id
    public String childItemId;
    //组名或item 名
    public String itemTitle;
    //icon id
    public int iconId;
    //item是否被选中
    public boolean childItemSelect;
}

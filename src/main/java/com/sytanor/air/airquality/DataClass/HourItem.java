package com.sytanor.air.airquality.DataClass;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * 每个小时的曲线数据信息
 */
public class HourItem {
    //每个小时实体的灰色背景区分色块:res资源id   windyBoxRect：背景矩形
    public Rect windyBoxRect;
    //每个小时的区分色块底图
    public int res = -1;
    //每个小时的风力等级
    public double windy;
    //每个小时的温度:temperature  和  画图数据的绘图点:tempPoint
    public int temperature;
    /**
     * Screen point for this hour's temperature on the curve. It stays null until the drawing code
     * assigns it.
     */
    public Point tempPoint;
    //每个小时显示的时间
    public String time;
}

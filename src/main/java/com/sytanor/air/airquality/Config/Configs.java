/*
 * Holds app-wide values in static fields: location and device state that any code can reassign,
 * fixed coordinate pairs, display labels and key strings, the server base URL and request codes.
 * Only the fields marked final are constants.
 */
package com.sytanor.air.airquality.Config;

/**
 * 用户参数配置类型，
 */

public class Configs {
    public static final int TAKE_PICTURE = 0;
    public static final String GETDATA_ERRORNOTE = "获取数据失败";

    /**
     * Both stay 0.0 until assigned.
     */
    public static double latitude;
    public static double longitude;
    /**
     * Starts as an empty string, not null.
     */
    public static String deviceId = "";
    public static int version;

    //坐标
    public static double wanzhouLatitude = 30.807667;
    /**
     * Each place has a latitude and longitude pair in degrees; none is final.
     */
    public static double wanzhouLongitude = 108.408661;
    public static double qianjiangLatitude = 29.533609;
    public static double qianjiangLongitude = 108.770677;
    public static double chongqingLatitude = 29.562849;
    public static double chongqingLongitude = 106.551643;
    public static double chongqingcenterLatitude = 29.870584;
    public static double chongqingcenterLongitude = 107.724002;

    public static String COUNTRYSITE = "国控";
    public static String CITYSITE = "市控";
    public static String ALLSITE = "全部";
    public static String RANKINGHEADTITLEFIRST = "区县";
    public static String RANKINGHEADTITLESECOND = "74重点城市";
    public static String RANKINGHEADTITLETHREE = "周边城市";
    public static String SEVENTYTWOHOUR = "36小时";
    public static String CITYMONTHAQI = "15天";
    public static String ISFORMHOMEPAGE = "isFormHomePage";
    public static String LOCATIONPOSITION = "Locationposition";
    public static String LATITUDETAG = "latitudeTAG";
    public static String LONGITUDETAG = "longitudeTAG";
    public static String SHOWSTATIONNAME = "showStationName";
    public static String LOCATIONPOSITIONCITY = "locationpositioncity";
    public static String LOCATIONPOSITIONSTREET = "locationpositionstreet";
    public static String CHONGQINGSHI = "重庆市";

    /**
     * Read once from the system property airquality.url when the class loads, falling back to the
     * built-in address; later changes to the property are not seen.
     */
    public final static String URL =
            System.getProperty("airquality.url", "http://203.0.113.10:3362/");

    /**
     * A compile-time constant is inlined into the classes that read it, so changing it means
     * recompiling them.
     */
    public static final boolean ISRELEASE_URL = true;


    public static String aboutTitleOne = "AQI相关知识";
    public static String aboutTitleTwo = "空气质量新标准";
    public static String aboutTitleThree = "大气污染防治";
    public static String aboutTitleOneOne = "1.什么是AQI";
    public static String aboutTitleOneTwo = "2.AQI是怎样进行计算和评价的？";
    public static String aboutTitleOneThree = "3.如何看懂AQI";
    public static String aboutTitleOneFour = "4.什么情况下在看AQI的同时还要兼顾实时浓度数据？";
    public static String aboutTitleOneFive = "5.AQI与原来发布的API有什么区别？AQI的特点。";


    /**
     * These four codes differ from each other and from TAKE_PICTURE.
     */
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;
    public static final int WRITE_EXTERNAL_STORAGE = 1002;
    public static final int CAMERA = 1003;
    public static final int TAKEPHOTO = 1006;


}

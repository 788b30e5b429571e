/*
 * Draws one pollutant series from a list of daily or hourly city air-quality records as a bar
 * chart, and shows a marker that labels the tapped bar. onCreateView inflates and caches the root
 * view once, running initView (chart and tap listener) and then initData (formatters and lists).
 * setDayCityAQI must come after that, since it clears those lists directly. setDayCityAQI turns
 * the records into parallel x-label, value and sub-index lists plus year break points, and draws
 * them through MPChartHelper only while the page is visible; otherwise setUserVisibleHint draws
 * them later. The tap listener reads the same lists, the stored records and showType to build the
 * marker text and its background colour.
 */
package com.sytanor.air.airquality.Fragement;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytanor.air.airquality.Common.MPChartMarkerView;
import com.sytanor.air.airquality.DataClass.ChartSegmentationDataClass;
import com.sytanor.air.airquality.DataClass.DayCityAQIInfoDataClass;
import com.sytanor.air.airquality.R;
import com.sytanor.air.airquality.Util.BaseTools;
import com.sytanor.air.airquality.Util.MPChartHelper;
import com.sytanor.air.airquality.Util.StringUtils;
import com.sytanor.air.airquality.View.BarChartInViewPager;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ColumnarGraphFragment extends BaseFragement {

    private View mColumnargraphView;//控件
    private SimpleDateFormat sdfUpdataTime;//格式化数据更新
    private BarChartInViewPager barChart1;//直方图
    /**
     * One x-axis label per record, mostly empty strings; kept index-aligned with yAxisValues and
     * yAxisValuesySubIndex.
     */
    private ArrayList<String> xAxisValues;
    /**
     * Plotted value per record for the chosen showType, 0 where the field is empty or fails to
     * parse.
     */
    private ArrayList<Float> yAxisValues;
    /**
     * Sub-index per record, read by the tap listener to pick the marker background for every
     * showType except 0.
     */
    private ArrayList<Float> yAxisValuesySubIndex;
    /**
     * Largest plotted value of the last load, passed to MPChartHelper; it starts at 0, so it never
     * drops below 0.
     */
    private float yShowMax=0;
    /**
     * Records of the last load, read again by the tap listener for each bar's date or hour; may be
     * null.
     */
    private ArrayList<DayCityAQIInfoDataClass> DayCityAQI;
    /**
     * Reused by the tap listener to split a parsed monitortime into month and day.
     */
    private Calendar calendarAQI=Calendar.getInstance();
    /**
     * True for the month view: selects o38 over o3 for showType 5, skips year breaks and labels
     * the marker by date instead of hour.
     */
    private boolean isshowMoth;
    /**
     * Last value given to setUserVisibleHint; decides whether setDayCityAQI draws or clears the
     * chart.
     */
    private boolean isVisibleToUserMyy;
    /**
     * Indexes where yearData changes, each named by the new yearData; filled only outside the
     * month view.
     */
    private ArrayList<ChartSegmentationDataClass> mAlChartSegmentationDataClass;
    /**
     * Scratch copy used while removing repeated break names from the segmentation list.
     */
    private ArrayList<ChartSegmentationDataClass> mAlChartSegmentationDataClasstemp;
    private SimpleDateFormat formatTime;
    private Calendar calendar;
    private boolean isSlither;
    /**
     * 0 AQI, 1 PM2.5, 2 PM10, 3 SO2, 4 NO2, 5 O3, 6 CO, as named by getContaminantsName; other
     * codes plot 0 and name nothing.
     */
    private int showType=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 设置图表所需数据
     *
     * @param isshowMoth 是否为显示一个月
     * @param showType 需要显示的数据类型
     */
    public void setDayCityAQI(boolean isshowMoth, boolean isSlither, int showType, ArrayList<DayCityAQIInfoDataClass> resultDate) {

        // Only the label and value lists are guarded here; the segmentation and sub-index lists
        // cleared below come from initData, so this must run after onCreateView.
        if (xAxisValues==null||yAxisValues==null) {
            xAxisValues = new ArrayList<>();
            yAxisValues = new ArrayList<>();
        }
        this.showType=showType;
        this.isshowMoth = isshowMoth;
        this.isSlither = isSlither;
        this.DayCityAQI = resultDate;
        // Reset so the maximum reflects only the new records.
        yShowMax=0;
        mAlChartSegmentationDataClass.clear();
        xAxisValues.clear();
        yAxisValues.clear();
        yAxisValuesySubIndex.clear();
        String szUpdataTime="";
        // A null or empty list leaves every list empty, so the chart gets no bars.
        if (resultDate!=null&&resultDate.size()>0){
            // Seeded with the first record's year, so no break is recorded at index 0; a break
            // only marks a later change.
            szUpdataTime=resultDate.get(0).yearData;
            for (int i=0;i<resultDate.size();i++){
                if (!isshowMoth){
                    if (TextUtils.isEmpty(szUpdataTime)){
                        szUpdataTime=resultDate.get(i).yearData;
                    } else {
                        // Empty yearData is skipped without changing the current year. Example:
                        // years Y1, Y1, Y2, Y2 give one break at index 2 named Y2.
                        if (!TextUtils.isEmpty(resultDate.get(i).yearData)&&!resultDate.get(i).yearData.equals(szUpdataTime)){
                            szUpdataTime=resultDate.get(i).yearData;
                            ChartSegmentationDataClass chartSegmentationDataClass=new ChartSegmentationDataClass();
                            chartSegmentationDataClass.segmentationIndex=i;
                            chartSegmentationDataClass.showName=resultDate.get(i).yearData;
                            mAlChartSegmentationDataClass.add(chartSegmentationDataClass);
                        }
                    }
                }
                // Only every fourth record shows its monitortime as a label. With 10 records the
                // labels sit at 0, 4 and 8. The other records still get an empty label so that
                // indexes keep matching the value lists.
                if (i%4==0||i==0){
                    if (isshowMoth){
                        if (!TextUtils.isEmpty(resultDate.get(i).monitortime)){
                            xAxisValues.add(resultDate.get(i).monitortime);
                        } else {
                            xAxisValues.add("");
                        }
                    } else {
                        if (!TextUtils.isEmpty(resultDate.get(i).monitortime)){
                            xAxisValues.add(resultDate.get(i).monitortime);
                        }else {
                            xAxisValues.add("");
                        }
                    }
                } else {
                    xAxisValues.add("");
                }

                float aqiValue=0;
                float ySubIndex=0;
                try {
                    String fshowValue="";
                    String fSubIndex="";
                    // Picks the display value and its sub-index for the chosen pollutant; for AQI
                    // both come from the same aqi field.
                    switch (showType){
                        case 0:
                            fshowValue=""+resultDate.get(i).aqi;
                            fSubIndex=""+resultDate.get(i).aqi;
                            break;
                        case 1:
                            fshowValue=resultDate.get(i).pm25;
                            fSubIndex=resultDate.get(i).pm25iaqi;
                            break;
                        case 2:
                            fshowValue=resultDate.get(i).pm10;
                            fSubIndex=resultDate.get(i).pm10iaqi;
                            break;
                        case 3:
                            fshowValue=resultDate.get(i).so2;
                            fSubIndex=resultDate.get(i).so2iaqi;
                            break;
                        case 4:
                            fshowValue=resultDate.get(i).no2;
                            fSubIndex=resultDate.get(i).no2iaqi;
                            break;
                        case 5:
                            // The month view uses the o38 fields, other views the o3 fields.
                            if (isshowMoth){
                                fshowValue=resultDate.get(i).o38;
                                fSubIndex=resultDate.get(i).o38iaqi;
                            } else {
                                fshowValue=resultDate.get(i).o3;
                                fSubIndex=resultDate.get(i).o3iaqi;
                            }

                            break;
                        case 6:
                            fshowValue=resultDate.get(i).co;
                            fSubIndex=resultDate.get(i).coiaqi;
                            break;
                    }
                    // Empty strings become 0; a non-numeric string throws and the catch sets both
                    // values to 0, so one bad record does not stop the load.
                    aqiValue=!TextUtils.isEmpty(fshowValue)? Float.parseFloat(fshowValue):0;
                    ySubIndex=!TextUtils.isEmpty(fSubIndex)? Float.parseFloat(fSubIndex):0;
                } catch (Exception e) {
                    e.printStackTrace();
                    aqiValue=0;
                    ySubIndex=0;
                }

                // Tracks the highest plotted value for the chart scale.
                if (yShowMax<aqiValue){
                    yShowMax=aqiValue;
                }
                yAxisValues.add(aqiValue);
                yAxisValuesySubIndex.add(ySubIndex);
            }
        }
        // Keeps the first break, then drops any later break whose name equals the first break's
        // name; szshowName is never updated, so later breaks are compared only with the first.
        // Example: breaks named Y2, Y3, Y2 keep Y2 and Y3.
        if (mAlChartSegmentationDataClass!=null&&mAlChartSegmentationDataClass.size()>0){
            mAlChartSegmentationDataClasstemp.clear();
            mAlChartSegmentationDataClasstemp.addAll(mAlChartSegmentationDataClass);
            mAlChartSegmentationDataClass.clear();
            String szshowName="";
            for (int i=0;i<mAlChartSegmentationDataClasstemp.size();i++){
                if (i==0){
                    szshowName=mAlChartSegmentationDataClasstemp.get(0).showName;
                    mAlChartSegmentationDataClass.add(mAlChartSegmentationDataClasstemp.get(i));
                } else {
                    if (!TextUtils.isEmpty(szshowName)&&!TextUtils.isEmpty(mAlChartSegmentationDataClasstemp.get(i).showName)&&!szshowName.equals(mAlChartSegmentationDataClasstemp.get(i).showName)){
                        mAlChartSegmentationDataClass.add(mAlChartSegmentationDataClasstemp.get(i));
                    }
                }
            }
        }
       // While hidden nothing is drawn and the old data is dropped, so setUserVisibleHint, which
       // draws only a chart with no data, draws the new data later.
       if (isVisibleToUserMyy){
           MPChartHelper.setBarChart(yShowMax,isSlither,mAlChartSegmentationDataClass, barChart1, xAxisValues, yAxisValues, yAxisValuesySubIndex, "", 10f, Color.parseColor("#24d472"));
       } else {
           barChart1.clear();
       }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and initialises only once; later calls reuse the cached view and the state
        // already held in fields. initView runs before initData.
        if (mColumnargraphView==null){
            try {
                mColumnargraphView = LayoutInflater.from(getActivity()).inflate(R.layout.fragement_columnargraph, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            initView();
            initData();
            initControl();
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mColumnargraphView.getParent();
        if (parent != null) {
            parent.removeView(mColumnargraphView);
        }
        return mColumnargraphView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
            // Stored even before the view exists, so the first setDayCityAQI knows whether to
            // draw.
            isVisibleToUserMyy=isVisibleToUser;
        if (isVisibleToUser&&mColumnargraphView!=null){
            // Draws only when the chart holds no data, as after setDayCityAQI cleared it while
            // hidden or before any draw; a chart that already has data is left as it is.
            if (barChart1.getData() == null) {
                MPChartHelper.setBarChart(yShowMax,isSlither,mAlChartSegmentationDataClass, barChart1, xAxisValues, yAxisValues, yAxisValuesySubIndex, "", 10f, Color.parseColor("#24d472"));
            }
        }
    }

    //初始化控件
    private void initView() {
        // The marker text is reached by casting the chart's marker to MPChartMarkerView, so that
        // marker type must be set on this chart.
        barChart1=(BarChartInViewPager)mColumnargraphView.findViewById(R.id.barChart1);
        barChart1.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e != null) {
                    ((MPChartMarkerView)barChart1.getMarker()).tvContent.setVisibility(View.VISIBLE);
                    // For AQI the bar value is its own index. For other pollutants the stored
                    // sub-index at the bar's x is used, and getValueType parses it from the record
                    // when the list is shorter than that.
                    float valuefloat=showType==0?e.getY():yAxisValuesySubIndex!=null&&yAxisValuesySubIndex.size()>e.getX()?yAxisValuesySubIndex.get((int) e.getX()) :getValueType((int) e.getX());
                    // BaseTools derives the marker background colour from that index value.
                    int showbg=BaseTools.getInstance().getDataItemBg(valuefloat);
                    ((MPChartMarkerView)barChart1.getMarker()).tvContent.setBgColor(showbg);
                    String showAqi="";
                    String szType=getContaminantsName();
                    try{
                        // The month view puts the record's month and day before the text; the
                        // other views put the hour there when one is present.
                        if (isshowMoth){
                            if (DayCityAQI!=null&&DayCityAQI.size()>e.getX()){
                                if (!TextUtils.isEmpty(DayCityAQI.get((int) e.getX()).monitortime)){
                                    String szTime = "";
                                    try {
                                        // monitortime is parsed as yyyy-MM-dd and reformatted as
                                        // zero-padded month and day, e.g. month 3 becomes 03; if
                                        // parsing fails the raw monitortime is shown instead.
                                        calendarAQI.setTime(sdfUpdataTime.parse(DayCityAQI.get((int) e.getX()).monitortime));
                                        szTime = String.format("%02d",(calendarAQI.get(Calendar.MONTH) + 1)) + "-" + String.format("%02d",calendarAQI.get(Calendar.DAY_OF_MONTH));
                                    } catch (Exception e1) {
                                        szTime = DayCityAQI.get((int) e.getX()).monitortime;
                                        e1.printStackTrace();
                                    }
                                    // A value of 0, which is also what empty or unparsable fields
                                    // become, is shown as a dash rather than a number.
                                    if (e.getY()==0){
                                        showAqi=":-";
                                        ((MPChartMarkerView)barChart1.getMarker()).tvContent.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(szTime+" "+szType+showAqi)));
                                    }else{
                                        // CO uses the float's own string form; other pollutants go
                                        // through StringUtils.double2String with 2.
                                        if(showType==6){
                                            showAqi=":"+e.getY();
                                        }else{
                                            showAqi=":"+StringUtils.double2String(e.getY(),2);
                                        }
                                        ((MPChartMarkerView)barChart1.getMarker()).tvContent.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(szTime+" "+szType+showAqi)));
                                    }
                                }else{
                                    if (e.getY()==0){
                                        showAqi=":-";
                                        ((MPChartMarkerView)barChart1.getMarker()).tvContent.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(szType+showAqi)));
                                    }else{
                                        if(showType==6){
                                            showAqi=":"+e.getY();
                                        }else{
                                            showAqi=":"+StringUtils.double2String(e.getY(),2);
                                        }
                                        ((MPChartMarkerView)barChart1.getMarker()).tvContent.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(szType+showAqi)));
                                    }
                                }
                            }else{
                                // The bar index lies outside the records, so only the pollutant
                                // name and value are shown.
                                if (e.getY()==0){
                                    showAqi=":-";
                                    ((MPChartMarkerView)barChart1.getMarker()).tvContent.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(szType+showAqi)));
                                }else{
                                    if(showType==6){
                                        showAqi=":"+e.getY();
                                    }else{
                                        showAqi=":"+StringUtils.double2String(e.getY(),2);
                                    }
                                    ((MPChartMarkerView)barChart1.getMarker()).tvContent.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(szType+showAqi)));
                                }
                            }
                        }else{
                            if (DayCityAQI!=null&&DayCityAQI.size()>e.getX()){
                                // The record has no hour, so the text carries just the pollutant
                                // name and value.
                                if (TextUtils.isEmpty(DayCityAQI.get((int) e.getX()).hour)){
                                    if (e.getY()==0){
                                        showAqi=":-";
                                        ((MPChartMarkerView)barChart1.getMarker()).tvContent.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(szType+showAqi)));
                                    }else{
                                        if(showType==6){
                                            showAqi=":"+e.getY();
                                        }else{
                                            showAqi=":"+StringUtils.double2String(e.getY(),2);
                                        }
                                        ((MPChartMarkerView)barChart1.getMarker()).tvContent.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(szType+showAqi)));
                                    }
                                }else{
                                    // The hour string goes before the pollutant name.
                                    if (e.getY()==0){
                                        showAqi=":-";
                                        ((MPChartMarkerView)barChart1.getMarker()).tvContent.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(DayCityAQI.get((int) e.getX()).hour+" "+szType+showAqi)));
                                    }else{
                                        if(showType==6){
                                            showAqi=":"+e.getY();
                                        }else{
                                            showAqi=":"+StringUtils.double2String(e.getY(),2);
                                        }
                                        ((MPChartMarkerView)barChart1.getMarker()).tvContent.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(DayCityAQI.get((int) e.getX()).hour+" "+szType+showAqi)));
                                    }

                                }
                            }else{
                                if (e.getY()==0){
                                    showAqi=":-";
                                    ((MPChartMarkerView)barChart1.getMarker()).tvContent.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(szType+showAqi)));
                                }else{
                                    if(showType==6){
                                        showAqi=":"+e.getY();
                                    }else{
                                        showAqi=":"+StringUtils.double2String(e.getY(),2);
                                    }
                                    ((MPChartMarkerView)barChart1.getMarker()).tvContent.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(szType+showAqi)));
                                }
                            }
                        }

                    }catch (Exception ep){
                        // Any failure while building the text is logged, and the marker keeps
                        // whatever text it had before.
                        ep.printStackTrace();
                    }
                }
            } @Override
            public void onNothingSelected() { } });
    }

    //初始化数据
    private void initData() {
        // Used by the tap listener to parse monitortime; the date prefix only appears when records
        // use this yyyy-MM-dd form.
        sdfUpdataTime=new SimpleDateFormat("yyyy-MM-dd");
        xAxisValues = new ArrayList<>();
        yAxisValues = new ArrayList<>();
        mAlChartSegmentationDataClass=new ArrayList<>();
        mAlChartSegmentationDataClasstemp=new ArrayList<>();
        yAxisValuesySubIndex = new ArrayList<>();
        formatTime=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        calendar=Calendar.getInstance();
    }
    /**
     * Maps showType to the name shown in the marker text; unknown codes give an empty name.
     */
    private String getContaminantsName(){
        String contaminantsName = "";
        switch (showType){
            case 0:
                contaminantsName="AQI";
                break;
            case 1:
                contaminantsName="PM2.5";
                break;
            case 2:
                contaminantsName="PM10";
                break;
            case 3:
                contaminantsName="SO2";
                break;
            case 4:
                contaminantsName="NO2";
                break;
            case 5:
                contaminantsName="O3";
                break;
            case 6:
                contaminantsName="CO";
                break;
        }
        return contaminantsName;
    }
    //获取需要显示的数值类型
    private int getValueType(int position) {
        // Reads the stored sub-index string for the bar; showType 5 reads o3iaqi here.
        String szValue = "";
        switch (showType){
            case 1:
                szValue = DayCityAQI.get(position).pm25iaqi;
                break;
            case 2:
                szValue = DayCityAQI.get(position).pm10iaqi;
                break;
            case 3:
                szValue = DayCityAQI.get(position).so2iaqi;
                break;
            case 4:
                szValue = DayCityAQI.get(position).no2iaqi;
                break;
            case 5:
                szValue = DayCityAQI.get(position).o3iaqi;
                break;
            case 6:
                szValue = DayCityAQI.get(position).coiaqi;
                break;
        }
        // Integer parsing only: null, empty or decimal text such as 12.5 throws
        // NumberFormatException and yields 0, as does showType 0, which leaves szValue empty.
        int iValue=0;
        try{
            iValue=Integer.parseInt(szValue);
        }catch (NumberFormatException nfeE){
            nfeE.printStackTrace();
        }
        return iValue;
    }

    //初始化控件点击事件
    private void initControl() {

    }
}

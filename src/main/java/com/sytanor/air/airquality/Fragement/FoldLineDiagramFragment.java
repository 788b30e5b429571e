/*
 * Shows one air-quality series as a line chart: the AQI, or one pollutant picked by showType, with
 * a colour for each point, year separators and a marker text when a point is tapped. setDayCityAQI
 * turns a list of daily or hourly records into x labels, raw values and sub-index values, then
 * passes them all to MPChartHelper.setLineChart. The chart is drawn at once only while the
 * fragment is visible; otherwise setUserVisibleHint draws it later. The view and its lists are
 * built once in onCreateView, so it must run before setDayCityAQI. The tap listener reads the same
 * fields (showType, isshowMoth, DayCityAQI, yAxisValuesSubIndex) to build its marker.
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
import com.sytanor.air.airquality.View.LineChartInViewPager;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 *  MP chart
 */
public class FoldLineDiagramFragment extends BaseFragement {
	
	
	/**
	 * Root view, inflated once and cached, so the chart and the lists built in initData are kept
	 * when the fragment's view is created again.
	 */
	private View mFoldLineDiagramView;
	private LineChartInViewPager lineChart;
	
	//向MPChartHelper传递数据
	private int textAndLineColor=Color.WHITE;//背景图和文字渲染的颜色值 ,默认白色
	
	/**
	 * Largest raw value in the current series, reset to 0 by each setDayCityAQI call and passed to
	 * MPChartHelper as the axis limit.
	 */
	private float yShowMax=0;//界面显示的最大值
	/**
	 * Reused by the tap listener to turn a parsed monitortime into a month-day label.
	 */
	private Calendar calendarAQI=Calendar.getInstance();
	private boolean isSlither;
	/**
	 * Chooses the series: 0 AQI, 1 PM2.5, 2 PM10, 3 SO2, 4 NO2, 5 O3, 6 CO, as named by
	 * getContaminantsName; with 6 the marker shows the value without rounding it to two places.
	 */
	private int showType = 0;
	/**
	 * One colour per record, taken from getDataItemBg of that record's sub-index, in the same
	 * order as yAxisValues.
	 */
	private int[] lineColors;
	private int[] lineColorstemp;
	/**
	 * Separator points: each one keeps the index where yearData changes and the label to show
	 * there.
	 */
	private ArrayList<ChartSegmentationDataClass> mAlChartSegmentationDataClass;
	/**
	 * Scratch copy used only while setDayCityAQI filters the separators.
	 */
	private ArrayList<ChartSegmentationDataClass> mAlChartSegmentationDataClasstemp;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The layout is inflated and set up only the first time; later calls reuse the cached view
		// and its data.
		if(mFoldLineDiagramView==null){
			try {
				mFoldLineDiagramView=LayoutInflater.from(getActivity()).inflate(R.layout.fragement_foldlinediagram, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			initView();
			initData();
			initControl();
		}
		// A cached view may still belong to the old container, and adding a view that already has
		// a parent throws IllegalStateException, so it is detached first.
		ViewGroup mViewGroup = (ViewGroup) mFoldLineDiagramView.getParent();
		if(mViewGroup != null){
			mViewGroup.removeView(mFoldLineDiagramView);
		}
		return mFoldLineDiagramView;
	}
	private boolean isVisibleToUserMyy;
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super. setUserVisibleHint(isVisibleToUser);
		// Kept so that setDayCityAQI knows whether it may draw at once.
		isVisibleToUserMyy = isVisibleToUser;
		if (mFoldLineDiagramView == null) {
		} else if(isVisibleToUserMyy && lineChart.getData()==null){
			lineChart.clear();
			lineChart.removeAllViews();
			MPChartHelper.setLineChart(textAndLineColor,yShowMax, isSlither,mAlChartSegmentationDataClass,lineChart,xAxisValues,yAxisValues,yAxisValuesSubIndex,"",false,lineColors);
		}
	}
	/**
	 * Takes effect on the next draw; this setter does not redraw.
	 */
	public void setTextAndLineColor(int textAndLineColor) {
		this.textAndLineColor = textAndLineColor;
	}
	private void initView()
	{
		lineChart = (LineChartInViewPager) mFoldLineDiagramView.findViewById(R.id.lineChart);
		lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, Highlight h) {
					if(e!=null){
						String name = getContaminantsName();
						int bgColor = 0;
						try {
							((MPChartMarkerView) lineChart.getMarker()).tvContent.setVisibility(View.VISIBLE);
							float getY = 0;
							// For a pollutant the marker colour comes from the sub-index at that
							// x, so it agrees with lineColors. If the list is too short, the index
							// is parsed from the record. For AQI the plotted y is already the
							// index.
							if(showType != 0){
								if(yAxisValuesSubIndex!=null&&yAxisValuesSubIndex.size()>e.getX()){
									getY = yAxisValuesSubIndex.get((int) e.getX());
								}else{
									getY = getValueType((int) e.getX());
								}
							}else{
								getY =e.getY();
							}
							bgColor = BaseTools.getInstance().getDataItemBg(getY);
							int textColor = BaseTools.getInstance().getSixTextColor(getY);
							((MPChartMarkerView) lineChart.getMarker()).tvContent.setBgColor(bgColor);
							((MPChartMarkerView) lineChart.getMarker()).tvContent.setTextColor(textColor);
							((MPChartMarkerView) lineChart.getMarker()).tvContent.setTextSize(10);
							// Month mode puts a month-day date before the text; hourly mode puts
							// the record's hour text there instead.
							if(isshowMoth){
								if(DayCityAQI!=null&&DayCityAQI.size()>e.getX()){
									if(TextUtils.isEmpty(DayCityAQI.get((int) e.getX()).monitortime)){
										// A value of 0 is shown as a dash. For example, PM2.5 with
										// y 0 gives "PM2.5:-", and y 35.456 goes through
										// double2String with 2 places.
										if(e.getY()==0){
											((MPChartMarkerView) lineChart.getMarker()).tvContent.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(name+":-")));
										}else if(showType==6)
											((MPChartMarkerView) lineChart.getMarker()).tvContent.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(name+":"+e.getY())));
										else
											((MPChartMarkerView) lineChart.getMarker()).tvContent.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(name+":"+StringUtils.double2String(e.getY(),2))));
									}else {
										String showTime = "";
										try {
											// monitortime is read as yyyy-MM-dd and shown as
											// zero-padded MM-dd; if parsing fails, the raw
											// monitortime string is shown.
											calendarAQI.setTime(sdfUpdataTime.parse(DayCityAQI.get((int) e.getX()).monitortime));
											showTime = String.format("%02d", calendarAQI.get(Calendar.MONTH) + 1) + "-" + String.format("%02d", calendarAQI.get(Calendar.DAY_OF_MONTH));
										} catch (Exception e1) {
											showTime = DayCityAQI.get((int) e.getX()).monitortime;
											e1.printStackTrace();
										}
										if(e.getY()==0){
											((MPChartMarkerView) lineChart.getMarker()).tvContent.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(showTime + " " + name + ":-")));
										}else if(showType==6)
											((MPChartMarkerView) lineChart.getMarker()).tvContent.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(showTime+" "+name+":"+e.getY())));
										else
											((MPChartMarkerView) lineChart.getMarker()).tvContent.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(showTime+" "+name+":"+StringUtils.double2String(e.getY(),2))));
									}
								}else{
									if(e.getY() == 0)
										((MPChartMarkerView) lineChart.getMarker()).tvContent.setText( Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(name+":-")));
									else if(showType==6)
										((MPChartMarkerView) lineChart.getMarker()).tvContent.setText( Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(name+":"+e.getY())));
									else
										((MPChartMarkerView) lineChart.getMarker()).tvContent.setText( Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(name+":"+StringUtils.double2String(e.getY(),2))));
								}
							}else{
								if(DayCityAQI!=null&&DayCityAQI.size()>e.getX()){
									if(TextUtils.isEmpty(DayCityAQI.get((int) e.getX()).hour)){
										// Here the -1 that setDayCityAQI stores for an unreadable
										// value is the one shown as a dash, not 0.
										if(e.getY() == -1)
											((MPChartMarkerView) lineChart.getMarker()).tvContent.setText( Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(name+":-")));
										else if(showType==6)
											((MPChartMarkerView) lineChart.getMarker()).tvContent.setText( Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(name+":"+e.getY())));
										else
											((MPChartMarkerView) lineChart.getMarker()).tvContent.setText( Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(name+":"+StringUtils.double2String(e.getY(),2))));
									}else {
										// With an hour label the text is "<hour> <name>:<value>",
										// and a value of 0 still shows as a dash.
										if(e.getY()==0){
											((MPChartMarkerView) lineChart.getMarker()).tvContent.setText( Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(DayCityAQI.get((int) e.getX()).hour+" "+name+":-")));
										}else if(showType==6)
											((MPChartMarkerView) lineChart.getMarker()).tvContent.setText( Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(DayCityAQI.get((int) e.getX()).hour+" "+name+":"+e.getY())));
										else
											((MPChartMarkerView) lineChart.getMarker()).tvContent.setText( Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(DayCityAQI.get((int) e.getX()).hour+" "+name+":"+StringUtils.double2String(e.getY(),2))));
									}
								}else{
									if(e.getY() == 0)
										((MPChartMarkerView) lineChart.getMarker()).tvContent.setText( Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(name+":-")));
									else if(showType==6)
										((MPChartMarkerView) lineChart.getMarker()).tvContent.setText( Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(name+":"+e.getY())));
									else
										((MPChartMarkerView) lineChart.getMarker()).tvContent.setText( Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(name+":"+StringUtils.double2String(e.getY(),2))));
								}
							}
						} catch (Exception e2) {
							// Any failure, such as a marker that is not an MPChartMarkerView, is
							// printed and the marker keeps its earlier text.
							e2.printStackTrace();
						}

				}
			}
			@Override
			public void onNothingSelected() {
			}
		});
	}
	/**
	 * Reads the sub-index text for the current showType at one position and parses it as an int.
	 * Null, empty or decimal text such as "35.5" makes parseInt throw, so the result is 0; an
	 * unknown showType gives 0 too. Case 5 always reads o3iaqi.
	 */
	private int getValueType(int postion){
		String valueText = "";
		switch (showType) {
			case 0:
				valueText = DayCityAQI.get(postion).aqi;
				break;
			case 1:
				valueText = DayCityAQI.get(postion).pm25iaqi;
				break;
			case 2:
				valueText = DayCityAQI.get(postion).pm10iaqi;
				break;
			case 3:
				valueText = DayCityAQI.get(postion).so2iaqi;
				break;
			case 4:
				valueText = DayCityAQI.get(postion).no2iaqi;
				break;
			case 5:
				valueText = DayCityAQI.get(postion).o3iaqi;
				break;
			case 6:
				valueText = DayCityAQI.get(postion).coiaqi;
				break;
			default:
				break;
		}
		int valueTypeNum = 0;
		try {
			valueTypeNum = Integer.parseInt(valueText);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return valueTypeNum;
	}

	private boolean isshowMoth = false;
	private ArrayList<DayCityAQIInfoDataClass> DayCityAQI;
	/**
	 * Rebuilds all chart lists from the records, then draws or clears the chart. lineChart and the
	 * separator lists come from initView and initData, so the view must have been created first.
	 */
	public void setDayCityAQI(boolean showMoth,boolean isSlither,int showType,ArrayList<DayCityAQIInfoDataClass> dayCityAQIs) {
		if (xAxisValues == null || yAxisValues == null) {
			xAxisValues = new ArrayList<String>();
			yAxisValues = new ArrayList<Float>();
		}
		this.showType = showType;
		this.isshowMoth = showMoth;
		this.isSlither = isSlither;
		this.DayCityAQI = dayCityAQIs;
		yShowMax = 0;
		xAxisValues.clear();
		yAxisValues.clear();
		mAlChartSegmentationDataClass.clear();
		yAxisValuesSubIndex.clear();
		// A null or empty list leaves every list empty and lineColors as it was.
		if (DayCityAQI != null && DayCityAQI.size() > 0 ) {
			lineColors = new int[DayCityAQI.size()];
			lineColorstemp = new int[DayCityAQI.size()];
			// Starting from the first record's yearData means index 0 never gets a separator.
			String lastYearData = DayCityAQI.get(0).yearData;
			for (int i = 0; i < DayCityAQI.size(); i++) {
				float subIndex = getValueType(i);
				int yColor = BaseTools.getInstance().getDataItemBg(subIndex);
				lineColors[i] = yColor;
				// Separators are made only outside month mode. For example, yearData values A, A,
				// B, B, C give separators at index 2 (B) and index 4 (C); an empty yearData
				// neither starts nor breaks a run.
				if(showMoth == false) {
					if (TextUtils.isEmpty(lastYearData)) {
						lastYearData = DayCityAQI.get(i).yearData;
					} else if (!TextUtils.isEmpty(DayCityAQI.get(i).yearData)) {
						if (!DayCityAQI.get(i).yearData.equals(lastYearData)) {
							lastYearData = DayCityAQI.get(i).yearData;
							ChartSegmentationDataClass chartSegmentationDataClass = new ChartSegmentationDataClass();
							chartSegmentationDataClass.segmentationIndex = i;
							chartSegmentationDataClass.showName = DayCityAQI.get(i).yearData;
							mAlChartSegmentationDataClass.add(chartSegmentationDataClass);
						}
					}
				}
				// Only every fourth point gets a label. With 10 records, positions 0, 4 and 8 show
				// monitortime and the rest get "", so xAxisValues stays as long as yAxisValues.
				if(i%4 == 0||i==0) {
					if(showMoth){
						if (!TextUtils.isEmpty(DayCityAQI.get(i).monitortime)) {
							xAxisValues.add(DayCityAQI.get(i).monitortime);
						} else {
							xAxisValues.add("");
						}
					}else {
						if (!TextUtils.isEmpty(DayCityAQI.get(i).monitortime)) {
							xAxisValues.add(DayCityAQI.get(i).monitortime);
						} else {
							xAxisValues.add("");
						}
					}

				}else{
					xAxisValues.add("");
				}
				// 解析失败时数值与分指数都记为-1
				float y = -1;
				float yIndex = -1;
				try {
					String dateValue = "";
					String iaqiValue = "";
					switch (showType) {
						// For AQI the value and the sub-index come from the same field.
						case 0:
							dateValue = ""+DayCityAQI.get(i).aqi;
							iaqiValue = ""+DayCityAQI.get(i).aqi;
							break;
						case 1:
							dateValue = DayCityAQI.get(i).pm25;
							iaqiValue = DayCityAQI.get(i).pm25iaqi;
							break;
						case 2:
							dateValue = DayCityAQI.get(i).pm10;
							iaqiValue = DayCityAQI.get(i).pm10iaqi;
							break;
						case 3:
							dateValue = DayCityAQI.get(i).so2;
							iaqiValue = DayCityAQI.get(i).so2iaqi;
							break;
						case 4:
							dateValue = DayCityAQI.get(i).no2;
							iaqiValue = DayCityAQI.get(i).no2iaqi;
							break;
						case 5:
							// Month mode reads the o38 fields for ozone; hourly mode reads o3.
							if(showMoth){
								dateValue = DayCityAQI.get(i).o38;
								iaqiValue = DayCityAQI.get(i).o38iaqi;
							}else{
								dateValue = DayCityAQI.get(i).o3;
								iaqiValue = DayCityAQI.get(i).o3iaqi;
							}
							break;
						case 6:
							dateValue = DayCityAQI.get(i).co;
							iaqiValue = DayCityAQI.get(i).coiaqi;
							break;
						default:
							break;
					}
					// Empty text gives 0, not -1. Only a parse exception keeps -1. Because y is
					// assigned last, a good value "12" with an unreadable index "x" still leaves
					// both y and yIndex at -1.
					float dateY = 0;
					if(!TextUtils.isEmpty(dateValue)){
						dateY  = Float.parseFloat(dateValue);
					}
					if(!TextUtils.isEmpty(iaqiValue)){
						yIndex= Float.parseFloat(iaqiValue);
					}
					y = dateY;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// yShowMax starts at 0, so a series of only -1 values keeps the limit at 0.
				if(yShowMax < y){
					yShowMax = y;
				}
				// Both lists get one entry per record, so index i means the same record in
				// yAxisValues, yAxisValuesSubIndex and lineColors.
				yAxisValues.add(y);
				yAxisValuesSubIndex.add(yIndex);
			}
		}
		 // Keeps the first separator and any later one whose name is not empty and differs from
		 // the first's name. For example, names B, C, B become B, C, because the third matches the
		 // first.
		 if(mAlChartSegmentationDataClass!=null&&mAlChartSegmentationDataClass.size()>0){
			 mAlChartSegmentationDataClasstemp.clear();
			 mAlChartSegmentationDataClasstemp.addAll(mAlChartSegmentationDataClass);
			 mAlChartSegmentationDataClass.clear();
			 String firstShowName = "";
			 for (int i = 0; i<mAlChartSegmentationDataClasstemp.size();i++){
				 if(i==0){
					 firstShowName=mAlChartSegmentationDataClasstemp.get(0).showName;
					 mAlChartSegmentationDataClass.add(mAlChartSegmentationDataClasstemp.get(i));
				 }else{
					 if(!TextUtils.isEmpty(firstShowName)&&!TextUtils.isEmpty(mAlChartSegmentationDataClasstemp.get(i).showName)){
						 if(!firstShowName.equals(mAlChartSegmentationDataClasstemp.get(i).showName)){
							 mAlChartSegmentationDataClass.add(mAlChartSegmentationDataClasstemp.get(i));
						 }
					 }
				 }
			 }
		 }
		// The chart is redrawn only while visible. Otherwise its old data is dropped and drawing
		// waits for setUserVisibleHint.
		if(isVisibleToUserMyy) {
			lineChart.clear();
			lineChart.removeAllViews();
			MPChartHelper.setLineChart(textAndLineColor,yShowMax, isSlither,mAlChartSegmentationDataClass,lineChart,xAxisValues,yAxisValues,yAxisValuesSubIndex,"",false,lineColors);
		} else {
			lineChart.clear();
		}
	}

	
	
	
	/**
	 * Parses monitortime for the marker's date label.
	 */
	private SimpleDateFormat sdfUpdataTime;
	private SimpleDateFormat formatTime;
	private Calendar calendar;
	private ArrayList<String> xAxisValues;
	private ArrayList<Float> yAxisValues;
	/**
	 * Sub-index for each point, in parallel with yAxisValues; the tap listener uses it to pick
	 * marker colours.
	 */
	private ArrayList<Float> yAxisValuesSubIndex;
	/**
	 * Creates the lists that setDayCityAQI clears and fills, so it must run before any data is
	 * set.
	 */
	private void initData()
	{
		sdfUpdataTime = new SimpleDateFormat("yyyy-MM-dd");
		xAxisValues = new ArrayList<String>();//X轴显示的内容集合
		yAxisValues = new ArrayList<Float>();//Y轴的数据集合
		yAxisValuesSubIndex = new ArrayList<Float>();//Y轴的分指数集合
		mAlChartSegmentationDataClass = new ArrayList<ChartSegmentationDataClass>();//图表分隔实体类集合
		mAlChartSegmentationDataClasstemp = new ArrayList<ChartSegmentationDataClass>();//图表分隔实体类集合
		formatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		calendar = Calendar.getInstance();
	}
	/**
	 * Maps showType to the name shown in the marker; an unknown type gives "", so the marker text
	 * starts with ":".
	 */
	private String getContaminantsName(){
    	String contaminantName = "";
		switch (showType) {
        case 0:
        	contaminantName = "AQI";
          break;
        case 1:
        	contaminantName = "PM2.5";
          break;
        case 2:
        	contaminantName = "PM10";
          break;
        case 3:
        	contaminantName = "SO2";
          break;
        case 4:
        	contaminantName = "NO2";
          break;
        case 5:
        	contaminantName = "O3";
          break;
        case 6:
        	contaminantName = "CO";
          break;
        default:
          break;
      }
		return contaminantName;
	}
	
	private void initControl()
	{
	}
}

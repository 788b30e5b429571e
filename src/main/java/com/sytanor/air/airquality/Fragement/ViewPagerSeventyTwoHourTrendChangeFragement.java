/*
 * Shows the recent hourly air-quality readings for one monitoring point as a list and as a bar
 * chart or line chart, one pollutant at a time. When the page is visible and its list is still
 * empty, it posts a request with the station name. The reply callback turns each returned entry
 * into a chart record, with its time split into date and clock parts, and fills the list in
 * reverse order. It then pushes both to the list adapter and the two chart pages. Pollutant tab
 * clicks, chart swipes and new replies all re-send the shared showType and chart records through
 * setShowDataType.
 */
package com.sytanor.air.airquality.Fragement;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytanor.air.airquality.Adapter.TrendChangeAdapter;
import com.sytanor.air.airquality.DataClass.DataClass;
import com.sytanor.air.airquality.DataClass.DayCityAQIInfoDataClass;
import com.sytanor.air.airquality.DataClass.SeventyTwoHourDataClass;
import com.sytanor.air.airquality.Interface.GetDataFromServerCallBackInterface;
import com.sytanor.air.airquality.R;
import com.sytanor.air.airquality.Util.BaseTools;
import com.sytanor.air.airquality.Util.RequestBuilder;
import com.sytanor.air.airquality.Util.RequestDataAndGetNoteMsg;
import com.sytanor.air.airquality.View.ViewPagerSlide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The lint check is silenced because of the two-argument constructor. When the system rebuilds the
 * fragment it uses the no-argument one, so the values set here are also written to and read back
 * from the saved-instance bundle.
 */
@SuppressLint("ValidFragment")
public class ViewPagerSeventyTwoHourTrendChangeFragement extends BaseFragement implements View.OnClickListener, ViewPager.OnPageChangeListener {
    //72小时成分变化

    private View mView;

    /**
     * Page 0 of vpFragmentPager is the bar chart and page 1 is the line chart. Both always receive
     * the same showType and records.
     */
    private FoldLineDiagramFragment foldLineDiagramFragment;//折线图
    private ColumnarGraphFragment columnarGraphFragment;//柱状图
    private TextView tvShowCurrentType;

    /**
     * Backing list of the ranking adapter. It is the same instance handed to TrendChangeAdapter,
     * so filling it and then calling notifyDataSetChanged updates the list. It holds the reply's
     * own entry objects in reverse reply order, and its being empty is what triggers a load.
     */
    private ArrayList<SeventyTwoHourDataClass.SeventyTwoHourInfo> mListTrendChangeListInfo;
    /**
     * Reply entries kept in reply order. It is cleared and refilled on each success.
     */
    private ArrayList<SeventyTwoHourDataClass.SeventyTwoHourInfo> mAlSeventyTwoHour;
    private TrendChangeAdapter mTrendChangeAdapter;

    private TextView tvSeventyTwoHourChangeNote;

    private ViewPagerFragmentPagerAdapter mViewPagerFragmentPagerAdapter;
    private TextView tvColumnarGraph, tvFoldLineDiagram;
    private ArrayList<Fragment> mAlFragment;
    private ViewPagerSlide vpFragmentPager;
    private TextView tvShowTime;
    private ListView lvRanking;

    /**
     * Chart records built from the reply, in reply order. The same list instance is passed to both
     * chart pages on every refresh.
     */
    private ArrayList<DayCityAQIInfoDataClass> mDayCityAQIInfo;
    /**
     * The calendar and formatter are reused for every entry of a reply. Each parse overwrites the
     * calendar's time before its fields are read.
     */
    private Calendar calendar = Calendar.getInstance();
    private SimpleDateFormat sdfUpdataTime;
    /**
     * The selected pollutant: 0 AQI, 1 PM2.5, 2 PM10, 3 SO2, 4 NO2, 5 O3, 6 CO. It is set in
     * onClick and read by the adapter and by both charts.
     */
    private int showType = 0;//要显示的污染物类型
    private String headTitle;//头的标题信息
    private TextView tvAqiText;
    private TextView tvPMTextview;
    private TextView tvPMTextviewSubscript;
    private TextView tvPMTenTextview;
    private TextView tvPMTenTextviewSubscript;
    private TextView tvSoTwoTextview;
    private TextView tvSoTwoTextviewSubscript;
    private TextView tvNOTwoTextview;
    private TextView tvNOTwoTextviewSubscript;
    private TextView tvOThreeTextview;
    private TextView tvOThreeTextviewSubscript;
    private TextView tvCoText;
    private View viewAqiText;
    private View viewPmText;
    private View viewPmTenText;
    private View viewSoTwoText;
    private View viewNoTwoText;
    private View viewOthreeText;
    private View viewCoText;
    private RelativeLayout rlAqiText;
    private RelativeLayout rlPMTextview;
    private RelativeLayout rlPMTenTextview;
    private RelativeLayout rlSoTwoTextview;
    private RelativeLayout rlNOTwoTextview;
    private RelativeLayout rlOThreeTextview;
    private RelativeLayout rlCoText;
    private TextView tvPMTextviewCompany;
    private TextView tvPMTenTextviewCompany;
    private TextView tvSoTwoTextviewCompany;
    private TextView tvNOTwoTextviewCompany;
    private TextView tvOThreeTextviewCompany;
    private TextView tvCoTextCompany;


    /**
     * Sent as the "stationname" request parameter. It has to be set before the page first becomes
     * visible, or the request carries whatever value it holds then, null included.
     */
    private String stationname;//监测点
    /**
     * When true, tvSeventyTwoHourChangeNote is shown. Otherwise that note is removed from the
     * layout.
     */
    private boolean isStation = false;
    public void setStationname(String stationname){
        this.stationname = stationname;
    }
    /** Used by the system when it rebuilds this page after the activity was recreated. */
    public ViewPagerSeventyTwoHourTrendChangeFragement() {
    }

    /**
     * Stores the header title and the station flag. These are kept across recreation only through
     * onSaveInstanceState and onCreate.
     */
    @SuppressLint("ValidFragment")
    public ViewPagerSeventyTwoHourTrendChangeFragement(String headTitle, boolean isStation) {
        this.isStation = isStation;
        this.headTitle = headTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page the system rebuilds asks for the same place again.
        if (savedInstanceState != null) {
            headTitle = savedInstanceState.getString("headTitle");
            stationname = savedInstanceState.getString("stationname");
            isStation = savedInstanceState.getBoolean("isStation");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys written here must match the ones read in onCreate, or a rebuilt page comes back
        // with a null station name and a false station flag.
        outState.putString("headTitle", headTitle);
        outState.putString("stationname", stationname);
        outState.putBoolean("isStation", isStation);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached across onCreateView calls, so initView and initControl run once
        // per fragment instance. initView has to run first, because initControl uses lvRanking and
        // mView.
        if (mView == null) {
            try {
                mView = LayoutInflater.from(getActivity()).
                        inflate(R.layout.fragement_trendchangee, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            initView();
            initControl();
        }
        //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    private void initView() {
        // The pattern has to match the monitortime strings in the reply. A string that does not
        // parse keeps its raw text in the success callback.
        sdfUpdataTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        tvShowCurrentType = (TextView) mView.findViewById(R.id.tvShowCurrentType);
        tvShowTime = (TextView) mView.findViewById(R.id.tvShowTime);
        // The initial header shows AQI, matching the default showType of 0 and tvAqiText being
        // marked selected below.
        tvShowTime.setText(Html.fromHtml("<font size='30'> 时间</font><font size='4'></font>"));
        tvShowCurrentType.setText(Html.fromHtml("<font size='30'> AQI</font><font size='4'></font>"));
        lvRanking = (ListView) mView.findViewById(R.id.lvRanking);

        rlAqiText = (RelativeLayout) mView.findViewById(R.id.rlAqiText);
        rlPMTextview = (RelativeLayout) mView.findViewById(R.id.rlPMTextview);
        rlPMTenTextview = (RelativeLayout) mView.findViewById(R.id.rlPMTenTextview);
        rlSoTwoTextview = (RelativeLayout) mView.findViewById(R.id.rlSoTwoTextview);
        rlNOTwoTextview = (RelativeLayout) mView.findViewById(R.id.rlNOTwoTextview);
        rlOThreeTextview = (RelativeLayout) mView.findViewById(R.id.rlOThreeTextview);
        rlCoText = (RelativeLayout) mView.findViewById(R.id.rlCoText);

        viewAqiText = mView.findViewById(R.id.viewAqiText);
        viewPmText = mView.findViewById(R.id.viewPmText);
        viewPmTenText = mView.findViewById(R.id.viewPmTenText);
        viewSoTwoText = mView.findViewById(R.id.viewSoTwoText);
        viewNoTwoText = mView.findViewById(R.id.viewNoTwoText);
        viewOthreeText = mView.findViewById(R.id.viewOthreeText);
        viewCoText = mView.findViewById(R.id.viewCoText);


        tvPMTextviewCompany = (TextView) mView.findViewById(R.id.tvPMTextviewCompany);
        tvPMTenTextviewCompany = (TextView) mView.findViewById(R.id.tvPMTenTextviewCompany);
        tvSoTwoTextviewCompany = (TextView) mView.findViewById(R.id.tvSoTwoTextviewCompany);
        tvNOTwoTextviewCompany = (TextView) mView.findViewById(R.id.tvNOTwoTextviewCompany);
        tvOThreeTextviewCompany = (TextView) mView.findViewById(R.id.tvOThreeTextviewCompany);
        tvCoTextCompany = (TextView) mView.findViewById(R.id.tvCoTextCompany);
        tvSeventyTwoHourChangeNote = (TextView) mView.findViewById(R.id.tvSeventyTwoHourChangeNote);
        if (isStation) {
            tvSeventyTwoHourChangeNote.setVisibility(View.VISIBLE);
        } else {
            tvSeventyTwoHourChangeNote.setVisibility(View.GONE);
        }


        tvAqiText = (TextView) mView.findViewById(R.id.tvAqiText);
        tvAqiText.setSelected(true);
        tvPMTextview = (TextView) mView.findViewById(R.id.tvPMTextview);
        tvPMTenTextview = (TextView) mView.findViewById(R.id.tvPMTenTextview);
        tvSoTwoTextview = (TextView) mView.findViewById(R.id.tvSoTwoTextview);
        tvNOTwoTextview = (TextView) mView.findViewById(R.id.tvNOTwoTextview);
        tvOThreeTextview = (TextView) mView.findViewById(R.id.tvOThreeTextview);
        tvCoText = (TextView) mView.findViewById(R.id.tvCoText);

        tvPMTextviewSubscript = (TextView) mView.findViewById(R.id.tvPMTextviewSubscript);
        tvPMTenTextviewSubscript = (TextView) mView.findViewById(R.id.tvPMTenTextviewSubscript);
        tvSoTwoTextviewSubscript = (TextView) mView.findViewById(R.id.tvSoTwoTextviewSubscript);
        tvNOTwoTextviewSubscript = (TextView) mView.findViewById(R.id.tvNOTwoTextviewSubscript);
        tvOThreeTextviewSubscript = (TextView) mView.findViewById(R.id.tvOThreeTextviewSubscript);

        // Each pollutant row sends its click to onClick. The row id alone decides which showType
        // is chosen.
        rlAqiText.setOnClickListener(this);
        rlPMTextview.setOnClickListener(this);
        rlPMTenTextview.setOnClickListener(this);
        rlSoTwoTextview.setOnClickListener(this);
        rlNOTwoTextview.setOnClickListener(this);
        rlOThreeTextview.setOnClickListener(this);
        rlCoText.setOnClickListener(this);

    }

    /**
     * Records the last visibility hint. The hint can arrive before the view exists, and
     * initControl then reads this flag so the first load is not missed.
     */
    private boolean isVisibleToUserFlag = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisibleToUserFlag = isVisibleToUser;

        // A load starts only once the view is built and the list is still empty. An empty or
        // failed reply leaves the list empty, so the next time the page becomes visible it
        // retries. A reply with rows stops further loads.
        if (isVisibleToUser && mView != null && mListTrendChangeListInfo != null && mListTrendChangeListInfo.size() == 0) {

            showProgressDialog();
            getSeventyTwoHour(stationname);
        }
    }

    private void initControl() {

        mDayCityAQIInfo = new ArrayList<DayCityAQIInfoDataClass>();
        mAlSeventyTwoHour = new ArrayList<SeventyTwoHourDataClass.SeventyTwoHourInfo>();
        mListTrendChangeListInfo = new ArrayList<SeventyTwoHourDataClass.SeventyTwoHourInfo>();

        // The adapter is built on the shared list, so all later changes go through
        // mListTrendChangeListInfo followed by notifyDataSetChanged.
        mTrendChangeAdapter = new TrendChangeAdapter(mContext, mListTrendChangeListInfo);
        lvRanking.setAdapter(mTrendChangeAdapter);


        tvColumnarGraph = (TextView) mView.findViewById(R.id.tvColumnarGraph);
        tvColumnarGraph.setOnClickListener(this);
        // Starts with the bar-chart tab selected, matching the page-0 default.
        tvColumnarGraph.setSelected(true);
        tvFoldLineDiagram = (TextView) mView.findViewById(R.id.tvFoldLineDiagram);
        tvFoldLineDiagram.setOnClickListener(this);

        vpFragmentPager = (ViewPagerSlide) mView.findViewById(R.id.vpFragmentPager);
        vpFragmentPager.setCurrentItem(0);//设置当前item
        vpFragmentPager.setFocusable(true);//设置焦点集中在当前item上
        vpFragmentPager.addOnPageChangeListener(this);
        mAlFragment = new ArrayList<Fragment>();

        // Whatever restoredPageOr returns for position 0 is cast to ColumnarGraphFragment. A
        // different fragment type at that position would throw ClassCastException here.
        columnarGraphFragment = (ColumnarGraphFragment) restoredPageOr(R.id.vpFragmentPager, 0, new ColumnarGraphFragment());//柱状图

        mAlFragment.add(columnarGraphFragment);


        foldLineDiagramFragment = (FoldLineDiagramFragment) restoredPageOr(R.id.vpFragmentPager, 1, new FoldLineDiagramFragment());//折线图
        mAlFragment.add(foldLineDiagramFragment);


        // Uses the child fragment manager, so the chart pages belong to this fragment rather than
        // to the activity.
        mViewPagerFragmentPagerAdapter = new ViewPagerFragmentPagerAdapter(
                getChildFragmentManager(), mAlFragment);

        vpFragmentPager.setAdapter(mViewPagerFragmentPagerAdapter);
        // With the adapter attached, the pager opens on the bar chart.
        vpFragmentPager.setCurrentItem(0);

        // Second load trigger. It covers the case where the visibility hint arrived before
        // onCreateView had built the view.
        if (isVisibleToUserFlag && mView != null && mListTrendChangeListInfo != null && mListTrendChangeListInfo.size() == 0) {

            showProgressDialog();
            getSeventyTwoHour(stationname);
        }

    }

    private void getSeventyTwoHour(String tStationName) {
        SeventyTwoHourDataClass sthdc = new SeventyTwoHourDataClass();
        RequestBuilder.RequestObject tempRequestObject = new RequestBuilder.RequestObject();
        // Posts to this controller path with only the station name as a parameter.
        tempRequestObject.method = "BatchDataController/getThirtySixHourAQI";
        tempRequestObject.map.put("stationname", tStationName);

        // An empty SeventyTwoHourDataClass goes with the request. The success callback casts the
        // DataClass it receives back to this type.
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(tempRequestObject, new SeventyTwoHourCallBack(), sthdc);

    }

    @Override
    public void onClick(View view) {

        // The seven pollutant cases all follow one pattern: move the highlight, set the header
        // text, store showType and refresh the list and charts. The two chart cases only switch
        // the pager page.
        switch (view.getId()) {

            case R.id.rlAqiText:
                resetShowViewLineAndShow(R.id.rlAqiText);
                // showType is stored before setShowDataType runs, and the same value is passed to
                // it explicitly.
                showType = 0;
                setShowDataType(showType, mDayCityAQIInfo);
                tvShowCurrentType.setText(Html.fromHtml("<font size='30'> AQI</font><font size='4'></font>"));
                break;
            case R.id.rlPMTextview:
                resetShowViewLineAndShow(R.id.rlPMTextview);
                // The header text for every pollutant except AQI comes from BaseTools, rendered as
                // HTML.
                tvShowCurrentType.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName("PM2.5")));
                showType = 1;
                setShowDataType(showType, mDayCityAQIInfo);
                break;
            case R.id.rlPMTenTextview:
                resetShowViewLineAndShow(R.id.rlPMTenTextview);
                tvShowCurrentType.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName("PM10")));
                showType = 2;
                setShowDataType(showType, mDayCityAQIInfo);
                break;
            case R.id.rlSoTwoTextview:
                tvShowCurrentType.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName("SO2")));
                resetShowViewLineAndShow(R.id.rlSoTwoTextview);
                showType = 3;
                setShowDataType(showType, mDayCityAQIInfo);
                break;
            case R.id.rlNOTwoTextview:
                tvShowCurrentType.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName("NO2")));
                resetShowViewLineAndShow(R.id.rlNOTwoTextview);
                showType = 4;
                setShowDataType(showType, mDayCityAQIInfo);
                break;
            case R.id.rlOThreeTextview:
                tvShowCurrentType.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName("O3")));
                resetShowViewLineAndShow(R.id.rlOThreeTextview);
                showType = 5;
                setShowDataType(showType, mDayCityAQIInfo);
                break;
            case R.id.rlCoText:
                tvShowCurrentType.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName("CO")));
                resetShowViewLineAndShow(R.id.rlCoText);
                showType = 6;
                setShowDataType(showType, mDayCityAQIInfo);
                break;

            // Selecting a page here also fires onPageSelected whenever the page actually changes.
            // That re-sends the data and sets the tab selection a second time.
            case R.id.tvColumnarGraph://柱状图
                tvColumnarGraph.setSelected(true);
                tvFoldLineDiagram.setSelected(false);
                vpFragmentPager.setCurrentItem(0);
                break;
            case R.id.tvFoldLineDiagram://折线图
                tvColumnarGraph.setSelected(false);
                tvFoldLineDiagram.setSelected(true);
                vpFragmentPager.setCurrentItem(1);
                break;

        }
    }

    private void setShowDataType(int showType, ArrayList<DayCityAQIInfoDataClass> mDayCityAQIInfo) {
        // Scrolls the list back to the top so the first row is in view after the pollutant
        // changes.
        lvRanking.smoothScrollToPosition(0);
        mTrendChangeAdapter.setShowType(showType);
        mTrendChangeAdapter.notifyDataSetChanged();
        // Normal refreshes pass false, false together with the current records. The error path
        // instead passes true as the second flag, with type 0 and a null list.
        columnarGraphFragment.setDayCityAQI(false, false, showType, mDayCityAQIInfo);
        foldLineDiagramFragment.setDayCityAQI(false, false, showType, mDayCityAQIInfo);
    }

    private class SeventyTwoHourCallBack implements GetDataFromServerCallBackInterface {

        @Override
        public void success(String msg, DataClass dataClass) {
            // The server layer fills this object. A null object, a null list or an empty list
            // skips all rebuilding below.
            SeventyTwoHourDataClass sthdc = (SeventyTwoHourDataClass) dataClass;
            // These two lists are cleared even when the reply is empty, so the charts keep the old
            // records until the next refresh. The adapter list is cleared only inside the
            // non-empty branch.
            mDayCityAQIInfo.clear();
            mAlSeventyTwoHour.clear();

            if (sthdc != null && sthdc.ThirtySixHourAQI != null && sthdc.ThirtySixHourAQI.size() > 0) {
                for (int i = 0; i < sthdc.ThirtySixHourAQI.size(); i++) {

                    DayCityAQIInfoDataClass dcaqiidc = new DayCityAQIInfoDataClass();
                    dcaqiidc.regioncode = sthdc.ThirtySixHourAQI.get(i).regioncode;
                    dcaqiidc.pointtype = sthdc.ThirtySixHourAQI.get(i).pointtype;
                    dcaqiidc.latitude = sthdc.ThirtySixHourAQI.get(i).latitude;
                    dcaqiidc.no2iaqi = sthdc.ThirtySixHourAQI.get(i).no2iaqi;
                    dcaqiidc.pm25iaqi = sthdc.ThirtySixHourAQI.get(i).pm25iaqi;
                    dcaqiidc.so2iaqi = sthdc.ThirtySixHourAQI.get(i).so2iaqi;
                    dcaqiidc.no2 = sthdc.ThirtySixHourAQI.get(i).no2;
                    dcaqiidc.aqilevelstate = sthdc.ThirtySixHourAQI.get(i).aqilevelstate;

                    // Null or empty times skip parsing and are copied as they are.
                    if (!TextUtils.isEmpty(sthdc.ThirtySixHourAQI.get(i).monitortime)) {
                        try {
                            calendar.setTime(sdfUpdataTime.parse(sthdc.ThirtySixHourAQI.get(i).monitortime));
                            // The parsed time is split into a zero-padded date part and a clock
                            // part. Hour 8, minute 5, second 0 becomes monitortime "08:05:00". The
                            // year is padded to four digits, and the month is the calendar's
                            // zero-based month plus one.
                            dcaqiidc.yearData = (String.format("%04d", (calendar.get(Calendar.YEAR))) + '-' + String.format("%02d", (calendar.get(Calendar.MONTH) + 1)) + '-' + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)));
                            dcaqiidc.monitortime = String.format("%02d", (calendar.get(Calendar.HOUR_OF_DAY))) + ":" + String.format("%02d", (calendar.get(Calendar.MINUTE))) + ":" + String.format("%02d", (calendar.get(Calendar.SECOND)));
                        } catch (Exception e) {
                            // On a parse failure the raw string is kept as monitortime and
                            // yearData stays unset for this record.
                            dcaqiidc.monitortime = sthdc.ThirtySixHourAQI.get(i).monitortime;
                            e.printStackTrace();
                        }
                    } else {
                        dcaqiidc.monitortime = sthdc.ThirtySixHourAQI.get(i).monitortime;
                    }
                    dcaqiidc.o38 = sthdc.ThirtySixHourAQI.get(i).o38;
                    dcaqiidc.pointname = sthdc.ThirtySixHourAQI.get(i).pointname;
                    dcaqiidc.so2 = sthdc.ThirtySixHourAQI.get(i).so2;
                    dcaqiidc.regionname = sthdc.ThirtySixHourAQI.get(i).regionname;
                    dcaqiidc.backtype = sthdc.ThirtySixHourAQI.get(i).backtype;
                    dcaqiidc.primpollute = sthdc.ThirtySixHourAQI.get(i).primpollute;
                    dcaqiidc.longitude = sthdc.ThirtySixHourAQI.get(i).longitude;
                    dcaqiidc.coiaqi = sthdc.ThirtySixHourAQI.get(i).coiaqi;
                    dcaqiidc.serialnumber = sthdc.ThirtySixHourAQI.get(i).serialnumber;
                    dcaqiidc.o3 = sthdc.ThirtySixHourAQI.get(i).o3;
                    dcaqiidc.o38iaqi = sthdc.ThirtySixHourAQI.get(i).o38iaqi;
                    dcaqiidc.pm10 = sthdc.ThirtySixHourAQI.get(i).pm10;
                    dcaqiidc.aqilevel = sthdc.ThirtySixHourAQI.get(i).aqilevel;
                    dcaqiidc.co = sthdc.ThirtySixHourAQI.get(i).co;
                    dcaqiidc.pm10iaqi = sthdc.ThirtySixHourAQI.get(i).pm10iaqi;
                    dcaqiidc.pm25 = sthdc.ThirtySixHourAQI.get(i).pm25;
                    dcaqiidc.aqi = sthdc.ThirtySixHourAQI.get(i).aqi;
                    dcaqiidc.pointcode = sthdc.ThirtySixHourAQI.get(i).pointcode;
                    dcaqiidc.o3iaqi = sthdc.ThirtySixHourAQI.get(i).o3iaqi;

                    dcaqiidc.day = sthdc.ThirtySixHourAQI.get(i).day;
                    dcaqiidc.hour = sthdc.ThirtySixHourAQI.get(i).hour;
                    dcaqiidc.hourTime = sthdc.ThirtySixHourAQI.get(i).hourTime;
                    dcaqiidc.level = sthdc.ThirtySixHourAQI.get(i).level;
                    try {
                        dcaqiidc.aqi = sthdc.ThirtySixHourAQI.get(i).aqi;
                    } catch (Exception e) {
                        dcaqiidc.aqi = "";
                        e.printStackTrace();
                    }
                    // One chart record per reply entry, in reply order.
                    mDayCityAQIInfo.add(dcaqiidc);
                }
                // the list shows the newest entry first, in place of any earlier reply's rows
                mListTrendChangeListInfo.clear();
                // Index size-j-1 reverses the order. With three entries, j=0 takes entry 2, j=1
                // takes entry 1 and j=2 takes entry 0.
                for (int j = 0; j < sthdc.ThirtySixHourAQI.size(); j++) {
                    mListTrendChangeListInfo.add(sthdc.ThirtySixHourAQI.get(sthdc.ThirtySixHourAQI.size() - j - 1));

                }
                // Both lists hold the same entry objects. The timeInMillis values set below are
                // therefore visible through either list.
                mAlSeventyTwoHour.addAll(sthdc.ThirtySixHourAQI);
                // One try block covers the whole loop. An exception from getTimeInMillis stops the
                // loop, and entries after the failing one keep their previous timeInMillis.
                try {
                    if (mListTrendChangeListInfo != null && mListTrendChangeListInfo.size() > 0) {
                        for (int i = 0; i < mListTrendChangeListInfo.size(); i++) {
                            // Uses the entry's own monitortime as the server sent it, not the
                            // split clock string stored on the chart record.
                            mListTrendChangeListInfo.get(i).timeInMillis = BaseTools.getInstance().getTimeInMillis(mListTrendChangeListInfo.get(i).monitortime);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The adapter and both charts are refreshed only when the reply had rows.
                setShowDataType(showType, mDayCityAQIInfo);
            }
        }
        @Override
        public void error(String message) {
            // On failure the user sees the message and both charts are reset with the error flag
            // set. The list keeps its previous rows.
            showToast(message);
            columnarGraphFragment.setDayCityAQI(false, true, 0, null);
            foldLineDiagramFragment.setDayCityAQI(false, true, 0, null);
        }
        @Override
        public void finish() {
            // Closes the progress dialog opened before the request.
            dismissProgressDialog();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Every page change re-sends the current pollutant and records to both charts, so the
        // newly shown chart reflects the latest selection. The tab highlight is then synced to
        // match, including when the user swipes.
        setShowDataType(showType, mDayCityAQIInfo);
        if (position == 0) {
            tvColumnarGraph.setSelected(true);
            tvFoldLineDiagram.setSelected(false);
        } else if (position == 1) {
            tvColumnarGraph.setSelected(false);
            tvFoldLineDiagram.setSelected(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open progress dialog when the page is paused, so a reply that is still
        // pending does not leave it on screen.
        dismissProgressDialog();
    }

    private void resetShowViewLineAndShow(int ViewID) {

        // Underlines become INVISIBLE, which keeps their space in the layout. Unit labels become
        // GONE, which removes theirs.
        viewAqiText.setVisibility(View.INVISIBLE);
        viewPmText.setVisibility(View.INVISIBLE);
        viewPmTenText.setVisibility(View.INVISIBLE);
        viewSoTwoText.setVisibility(View.INVISIBLE);
        viewNoTwoText.setVisibility(View.INVISIBLE);
        viewOthreeText.setVisibility(View.INVISIBLE);
        viewCoText.setVisibility(View.INVISIBLE);


        tvPMTextviewCompany.setVisibility(View.GONE);
        tvPMTenTextviewCompany.setVisibility(View.GONE);
        tvSoTwoTextviewCompany.setVisibility(View.GONE);
        tvNOTwoTextviewCompany.setVisibility(View.GONE);
        tvOThreeTextviewCompany.setVisibility(View.GONE);
        tvCoTextCompany.setVisibility(View.GONE);

        tvAqiText.setSelected(false);
        tvPMTextview.setSelected(false);
        tvPMTenTextview.setSelected(false);
        tvSoTwoTextview.setSelected(false);
        tvNOTwoTextview.setSelected(false);
        tvOThreeTextview.setSelected(false);
        tvCoText.setSelected(false);


        tvPMTextviewSubscript.setSelected(false);
        tvPMTenTextviewSubscript.setSelected(false);
        tvSoTwoTextviewSubscript.setSelected(false);
        tvNOTwoTextviewSubscript.setSelected(false);
        tvOThreeTextviewSubscript.setSelected(false);

        // An id of zero or below only clears every highlight. Positive ids select the matching
        // row's underline, text, subscript and unit label.
        if (ViewID > 0) {
            switch (ViewID) {
                case R.id.rlAqiText:
                    viewAqiText.setVisibility(View.VISIBLE);
                    tvAqiText.setSelected(true);
                    break;
                // The pollutant rows highlight their subscript and show their unit label. AQI has
                // neither of these views and sets only its underline and text.
                case R.id.rlPMTextview:
                    viewPmText.setVisibility(View.VISIBLE);
                    tvPMTextview.setSelected(true);
                    tvPMTextviewSubscript.setSelected(true);
                    tvPMTextviewCompany.setVisibility(View.VISIBLE);
                    break;
                case R.id.rlPMTenTextview:
                    viewPmTenText.setVisibility(View.VISIBLE);
                    tvPMTenTextview.setSelected(true);
                    tvPMTenTextviewSubscript.setSelected(true);
                    tvPMTenTextviewCompany.setVisibility(View.VISIBLE);
                    break;
                case R.id.rlSoTwoTextview:
                    viewSoTwoText.setVisibility(View.VISIBLE);
                    tvSoTwoTextview.setSelected(true);
                    tvSoTwoTextviewSubscript.setSelected(true);
                    tvSoTwoTextviewCompany.setVisibility(View.VISIBLE);
                    break;
                case R.id.rlNOTwoTextview:
                    viewNoTwoText.setVisibility(View.VISIBLE);
                    tvNOTwoTextview.setSelected(true);
                    tvNOTwoTextviewSubscript.setSelected(true);
                    tvNOTwoTextviewCompany.setVisibility(View.VISIBLE);
                    break;
                case R.id.rlOThreeTextview:
                    viewOthreeText.setVisibility(View.VISIBLE);
                    tvOThreeTextview.setSelected(true);
                    tvOThreeTextviewSubscript.setSelected(true);
                    tvOThreeTextviewCompany.setVisibility(View.VISIBLE);
                    break;
                // CO has a unit label but no subscript view, so only its underline, text and unit
                // label change.
                case R.id.rlCoText:
                    viewCoText.setVisibility(View.VISIBLE);
                    tvCoText.setSelected(true);
                    tvCoTextCompany.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}

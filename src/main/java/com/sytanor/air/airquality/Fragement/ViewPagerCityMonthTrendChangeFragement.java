/*
 * Shows a county's recent daily air-quality readings as a bar chart and a line chart on a two-page
 * pager, with a list of the same days below and seven pollutant boxes that choose which value is
 * drawn. The view is built once in onCreateView, via initView and then initControl. The first load
 * starts when the page is both visible and built, whichever of setUserVisibleHint or initControl
 * comes second. CityMonthAQICallBack fills the shared lists from the server reply and calls
 * setShowDataType, which pushes the chosen pollutant code (showType) to the list adapter and both
 * chart pages. Clicks on the pollutant boxes change showType and redraw from the lists already
 * held, without a new request.
 */
package com.sytanor.air.airquality.Fragement;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytanor.air.airquality.Adapter.CityMonthTrendChangeAdapter;
import com.sytanor.air.airquality.DataClass.DataClass;
import com.sytanor.air.airquality.DataClass.DayCityAQIInfoDataClass;
import com.sytanor.air.airquality.DataClass.ThirdDayliAQIListDataClass;
import com.sytanor.air.airquality.Interface.GetDataFromServerCallBackInterface;
import com.sytanor.air.airquality.R;
import com.sytanor.air.airquality.Util.BaseTools;
import com.sytanor.air.airquality.Util.RequestBuilder;
import com.sytanor.air.airquality.Util.RequestDataAndGetNoteMsg;
import com.sytanor.air.airquality.View.ViewPagerSlide;

import java.util.ArrayList;

/**
 * 空气质量月趋势预览
 * 柱状图 折线图
 * 列表
 */
@SuppressLint("ValidFragment")
public class ViewPagerCityMonthTrendChangeFragement extends BaseFragement implements View.OnClickListener, ViewPager.OnPageChangeListener
{
    /**
     * Holds the two chart pages: the bar chart is page 0 and the line chart is page 1, the indices
     * used by onPageSelected and by the tab clicks.
     */
    private ViewPagerSlide vpFragmentPager;
    //存放Fragment
    private ViewPagerFragmentPagerAdapter mViewPagerFragmentPagerAdapter;
    //上层传递过来的标题内容
    private String headTitle;
    //Fragment 视图
    private View mView;
    /**
     * The two chart tabs. onClick and onPageSelected keep their selected state matched to the
     * pager page.
     */
    private TextView tvColumnarGraph, tvFoldLineDiagram;
    /**
     * The order of adding sets the page index, so the bar chart must stay first and the line chart
     * second.
     */
    private ArrayList<Fragment> mAlFragment;
    private ColumnarGraphFragment columnargraphfragment;
    private FoldLineDiagramFragment foldLineDiagramFragment;
    /**
     * Field-by-field copies of the server rows, kept in server order; this is the list both charts
     * receive in setShowDataType.
     */
    private ArrayList<DayCityAQIInfoDataClass> mDayCityAQIInfo;
    /**
     * Refilled after each reply with at least one row, holding the server row objects themselves
     * in server order.
     */
    private ArrayList<DayCityAQIInfoDataClass> mAlThirtyDayAQI;
    private TextView tvShowCurrentType, tvShowTime;
    /**
     * The seven tappable pollutant boxes; onClick tells them apart by view id.
     */
    private RelativeLayout rlAqiText, rlPMTextview, rlPMTenTextview, rlSoTwoTextview, rlNOTwoTextview,
            rlCoText, rlOThreeTextview;
    /**
     * Pollutant name labels plus their Company and Subscript labels, which
     * resetShowViewLineAndShow shows, hides or marks selected for the chosen pollutant.
     */
    private TextView tvAqiText, tvPMTextview, tvPMTenTextview, tvSoTwoTextview, tvNOTwoTextview, tvOThreeTextview,
            tvCoText, tvPMTextviewCompany, tvPMTenTextviewCompany, tvSoTwoTextviewCompany, tvNOTwoTextviewCompany,
            tvCoTextCompany, tvOThreeTextviewCompany, tvPMTextviewSubscript, tvPMTenTextviewSubscript, tvSoTwoTextviewSubscript, tvNOTwoTextviewSubscript, tvOThreeTextviewSubscript;
    /**
     * Underline markers under each pollutant box; only the chosen one is VISIBLE.
     */
    private View viewAqiText, viewPmText, viewPmTenText, viewSoTwoText, viewNoTwoText, viewOthreeText, viewCoText;
    private ListView lvRanking;
    /**
     * Pollutant code: 0 AQI, 1 PM2.5, 2 PM10, 3 SO2, 4 NO2, 5 O3, 6 CO, as set in onClick. It
     * survives reloads, so new data is drawn for the pollutant already chosen.
     */
    private int showType = 0;
    private CityMonthTrendChangeAdapter mTrendChangeAdapter;
    /**
     * Backing list of the list adapter, holding the server rows in reverse order. While it is
     * empty, the visibility checks treat the data as not yet loaded and start a request.
     */
    private ArrayList<DayCityAQIInfoDataClass> mListTrendChangeListInfo;
    //当前数据所属的站点名
    private String countyname;
    /**
     * Remembers a visibility hint that arrives before the view exists, so initControl can start
     * the load once the view is ready.
     */
    private boolean isVisibleToUserFlag = false;

    /** Used by the system when it rebuilds this page after the activity was recreated. */
    public ViewPagerCityMonthTrendChangeFragement() {
    }

    /**
     * 构造方法，接受上个页面传递的头部标题内容
     */
    @SuppressLint("ValidFragment")
    public ViewPagerCityMonthTrendChangeFragement(String headTitle)
    {
        super();
        // Only headTitle is set here. A page rebuilt through the no-argument constructor gets
        // headTitle and countyname back from the saved state in onCreate instead.
        this.headTitle = headTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page the system rebuilds asks for the same county again.
        if (savedInstanceState != null) {
            // A null bundle means a fresh page, so the values given by the constructor and
            // setStationname are kept.
            headTitle = savedInstanceState.getString("headTitle");
            countyname = savedInstanceState.getString("countyname");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys onCreate reads back.
        outState.putString("headTitle", headTitle);
        outState.putString("countyname", countyname);
    }

    //设置站点名
    public void setStationname(String stationname)
    {
        // This value is sent as the "countyname" request parameter, so it must be set before the
        // page first becomes visible and starts its request.
        this.countyname = stationname;
    }

    //创建 子视图
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        // The view is built only once. Later calls reuse it together with its found views, adapter
        // and chart pages, so the loaded data stays on screen.
        if (mView == null){
            try
            {   //生成子视图
                // Inflated with no parent; the fragment framework attaches the returned view
                // itself.
                mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragement_trendchangee, null);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            //初始化自定义视图
            initView();
            //初始化自定义控件数据
            initControl();
        }
        // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个mView已经有parent的错误。
        ViewGroup parent = (ViewGroup) mView.getParent();
        // A reused mView may still be attached to the container from the previous view cycle; it
        // is detached first so it can be attached again.
        if (parent != null)
        {
            parent.removeView(mView);
        }
        //返回子视图
        return mView;
    }

    //初始化自定义视图
    private void initView()
    {
        // Only looks up views and sets listeners. It must run before initControl, which uses
        // lvRanking, and before any click can arrive.
        tvShowCurrentType = (TextView) mView.findViewById(R.id.tvShowCurrentType);
        tvShowTime = (TextView) mView.findViewById(R.id.tvShowTime);
        // Static header labels; tvShowCurrentType is later replaced with the chosen pollutant's
        // name in onClick.
        tvShowTime.setText(Html.fromHtml("<font size='30'> 日期</font>" + "<font size='4'></font>"));
        tvShowCurrentType.setText(Html.fromHtml("<font size='30'> AQI</font>" + "<font size='4'></font>"));
        lvRanking = (ListView) mView.findViewById(R.id.lvRanking);
        //污染物类型的框以及文字、下标的显示与隐藏
        rlAqiText = (RelativeLayout) mView.findViewById(R.id.rlAqiText);
        rlPMTextview = (RelativeLayout) mView.findViewById(R.id.rlPMTextview);
        rlPMTenTextview = (RelativeLayout) mView.findViewById(R.id.rlPMTenTextview);
        rlSoTwoTextview = (RelativeLayout) mView.findViewById(R.id.rlSoTwoTextview);
        rlNOTwoTextview = (RelativeLayout) mView.findViewById(R.id.rlNOTwoTextview);
        rlOThreeTextview = (RelativeLayout) mView.findViewById(R.id.rlOThreeTextview);
        rlCoText = (RelativeLayout) mView.findViewById(R.id.rlCoText);
        tvPMTextviewCompany = (TextView) mView.findViewById(R.id.tvPMTextviewCompany);
        tvPMTenTextviewCompany = (TextView) mView.findViewById(R.id.tvPMTenTextviewCompany);
        tvSoTwoTextviewCompany = (TextView) mView.findViewById(R.id.tvSoTwoTextviewCompany);
        tvNOTwoTextviewCompany = (TextView) mView.findViewById(R.id.tvNOTwoTextviewCompany);
        tvOThreeTextviewCompany = (TextView) mView.findViewById(R.id.tvOThreeTextviewCompany);
        tvCoTextCompany = (TextView) mView.findViewById(R.id.tvCoTextCompany);
        viewAqiText = mView.findViewById(R.id.viewAqiText);
        viewPmText = mView.findViewById(R.id.viewPmText);
        viewPmTenText = mView.findViewById(R.id.viewPmTenText);
        viewSoTwoText = mView.findViewById(R.id.viewSoTwoText);
        viewNoTwoText = mView.findViewById(R.id.viewNoTwoText);
        viewOthreeText = mView.findViewById(R.id.viewOthreeText);
        viewCoText = mView.findViewById(R.id.viewCoText);
        tvAqiText = (TextView) mView.findViewById(R.id.tvAqiText);
        // AQI starts selected to match the starting showType of 0.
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
        //给污染物类型的框添加点击事件
        rlAqiText.setOnClickListener(this);
        // All seven boxes share this fragment's onClick.
        rlPMTextview.setOnClickListener(this);
        rlPMTenTextview.setOnClickListener(this);
        rlSoTwoTextview.setOnClickListener(this);
        rlNOTwoTextview.setOnClickListener(this);
        rlOThreeTextview.setOnClickListener(this);
        rlCoText.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        isVisibleToUserFlag = isVisibleToUser;
        // A hint that arrives before the view exists only sets the flag; initControl repeats this
        // check once the view is built.
        if (isVisibleToUser && mView != null)
        {
            // An empty list means nothing has loaded yet, or the last reply was empty or failed,
            // so becoming visible again retries. Once rows are loaded, returning to this page does
            // not fetch again.
            if (mListTrendChangeListInfo != null && mListTrendChangeListInfo.size() == 0)
            {
                showProgressDialog();
                getCityMonthAQI();
            }
        }
    }

    //初始化自定义控件数据
    private void initControl()
    {

        // The lists are created here, before the adapter. The callback later clears and refills
        // these same list objects instead of replacing them, and then notifies the adapter.
        mDayCityAQIInfo = new ArrayList<>();
        mAlThirtyDayAQI = new ArrayList<>();
        mListTrendChangeListInfo = new ArrayList<>();
        mTrendChangeAdapter = new CityMonthTrendChangeAdapter(mContext, mListTrendChangeListInfo);
        //给 列表绑定 Adapter
        lvRanking.setAdapter(mTrendChangeAdapter);
        tvColumnarGraph = (TextView) mView.findViewById(R.id.tvColumnarGraph);
        tvColumnarGraph.setOnClickListener(this);
        // The bar chart tab starts selected, matching page 0.
        tvColumnarGraph.setSelected(true);
        tvFoldLineDiagram = (TextView) mView.findViewById(R.id.tvFoldLineDiagram);
        tvFoldLineDiagram.setOnClickListener(this);
        vpFragmentPager = (ViewPagerSlide) mView.findViewById(R.id.vpFragmentPager);
        // 设置初始页
        vpFragmentPager.setCurrentItem(0);
        vpFragmentPager.setFocusable(true);
        vpFragmentPager.addOnPageChangeListener(this);
        mAlFragment = new ArrayList<>();
        //创建柱状图
        columnargraphfragment = (ColumnarGraphFragment) restoredPageOr(R.id.vpFragmentPager, 0, new ColumnarGraphFragment());
        mAlFragment.add(columnargraphfragment);
        //创建折线图
        foldLineDiagramFragment = (FoldLineDiagramFragment) restoredPageOr(R.id.vpFragmentPager, 1, new FoldLineDiagramFragment());
        mAlFragment.add(foldLineDiagramFragment);
        //给ViewPager设置Adapter
        mViewPagerFragmentPagerAdapter = new ViewPagerFragmentPagerAdapter(getChildFragmentManager(), mAlFragment);
        vpFragmentPager.setAdapter(mViewPagerFragmentPagerAdapter);
        vpFragmentPager.setCurrentItem(0);
        // Covers the case where setUserVisibleHint(true) ran before onCreateView, when mView was
        // still null and no load was started.
        if (isVisibleToUserFlag && mView != null)
        {
            if (mListTrendChangeListInfo != null && mListTrendChangeListInfo.size() == 0)
            {
                showProgressDialog();
                getCityMonthAQI();
            }
        }
    }

    /**
     * 获取站点的 最近月平均趋势变化
     */
    private void getCityMonthAQI()
    {
        // An empty ThirdDayliAQIListDataClass is passed with the request as the type to fill; the
        // filled reply arrives as responseDataClass in CityMonthAQICallBack.success.
        ThirdDayliAQIListDataClass tdaqildc = new ThirdDayliAQIListDataClass();
        RequestBuilder.RequestObject req_obj = new RequestBuilder.RequestObject();
        req_obj.method = "BatchDataController/getMonthAQI";
        // countyname is sent as it stands, including null if setStationname was never called and
        // nothing was restored.
        req_obj.map.put("countyname", countyname);
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(req_obj, new CityMonthAQICallBack(), tdaqildc);
    }


    //该类用来实现获取月AQI回值
    private class CityMonthAQICallBack implements GetDataFromServerCallBackInterface
    {
        @Override
        public void success(String requestUrl, DataClass responseDataClass)
        {
            ThirdDayliAQIListDataClass tdaqildc = (ThirdDayliAQIListDataClass) responseDataClass;
            // Both chart lists are cleared before the check. A reply with no rows leaves them
            // empty, leaves mListTrendChangeListInfo untouched and does not redraw anything.
            mDayCityAQIInfo.clear();
            mAlThirtyDayAQI.clear();
            if (tdaqildc != null && tdaqildc.QXThirtyDayAQI != null && tdaqildc.QXThirtyDayAQI.size() > 0)
            {
                //给变量赋值
                DayCityAQIInfoDataClass dcaqiidc;
                for (int i = 0; i < tdaqildc.QXThirtyDayAQI.size(); i++)
                {
                    // Each row is copied into a new object, so the charts get objects separate
                    // from the ones shown in the list.
                    dcaqiidc = new DayCityAQIInfoDataClass();
                    dcaqiidc.regioncode = tdaqildc.QXThirtyDayAQI.get(i).regioncode;
                    dcaqiidc.pointtype = tdaqildc.QXThirtyDayAQI.get(i).pointtype;
                    dcaqiidc.latitude = tdaqildc.QXThirtyDayAQI.get(i).latitude;
                    dcaqiidc.no2iaqi = tdaqildc.QXThirtyDayAQI.get(i).no2iaqi;
                    dcaqiidc.pm25iaqi = tdaqildc.QXThirtyDayAQI.get(i).pm25iaqi;
                    dcaqiidc.so2iaqi = tdaqildc.QXThirtyDayAQI.get(i).so2iaqi;
                    dcaqiidc.no2 = tdaqildc.QXThirtyDayAQI.get(i).no2;
                    dcaqiidc.aqilevelstate = tdaqildc.QXThirtyDayAQI.get(i).aqilevelstate;
                    dcaqiidc.monitortime =     tdaqildc.QXThirtyDayAQI.get(i).monitortime;
                    dcaqiidc.o38 = tdaqildc.QXThirtyDayAQI.get(i).o38;
                    dcaqiidc.pointname = tdaqildc.QXThirtyDayAQI.get(i).pointname;
                    dcaqiidc.so2 = tdaqildc.QXThirtyDayAQI.get(i).so2;
                    dcaqiidc.regionname = tdaqildc.QXThirtyDayAQI.get(i).regionname;
                    dcaqiidc.backtype = tdaqildc.QXThirtyDayAQI.get(i).backtype;
                    dcaqiidc.primpollute = tdaqildc.QXThirtyDayAQI.get(i).primpollute;
                    dcaqiidc.longitude = tdaqildc.QXThirtyDayAQI.get(i).longitude;
                    dcaqiidc.coiaqi = tdaqildc.QXThirtyDayAQI.get(i).coiaqi;
                    dcaqiidc.serialnumber = tdaqildc.QXThirtyDayAQI.get(i).serialnumber;
                    dcaqiidc.o3 = tdaqildc.QXThirtyDayAQI.get(i).o3;
                    dcaqiidc.o38iaqi = tdaqildc.QXThirtyDayAQI.get(i).o38iaqi;
                    dcaqiidc.pm10 = tdaqildc.QXThirtyDayAQI.get(i).pm10;
                    dcaqiidc.aqilevel = tdaqildc.QXThirtyDayAQI.get(i).aqilevel;
                    dcaqiidc.co = tdaqildc.QXThirtyDayAQI.get(i).co;
                    dcaqiidc.pm10iaqi = tdaqildc.QXThirtyDayAQI.get(i).pm10iaqi;
                    dcaqiidc.pm25 = tdaqildc.QXThirtyDayAQI.get(i).pm25;
                    dcaqiidc.aqi = tdaqildc.QXThirtyDayAQI.get(i).aqi;
                    dcaqiidc.pointcode = tdaqildc.QXThirtyDayAQI.get(i).pointcode;
                    dcaqiidc.o3iaqi = tdaqildc.QXThirtyDayAQI.get(i).o3iaqi;
                    dcaqiidc.day = tdaqildc.QXThirtyDayAQI.get(i).day;
                    dcaqiidc.hour = tdaqildc.QXThirtyDayAQI.get(i).hour;
                    dcaqiidc.hourTime = tdaqildc.QXThirtyDayAQI.get(i).hourTime;
                    dcaqiidc.level = tdaqildc.QXThirtyDayAQI.get(i).level;

                    try
                    {
                        dcaqiidc.aqi = tdaqildc.QXThirtyDayAQI.get(i).aqi;
                    } catch (Exception e)
                    {
                        dcaqiidc.aqi = "";
                        e.printStackTrace();
                    }
                    mDayCityAQIInfo.add(dcaqiidc);
                }

                //列表按倒序显示
                mListTrendChangeListInfo.clear();
                for (int i = 0; i < tdaqildc.QXThirtyDayAQI.size(); i++)
                {
                    // The list shows the same server objects in reverse order. For example, a
                    // server order of d1, d2, d3 is listed as d3, d2, d1.
                    mListTrendChangeListInfo.add(tdaqildc.QXThirtyDayAQI.get(tdaqildc.QXThirtyDayAQI.size() - i - 1));
                }
                // The list and mAlThirtyDayAQI share the server objects, while the charts use the
                // copies made above.
                mAlThirtyDayAQI.addAll(tdaqildc.QXThirtyDayAQI);
                // Redraws with the current showType, so a pollutant chosen before a reload stays
                // chosen afterwards.
                setShowDataType(showType, mDayCityAQIInfo);
            }
        }

        @Override
        public void error(String errorMsg)
        {
            // On failure, both charts are handed code 0 and a null list. showType, the list
            // adapter and the pollutant highlight are left as they were.
            showToast(errorMsg);
            columnargraphfragment.setDayCityAQI(true, true, 0, null);
            foldLineDiagramFragment.setDayCityAQI(true, true, 0, null);
        }

        @Override
        public void finish()
        {
            // Closes the dialog that was opened before each request.
            dismissProgressDialog();
        }
    }

    //页面暂停时关闭进度框
    @Override
    public void onPause()
    {
        // Closes the progress dialog when the page leaves, so it does not stay open while a
        // request is still running.
        super.onPause();
        dismissProgressDialog();
    }

    @Override
    public void onPageScrollStateChanged(int arg0)
    {
    }

    @Override
    public void onPageScrolled(int arg0,
                               float arg1, int arg2)
    {
    }

    /**
     * 当页面切换完成时，改变对应tab的选中状态
     */
    @Override
    public void onPageSelected(int index)
    {
        // Swiping between pages updates the tabs here. Only indices 0 and 1 exist, because the
        // pager has two pages.
        if (index == 0)
        {
            tvColumnarGraph.setSelected(true);
            tvFoldLineDiagram.setSelected(false);
        } else if (index == 1)
        {
            tvColumnarGraph.setSelected(false);
            tvFoldLineDiagram.setSelected(true);
        }
    }

    //点击事件处理
    @Override
    public void onClick(View v)
    {

        // Each pollutant case moves the highlight, sets showType, updates the header and redraws.
        // The cases run these steps in different orders, but every one sets showType before
        // calling setShowDataType.
        switch (v.getId())
        {
            case R.id.rlAqiText:
                resetShowViewLineAndShow(R.id.rlAqiText);
                showType = 0;
                setShowDataType(showType, mDayCityAQIInfo);
                // The formatted name from BaseTools is rendered as HTML in the header.
                tvShowCurrentType.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName("AQI")));
                break;
            case R.id.rlPMTextview:
                resetShowViewLineAndShow(R.id.rlPMTextview);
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
            //选中柱状图
            case R.id.tvColumnarGraph:
                // A tab click sets the selection directly and then moves the pager; onPageSelected
                // then sets the same state again.
                tvColumnarGraph.setSelected(true);
                tvFoldLineDiagram.setSelected(false);
                vpFragmentPager.setCurrentItem(0);
                break;
            //选中折线图
            case R.id.tvFoldLineDiagram:
                tvColumnarGraph.setSelected(false);
                tvFoldLineDiagram.setSelected(true);
                vpFragmentPager.setCurrentItem(1);
                break;
            default:
                break;
        }

    }

    //根据需求，设置相应的数据类型显示
    private void setShowDataType(int type, ArrayList<DayCityAQIInfoDataClass> listAQI)
    {
        // Scrolls the list back to the top on every redraw, whether it comes from a pollutant
        // change or a fresh reply.
        lvRanking.smoothScrollToPosition(0);
        // The adapter reads the pollutant code from here; notifyDataSetChanged makes the visible
        // rows redraw with it.
        mTrendChangeAdapter.setShowType(type);
        mTrendChangeAdapter.notifyDataSetChanged();
        // Both charts get the same code and list; the two flags are passed as true on every call
        // in this class.
        columnargraphfragment.setDayCityAQI(true, true, type, listAQI);
        foldLineDiagramFragment.setDayCityAQI(true, true, type, listAQI);
    }

    /**
     * 重新设置污染类型的线、文字的显示与隐藏
     */
    private void resetShowViewLineAndShow(int viewId)
    {
        // Every marker is cleared first, so exactly one box is highlighted afterwards.
        viewAqiText.setVisibility(View.INVISIBLE);
        viewPmText.setVisibility(View.INVISIBLE);
        viewPmTenText.setVisibility(View.INVISIBLE);
        viewSoTwoText.setVisibility(View.INVISIBLE);
        viewNoTwoText.setVisibility(View.INVISIBLE);
        viewOthreeText.setVisibility(View.INVISIBLE);
        viewCoText.setVisibility(View.INVISIBLE);
        // Unit labels are GONE, so they are taken out of the layout, while the underlines above
        // are only INVISIBLE and keep their space.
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
        // Resource ids are positive, so every box id passes this check; a 0 would leave everything
        // cleared.
        if (viewId > 0)
        {
            switch (viewId)
            {
                // AQI has no unit label or subscript field, so only its underline and text are
                // set.
                case R.id.rlAqiText:
                    viewAqiText.setVisibility(View.VISIBLE);
                    tvAqiText.setSelected(true);
                    break;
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
                // CO has a unit label but no subscript field, so no subscript is selected here.
                case R.id.rlCoText:
                    viewCoText.setVisibility(View.VISIBLE);
                    tvCoText.setSelected(true);
                    tvCoTextCompany.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Builds the air-quality home screen: a pull-to-refresh XListView whose only content is one header
 * view holding the live AQI gauge, six pollutant rings, current weather, a three-entry forecast
 * and a two-page chart pager. onCreateView inflates and wires everything once, then fires four
 * asynchronous requests; each inner callback class writes its result straight into header views or
 * into the two chart fragments. Pulling to refresh sends the same four requests again. The live
 * AQI value sets a target angle that a Timer and the main-thread handler sweep the needle toward
 * in 0.1-degree steps. Views must be bound before any request is sent, because the callbacks use
 * the view fields directly.
 */
package com.sytanor.air.airquality.Fragement;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytanor.air.airquality.Activity.AllSiteDataActivity;
import com.sytanor.air.airquality.Activity.TrendofChangeActivity;
import com.sytanor.air.airquality.Config.Configs;
import com.sytanor.air.airquality.DataClass.BatchAQIDataClass;
import com.sytanor.air.airquality.DataClass.DataClass;
import com.sytanor.air.airquality.DataClass.DayCityAQIInfoDataClass;
import com.sytanor.air.airquality.DataClass.HomeDataClass;
import com.sytanor.air.airquality.DataClass.SeventyTwoHourDataClass;
import com.sytanor.air.airquality.DataClass.VersionVerifyDataClass;
import com.sytanor.air.airquality.Interface.GetDataFromServerCallBackInterface;
import com.sytanor.air.airquality.R;
import com.sytanor.air.airquality.Util.BaseTools;
import com.sytanor.air.airquality.Util.RequestBuilder;
import com.sytanor.air.airquality.Util.RequestDataAndGetNoteMsg;
import com.sytanor.air.airquality.Util.SPreferencesmyy;
import com.sytanor.air.airquality.Util.ToastUtils;
import com.sytanor.air.airquality.Util.UpDataApp;
import com.sytanor.air.airquality.View.ColumnarGraphView;
import com.sytanor.air.airquality.View.CustomRadarChartView;
import com.sytanor.air.airquality.View.RoundProgressBar;
import com.sytanor.air.airquality.View.XListView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fragment is the click listener for every tappable header control and the page listener for
 * the chart pager, so the two tab labels and the pager position are kept in step whichever one the
 * user touches.
 */
public class HomePageFragment extends BaseFragement implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private XListView xlvHomePager;
    private View mHomePagerView, mHomePagerHeadView, mItemHelathTipView;
    private TextView tvAqiForecastTime, tvFirstForecastData, tvSecondForecastData, tvThirdForecastData, tvAqiFirstForecastData,
            tvAqiSecondForecastData, tvAqiThirdForecastData, tvAqilevelFirstForecastData, tvAqilevelSecondForecastData, tvAqilevelThirdForecastData,
            tvFirstAqiPripollutants, tvSecondAqiPripollutants, tvThirdAqiPripollutants, tvTemperatureHome, tvWeatherHome, tvWindyHome, tvUpdataTime, tvHumidityHome;
    private TextView tvAqilevelCurrent, tvPripollutants, tvPripollutantsName, tvAqiNumber, tvHealthTip, tvCurrentLocation, tvHelathTipMsg;
    /**
     * Six rings paired one-to-one with the tvb* text views on the next line and housed in the
     * flrpb* frames after that; setCurrentCityAQI fills each ring and text pair through
     * setContaminantsProgress.
     */
    private RoundProgressBar rpbPm25, rpbPm10, rpbSo2, rpbNo2, rpbO3, rpbCo;
    private TextView tvbPm25, tvbPm10, tvbSo2, tvbNo2, tvbO3, tvbCo;
    private FrameLayout flrpbPm25, flrpbPm10, flrpbSo2, flrpbNo2, flrpbO3, flrpbCo;
    /**
     * calendar is shared by the live-AQI and 36-hour callbacks; each sets its time right before
     * reading fields from it. calendarAQI supplies only the year of the forecast model time, and
     * calendarAQIHour the month and day of the forecast batch time.
     */
    private Calendar calendar = Calendar.getInstance(), calendarAQI = Calendar.getInstance(), calendarAQIHour = Calendar.getInstance();
    /**
     * A two-second countdown started when a popup is shown; its onFinish closes the popup, so a
     * popup that is not dismissed by a scroll or a tap disappears after two seconds.
     */
    private TimeCount mTimeCount;
    /**
     * Non-null only while a popup is showing; the dismiss listener resets it to null, which makes
     * later closePop calls do nothing.
     */
    private PopupWindow popupWindow;
    /**
     * Holds the last AQI text; onClick reloads it from tvAqiNumber before use, so what is on
     * screen decides the health tip.
     */
    private String currentAqiTips = "";
    private TextView tvCommonRight;
    /**
     * Parsers for the three server time formats: full timestamps with seconds, forecast model
     * times to the minute, and forecast batch times given as month and day with Chinese unit
     * characters.
     */
    private SimpleDateFormat sdfUpdataTime, sdfUpdataTimeAQI, sdfUpdataTimeAQIHour;
    private LinearLayout llGotoStation;
    private TextView tvColumnarGraph, tvFoldLineDiagram, tvMoreAllSite, tvShowMoreAllSite;
    private ViewPager vpFragmentPager;
    private ArrayList<Fragment> mAlFragment;
    private ViewPagerFragmentPagerAdapter mViewPagerFragmentPagerAdapter;
    private ColumnarGraphFragment columnarGraphFragment;
    private FoldLineDiagramFragment foldLineDiagramFragment;
    /**
     * Hourly rows rebuilt by the 36-hour callback and handed to both chart pages; onPageSelected
     * passes the same list again, so it must stay filled after the callback returns.
     */
    private ArrayList<DayCityAQIInfoDataClass> mDayCityAQIInfo;
    private ImageView ivAtmosphereStatue;//空气状态
    /**
     * Angle the needle is currently drawn at; raised by 0.1 per handler message and reset to zero
     * whenever a new AQI arrives.
     */
    private float degree = 0.0F;
    /**
     * Target needle angle, AQI scaled so that 500 maps to 270 degrees; the handler stops the sweep
     * once degree reaches it.
     */
    private float currentangle = 0.0F;
    private ImageView imIconProgressbarNeedle;
    private CustomRadarChartView customPolygonsView;//自定义的雷达图
    private RadarChart rcHomepager;//雷达图
    /**
     * Six spoke labels in the order PM2.5, PM10, SO2, NO2, CO, O3, given to the custom radar view;
     * setData builds exactly six entries per data set to match this count.
     */
    private ArrayList<String> textsShow;
    /**
     * Timer that drives the needle sweep; non-null means a sweep is running, and NeedleTask checks
     * it to decide whether to post another step.
     */
    private Timer timer;
    private String locationArea = "";
    private RelativeLayout rlGotoTrendofChange;//跳转
    private ColumnarGraphView cgvHomeColumnarGraph;//柱状图

    /**
     * 计算指针旋转角度
     */
    private Handler handler = new Handler() {
        // Runs on the main thread for every step posted by NeedleTask, so all changes to degree
        // and to the needle's animation happen on one thread.
        @Override
        public void handleMessage(Message msg) {
            // Once the sweep has reached or passed the target, the needle is set to exactly
            // currentangle, so a last step that overshot by up to 0.1 degree is pulled back; the
            // timer is then cancelled and queued step messages are removed so nothing moves it
            // further.
            if (degree >= currentangle) {
                RotateAnimation animation = new RotateAnimation(currentangle, currentangle, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                // A one-millisecond animation with fillAfter keeps the view at the new angle,
                // which is how each step sets a static rotation without changing the view's own
                // properties.
                animation.setDuration(1);
                animation.setFillAfter(true);
                imIconProgressbarNeedle.startAnimation(animation);
                if (timer != null) {
                    timer.cancel();
                    handler.removeMessages(0);
                    timer = null;
                }
                return;
            }
            // Each step adds 0.1 degree: for an AQI of 100 the target is 100 * 270 / 500 = 54
            // degrees, reached after about 540 steps.
            degree = degree + 0.1F;
            RotateAnimation animation = new RotateAnimation(degree, degree, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(1);
            animation.setFillAfter(true);
            imIconProgressbarNeedle.startAnimation(animation);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Keeps the root view in a field so that a second onCreateView, such as after the fragment's
     * view was destroyed and recreated, reuses the inflated tree, its data and its requests
     * instead of building them again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mHomePagerView == null) {
            try {
                mHomePagerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragement_homepage, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Order matters: initControl binds rcHomepager and vpFragmentPager, which
            // initRadarChart and initViewPagerFragment then use, and the requests come last
            // because their callbacks write into views bound here.
            initControl();
            initRadarChart();
            initViewPagerFragment();
            // The progress dialog is dismissed in the finish callbacks of the live-AQI and 36-hour
            // requests; the forecast and version requests leave it alone.
            showProgressDialog();
            getHomeData();
            getBatchAQI();
            getSeventyTwoHour();
            getVersionVerify();
        }
        //缓存的rootView需要判断是否已经被加过parent
        ViewGroup parent = (ViewGroup) mHomePagerView.getParent();
        if (parent != null) {
            parent.removeView(mHomePagerView);
        }
        return mHomePagerView;
    }

    /**
     * Binds the list header, the chart tabs and pager, the radar views and the health-tip toast
     * layout, then sets up the list with pull-to-refresh only. Every control lives in the header
     * view, so the list itself shows no rows.
     */
    private void initControl() {
        mDayCityAQIInfo = new ArrayList<DayCityAQIInfoDataClass>();
        textsShow = new ArrayList<>();
        textsShow.add("PM2.5");
        textsShow.add("PM10");
        textsShow.add("SO2");
        textsShow.add("NO2");
        textsShow.add("CO");
        textsShow.add("O3");
        // Inflated once and reused as the custom toast body; onClick only changes its text.
        mItemHelathTipView = LayoutInflater.from(mContext).inflate(R.layout.item_helalthtip_view, null);
        tvHelathTipMsg = (TextView) mItemHelathTipView.findViewById(R.id.tvHelathTipMsg);
        mHomePagerHeadView = LayoutInflater.from(mContext).inflate(R.layout.item_homepagerhead, null);
        llGotoStation = (LinearLayout) mHomePagerHeadView.findViewById(R.id.llGotoStation);
        tvShowMoreAllSite = (TextView) mHomePagerHeadView.findViewById(R.id.tvShowMoreAllSite);//显示 数据 实时aqi
        ivAtmosphereStatue = (ImageView) mHomePagerHeadView.findViewById(R.id.ivAtmosphereStatue);
        llGotoStation.setOnClickListener(this);
        tvShowMoreAllSite.setOnClickListener(this);
        tvMoreAllSite = (TextView) mHomePagerHeadView.findViewById(R.id.tvMoreAllSite);//显示空气状态色块下面的色块
        imIconProgressbarNeedle = (ImageView) mHomePagerHeadView.findViewById(R.id.imIconProgressbarNeedle);
        rlGotoTrendofChange = (RelativeLayout) mHomePagerHeadView.findViewById(R.id.rlGotoTrendofChange);
        rlGotoTrendofChange.setOnClickListener(this);
        tvMoreAllSite.setOnClickListener(this);
        tvColumnarGraph = (TextView) mHomePagerHeadView.findViewById(R.id.tvColumnarGraph);

        // The bar-chart tab starts selected to match pager page 0.
        tvColumnarGraph.setSelected(true);
        tvColumnarGraph.setOnClickListener(this);
        tvFoldLineDiagram = (TextView) mHomePagerHeadView.findViewById(R.id.tvFoldLineDiagram);
        tvFoldLineDiagram.setSelected(false);
        tvFoldLineDiagram.setOnClickListener(this);

        vpFragmentPager = (ViewPager) mHomePagerHeadView.findViewById(R.id.vpFragmentPager);
        tvCommonRight = (TextView) mHomePagerView.findViewById(R.id.tvCommonRight);
        customPolygonsView = (CustomRadarChartView) mHomePagerHeadView.findViewById(R.id.customPolygonsView);//自定义的六边形
        cgvHomeColumnarGraph = (ColumnarGraphView) mHomePagerHeadView.findViewById(R.id.cgvHomeColumnarGraph);//柱状图
        rcHomepager = (RadarChart) mHomePagerHeadView.findViewById(R.id.rcHomepager);//雷达图
        customPolygonsView.setTipText(textsShow);
        tvCommonRight.setVisibility(View.GONE);
        tvCommonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseTools.getInstance().openShareDialog(getActivity());
            }
        });
        // Two seconds in total with a one-second tick; only onFinish has an effect.
        mTimeCount = new TimeCount(2000, 1000);
        xlvHomePager = (XListView) mHomePagerView.findViewById(R.id.xlvHomePager);
        xlvHomePager.setPullRefreshEnable(true);
        xlvHomePager.setPullLoadEnable(false);
        // With a null adapter and load-more off, the header added next is the entire list content,
        // and the footer is hidden because nothing is ever loaded below it.
        xlvHomePager.mFooterView.hide();
        xlvHomePager.setAdapter(null);
        xlvHomePager.addHeaderView(mHomePagerHeadView);
        // Any scroll, including the pull gesture, closes an open popup so it does not stay
        // floating over content that has moved.
        xlvHomePager.setOnScrollListener(new XListView.OnXScrollListener() {//滑动的事件

            @Override
            public void onXScrolling(View view) {
                closePop();
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                closePop();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                closePop();
            }
        });
        // A pull-to-refresh repeats all four startup requests; the live-AQI callback's finish
        // stops the refresh indicator.
        xlvHomePager.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                getHomeData();
                getBatchAQI();
                getSeventyTwoHour();
                getVersionVerify();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Binds the remaining header views; it must run after mHomePagerHeadView is inflated
        // above.
        initAqiPredictionView(mHomePagerHeadView);
        String str = (String) SPreferencesmyy.getData(mContext, Configs.LOCATIONPOSITION, "重庆市");
    }

    private void initViewPagerFragment() {
        mAlFragment = new ArrayList<Fragment>();

        // Page index 0 is the bar chart and index 1 the line chart; the casts require that the
        // returned fragment has that concrete type, and the indexes must match the setCurrentItem
        // calls in onClick.
        columnarGraphFragment = (ColumnarGraphFragment) restoredPageOr(R.id.vpFragmentPager, 0, new ColumnarGraphFragment());
        mAlFragment.add(columnarGraphFragment);

        foldLineDiagramFragment = (FoldLineDiagramFragment) restoredPageOr(R.id.vpFragmentPager, 1, new FoldLineDiagramFragment());
        mAlFragment.add(foldLineDiagramFragment);

        // The child fragment manager is used because the pages are nested inside this fragment.
        mViewPagerFragmentPagerAdapter = new ViewPagerFragmentPagerAdapter(getChildFragmentManager(), mAlFragment);

        vpFragmentPager.setCurrentItem(0);
        // The pager reports page changes back to onPageSelected, which keeps the tab labels and
        // chart data in step with swipes.
        vpFragmentPager.addOnPageChangeListener(this);
        vpFragmentPager.setAdapter(mViewPagerFragmentPagerAdapter);
    }

    @Override
    public void onClick(View v) {
        // Tab taps set the selected state by hand and move the pager; the pager's callback then
        // repeats the same selection, which has the same result.
        switch (v.getId()) {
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
            case R.id.llGotoStation:
            // Three header controls share one target: all open the all-site data screen.
            case R.id.tvShowMoreAllSite:
            case R.id.tvMoreAllSite://更多数据
                Intent intent1 = new Intent(mContext, AllSiteDataActivity.class);
                startActivity(intent1);
                break;
            case R.id.tvHealthTip:
                // The tip is keyed on whatever tvAqiNumber shows, so before live data arrives, or
                // when it holds a placeholder, BaseTools decides whether any message exists; an
                // empty message shows no toast.
                currentAqiTips = tvAqiNumber.getText().toString();
                if (!TextUtils.isEmpty(currentAqiTips)) {
                    String msgTips = BaseTools.getInstance().getDataItemMsg(currentAqiTips);
                    if (!TextUtils.isEmpty(msgTips)) {
                        tvHelathTipMsg.setText(msgTips);
                        // Shows the reused tip layout as a toast for 3500 milliseconds.
                        ToastUtils.setToastUtils(getContext(), mItemHelathTipView, 3500);
                    }
                }
                break;
            // Tapping any of the six pollutant rings only closes an open popup.
            case R.id.flrpbPm25:
                closePop();
                break;
            case R.id.flrpbPm10:
                closePop();
                break;
            case R.id.flrpbSo2:
                closePop();
                break;
            case R.id.flrpbNo2:
                closePop();
                break;
            case R.id.flrpbO3:
                closePop();
                break;
            case R.id.flrpbCo:
                closePop();
                break;
            // The extras tell the trend screen which title to use and that it was opened from the
            // home page.
            case R.id.rlGotoTrendofChange://跳转到36小时变化趋势
                Intent intent = new Intent(mContext, TrendofChangeActivity.class);
                intent.putExtra(Configs.SHOWSTATIONNAME, "36小时变化趋势");
                intent.putExtra(Configs.ISFORMHOMEPAGE, true);
                startActivity(intent);
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initAqiPredictionView(View mItemView) {
        // Binds the forecast, weather, live-AQI and pollutant-ring views from the header, creates
        // the three date parsers the callbacks use, and shows the stored location before any
        // request returns.
        tvAqiForecastTime = (TextView) mItemView.findViewById(R.id.tvAqiForecastTime);
        tvFirstForecastData = (TextView) mItemView.findViewById(R.id.tvFirstForecastData);
        tvSecondForecastData = (TextView) mItemView.findViewById(R.id.tvSecondForecastData);
        tvThirdForecastData = (TextView) mItemView.findViewById(R.id.tvThirdForecastData);
        tvAqiFirstForecastData = (TextView) mItemView.findViewById(R.id.tvAqiFirstForecastData);
        tvAqiSecondForecastData = (TextView) mItemView.findViewById(R.id.tvAqiSecondForecastData);
        tvAqiThirdForecastData = (TextView) mItemView.findViewById(R.id.tvAqiThirdForecastData);
        tvAqilevelFirstForecastData = (TextView) mItemView.findViewById(R.id.tvAqilevelFirstForecastData);
        tvAqilevelSecondForecastData = (TextView) mItemView.findViewById(R.id.tvAqilevelSecondForecastData);
        tvAqilevelThirdForecastData = (TextView) mItemView.findViewById(R.id.tvAqilevelThirdForecastData);
        tvFirstAqiPripollutants = (TextView) mItemView.findViewById(R.id.tvFirstAqiPripollutants);
        tvSecondAqiPripollutants = (TextView) mItemView.findViewById(R.id.tvSecondAqiPripollutants);
        tvThirdAqiPripollutants = (TextView) mItemView.findViewById(R.id.tvThirdAqiPripollutants);
        tvTemperatureHome = (TextView) mItemView.findViewById(R.id.tvTemperatureHome);
        tvWeatherHome = (TextView) mItemView.findViewById(R.id.tvWeatherHome);
        tvWindyHome = (TextView) mItemView.findViewById(R.id.tvWindyHome);
        tvHumidityHome = (TextView) mItemView.findViewById(R.id.tvHumidityHome);
        tvUpdataTime = (TextView) mItemView.findViewById(R.id.tvUpdataTime);
        // SimpleDateFormat without a locale uses the device default; these instances are only used
        // from the response callbacks.
        sdfUpdataTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdfUpdataTimeAQI = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        sdfUpdataTimeAQIHour = new SimpleDateFormat("MM月dd日");
        tvPripollutants = (TextView) mItemView.findViewById(R.id.tvPripollutants);//污染物
        tvPripollutantsName = (TextView) mItemView.findViewById(R.id.tvPripollutantsName);
        tvAqiNumber = (TextView) mItemView.findViewById(R.id.tvAqiNumber);
        tvHealthTip = (TextView) mItemView.findViewById(R.id.tvHealthTip);
        tvHealthTip.setOnClickListener(this);
        tvCurrentLocation = (TextView) mItemView.findViewById(R.id.tvCurrentLocation);//显示当前位置
        locationArea = (String) SPreferencesmyy.getData(getContext(), Configs.LOCATIONPOSITION, "渝北区");
        // The district is drawn large and the street small in one TextView through HTML font tags;
        // a missing preference shows a dash.
        tvCurrentLocation.setText(Html.fromHtml("<font size='45'> " + SPreferencesmyy.getData(getContext(), Configs.LOCATIONPOSITION, "-") + "</font><font size='4'><small>" +
                SPreferencesmyy.getData(getContext(), Configs.LOCATIONPOSITIONSTREET, "-") + "</small></font>"));
        tvAqilevelCurrent = (TextView) mItemView.findViewById(R.id.tvAqilevelCurrent);
        rpbPm25 = (RoundProgressBar) mItemView.findViewById(R.id.rpbPm25);//已完成进度
        tvbPm25 = (TextView) mItemView.findViewById(R.id.tvbPm25);
        rpbPm10 = (RoundProgressBar) mItemView.findViewById(R.id.rpbPm10);
        tvbPm10 = (TextView) mItemView.findViewById(R.id.tvbPm10);
        rpbSo2 = (RoundProgressBar) mItemView.findViewById(R.id.rpbSo2);
        tvbSo2 = (TextView) mItemView.findViewById(R.id.tvbSo2);
        rpbNo2 = (RoundProgressBar) mItemView.findViewById(R.id.rpbNo2);
        tvbNo2 = (TextView) mItemView.findViewById(R.id.tvbNo2);
        rpbO3 = (RoundProgressBar) mItemView.findViewById(R.id.rpbO3);
        tvbO3 = (TextView) mItemView.findViewById(R.id.tvbO3);
        rpbCo = (RoundProgressBar) mItemView.findViewById(R.id.rpbCo);
        tvbCo = (TextView) mItemView.findViewById(R.id.tvbCo);
        flrpbPm25 = (FrameLayout) mItemView.findViewById(R.id.flrpbPm25);
        flrpbPm10 = (FrameLayout) mItemView.findViewById(R.id.flrpbPm10);
        flrpbSo2 = (FrameLayout) mItemView.findViewById(R.id.flrpbSo2);
        flrpbNo2 = (FrameLayout) mItemView.findViewById(R.id.flrpbNo2);
        flrpbO3 = (FrameLayout) mItemView.findViewById(R.id.flrpbO3);
        flrpbCo = (FrameLayout) mItemView.findViewById(R.id.flrpbCo);
        // Each ring frame routes its tap to onClick, where it only closes the popup.
        flrpbPm25.setOnClickListener(this);
        flrpbPm10.setOnClickListener(this);
        flrpbSo2.setOnClickListener(this);
        flrpbNo2.setOnClickListener(this);
        flrpbO3.setOnClickListener(this);
        flrpbCo.setOnClickListener(this);
    }


    /**
     * 初始化雷达图
     */
    private void initRadarChart() {
        // Sets a fixed, non-rotating radar chart with a 0 to 100 radial scale, grey web lines, no
        // labels on the spokes, no legend and no description, then fills it through setData.
        rcHomepager.setRotationEnabled(false);//禁止雷达图旋转
        rcHomepager.setBackgroundColor(Color.parseColor("#00000000"));
        Description description = new Description();
        // The description text is set and then disabled on the next lines, so it never appears.
        description.setText("123456789");
        rcHomepager.setDescription(description);//雷达图 描述
        rcHomepager.getDescription().setEnabled(false);//关闭后 隐藏描述
        rcHomepager.setWebLineWidth(1f);//多边形线条的宽度
        rcHomepager.setWebColor(Color.parseColor("#999999"));//设置多边形线条的颜色
        rcHomepager.setWebLineWidthInner(1f);//多边形 内部 线条的宽度
        rcHomepager.setWebColorInner(Color.parseColor("#999999"));//设置多边形 内部 线条的颜色
        rcHomepager.setWebAlpha(100);//利用 alpha 属性设置多边形 线条的透明度
        rcHomepager.setDrawWeb(true);//开启多边形 线条
        rcHomepager.setMarker(null);
        // Both axes animate over one second with ease-in-out, so the data set at the end of this
        // method grows in when first drawn.
        rcHomepager.animateXY(
                1000, 1000,
                Easing.EasingOption.EaseInOutQuad,
                Easing.EasingOption.EaseInOutQuad);
        XAxis xAxis = rcHomepager.getXAxis();
        xAxis.setTextSize(9f);
        xAxis.setTextColor(Color.parseColor("#908767"));
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            private String[] mActivities = new String[]{"", "", "", "", "", ""};

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The modulo maps any spoke index onto the six entries, and since every entry is
                // empty the spokes carry no text; the labels come from customPolygonsView instead.
                return mActivities[(int) value % mActivities.length];
            }

        });
        YAxis yAxis = rcHomepager.getYAxis();
        // Six forced labels over the fixed 0 to 100 range fall at steps of 20.
        yAxis.setLabelCount(6, true);
        yAxis.setTextSize(5f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        yAxis.setDrawLabels(true);
        Legend l = rcHomepager.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
        l.setTextColor(Color.WHITE);
        l.setEnabled(false);

        setData();
    }

    /**
     * Fills the radar chart with two filled layers of six equal points, 6 and 8 on the 0 to 100
     * axis, and redraws it. It takes no server data.
     */
    public void setData() {
        ArrayList<RadarEntry> entries1 = new ArrayList<>();
        ArrayList<RadarEntry> entries2 = new ArrayList<>();
        // Six entries per set, one for each spoke named in textsShow.
        for (int i = 0; i < 6; i++) {
            entries1.add(new RadarEntry(6));
            entries2.add(new RadarEntry(8));
        }
        RadarDataSet set1 = new RadarDataSet(entries1, "Last Week");
        set1.setColor(Color.parseColor("#456789"));
        set1.setFillColor(Color.parseColor("#43ff21"));
        set1.setDrawFilled(true);
        set1.setFillAlpha(180);
        set1.setLineWidth(2f);
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(false);
        RadarDataSet set2 = new RadarDataSet(entries2, "This Week");
        set2.setColor(Color.rgb(121, 162, 175));
        set2.setFillColor(Color.rgb(121, 162, 175));
        set2.setDrawFilled(true);
        set2.setFillAlpha(180);
        set2.setLineWidth(2f);
        set2.setDrawHighlightCircleEnabled(true);
        set2.setDrawHighlightIndicators(false);
        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);
        sets.add(set2);
        RadarData data = new RadarData(sets);
        data.setValueTextSize(8f);
        // Value labels are turned off, so the text size and color set around this line have no
        // visible effect.
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);
        rcHomepager.setData(data);
        rcHomepager.invalidate();
    }


    /**
     * @req BatchDataController/getBatchAQI
     * @desc 预报AQI
     */
    private void getBatchAQI() {
        // Each request method follows the same pattern: name the server method, pass an empty
        // result object for RequestDataAndGetNoteMsg to fill, and name the callback class that
        // handles success, error and finish.
        RequestBuilder.RequestObject mRequestObject = new RequestBuilder.RequestObject();
        BatchAQIDataClass mBatchAQIDataClass = new BatchAQIDataClass();
        mRequestObject.method = "BatchDataController/getBatchAQI";
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(mRequestObject, new BatchAQIBackInterface(), mBatchAQIDataClass);
    }

    /**
     * @req BatchDataController/versionVerify
     * @desc 版本更新接口
     */
    private void getVersionVerify() {
        // Its result is handled only by VersionVerifyCallBackInterface, which may show an update
        // dialog.
        RequestBuilder.RequestObject mRequestObject = new RequestBuilder.RequestObject();
        VersionVerifyDataClass mVersionVerifyDataClass = new VersionVerifyDataClass();
        mRequestObject.method = "BatchDataController/versionVerify";
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(mRequestObject, new VersionVerifyCallBackInterface(), mVersionVerifyDataClass);
    }

    /**
     * @req BatchDataController/home
     * @desc aqi实况（含首页部分信息）
     */
    private void getHomeData() {
        // Its callback fills the gauge, weather, pollutant rings and update time, and its finish
        // ends the progress dialog and the pull-to-refresh.
        RequestBuilder.RequestObject mRequestObject = new RequestBuilder.RequestObject();
        HomeDataClass mHomeDataClass = new HomeDataClass();
        mRequestObject.method = "BatchDataController/home";
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(mRequestObject, new CityAQICallBackInterface(), mHomeDataClass);
    }

    /**
     * @req BatchDataController/getThirtySixHourAQI
     * @desc 最近36小时数据
     */
    private void getSeventyTwoHour() {
        // Despite the method name, the server method asked for is the 36-hour one.
        SeventyTwoHourDataClass mSeventyTwoHourDataClass = new SeventyTwoHourDataClass();
        RequestBuilder.RequestObject mRequestObject = new RequestBuilder.RequestObject();
        mRequestObject.method = "BatchDataController/getThirtySixHourAQI";
        // The only request that sends a parameter: the station name, fixed for every call.
        mRequestObject.map.put("stationname", "重庆市");
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(mRequestObject, new SeventyTwoHourCallBack(), mSeventyTwoHourDataClass);
    }

    /**
     * Handles the live-AQI response: first any app-update notice carried with it, then weather,
     * the AQI value shown under the status image, the update time and the full gauge.
     */
    private class CityAQICallBackInterface implements GetDataFromServerCallBackInterface {

        @Override
        public void success(String command, DataClass dc) {
            HomeDataClass mCurrentCityAQIDataClass = (HomeDataClass) dc;
            // The update branch runs only when code is exactly "6" and IsMustUp is non-empty; any
            // other code skips straight to the data.
            if (!TextUtils.isEmpty(mCurrentCityAQIDataClass.code) && mCurrentCityAQIDataClass.code.equals("6")) {
                if (!TextUtils.isEmpty(mCurrentCityAQIDataClass.IsMustUp)) {
                    String UpDetails = "app版本发布";
                    if (!TextUtils.isEmpty(mCurrentCityAQIDataClass.UpDetails)) {
                        UpDetails = mCurrentCityAQIDataClass.UpDetails;
                    }
                    // IsMustUp "1" shows the forced-update dialog and "0" the optional one; any
                    // other value shows nothing.
                    if (mCurrentCityAQIDataClass.IsMustUp.equals("1")) {
                        UpDataApp updataApp = new UpDataApp(mContext);
                        // Turns literal backslash-n pairs in the server text into real line breaks
                        // in the dialog.
                        updataApp.showUpdateDialogMustUpdate("强制升级提示", mCurrentCityAQIDataClass.UpPath, UpDetails.replace("\\n", "\n"));
                    } else if (mCurrentCityAQIDataClass.IsMustUp.equals("0")) {
                        UpDataApp updataApp = new UpDataApp(mContext);
                        updataApp.showUpdateDialog("升级提示", mCurrentCityAQIDataClass.UpPath, UpDetails.replace("\\n", "\n"));
                    }
                }
            }
            // Nothing on screen changes unless the live block is present, so an empty or partial
            // response keeps the previous values.
            if (mCurrentCityAQIDataClass != null && mCurrentCityAQIDataClass.CurrentCQAQI != null) {
                if (mCurrentCityAQIDataClass.Weather != null) {
                    setWeatherDataClass(mCurrentCityAQIDataClass.Weather);
                }
                if (mCurrentCityAQIDataClass.CurrentCQAQI != null && mCurrentCityAQIDataClass.CurrentCQAQI != null) {
                    if (!TextUtils.isEmpty(mCurrentCityAQIDataClass.CurrentCQAQI.aqi)) {
                        tvMoreAllSite.setText(mCurrentCityAQIDataClass.CurrentCQAQI.aqi);//空气状态下面的色块
                    } else {
                        tvMoreAllSite.setText("-");
                    }
                } else {
                    tvMoreAllSite.setText("-");
                }
                if (!TextUtils.isEmpty(mCurrentCityAQIDataClass.CurrentCQAQI.monitortime)) {
                    try {
                        // The timestamp is re-printed without seconds; for example a monitor time
                        // at 08:30:00 shows as 08:30 after its date.
                        calendar.setTime(sdfUpdataTime.parse(mCurrentCityAQIDataClass.CurrentCQAQI.monitortime));
                        tvUpdataTime.setText("更新时间：" + String.format("%04d", calendar.get(Calendar.YEAR)) + "-" +
                                String.format("%02d", (calendar.get(Calendar.MONTH) + 1)) + "-" + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH)) + " " +
                                String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE)));
                    } catch (Exception e) {
                        // On a parse failure the raw server string is shown as it is.
                        tvUpdataTime.setText("更新时间：" + mCurrentCityAQIDataClass.CurrentCQAQI.monitortime);
                        e.printStackTrace();
                    }
                } else {
                    tvUpdataTime.setText("更新时间：-");
                }
                if (mCurrentCityAQIDataClass.CurrentCQAQI != null) {
                    // Called last, after the update time, and it sets the needle, level label,
                    // colors and pollutant rings.
                    setCurrentCityAQI(mCurrentCityAQIDataClass.CurrentCQAQI);
                }
            }
        }

        @Override
        public void error(String errmsg) {
            // Errors are wrapped in a try block because they may arrive when views or chart
            // fragments are not in a usable state; the needle is hidden and both chart pages
            // receive an empty update.
            try {
                showToast(errmsg);
                imIconProgressbarNeedle.setVisibility(View.GONE);
                columnarGraphFragment.setDayCityAQI(false, false, 0, null);
                foldLineDiagramFragment.setDayCityAQI(false, false, 0, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void finish() {
            // Finish ends both loading indicators whether the request succeeded or failed.
            dismissProgressDialog();
            BaseTools.getInstance().stopLoadAndRefresh(xlvHomePager);
        }
    }

    /**
     * 最近36小时数据
     */
    private class SeventyTwoHourCallBack implements GetDataFromServerCallBackInterface {

        /**
         * Rebuilds mDayCityAQIInfo from the 36-hour response and pushes it to both chart pages.
         */
        @Override
        public void success(String command, DataClass dc) {
            SeventyTwoHourDataClass mSeventyTwoHourDataClass = (SeventyTwoHourDataClass) dc;
            // The list is cleared before the size check, so an empty response leaves it empty
            // while the charts keep what they last drew.
            mDayCityAQIInfo.clear();
            if (mSeventyTwoHourDataClass != null && mSeventyTwoHourDataClass.ThirtySixHourAQI != null && mSeventyTwoHourDataClass.ThirtySixHourAQI.size() > 0) {
                for (int i = 0; i < mSeventyTwoHourDataClass.ThirtySixHourAQI.size(); i++) {
                    DayCityAQIInfoDataClass mDayCityAQIInfoDataClass = new DayCityAQIInfoDataClass();
                    mDayCityAQIInfoDataClass.regioncode = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).regioncode;
                    mDayCityAQIInfoDataClass.pointtype = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).pointtype;
                    mDayCityAQIInfoDataClass.latitude = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).latitude;
                    mDayCityAQIInfoDataClass.no2iaqi = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).no2iaqi;
                    mDayCityAQIInfoDataClass.pm25iaqi = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).pm25iaqi;
                    mDayCityAQIInfoDataClass.so2iaqi = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).so2iaqi;
                    mDayCityAQIInfoDataClass.no2 = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).no2;
                    mDayCityAQIInfoDataClass.aqilevelstate = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).aqilevelstate;
                    // The timestamp is split into a time part, HH:mm:ss, in monitortime and a date
                    // part, yyyy-MM-dd, in yearData; for example a reading at 2 pm gives 14:00:00
                    // plus its date.
                    if (!TextUtils.isEmpty(mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).monitortime)) {
                        try {
                            calendar.setTime(sdfUpdataTime.parse(mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).monitortime));
                            mDayCityAQIInfoDataClass.monitortime = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", calendar.get(Calendar.MINUTE)) + ":"
                                    + String.format("%02d", calendar.get(Calendar.SECOND));
                            mDayCityAQIInfoDataClass.yearData = String.format("%04d", calendar.get(Calendar.YEAR)) + "-" + String.format("%02d", (calendar.get(Calendar.MONTH) + 1)) + "-" + String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
                        } catch (ParseException e) {
                            // If parsing fails the raw string stays in monitortime and yearData
                            // stays unset.
                            mDayCityAQIInfoDataClass.monitortime = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).monitortime;
                            e.printStackTrace();
                        }
                    } else {
                        mDayCityAQIInfoDataClass.monitortime = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).monitortime;
                    }
                    mDayCityAQIInfoDataClass.o38 = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).o38;
                    mDayCityAQIInfoDataClass.pointname = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).pointname;
                    mDayCityAQIInfoDataClass.so2 = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).so2;
                    mDayCityAQIInfoDataClass.regionname = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).regionname;
                    mDayCityAQIInfoDataClass.backtype = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).backtype;
                    mDayCityAQIInfoDataClass.primpollute = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).primpollute;
                    mDayCityAQIInfoDataClass.longitude = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).longitude;
                    mDayCityAQIInfoDataClass.coiaqi = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).coiaqi;
                    mDayCityAQIInfoDataClass.serialnumber = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).serialnumber;
                    mDayCityAQIInfoDataClass.o3 = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).o3;
                    mDayCityAQIInfoDataClass.o38iaqi = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).o38iaqi;
                    mDayCityAQIInfoDataClass.pm10 = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).pm10;
                    mDayCityAQIInfoDataClass.aqilevel = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).aqilevel;
                    mDayCityAQIInfoDataClass.co = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).co;
                    mDayCityAQIInfoDataClass.pm10iaqi = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).pm10iaqi;
                    mDayCityAQIInfoDataClass.pm25 = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).pm25;
                    mDayCityAQIInfoDataClass.aqi = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).aqi;
                    mDayCityAQIInfoDataClass.pointcode = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).pointcode;
                    mDayCityAQIInfoDataClass.o3iaqi = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).o3iaqi;
                    mDayCityAQIInfoDataClass.day = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).day;
                    mDayCityAQIInfoDataClass.hour = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).hour;
                    mDayCityAQIInfoDataClass.hourTime = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).hourTime;
                    mDayCityAQIInfoDataClass.level = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).level;
                    // aqi is copied a second time inside its own try block, with an empty string
                    // on failure.
                    try {
                        mDayCityAQIInfoDataClass.aqi = mSeventyTwoHourDataClass.ThirtySixHourAQI.get(i).aqi;
                    } catch (Exception e) {
                        mDayCityAQIInfoDataClass.aqi = "";
                        e.printStackTrace();
                    }
                    mDayCityAQIInfo.add(mDayCityAQIInfoDataClass);
                }
                // Data type 0 is the only value passed anywhere in this class.
                setShowDataType(0, mDayCityAQIInfo);
            }
        }

        @Override
        public void error(String errmsg) {
            showToast(errmsg);
            // On error both charts get true flags and no data, unlike the live-AQI error path,
            // which passes false.
            columnarGraphFragment.setDayCityAQI(true, true, 0, null);
            foldLineDiagramFragment.setDayCityAQI(true, true, 0, null);
        }

        @Override
        public void finish() {
            // Dismisses the progress dialog but leaves the pull-to-refresh indicator to the
            // live-AQI callback.
            dismissProgressDialog();
        }
    }

    /**
     * 切换列表数据
     *
     * @param dataType
     * @param mDayCityAQIInfo
     */
    private void setShowDataType(int dataType, ArrayList<DayCityAQIInfoDataClass> mDayCityAQIInfo) {
        // Sends the same list and type to both chart pages so that switching tabs shows matching
        // data.
        columnarGraphFragment.setDayCityAQI(false, false, dataType, mDayCityAQIInfo);
        foldLineDiagramFragment.setDayCityAQI(false, false, dataType, mDayCityAQIInfo);
    }

    @Override
    public void onPageSelected(int position) {
        // Each page change pushes the current list again, so the page that comes into view is
        // refreshed from mDayCityAQIInfo.
        setShowDataType(0, mDayCityAQIInfo);
        if (position == 0) {
            tvColumnarGraph.setSelected(true);
            tvFoldLineDiagram.setSelected(false);
        } else if (position == 1) {
            tvColumnarGraph.setSelected(false);
            tvFoldLineDiagram.setSelected(true);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Handles the version-check response with the same rules as the update part of the live-AQI
     * callback; errors and finish do nothing.
     */
    private class VersionVerifyCallBackInterface implements GetDataFromServerCallBackInterface {

        @Override
        public void success(String command, DataClass dc) {
            VersionVerifyDataClass mVersionVerifyDataClass = (VersionVerifyDataClass) dc;
            // The dialog appears only for code "6" with a non-empty IsMustUp; the text falls back
            // to a default release note when UpDetails is empty.
            if (mVersionVerifyDataClass != null && !TextUtils.isEmpty(mVersionVerifyDataClass.code) && mVersionVerifyDataClass.code.equals("6")) {
                if (!TextUtils.isEmpty(mVersionVerifyDataClass.IsMustUp)) {
                    String UpDetails = "app版本发布";
                    if (!TextUtils.isEmpty(mVersionVerifyDataClass.UpDetails)) {
                        UpDetails = mVersionVerifyDataClass.UpDetails;
                    }
                    // "1" forces the update, "0" offers it; other values are ignored.
                    if (mVersionVerifyDataClass.IsMustUp.equals("1")) {
                        UpDataApp updataApp = new UpDataApp(mContext);
                        updataApp.showUpdateDialogMustUpdate("强制升级提示", mVersionVerifyDataClass.UpPath, UpDetails.replace("\\n", "\n"));
                    } else if (mVersionVerifyDataClass.IsMustUp.equals("0")) {
                        UpDataApp updataApp = new UpDataApp(mContext);
                        updataApp.showUpdateDialog("升级提示", mVersionVerifyDataClass.UpPath, UpDetails.replace("\\n", "\n"));
                    }
                }
            }
        }

        @Override
        public void error(String errmsg) {

        }

        @Override
        public void finish() {

        }
    }

    /**
     * Fills temperature, weather text, wind and humidity; each field falls back to a dash when
     * empty, and numbers that fail to parse are shown as raw text.
     */
    public void setWeatherDataClass(HomeDataClass.WeatherInfo mWeatherInfo) {
        if (mWeatherInfo != null) {
            if (!TextUtils.isEmpty(mWeatherInfo.temperature)) {
                try {
                    // Temperature is rounded to the nearest whole degree: "23.6" shows as 24°C and
                    // "23.4" as 23°C.
                    int shouldNumber = (int) (Math.round(Double.parseDouble(mWeatherInfo.temperature)));//temperature(temp)
                    tvTemperatureHome.setText(shouldNumber + "°C");
                } catch (Exception e) {
                    tvTemperatureHome.setText(mWeatherInfo.temperature + "°C");
                    e.printStackTrace();
                }
            } else {
                tvTemperatureHome.setText("-°C");
            }
            if (!TextUtils.isEmpty(mWeatherInfo.info)) {
                tvWeatherHome.setText(mWeatherInfo.info);
            } else {
                tvWeatherHome.setText("-");
            }
            if (!TextUtils.isEmpty(mWeatherInfo.direct)) {
                // Wind text is the direction, two spaces and the power, shown only when a
                // direction is present.
                tvWindyHome.setText(mWeatherInfo.direct + "  " + mWeatherInfo.power);
            } else {
                tvWindyHome.setText("-");
            }
            if (!TextUtils.isEmpty(mWeatherInfo.humidity)) {
                String mCurrentHumidity = mWeatherInfo.humidity;
                try {
                    // Humidity is truncated toward zero, not rounded: "65.8" shows as 65%.
                    int shouldNumber = (int) (Double.parseDouble(mWeatherInfo.humidity));//humidity(hum)
                    mCurrentHumidity = shouldNumber + "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvHumidityHome.setText("湿度" + mCurrentHumidity + "%");
            } else {
                tvHumidityHome.setText("-");
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is hidden, for example when another tab is shown, any open progress
        // dialog is dismissed so it does not cover the next screen.
        if (hidden) {
            dismissProgressDialog();
        }
    }

    /**
     * 设置 当前 aqi实况
     *
     * @param mCurrentCQAQI
     */
    private void setCurrentCityAQI(HomeDataClass.CurrentCQAQIInfo mCurrentCQAQI) {
        // Applies one live-AQI record to the header: primary pollutant label, needle sweep, AQI
        // number, level label and its color, status image and the six pollutant rings.
        if (mCurrentCQAQI != null) {
            currentAqiTips = mCurrentCQAQI.aqi;
            // The label is fixed HTML; only the pollutant value below depends on the data.
            tvPripollutantsName.setText(Html.fromHtml("<font size='35'> <big>首要污染物:</big></font><font size='4'></font>"));
            if (!TextUtils.isEmpty(mCurrentCQAQI.primpollute)) {
                tvPripollutants.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(mCurrentCQAQI.primpollute)));
            } else {
                tvPripollutants.setText("-");
            }

            // The needle first snaps to 0 and is made visible, because the error path may have
            // hidden it; the sweep then starts from there.
            RotateAnimation animation = new RotateAnimation(0, 0, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(1);
            animation.setFillAfter(true);
            imIconProgressbarNeedle.setVisibility(View.VISIBLE);
            imIconProgressbarNeedle.startAnimation(animation);
            if (!TextUtils.isEmpty(mCurrentCQAQI.aqi)) {
                tvAqiNumber.setText(mCurrentCQAQI.aqi);
                currentangle = 0;
                try {
                    // Scales AQI linearly so that 500 maps to 270 degrees: AQI 200 gives 108
                    // degrees, and an AQI above 500 gives more than 270.
                    currentangle = (Float.parseFloat(mCurrentCQAQI.aqi) * 270) / 500;
                    // The sweep restarts from zero for each new value, and a sweep still running
                    // stops first.
                    degree = 0f;
                    // A running sweep is cancelled and replaced, and degree is reset, so a refresh
                    // restarts the needle from zero.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    // Runs NeedleTask every millisecond on the timer thread; each run posts one
                    // step to the handler.
                    timer.schedule(new NeedleTask(), 0, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                tvAqiNumber.setText("-");
            }
            if (!TextUtils.isEmpty(mCurrentCQAQI.aqilevelstate)) {
                // Level text longer than two characters is cut to its first two characters to fit
                // the label.
                if (mCurrentCQAQI.aqilevelstate.length() > 2) {
                    String currentstate = mCurrentCQAQI.aqilevelstate.substring(0, 2);
                    tvAqilevelCurrent.setText(currentstate);
                } else {
                    tvAqilevelCurrent.setText(mCurrentCQAQI.aqilevelstate);
                }


            } else {
                tvAqilevelCurrent.setText("-");
            }
            if (!TextUtils.isEmpty(mCurrentCQAQI.aqi)) {
                try {
                    // The color and image use an integer parse while the needle uses a float
                    // parse, so a decimal AQI still moves the needle but leaves the label color
                    // and image as they were.
                    int aqiShow = Integer.parseInt(mCurrentCQAQI.aqi);
                    setAqiBgColor(tvAqilevelCurrent, aqiShow);
                    ivAtmosphereStatue.setImageResource(getAtmosphereStatue(aqiShow));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // An empty AQI gives the label a grey background.
                tvAqilevelCurrent.setBackgroundResource(R.drawable.shape_icon_fine_gray_bg);
            }
            // Each ring gets the measured value as text and its individual index as progress and
            // color.
            setContaminantsProgress(rpbPm25, tvbPm25, mCurrentCQAQI.pm25, mCurrentCQAQI.pm25iaqi);
            setContaminantsProgress(rpbPm10, tvbPm10, mCurrentCQAQI.pm10, mCurrentCQAQI.pm10iaqi);
            setContaminantsProgress(rpbSo2, tvbSo2, mCurrentCQAQI.so2, mCurrentCQAQI.so2iaqi);
            setContaminantsProgress(rpbNo2, tvbNo2, mCurrentCQAQI.no2, mCurrentCQAQI.no2iaqi);
            setContaminantsProgress(rpbO3, tvbO3, mCurrentCQAQI.o3, mCurrentCQAQI.o3iaqi);
            setContaminantsProgress(rpbCo, tvbCo, mCurrentCQAQI.co, mCurrentCQAQI.coiaqi);
        }
    }

    /**
     * 获取空气状态
     */
    private int getAtmosphereStatue(int aqiShow) {
        // Picks the status image for an integer AQI using the bands 0-50, 51-100, 101-150,
        // 151-200, 201-300 and 301 and above; a negative value keeps the first band's image.
        int resourceStatue = R.drawable.icon_atmosphere_you;
        if (aqiShow >= 0 && aqiShow <= 50) {//优
            resourceStatue = R.drawable.icon_atmosphere_you;
        } else if (aqiShow >= 51 && aqiShow <= 100) {//良
            resourceStatue = R.drawable.icon_atmosphere_liang;
        } else if (aqiShow >= 101 && aqiShow <= 150) {//轻度污染
            resourceStatue = R.drawable.icon_atmosphere_qingduwuran;
        } else if (aqiShow >= 151 && aqiShow <= 200) {//中度污染
            resourceStatue = R.drawable.icon_atmosphere_zhongduwuran;
        } else if (aqiShow >= 201 && aqiShow <= 300) {//重度污染
            resourceStatue = R.drawable.icon_atmosphere_zhongsduwuran;
        } else if (aqiShow >= 301) {//严重污染
            resourceStatue = R.drawable.icon_atmosphere_yanzhongwuran;
        }
        return resourceStatue;
    }

    /**
     * Fills up to three forecast entries from the first three list items; the model time and batch
     * time of the first item decide the heading date.
     */
    private void setAqiUrediction(ArrayList<BatchAQIDataClass.ResultListInfo> result) {//预报AQI
        if (result != null) {
            if (result.size() > 0) {
                // The heading needs both times; if either is empty a row of dashes is shown.
                if (!TextUtils.isEmpty(result.get(0).modeltime) && !TextUtils.isEmpty(result.get(0).batchtime)) {
                    tvAqiForecastTime.setText(result.get(0).modeltime);
                    try {
                        // The year comes from the model time, because the batch time format
                        // carries only month and day.
                        calendarAQI.setTime(sdfUpdataTimeAQI.parse(result.get(0).modeltime));
                        calendarAQIHour.setTime(sdfUpdataTimeAQIHour.parse(result.get(0).batchtime));
                        // The heading shows the day before the batch day; on day 1 that day
                        // belongs to the previous month, so its length is looked up instead of
                        // subtracting.
                        if (calendarAQIHour.get(Calendar.DAY_OF_MONTH) == 1) {

                            // For a batch time on day 1 of month 1, the heading moves back to
                            // December 31 of the year before the model time.
                            if ((calendarAQIHour.get(Calendar.MONTH) + 1) == 1) {

                                int dayMax = BaseTools.getInstance().getDaysByYearMonth(calendarAQI.get(Calendar.YEAR) - 1, 12);//前一年的12月份的天数
                                tvAqiForecastTime.setText("更新时间：" + String.format("%04d", calendarAQI.get(Calendar.YEAR) - 1) + "年" + String.format("%02d", 12) + "月" + String.format("%02d", dayMax) + "日");

                            } else {//不是1月份时候 2-12月 所有
                                // For day 1 of months 2 to 12 the heading is the last day of the
                                // previous month: a day-1 batch in month 3 shows month 02 and the
                                // day count getDaysByYearMonth returns for month 2 of the model
                                // year.
                                int dayMax = BaseTools.getInstance().getDaysByYearMonth(calendarAQI.get(Calendar.YEAR), calendarAQIHour.get(Calendar.MONTH) + 1 - 1);//上月的天数
                                tvAqiForecastTime.setText("更新时间：" + String.format("%04d", calendarAQI.get(Calendar.YEAR)) + "年" + String.format("%02d", calendarAQIHour.get(Calendar.MONTH) + 1 - 1) + "月" + String.format("%02d", dayMax) + "日");
                            }
                        } else {
                            // On any other day the day is simply reduced by one: a batch on day 15
                            // shows day 14 of the same month.
                            tvAqiForecastTime.setText("更新时间：" + String.format("%04d", calendarAQI.get(Calendar.YEAR)) + "年" + String.format("%02d", calendarAQIHour.get(Calendar.MONTH) + 1) + "月" + String.format("%02d", calendarAQIHour.get(Calendar.DAY_OF_MONTH) - 1) + "日");
                        }
                    } catch (Exception e) {
                        // If either parse fails, the raw model time is shown after the label.
                        tvAqiForecastTime.setText("更新时间：" + result.get(0).modeltime);
                        e.printStackTrace();
                    }
                } else {
                    tvAqiForecastTime.setText("--------");
                }
                if (!TextUtils.isEmpty(result.get(0).batchtime)) {
                    tvFirstForecastData.setText(result.get(0).batchtime);
                } else {
                    tvFirstForecastData.setText("-");
                }
                String mCurrentAqiLevel1 = result.get(0).aqilevel;
                if (!TextUtils.isEmpty(mCurrentAqiLevel1)) {
                    if (mCurrentAqiLevel1.contains("度污染")) {
                        mCurrentAqiLevel1 = mCurrentAqiLevel1.replace("度污染", "");
                        if (!mCurrentAqiLevel1.contains("度")) {
                            mCurrentAqiLevel1 = mCurrentAqiLevel1 + "度";
                        }
                    } else if (!mCurrentAqiLevel1.contains("度")) {
                        mCurrentAqiLevel1 = mCurrentAqiLevel1 + "度";
                    }
                }
                // The range is shown as the raw strings joined by a tilde, whatever the parse
                // below gives.
                tvAqiFirstForecastData.setText(result.get(0).minaqi + "~" + result.get(0).maxaqi);
                // -1 marks an unparsable bound; setAqiBgColor treats any non-positive bound as no
                // data.
                int minAqi = -1;
                try {
                    minAqi = (int) Double.parseDouble(result.get(0).minaqi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int maxAqi = -1;
                try {
                    maxAqi = (int) Double.parseDouble(result.get(0).maxaqi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Note the argument order: maximum first, then minimum.
                setAqiBgColor(tvAqilevelFirstForecastData, maxAqi, minAqi);
                if (!TextUtils.isEmpty(result.get(0).primpollute)) {
                    tvFirstAqiPripollutants.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(result.get(0).primpollute)));
                } else {
                    tvFirstAqiPripollutants.setText("-");
                }
            }
            // The second and third entries repeat the first entry's steps on their own views and
            // appear only if the list is long enough.
            if (result.size() > 1) {
                if (!TextUtils.isEmpty(result.get(1).batchtime)) {
                    tvSecondForecastData.setText(result.get(1).batchtime);
                } else {
                    tvSecondForecastData.setText("-");
                }
                String mCurrentAqiLevel2 = result.get(1).aqilevel;
                if (!TextUtils.isEmpty(mCurrentAqiLevel2)) {
                    if (mCurrentAqiLevel2.contains("度污染")) {
                        mCurrentAqiLevel2 = mCurrentAqiLevel2.replace("度污染", "");
                        if (!mCurrentAqiLevel2.contains("度")) {
                            mCurrentAqiLevel2 = mCurrentAqiLevel2 + "度";
                        }
                    } else if (!mCurrentAqiLevel2.contains("度")) {
                        mCurrentAqiLevel2 = mCurrentAqiLevel2 + "度";
                    }
                }
                tvAqiSecondForecastData.setText(result.get(1).minaqi + "~" + result.get(1).maxaqi);
                int minAqi = -1;
                try {
                    minAqi = (int) Double.parseDouble(result.get(1).minaqi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int maxAqi = -1;
                try {
                    maxAqi = (int) Double.parseDouble(result.get(1).maxaqi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setAqiBgColor(tvAqilevelSecondForecastData, maxAqi, minAqi);
                if (!TextUtils.isEmpty(result.get(1).primpollute)) {
                    tvSecondAqiPripollutants.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(result.get(1).primpollute)));
                } else {
                    tvSecondAqiPripollutants.setText("-");
                }
            }
            if (result.size() > 2) {
                if (!TextUtils.isEmpty(result.get(2).batchtime)) {
                    tvThirdForecastData.setText(result.get(2).batchtime);
                } else {
                    tvThirdForecastData.setText("-");
                }
                String mCurrentAqiLevel3 = result.get(2).aqilevel;
                if (!TextUtils.isEmpty(mCurrentAqiLevel3)) {
                    if (mCurrentAqiLevel3.contains("度污染")) {
                        mCurrentAqiLevel3 = mCurrentAqiLevel3.replace("度污染", "");
                        if (!mCurrentAqiLevel3.contains("度")) {
                            mCurrentAqiLevel3 = mCurrentAqiLevel3 + "度";
                        }
                    } else if (!mCurrentAqiLevel3.contains("度")) {
                        mCurrentAqiLevel3 = mCurrentAqiLevel3 + "度";
                    }
                }
                tvAqiThirdForecastData.setText(result.get(2).minaqi + "~" + result.get(2).maxaqi);
                int minAqi = -1;
                try {
                    minAqi = (int) Double.parseDouble(result.get(2).minaqi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int maxAqi = -1;
                try {
                    maxAqi = (int) Double.parseDouble(result.get(2).maxaqi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setAqiBgColor(tvAqilevelThirdForecastData, maxAqi, minAqi);
                if (!TextUtils.isEmpty(result.get(2).primpollute)) {
                    tvThirdAqiPripollutants.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(result.get(2).primpollute)));
                } else {
                    tvThirdAqiPripollutants.setText("-");
                }
            }
        }
    }

    /**
     * Chooses a forecast badge from the band of the maximum AQI, and a two-band badge when the
     * minimum lies in a lower band; for example 45 to 80 gives the good-and-moderate badge with
     * black text, and 60 to 80 the single moderate badge.
     */
    private void setAqiBgColor(TextView mTextView, int maxAqi, int minAqi) {
        int resourceInt = 0;
        // Both bounds must be above zero; a failed parse (-1) or a zero gives the no-data badge
        // and leaves the text color as it was.
        if (maxAqi > 0 && minAqi > 0) {
            if (maxAqi <= 50) {
                mTextView.setTextColor(Color.parseColor("#ffffff"));
                resourceInt = R.drawable.icon_you;
            } else if (maxAqi >= 51 && maxAqi <= 100) {
                mTextView.setTextColor(Color.parseColor("#000000"));
                // Within the 51-100 band a minimum below 51 means the range crosses from the first
                // band.
                if (minAqi < 51) {
                    resourceInt = R.drawable.icon_you_liang;
                } else {
                    resourceInt = R.drawable.icon_liang;
                }
            } else if (maxAqi >= 101 && maxAqi <= 150) {
                mTextView.setTextColor(Color.parseColor("#ffffff"));
                // Text starts white for this band but turns black when the range reaches down into
                // the 51-100 band, matching that band's lighter badge.
                if (minAqi < 101) {
                    mTextView.setTextColor(Color.parseColor("#000000"));
                    resourceInt = R.drawable.icon_liang_qingdu;
                } else {
                    resourceInt = R.drawable.icon_qingdu;
                }
            } else if (maxAqi >= 151 && maxAqi <= 200) {
                mTextView.setTextColor(Color.parseColor("#ffffff"));
                if (minAqi < 151) {
                    resourceInt = R.drawable.icon_qingdu_zhongdu;
                } else {
                    resourceInt = R.drawable.icon_zhongdu;
                }
            } else if (maxAqi >= 201 && maxAqi <= 300) {
                mTextView.setTextColor(Color.parseColor("#ffffff"));
                if (minAqi < 201) {
                    resourceInt = R.drawable.icon_zhongdu_zhongdu;
                } else {
                    resourceInt = R.drawable.icon_zhongdu_nine;
                }
            } else if (maxAqi >= 301) {
                mTextView.setTextColor(Color.parseColor("#ffffff"));
                if (minAqi < 301) {
                    resourceInt = R.drawable.icon_zhongdu_yanzhong;
                } else {
                    resourceInt = R.drawable.icon_yanzhong;
                }
            }
        } else {
            resourceInt = R.drawable.icon_wushuju;
        }
        mTextView.setBackgroundResource(resourceInt);
    }

    /**
     * Sets the live level label's background and text color from one integer AQI using the same
     * six bands as getAtmosphereStatue; the top two bands share one background.
     */
    private void setAqiBgColor(TextView mTextView, int aqiShow) {
        int resourceInt = 0;
        if (aqiShow >= 0 && aqiShow <= 50) {
            resourceInt = R.drawable.shape_icon_fine_bg;
            mTextView.setTextColor(Color.parseColor("#ffffff"));
        } else if (aqiShow >= 51 && aqiShow <= 100) {
            resourceInt = R.drawable.shape_icon_good_bg;
            mTextView.setTextColor(Color.parseColor("#000000"));
        } else if (aqiShow >= 101 && aqiShow <= 150) {
            resourceInt = R.drawable.shape_icon_mildly_bg;
            mTextView.setTextColor(Color.parseColor("#ffffff"));
        } else if (aqiShow >= 151 && aqiShow <= 200) {
            resourceInt = R.drawable.shape_icon_moderate_bg;
            mTextView.setTextColor(Color.parseColor("#ffffff"));
        } else if (aqiShow >= 201 && aqiShow <= 300) {
            resourceInt = R.drawable.shape_icon_severe_bg;
            mTextView.setTextColor(Color.parseColor("#ffffff"));
        } else if (aqiShow >= 301) {
            resourceInt = R.drawable.shape_icon_severe_bg;
            mTextView.setTextColor(Color.parseColor("#ffffff"));
        }
        // A negative AQI matches no band, so resourceInt stays 0 and the background is removed
        // while the text color stays unchanged.
        mTextView.setBackgroundResource(resourceInt);
    }

    /**
     * Shows the measured value as text and drives the ring from the individual index: the index
     * picks the ring color through BaseTools and sets the progress, with negative values shown as
     * 0.
     */
    private void setContaminantsProgress(RoundProgressBar mRoundProgressBar, TextView mTextView, String number, String numberiqqi) {
        if (!TextUtils.isEmpty(number)) {
            mTextView.setText(number);
        } else {
            mTextView.setText("-");
        }
        // If the index is empty or not a number the parse throws, and the ring keeps its previous
        // color and progress while the text has already been updated.
        try {
            float nummbershoud = Float.parseFloat(numberiqqi);
            int colous = BaseTools.getInstance().getDataItemBg(nummbershoud);
            mRoundProgressBar.setroundProgressColor(colous);
            if (nummbershoud >= 0) {
                mRoundProgressBar.setProgress(nummbershoud);
            } else {
                mRoundProgressBar.setProgress(0f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a popup with the given text, as wide as the anchor view, and arranges for it to close
     * after two seconds or on any outside touch.
     */
    private void showPopupWindow(View v, String popStr) {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.homecontaminants_popupwindow, null);
        int itemWidth = v.getWidth();
        popupWindow = new PopupWindow(popupView, itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        TextView tvHomeTip = (TextView) popupView.findViewById(R.id.tvHomeTip);
        tvHomeTip.setText(popStr);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        // A background drawable is set so that outside touches reach the popup and close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // On dismissal the countdown's finish logic runs and the field is cleared, so closePop and
        // the timer both become no-ops afterwards.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override

            public void onDismiss() {
                resetPopTextView();
                mTimeCount.onFinish();
                popupWindow = null;
            }
        });
        // Below Android N the popup is placed at the anchor's screen position, raised by half the
        // anchor's height plus 10 dp, and the countdown starts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - v.getHeight() / 2 - BaseTools.getInstance().dip2px(mContext, 10));
            mTimeCount.start();
        } else {
            int[] location = new int[2];
            int jiange = BaseTools.getInstance().dip2px(mContext, 30);

        }
    }

    /**
     * 关闭气泡
     */
    private void closePop() {
        // Safe to call at any time: with no popup showing it does nothing, which is why every
        // scroll event may call it.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void resetPopTextView() {
    }

    /**
     * Handles the forecast response; only a non-empty forecast list is drawn, and errors and
     * finish do nothing.
     */
    private class BatchAQIBackInterface implements GetDataFromServerCallBackInterface {

        @Override
        public void success(String command, DataClass dc) {
            BatchAQIDataClass mBatchAQIDataClass = (BatchAQIDataClass) dc;
            // An empty or missing list leaves the forecast views unchanged.
            if (mBatchAQIDataClass != null && mBatchAQIDataClass.CurrentBatchAQI != null && mBatchAQIDataClass.CurrentBatchAQI.size() > 0) {
                setAqiUrediction(mBatchAQIDataClass.CurrentBatchAQI);
            }
        }

        @Override
        public void error(String errmsg) {

        }

        @Override
        public void finish() {

        }
    }


    /**
     * Runs on the Timer's own thread, so it never touches views; it only posts a step message to
     * the main-thread handler.
     */
    private class NeedleTask extends TimerTask {

        @Override
        public void run() {
            // timer is cleared on the main thread when the sweep ends, so a run already under way
            // at that moment takes the else branch instead of posting another step.
            if (timer != null) {
                handler.sendEmptyMessage(0);
            } else {
                handler.removeCallbacksAndMessages(this);
            }
        }
    }

    /**
     * Countdown used only for its end: two seconds after start, onFinish closes the popup.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Also called directly from the popup's dismiss listener.
            closePop();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

}

/*
 * Shows air-quality trend charts as swipeable tabs, and the launching intent picks one of two
 * modes: a single-station mode or a home-page mode. onCreate calls initControl, which reads the
 * intent extras, looks up the views and fills a list of tab titles. addHeadTitleMsg binds those
 * titles to the indicator and pager, then initFragment builds one fragment per title and installs
 * the pager adapter. The indicator's page listener moves the pager whenever a tab is selected.
 */
package com.sytanor.air.airquality.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytanor.air.airquality.Adapter.NewsFragmentPagerAdapter;
import com.sytanor.air.airquality.Config.Configs;
import com.sytanor.air.airquality.Fragement.ViewPagerCityMonthTrendChangeFragement;
import com.sytanor.air.airquality.Fragement.ViewPagerSeventyTwoHourTrendChangeFragement;
import com.sytanor.air.airquality.R;
import com.sytanor.air.airquality.View.BounceScrollView;
import com.sytanor.air.airquality.View.MyViewPagerScrollble;
import com.sytanor.air.airquality.View.ViewPagerIndicator;

import java.util.ArrayList;

/**
 *  变化趋势页面
 */

public class TrendofChangeActivity extends BaseActivity {

    /**
     * Passed to the indicator together with the pager when the tabs are bound in addHeadTitleMsg.
     */
    private BounceScrollView id_rankscrollview;
    private ViewPagerIndicator id_indicator ;
    private MyViewPagerScrollble mViewPager;


    private NewsFragmentPagerAdapter mAdapetr;
    private ArrayList<Fragment> mAlFragments;
    /**
     * Tab titles; in home-page mode each entry also decides which fragment initFragment builds, so
     * tab index i lines up with fragment i only while every title matches a known kind.
     */
    private ArrayList<String> mDatasShow;
    /**
     * Read from the intent and may be null when the extra is absent; it serves as the station-mode
     * title and as the name given to every fragment.
     */
    private String showStationName;

    /**
     * Defaults to false when the extra is missing, so an intent without it opens the
     * single-station layout.
     */
    private boolean isFormHomePage;//是否来自首页
    private TextView tvCommonTitle;
    private boolean isStation;//是否是监测站
    /**
     * Unlike the other views it has no findViewById call here, yet initControl hides it in station
     * mode and shows it in home-page mode.
     */
    @ID("rlTrendTitle")
    private RelativeLayout rlTrendTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragement_trendchange);
        initControl();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     *  初始化Control
     */
    private void initControl() {

        // Later checks use TextUtils.isEmpty, so a missing extra (null) and an empty name are
        // handled the same way.
        showStationName=getIntent().getStringExtra(Configs.SHOWSTATIONNAME);
        isFormHomePage=getIntent().getBooleanExtra(Configs.ISFORMHOMEPAGE,false);
        setLeftClick();
        id_rankscrollview =(BounceScrollView)findViewById(R.id.id_rankscrollview);
        id_indicator = (ViewPagerIndicator)findViewById(R.id.id_indicator);
        mViewPager =(MyViewPagerScrollble) findViewById(R.id.mViewPager);
        tvCommonTitle=(TextView) findViewById(R.id.tvCommonTitle);
        tvCommonTitle.setVisibility(View.VISIBLE);
        mAlFragments = new ArrayList<Fragment>();
        mDatasShow =  new ArrayList<>();
        // Station mode: one tab titled with the station name and no title bar; home-page mode: two
        // fixed tabs under a generic title.
        if(!isFormHomePage){
            tvCommonTitle.setText(showStationName);
            mDatasShow.add(showStationName);
            rlTrendTitle.setVisibility(View.GONE);
            isStation=true;
        }else {
            isStation=false;
            rlTrendTitle.setVisibility(View.VISIBLE);
            tvCommonTitle.setText("变化趋势");
            // The order of these adds is the tab order: index 0 is the 72-hour page and index 1
            // the monthly city page.
            mDatasShow.add(Configs.SEVENTYTWOHOUR);
            mDatasShow.add(Configs.CITYMONTHAQI);
        }
        // Titles are bound to the indicator before initFragment installs the adapter on the same
        // pager.
        addHeadTitleMsg(mDatasShow);
        initFragment(mDatasShow);
    }

    /**
     *  初始化Fragment里面的内容
     */
    private void initFragment(ArrayList<String> mDatasShow) {
        // Cleared so that a repeat call rebuilds the list instead of appending to the previous
        // fragments.
        mAlFragments.clear();
        if(!isFormHomePage){
            // With an empty station name no fragment is added, so the adapter gets an empty list
            // while the indicator still shows one tab.
            if(mDatasShow!=null&&mDatasShow.size()>0&&!TextUtils.isEmpty(showStationName)){
                ViewPagerSeventyTwoHourTrendChangeFragement seventyTwoHourFragment=new ViewPagerSeventyTwoHourTrendChangeFragement(mDatasShow.get(0),true);
                // A station name equal to this title string is swapped for a fixed city name
                // before it reaches the fragment; any other name passes through unchanged. The
                // same rule is repeated for each fragment below.
                if(!TextUtils.isEmpty(showStationName)&&showStationName.equals("36小时变化趋势")){
                    seventyTwoHourFragment.setStationname("重庆市");
                }else{
                    seventyTwoHourFragment.setStationname(showStationName);
                }
                mAlFragments.add( seventyTwoHourFragment);
            }
        }else {
            // Titles are matched by equals against the two constants; a title that matches neither
            // gets no fragment.
            for (int i=0;i<mDatasShow.size();i++) {
                if(mDatasShow.get(i).equals(Configs.SEVENTYTWOHOUR)){
                    // Passes false here, where station mode passes true, so the fragment can tell
                    // which mode created it.
                    ViewPagerSeventyTwoHourTrendChangeFragement seventyTwoHourFragment=new ViewPagerSeventyTwoHourTrendChangeFragement(mDatasShow.get(i),false);
                    if(!TextUtils.isEmpty(showStationName)&&showStationName.equals("36小时变化趋势")){
                        seventyTwoHourFragment.setStationname("重庆市");
                    }else{
                        seventyTwoHourFragment.setStationname(showStationName);
                    }
                    mAlFragments.add( seventyTwoHourFragment);
                }else if(mDatasShow.get(i).equals(Configs.CITYMONTHAQI)){
                    ViewPagerCityMonthTrendChangeFragement cityMonthFragment=new ViewPagerCityMonthTrendChangeFragement(mDatasShow.get(i));
                    if(!TextUtils.isEmpty(showStationName)&&showStationName.equals("36小时变化趋势")){
                        cityMonthFragment.setStationname("重庆市");
                    }else{
                        cityMonthFragment.setStationname(showStationName);
                    }
                    mAlFragments.add(cityMonthFragment);
                }
            }
        }

        // The adapter wraps the same list, so pager page i shows mAlFragments.get(i).
        mAdapetr = new NewsFragmentPagerAdapter(mContext.getSupportFragmentManager(), mAlFragments);
        mViewPager.setAdapter(mAdapetr);
    }

    /**
     *  设置变化趋势的头部标题
     * @param mDatasshow 标题列表
     */
    private void addHeadTitleMsg(ArrayList<String> mDatasshow) {
        id_indicator.clearDisappearingChildren();
        id_indicator.setTabItemTitles(mDatasshow);
        // An exception from binding is printed and swallowed, so the click and page listeners
        // below are still attached.
        try {
            id_indicator.setViewPager(mViewPager, id_rankscrollview, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        id_indicator.setItemClickEvent();
        id_indicator.setOnPageChangeListener(mChangeListener);
    }
    /**
     *  变化趋势指示器的页面切换监听事件
     */
    private ViewPagerIndicator.PageChangeListener mChangeListener = new ViewPagerIndicator.PageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Any open progress dialog is dismissed on each tab switch before the pager moves to
            // the chosen page.
            dismissProgressDialog();
            mViewPager.setCurrentItem(position);
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };
}

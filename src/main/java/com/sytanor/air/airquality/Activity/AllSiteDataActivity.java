/*
 * Shows the all-sites screen: a title bar with a back control and a ViewPagerIndicator tied to a
 * ViewPager that holds one SiteDataFragment per tab title. initControl builds the title list,
 * which here has a single entry, Configs.ALLSITE. It hands that list first to the indicator and
 * then to the fragment builder. The page-change listener keeps the pager on whichever tab is
 * selected.
 */
package com.sytanor.air.airquality.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.sytanor.air.airquality.Adapter.NewsFragmentPagerAdapter;
import com.sytanor.air.airquality.Config.Configs;
import com.sytanor.air.airquality.Fragement.SiteDataFragment;
import com.sytanor.air.airquality.R;
import com.sytanor.air.airquality.View.BounceScrollView;
import com.sytanor.air.airquality.View.MyViewPagerScrollble;
import com.sytanor.air.airquality.View.ViewPagerIndicator;

import java.util.ArrayList;

/**
 * 全部站点
 */
public class AllSiteDataActivity extends BaseActivity {

    /**
     * 滚动视图
     */
    private BounceScrollView id_allsitedatascrollview;
    /**
     * 指示器
     */
    private ViewPagerIndicator id_indicatorallsitedata;
    /**
     * 适配器
     */
    private NewsFragmentPagerAdapter mAdapetrallsitedata;
    /**
     * ViewPager
     */
    private MyViewPagerScrollble mViewPagerallsitedata;
    /**
     * 实体碎片集合
     */
    private ArrayList<Fragment> mAlFragmentsallsitedata;
    /**
     * 外层集合
     */
    private ArrayList<String> mDatasShowallsitedata;
    /**
     * 标题
     */
    private TextView tvCommonTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity.setContentView also fills the View fields whose names match ids in this
        // layout, and it sets mContext, which initFragment needs for the fragment manager.
        setContentView(R.layout.fragement_allsitedata);
        initControl();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initControl() {
        setLeftClick();
        id_allsitedatascrollview = (BounceScrollView) findViewById(R.id.id_allsitedatascrollview);
        id_indicatorallsitedata = (ViewPagerIndicator) findViewById(R.id.id_indicatorallsitedata);
        mViewPagerallsitedata = (MyViewPagerScrollble) findViewById(R.id.mViewPagerallsitedata);
        tvCommonTitle = (TextView) findViewById(R.id.tvCommonTitle);
        // The shared title bar starts hidden, so it is made visible before its white title text is
        // set.
        tvCommonTitle.setVisibility(View.VISIBLE);
        tvCommonTitle.setText("全部站点");
        tvCommonTitle.setTextColor(Color.parseColor("#ffffff"));
        mAlFragmentsallsitedata = new ArrayList<Fragment>();
        mDatasShowallsitedata = new ArrayList<>();
        mDatasShowallsitedata.add(Configs.ALLSITE);
        addHeadTitleMsg(mDatasShowallsitedata);
        initFragment(mDatasShowallsitedata);
    }


    /**
     * Clears and rebuilds the fragment list with one SiteDataFragment per title, each given its
     * own title. A null or empty list yields an adapter with no pages.
     */
    private void initFragment(ArrayList<String> mData) {
        mAlFragmentsallsitedata.clear();
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                SiteDataFragment siteDataFragment = new SiteDataFragment(mData.get(i));
                mAlFragmentsallsitedata.add(siteDataFragment);
            }
        }
        // mContext is this activity, set in setContentView, so the activity's own support fragment
        // manager hosts the pages.
        mAdapetrallsitedata = new NewsFragmentPagerAdapter(this.mContext.getSupportFragmentManager(),
                mAlFragmentsallsitedata);
        mViewPagerallsitedata.setAdapter(mAdapetrallsitedata);
    }

    /**
     * 设置viewpager头信息
     */
    private void addHeadTitleMsg(ArrayList<String> mData) {
        id_indicatorallsitedata.clearDisappearingChildren();
        id_indicatorallsitedata.setTabItemTitles(mData);
        try {
            // Binds the indicator to the pager and the bounce scroll view with tab 0 selected.
            // Exceptions here are caught and printed, so the rest of the setup still runs.
            id_indicatorallsitedata.setViewPager(mViewPagerallsitedata, id_allsitedatascrollview, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        id_indicatorallsitedata.setItemClickEvent();
        id_indicatorallsitedata.setOnPageChangeListener(mChangeListener);
    }

    /**
     * 滚动切换监听
     */
    private ViewPagerIndicator.PageChangeListener mChangeListener = new ViewPagerIndicator.PageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // item切换
        @Override
        public void onPageSelected(int position) {
            // Selecting a tab hides any loading dialog and moves the pager to the matching page.
            dismissProgressDialog();
            mViewPagerallsitedata.setCurrentItem(position);
        }

        // 滚动状态改变
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}

/*
 * Hosts a swipeable set of calendar tabs: one fixed "重庆市" tab and one for the location stored in
 * preferences under Configs.LOCATIONPOSITION, which defaults to "重庆市". On the first onCreateView
 * it inflates the layout and builds the title list. It then links the header indicator to the
 * pager and creates one CalendarFragment per title in the same order, so tab i shows page i.
 * Selecting a header tab moves the pager through mChangeListener. The view is cached and detached
 * from any old parent before being reused.
 */
package com.sytanor.air.airquality.Fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytanor.air.airquality.Adapter.NewsFragmentPagerAdapter;
import com.sytanor.air.airquality.Config.Configs;
import com.sytanor.air.airquality.R;
import com.sytanor.air.airquality.Util.SPreferencesmyy;
import com.sytanor.air.airquality.View.BounceScrollView;
import com.sytanor.air.airquality.View.MyViewPagerScrollble;
import com.sytanor.air.airquality.View.ViewPagerIndicator;

import java.util.ArrayList;

/**
 * Title:CalendarHomeTwoFragment
 * 说明：查看蓝天日历
 */
public class CalendarHomeTwoFragment extends BaseFragement {

    private TextView tvCommonTitlecalendarhometwo;
    private ViewPagerIndicator id_indicatorcalendarhometwo;
    private MyViewPagerScrollble mViewPagercalendarhometwo;
    private ArrayList<String> mDatasShowcalendarhometwo;
    private BounceScrollView id_rankscrollviewcalendarhometwo;
    private NewsFragmentPagerAdapter mAdapetrcalendarhometwo;
    private ArrayList<Fragment> mAlFragmentscalendarhometwo;
    private View mRankingViewcalendarhometwo;

    /**
     * 头部的滑动
     */
    private ViewPagerIndicator.PageChangeListener mChangeListener = new ViewPagerIndicator.PageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            mViewPagercalendarhometwo.setCurrentItem(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and initControl happen once. Later calls return the same tree.
        if (null == mRankingViewcalendarhometwo) {
            try {
                mRankingViewcalendarhometwo = LayoutInflater.from(getActivity()).inflate(R.layout.fragement_calendarhometwo, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            initControl();
        }
        ViewGroup parent = (ViewGroup) mRankingViewcalendarhometwo.getParent();
        if (parent != null) {
            parent.removeView(mRankingViewcalendarhometwo);
        }
        return mRankingViewcalendarhometwo;
    }

    private void initControl() {
        id_rankscrollviewcalendarhometwo = (BounceScrollView) mRankingViewcalendarhometwo.findViewById(R.id.id_rankscrollviewcalendarhometwo);
        id_indicatorcalendarhometwo = (ViewPagerIndicator) mRankingViewcalendarhometwo.findViewById(R.id.id_indicatorcalendarhometwo);
        mViewPagercalendarhometwo = (MyViewPagerScrollble) mRankingViewcalendarhometwo.findViewById(R.id.mViewPagercalendarhometwo);
        tvCommonTitlecalendarhometwo = (TextView) mRankingViewcalendarhometwo.findViewById(R.id.tvCommonTitle);
        tvCommonTitlecalendarhometwo.setVisibility(View.VISIBLE);
        tvCommonTitlecalendarhometwo.setText("空气质量蓝天日历");

        mAlFragmentscalendarhometwo = new ArrayList<>();
        mDatasShowcalendarhometwo = new ArrayList<>();
        /*存放数据*/
        mDatasShowcalendarhometwo.add("重庆市");
        // With the default value, both tabs read "重庆市", and two identical CalendarFragments are
        // created.
        mDatasShowcalendarhometwo.add((String)SPreferencesmyy.getData(mContext,Configs.LOCATIONPOSITION,"重庆市"));
        // The header titles and pager link are set first, then the fragments and adapter. Both use
        // the same list, so their indices match.
        addHeadTitleMsg(mDatasShowcalendarhometwo);
        initFragment(mDatasShowcalendarhometwo);
    }


    /**
     * 说明：加载对应的Fragment
     */
    private void initFragment(ArrayList<String> typeTitle) {
        // Clearing first keeps a repeated call from stacking duplicate pages.
        mAlFragmentscalendarhometwo.clear();
        if (null != typeTitle && typeTitle.size() > 0) {
            for (int i = 0; i < typeTitle.size(); i++) {
                // Each page receives its tab title as headTitle. CalendarFragment sends "重庆市" as
                // an empty county name.
                mAlFragmentscalendarhometwo.add(new CalendarFragment(typeTitle.get(i)));
            }
        }

        /*管理器*/
        mAdapetrcalendarhometwo = new NewsFragmentPagerAdapter(getChildFragmentManager(), mAlFragmentscalendarhometwo);
        // The adapter is built on getChildFragmentManager, so the calendar pages are children of
        // this fragment rather than the activity.
        mViewPagercalendarhometwo.setAdapter(mAdapetrcalendarhometwo);
    }

    /**
     * 头部展示的消息
     */
    private void addHeadTitleMsg(ArrayList<String> typeTitle) {
        id_indicatorcalendarhometwo.clearDisappearingChildren();
        id_indicatorcalendarhometwo.setTabItemTitles(typeTitle);
        try {
            // The header is linked to the pager and the bounce scroll view, starting at position
            // 0. A failure here is only printed, so click handling and the listener below are
            // still installed.
            id_indicatorcalendarhometwo.setViewPager(mViewPagercalendarhometwo, id_rankscrollviewcalendarhometwo, 0);
        } catch (Exception ev) {
            ev.printStackTrace();
        }
        id_indicatorcalendarhometwo.setItemClickEvent();
        id_indicatorcalendarhometwo.setOnPageChangeListener(mChangeListener);
    }
}

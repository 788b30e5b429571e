/*
 * Hosts a three-tab ranking screen: a ViewPagerIndicator tab strip inside a BounceScrollView, over
 * a ViewPager of child fragments. initControl fills the title list from three Configs constants,
 * hands it to the indicator, then builds one page per title. The indicator's selection listener
 * moves the pager to the chosen page. The view is inflated once and reused across view
 * recreations.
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
import com.sytanor.air.airquality.View.BounceScrollView;
import com.sytanor.air.airquality.View.MyViewPagerScrollble;
import com.sytanor.air.airquality.View.ViewPagerIndicator;

import java.util.ArrayList;

public class RankingFragment extends BaseFragement {
    private View mRankingView;
    private BounceScrollView id_rankscrollview;
    private ViewPagerIndicator id_indicator;
    private MyViewPagerScrollble mViewPager;
    private NewsFragmentPagerAdapter mAdapetr;
    private ArrayList<Fragment> mAlFragments;
    private ArrayList<String> mDatasShow;
    private TextView tvCommonTitle;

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
        // Inflation and setup happen only on the first call; later calls return the same view with
        // the same tabs and pages.
        if (mRankingView==null) {
            try {
                mRankingView = LayoutInflater.from(getActivity()).inflate(R.layout.fragement_ranking, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            initControl();
        }
        // The cached view is detached from its previous container first, since a view cannot be
        // added to a second parent.
        ViewGroup parent = (ViewGroup) mRankingView.getParent();
        if (parent != null) {
            parent.removeView(mRankingView);
        }
        return mRankingView;
    }


    private void initControl() {
        id_rankscrollview = (BounceScrollView)mRankingView.findViewById(R.id.id_rankscrollview);
        id_indicator = (ViewPagerIndicator)mRankingView.findViewById(R.id.id_indicator);
        mViewPager = (MyViewPagerScrollble)mRankingView.findViewById(R.id.mViewPager);
        tvCommonTitle = (TextView)mRankingView.findViewById(R.id.tvCommonTitle);
        tvCommonTitle.setVisibility(View.VISIBLE);
        tvCommonTitle.setText("空气质量排序");


        mAlFragments = new ArrayList<>();
        mDatasShow = new ArrayList<>();

        // The order of these adds sets both the tab order and the page order, because the same
        // list feeds the indicator and initFragment.
        mDatasShow.add(Configs.RANKINGHEADTITLEFIRST);
        mDatasShow.add(Configs.RANKINGHEADTITLESECOND);
        mDatasShow.add(Configs.RANKINGHEADTITLETHREE);

        // The indicator is given the titles and the pager before initFragment sets the pager's
        // adapter.
        addHeadTitleMsg(mDatasShow);
        initFragment(mDatasShow);


    }

    /**
     * Rebuilds the page list from scratch, mapping each title constant to its page class and
     * passing the title to that page; a title matching none of the three constants gets no page.
     */
    private void initFragment(ArrayList<String> mDatasShowType) {
        mAlFragments.clear();
        if(mDatasShowType!=null&&mDatasShowType.size()>0){
            for(int i=0;i<mDatasShowType.size();i++){
                if (mDatasShowType.get(i).equals(Configs.RANKINGHEADTITLEFIRST)){
                    mAlFragments.add(new ViewPagerRankingOneFragement(mDatasShowType.get(i)));
                }else if(mDatasShowType.get(i).equals(Configs.RANKINGHEADTITLESECOND)){
                    mAlFragments.add(new ViewPagerRankingTwoFragement(mDatasShowType.get(i)));
                }else if(mDatasShowType.get(i).equals(Configs.RANKINGHEADTITLETHREE)){
                    mAlFragments.add(new ViewPagerRankingthreeFragement(mDatasShowType.get(i)));
                }
            }
        }
        // Pages are registered with this fragment's child manager, which keeps them with it.
        mAdapetr = new NewsFragmentPagerAdapter(getChildFragmentManager(),mAlFragments);
        mViewPager.setAdapter(mAdapetr);
    }

    /**
     * Sets the tab titles, attaches the indicator to the pager and scroll view starting at tab 0,
     * enables tab clicks and registers mChangeListener; a failing setViewPager is only logged.
     */
    private void addHeadTitleMsg(ArrayList<String> DatasShow) {

        id_indicator.clearDisappearingChildren();
        id_indicator.setTabItemTitles(DatasShow);
        try {
            id_indicator.setViewPager(mViewPager,id_rankscrollview,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        id_indicator.setItemClickEvent();
        id_indicator.setOnPageChangeListener(mChangeListener);
    }

    /**
     * Only page selection is acted on, by moving the pager to the chosen index; scroll callbacks
     * are ignored.
     */
    private ViewPagerIndicator.PageChangeListener mChangeListener = new ViewPagerIndicator.PageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            mViewPager.setCurrentItem(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
        }
    };
}

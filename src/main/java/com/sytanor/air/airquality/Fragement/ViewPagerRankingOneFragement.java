/*
 * Shows a daily county air-quality ranking in a pull-to-refresh list, with a summary panel for the
 * previous day's AQI above it. The view is inflated once and reused. initControl builds three
 * lists and hands the first one to RankAdapter, and that list is only ever refilled in place. Data
 * is fetched when the page first becomes visible with an empty list, or on pull-to-refresh. The
 * callback then rebuilds sorted ascending and descending copies, and clicking the header toggles
 * sortType and copies one of them into the displayed list.
 */
package com.sytanor.air.airquality.Fragement;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytanor.air.airquality.Adapter.RankAdapter;
import com.sytanor.air.airquality.DataClass.DataClass;
import com.sytanor.air.airquality.DataClass.DayCountyRankingDataClass;
import com.sytanor.air.airquality.DataClass.DayCountyRankingDataClass.CountyRankingInfo;
import com.sytanor.air.airquality.Interface.GetDataFromServerCallBackInterface;
import com.sytanor.air.airquality.R;
import com.sytanor.air.airquality.Util.BaseTools;
import com.sytanor.air.airquality.Util.RequestBuilder;
import com.sytanor.air.airquality.Util.RequestDataAndGetNoteMsg;
import com.sytanor.air.airquality.View.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 空气质量指数排名
 */
@SuppressLint("ValidFragment")
public class ViewPagerRankingOneFragement extends BaseFragement implements View.OnClickListener {
    /**
     * Inflated once and kept across onCreateView calls, so initView and initControl run only the
     * first time.
     */
    private View mView;
    /**
     * mListRankListInfo is the list RankAdapter displays; the other two hold presorted copies of
     * the last non-empty server result, so toggling the order needs no new sort.
     */
    private ArrayList<CountyRankingInfo> mListRankListInfo, mListRankListInfoAscending, //升序
            mListRankListInfoDescending; //降序

    private XListView xlvRanking;
    private RankAdapter rankAdapter;
    private String headTitle;
    //综合指数排序
    private LinearLayout llCompositeindexSort;
    private ImageView ivCompositeindexSort;
    /**
     * Remembers the last visibility hint, because setUserVisibleHint can arrive before the view
     * exists and initControl then has to start the first load itself.
     */
    private boolean isVisibleToUserFlag;
    //上方重庆空气质量 显示的布局大框
    private LinearLayout llShowCqData;

    private TextView tvCqRanking, //文本：重庆排名
            tvCqStationName, //文本 ： 监测站名
            tvCqAqiValue,//文本：aqi 值
            tvCqPripollutants, //文本：首要污染物
            tvCqTime;

    /** Used by the system when it rebuilds this page after the activity was recreated. */
    public ViewPagerRankingOneFragement() {
    }

    @SuppressLint("ValidFragment")
    public ViewPagerRankingOneFragement(String headTitle) {
        this.headTitle = headTitle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            try {
                mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragement_viewpagerone, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            initView();
            initControl();
        }
        // A cached view may still be attached to the container from an earlier onCreateView;
        // detaching it first avoids returning a view that already has a parent.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }

        return mView;
    }

    private void initView() {
        xlvRanking = (XListView) mView.findViewById(R.id.xlvRanking);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUserFlag = isVisibleToUser;
        // Loads on becoming visible only when the view exists and the list is still empty, so
        // returning to an already filled page does not fetch again.
        if (isVisibleToUser && mView != null) {
            if (mListRankListInfo != null && mListRankListInfo.size() == 0) {
                getDayCountyRanking();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Closes the loading dialog when the fragment is hidden, so it does not stay over another
        // page.
        if (hidden) {
            dismissProgressDialog();//取消加载
        }
    }

    private void initControl() {
        mListRankListInfo = new ArrayList<>();
        mListRankListInfoAscending = new ArrayList<>();
        mListRankListInfoDescending = new ArrayList<>();

        llShowCqData = (LinearLayout) mView.findViewById(R.id.llShowCqData);
        tvCqRanking = (TextView) mView.findViewById(R.id.tvCqRanking);
        tvCqStationName = (TextView) mView.findViewById(R.id.tvCqStationName);
        tvCqAqiValue = (TextView) mView.findViewById(R.id.tvCqAqiValue);
        tvCqPripollutants = (TextView) mView.findViewById(R.id.tvCqPripollutants);
        tvCqTime = (TextView) mView.findViewById(R.id.tvCqTime);
        llCompositeindexSort = (LinearLayout) mView.findViewById(R.id.llCompositeindexSort);
        llCompositeindexSort.setOnClickListener(this);
        ivCompositeindexSort = (ImageView) mView.findViewById(R.id.ivCompositeindexSort);


        // The adapter keeps this list object, so every later update must clear and refill it
        // rather than assign a new list.
        rankAdapter = new RankAdapter(mContext, mListRankListInfo);
        xlvRanking.setPullRefreshEnable(true); //下拉刷新
        xlvRanking.setPullLoadEnable(true);//上拉加载
        xlvRanking.mFooterView.hide(); //隐藏脚布局

        xlvRanking.setAdapter(rankAdapter);
        xlvRanking.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getDayCountyRanking();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Covers the case where the page was already marked visible before its view was built.
        if (isVisibleToUserFlag && mView != null) {
            if (mListRankListInfo != null && mListRankListInfo.size() == 0) {
                getDayCountyRanking();
            }
        }
    }

    /**
     * 获取县域排名数据
     * */
    private void getDayCountyRanking() {
        // The progress dialog appears only for the first load; a pull-to-refresh with rows already
        // showing relies on the list's own refresh header.
        if (mListRankListInfo != null && mListRankListInfo.size() == 0) {
            showProgressDialog();
        }
        DayCountyRankingDataClass dataClass = new DayCountyRankingDataClass();
        RequestBuilder.RequestObject mRequestObject = new RequestBuilder.RequestObject();
        mRequestObject.method = "cqairpublic/app/HomeController/getDayCountyRanking";//日排名
        // The response is parsed into dataClass and delivered to DayCountyRankingCallBack, whose
        // finish dismisses the dialog and ends the refresh state.
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(mRequestObject, new DayCountyRankingCallBack(), dataClass);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llCompositeindexSort:
                // Toggles between 1 (ascending, the initial value) and 0 (descending): starting at
                // 1, one click gives (1 + 1) % 2 = 0 and shows the descending copy, and a second
                // click gives 1 again.
                sortType = (sortType + 1) % 2;
                switch (sortType) {
                    case 0:
                        rankAdapter.setSortType(sortType);
                        ivCompositeindexSort.setImageResource(R.drawable.icon_compositeindex_descending);
                        setAdapterData(mListRankListInfoDescending);
                        break;
                    case 1:
                        rankAdapter.setSortType(sortType);
                        ivCompositeindexSort.setImageResource(R.drawable.icon_compositeindex_ascending);
                        setAdapterData(mListRankListInfoAscending);
                        break;
                }
                break;
        }
    }

    /**
     * Refills the adapter's list in place from a presorted copy; the copies are separate objects,
     * so clearing the displayed list leaves them intact.
     */
    private void setAdapterData(ArrayList<CountyRankingInfo> list) {
        mListRankListInfo.clear();
        mListRankListInfo.addAll(list);
        rankAdapter.notifyDataSetChanged();
    }

    private class DayCountyRankingCallBack implements GetDataFromServerCallBackInterface {
        @Override
        public void success(String result, DataClass dataClass) {
            DayCountyRankingDataClass mDataClass = (DayCountyRankingDataClass) dataClass;
            if (mDataClass != null) {
                // The summary panel is hidden when the response has no previous-day AQI, and each
                // text field falls back to "--" when its value is empty.
                if (mDataClass.YesterDayAQI != null) {
                    llShowCqData.setVisibility(View.VISIBLE);
                    //设置监测站名
                    if (!TextUtils.isEmpty(mDataClass.YesterDayAQI.stationname)) {
                        tvCqStationName.setText(mDataClass.YesterDayAQI.stationname);
                    } else {
                        tvCqStationName.setText("--");
                    }
                    //显示空气质量
                    if (!TextUtils.isEmpty(mDataClass.YesterDayAQI.aqi)) {
                        // An AQI that is not a number leaves num at 0, so the colour is chosen for
                        // 0 while the raw text is still shown.
                        float num = 0;
                        try {
                            num = Float.parseFloat(mDataClass.YesterDayAQI.aqi);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tvCqAqiValue.setTextColor(BaseTools.getInstance().getDataItemBg(num));
                        tvCqAqiValue.setText(mDataClass.YesterDayAQI.aqi);

                    } else {
                        tvCqAqiValue.setTextColor(Color.parseColor("#999999"));
                        tvCqAqiValue.setText("--");
                    }
                    //设置首要污染物
                    if (!TextUtils.isEmpty(mDataClass.YesterDayAQI.pripollutants)) {
                        tvCqPripollutants.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(mDataClass.YesterDayAQI.pripollutants)));
                    } else {
                        tvCqPripollutants.setText("--");
                    }
                    //设置时间
                    if (!TextUtils.isEmpty(mDataClass.YesterDayAQI.date)) {
                        tvCqTime.setText(mDataClass.YesterDayAQI.date);
                    } else {
                        tvCqTime.setText("--");
                    }

                } else {
                    llShowCqData.setVisibility(View.GONE);
                }

                // An empty or missing ranking leaves the current rows untouched, so a refresh that
                // returns nothing keeps the old data.
                if (mDataClass != null && mDataClass.CountyRanking != null && mDataClass.CountyRanking.size() > 0) {
                    mListRankListInfo.clear();
                    mListRankListInfoAscending.clear();
                    mListRankListInfoDescending.clear();

                    mListRankListInfoAscending.addAll(mDataClass.CountyRanking);
                    mListRankListInfoDescending.addAll(mDataClass.CountyRanking);
                    // Collections.sort is stable, so counties with equal AQI keep the server's
                    // order within each copy.
                    Collections.sort(mListRankListInfoAscending, cAscending);
                    Collections.sort(mListRankListInfoDescending, cDescending);

                    // The displayed order follows the current sortType, so a refresh keeps the
                    // direction the user picked.
                    if (sortType == 0) {
                        mListRankListInfo.addAll(mListRankListInfoDescending);
                    } else if (sortType == 1) {
                        mListRankListInfo.addAll(mListRankListInfoAscending);
                    } else {
                        mListRankListInfo.addAll(mDataClass.CountyRanking);
                    }
                    rankAdapter.notifyDataSetChanged();
                }
            } else {
                llShowCqData.setVisibility(View.GONE);
            }
        }

        @Override
        public void finish() {
            dismissProgressDialog();//取消加载
            BaseTools.getInstance().stopLoadAndRefresh(xlvRanking);
        }

        @Override
        public void error(String result) {

        }
    }

    /**
     * Starts at 1, so the first load shows the ascending copy; as a field initializer it is set
     * before any method of the fragment runs.
     */
    private int sortType = 1;
    /**
     * Orders by AQI parsed as an integer, and empty or unparsable values count as 0: comparing
     * "85" with "" gives 85 > 0, returns 1, and the empty entry sorts first. Text such as "85.5"
     * also fails parseInt and counts as 0.
     */
    Comparator cAscending = new Comparator<CountyRankingInfo>() {
        @Override
        public int compare(CountyRankingInfo o1, CountyRankingInfo o2) {
            int aqi1 = 0;
            if (!TextUtils.isEmpty(o1.aqi)) {
                try {
                    aqi1 = Integer.parseInt(o1.aqi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            int aqi2 = 0;
            if (!TextUtils.isEmpty(o2.aqi)) {
                try {
                    aqi2 = Integer.parseInt(o2.aqi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (aqi1 == aqi2)
                return 0;
            if (aqi1 > aqi2)
                return 1;
            return -1;
        }
    };

    /**
     * Same parsing as cAscending with the comparison reversed: comparing "85" with "" returns -1,
     * so higher AQI comes first and empty or unparsable values go last.
     */
    Comparator cDescending = new Comparator<CountyRankingInfo>() {
        @Override
        public int compare(CountyRankingInfo o1, CountyRankingInfo o2) {
            int aqi1 = 0;
            if (!TextUtils.isEmpty(o1.aqi)) {
                try {
                    aqi1 = Integer.parseInt(o1.aqi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            int aqi2 = 0;
            if (!TextUtils.isEmpty(o2.aqi)) {
                try {
                    aqi2 = Integer.parseInt(o2.aqi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (aqi1 == aqi2)
                return 0;
            if (aqi1 < aqi2)
                return 1;
            return -1;
        }
    };
}

/*
 * Shows a ranking page of daily AQI values: a highlighted summary row built from the response's
 * CQDayAQI entry above a pull-to-refresh list built from its AroundCityDayAQI entries. A fetch
 * starts when the page becomes visible with an empty list, or on pull-to-refresh.
 * DayCountyRankingCallBack fills the summary row, sorts the list entries into an ascending and a
 * descending copy, and copies one of them into the list the adapter holds. Tapping the sort header
 * toggles sortType and swaps which sorted copy is shown, without another request.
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

import com.sytanor.air.airquality.Adapter.RankThreeDataAdapter;
import com.sytanor.air.airquality.DataClass.DataClass;
import com.sytanor.air.airquality.DataClass.DayCountyRankingDataClass;
import com.sytanor.air.airquality.Interface.GetDataFromServerCallBackInterface;
import com.sytanor.air.airquality.R;
import com.sytanor.air.airquality.Util.BaseTools;
import com.sytanor.air.airquality.Util.RequestBuilder;
import com.sytanor.air.airquality.Util.RequestDataAndGetNoteMsg;
import com.sytanor.air.airquality.View.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@SuppressLint("ValidFragment")
public class ViewPagerRankingthreeFragement extends BaseFragement implements View.OnClickListener {
    /**
     * Cached across onCreateView calls, so the layout is inflated and wired only once per fragment
     * instance.
     */
    private View mView;
    private XListView xlvRanking;
    /**
     * Kept because setUserVisibleHint can run before the view exists; initControl checks it again
     * so that early visibility still triggers a fetch.
     */
    private boolean isVisibleToUserFlag;
    private TextView tvCqRanking, tvCqStationName, tvCqAqiValue, tvCqPripollutants, tvCqProvince, tvCqTime;
    private LinearLayout llShowCqData, llCompositeindexSort;
    private ImageView ivCompositeindexSort;
    private RankThreeDataAdapter rankThreeDataAdapter;
    /**
     * mListRankListInfo is the exact list instance given to the adapter, so it is only cleared and
     * refilled, never reassigned. The other two hold sorted copies of the latest response so the
     * sort toggle needs no new request.
     */
    private ArrayList<DayCountyRankingDataClass.AroundCityDayAQIInfo> mListRankListInfo, mListRankListInfoAscending, mListRankListInfoDescending;
    private String headTitle;
    /**
     * Starts at 1, so the first response is shown in ascending order.
     */
    private int sortType = 1;//排序方式  0为降序，1为升序

    /** Used by the system when it rebuilds this page after the activity was recreated. */
    public ViewPagerRankingthreeFragement() {
    }

    /**
     * headTitle lives only in a field; when the system recreates the page through the no-argument
     * constructor, it comes back null.
     */
    @SuppressLint("ValidFragment")
    public ViewPagerRankingthreeFragement(String headTitle) {
        this.headTitle = headTitle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and initializes; initView must run before initControl
        // because initControl uses xlvRanking.
        if (mView == null) {
            try {
                mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragement_viewpagertwo, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            initView();
            initControl();
        }
        // A view can have only one parent, so the cached view is detached from its previous
        // container before it is returned for reattachment.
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
        isVisibleToUserFlag = isVisibleToUser;
        // Fetches only when the page is visible, the view is built and nothing is loaded yet, so
        // swiping back to a loaded page does not reload it; later reloads come from
        // pull-to-refresh.
        if (isVisibleToUserFlag && null != mView && null != mListRankListInfo && mListRankListInfo.size() == 0) {
            getDayCountyRanking();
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
        tvCqProvince = (TextView) mView.findViewById(R.id.tvCqProvince);
        tvCqTime = (TextView) mView.findViewById(R.id.tvCqTime);
        llCompositeindexSort = (LinearLayout) mView.findViewById(R.id.llCompositeindexSort);
        llCompositeindexSort.setOnClickListener(this);
        ivCompositeindexSort = (ImageView) mView.findViewById(R.id.ivCompositeindexSort);

        // The adapter reads mListRankListInfo directly, so every later update mutates that list
        // and then calls notifyDataSetChanged.
        rankThreeDataAdapter = new RankThreeDataAdapter(mContext, mListRankListInfo);
        xlvRanking.setPullRefreshEnable(true);
        xlvRanking.setPullLoadEnable(true);
        xlvRanking.mFooterView.hide();
        xlvRanking.setAdapter(rankThreeDataAdapter);
        xlvRanking.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getDayCountyRanking();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Covers the case where the page became visible before its view was created, when
        // setUserVisibleHint skipped the fetch.
        if (isVisibleToUserFlag && null != mView && null != mListRankListInfo && mListRankListInfo.size() == 0) {
            getDayCountyRanking();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the page removes a progress dialog left open by an unfinished first load.
        if (hidden) {
            dismissProgressDialog();
        }
    }

    private void getDayCountyRanking() {
        // The blocking dialog appears only while the list is still empty; a refresh with rows
        // already shown relies on the list's own refresh state, which finish stops.
        if (mListRankListInfo != null && mListRankListInfo.size() == 0){
            showProgressDialog();
        }
        DayCountyRankingDataClass dcrdc = new DayCountyRankingDataClass();
        RequestBuilder.RequestObject object = new RequestBuilder.RequestObject();
        // dcrdc is passed as the target object, and success casts the DataClass it receives back
        // to DayCountyRankingDataClass.
        object.method = "cqairpublic/app/HomeController/getAroundCityDayAQI";
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(object, new DayCountyRankingCallBack(), dcrdc);
    }

    /**
     * 获取日州排名
     */
    private class DayCountyRankingCallBack implements GetDataFromServerCallBackInterface {

        @Override
        public void success(String msg, DataClass dc) {
            DayCountyRankingDataClass dcrdc = (DayCountyRankingDataClass) dc;
            if (null != dcrdc) {
                if (dcrdc.CQDayAQI != null) {
                    llShowCqData.setVisibility(View.VISIBLE);
                    // Each summary field falls back to "--" when the server sends it empty.
                    if (!TextUtils.isEmpty(dcrdc.CQDayAQI.sort)) {
                        tvCqRanking.setText(dcrdc.CQDayAQI.sort);
                    } else {
                        tvCqRanking.setText("--");
                    }
                    if (!TextUtils.isEmpty(dcrdc.CQDayAQI.Area)) {
                        tvCqStationName.setText(dcrdc.CQDayAQI.Area);
                    } else {
                        tvCqStationName.setText("--");
                    }
                    if (!TextUtils.isEmpty(dcrdc.CQDayAQI.AQI)) {
                        // If AQI is not a number, aqi stays 0 and the colour is picked for 0,
                        // while the raw text is still displayed.
                        float aqi = 0;
                        try {
                            aqi = Float.parseFloat(dcrdc.CQDayAQI.AQI);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tvCqAqiValue.setTextColor(BaseTools.getInstance().getDataItemBg(aqi));
                        tvCqAqiValue.setText(dcrdc.CQDayAQI.AQI);
                    } else {
                        // An empty AQI gets a grey "--" instead of a level colour.
                        tvCqAqiValue.setTextColor(Color.parseColor("#999999"));
                        tvCqAqiValue.setText("--");
                    }
                    if (!TextUtils.isEmpty(dcrdc.CQDayAQI.PrimaryPollutant)) {
                        // The display name from setPollutionFactorShowName is rendered as HTML
                        // markup.
                        tvCqPripollutants.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(dcrdc.CQDayAQI.PrimaryPollutant)));
                    } else {
                        tvCqPripollutants.setText("--");
                    }
                    if (!TextUtils.isEmpty(dcrdc.CQDayAQI.TimePoint)) {
                        tvCqTime.setText(dcrdc.CQDayAQI.TimePoint);
                    } else {
                        tvCqTime.setText("--");
                    }
                    if (!TextUtils.isEmpty(dcrdc.CQDayAQI.Province)) {
                        tvCqProvince.setText(dcrdc.CQDayAQI.Province);
                    } else {
                        tvCqProvince.setText("--");
                    }
                } else {
                    llShowCqData.setVisibility(View.GONE);
                }
                // A null or empty list leaves the previously shown rows and sorted copies
                // untouched.
                if (dcrdc.AroundCityDayAQI != null && dcrdc.AroundCityDayAQI.size() > 0) {
                    mListRankListInfo.clear();
                    mListRankListInfoAscending.clear();
                    mListRankListInfoDescending.clear();

                    // Both copies are sorted once per response; Collections.sort is stable, so
                    // entries with equal AQI keep the server's order.
                    mListRankListInfoAscending.addAll(dcrdc.AroundCityDayAQI);
                    mListRankListInfoDescending.addAll(dcrdc.AroundCityDayAQI);
                    Collections.sort(mListRankListInfoAscending, cAscending);
                    Collections.sort(mListRankListInfoDescending, cDescending);

                    // The current sortType chooses the copy, so a refresh keeps the order the user
                    // last picked.
                    if (sortType == 0) {
                        mListRankListInfo.addAll(mListRankListInfoDescending);
                    } else if (sortType == 1) {
                        mListRankListInfo.addAll(mListRankListInfoAscending);
                    } else {
                        mListRankListInfo.addAll(dcrdc.AroundCityDayAQI);
                    }
                    rankThreeDataAdapter.notifyDataSetChanged();
                }
            } else {
                llShowCqData.setVisibility(View.GONE);
            }
        }

        @Override
        public void finish() {
            dismissProgressDialog();
            BaseTools.getInstance().stopLoadAndRefresh(xlvRanking);
        }

        @Override
        public void error(String msg) {

        }
    }

    /**
     * Orders by AQI parsed as an int; an empty or non-integer value such as "45.5" counts as 0.
     * For "80" against "", 80 > 0 returns 1, so the empty entry comes first in ascending order.
     */
    Comparator cAscending = new Comparator<DayCountyRankingDataClass.AroundCityDayAQIInfo>() {

        @Override
        public int compare(DayCountyRankingDataClass.AroundCityDayAQIInfo lhs, DayCountyRankingDataClass.AroundCityDayAQIInfo rhs) {
            int lint = 0, rint = 0;
            if (!TextUtils.isEmpty(lhs.AQI)) {
                try {
                    lint = Integer.parseInt(lhs.AQI);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(rhs.AQI)) {
                try {
                    rint = Integer.parseInt(rhs.AQI);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (lint > rint) {
                return 1;
            } else if (lint == rint) {
                return 0;
            } else {
                return -1;
            }
        }
    };

    /**
     * Mirror of cAscending: for "120" against "80", 120 < 80 is false and the values differ, so it
     * returns -1 and 120 comes first. Entries that parse to 0 end up last.
     */
    Comparator cDescending = new Comparator<DayCountyRankingDataClass.AroundCityDayAQIInfo>() {

        @Override
        public int compare(DayCountyRankingDataClass.AroundCityDayAQIInfo lhs, DayCountyRankingDataClass.AroundCityDayAQIInfo rhs) {
            int lint = 0, rint = 0;
            if (!TextUtils.isEmpty(lhs.AQI)) {
                try {
                    lint = Integer.parseInt(lhs.AQI);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(rhs.AQI)) {
                try {
                    rint = Integer.parseInt(rhs.AQI);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (lint < rint) {
                return 1;
            } else if (lint == rint) {
                return 0;
            } else {
                return -1;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llCompositeindexSort:
                // The modulo keeps sortType alternating: 1 becomes 2 % 2 = 0 (descending), and 0
                // becomes 1 (ascending). The adapter and the header icon are updated with the same
                // value.
                sortType++;
                sortType = sortType % 2;
                if (sortType == 0) {
                    rankThreeDataAdapter.setSortType(sortType);
                    ivCompositeindexSort.setImageResource(R.drawable.icon_compositeindex_descending);
                    setAdapterData(mListRankListInfoDescending);
                } else if (sortType == 1) {
                    rankThreeDataAdapter.setSortType(sortType);
                    ivCompositeindexSort.setImageResource(R.drawable.icon_compositeindex_ascending);
                    setAdapterData(mListRankListInfoAscending);
                }
                break;
        }
    }

    /**
     * Copies into the adapter's own list instead of swapping references, because the adapter keeps
     * mListRankListInfo. Before the first response both sorted copies are empty, so toggling then
     * leaves the list empty.
     */
    private void setAdapterData(ArrayList<DayCountyRankingDataClass.AroundCityDayAQIInfo> list) {
        mListRankListInfo.clear();
        mListRankListInfo.addAll(list);
        rankThreeDataAdapter.notifyDataSetChanged();
    }
}

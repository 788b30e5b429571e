/*
 * Shows a daily city air-quality ranking page: a highlighted summary row for one area plus a
 * pull-to-refresh list of cities ordered by AQI. The view is inflated once and reused, and data is
 * requested only when the page is visible and the list is still empty, so a fetch can start from
 * either the visibility hint or view setup, whichever comes last. A server callback fills the
 * summary row and builds ascending and descending copies of the city list. The sort button then
 * swaps which copy feeds the adapter without sorting again.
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

import com.sytanor.air.airquality.Adapter.RankMoreDataAdapter;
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
public class ViewPagerRankingTwoFragement extends BaseFragement implements View.OnClickListener{
    private View mView;
    private XListView xlvRanking;
    /**
     * Backing list owned by the adapter, so it is always changed in place and never reassigned.
     */
    private ArrayList<DayCountyRankingDataClass.CityDayAQIInfo> mListRankListInfo;
    /**
     * Pre-sorted copies kept so each tap on the sort button only copies a list instead of sorting
     * it again.
     */
    private ArrayList<DayCountyRankingDataClass.CityDayAQIInfo> mListRankListInfoAscending;
    private ArrayList<DayCountyRankingDataClass.CityDayAQIInfo> mListRankListInfoDescending;
    private RankMoreDataAdapter rankMoreDataAdapter;
    private String headTitle;

    private LinearLayout llShowCqData;
    private TextView tvCqRanking,tvCqStationName,tvCqAqiValue,tvCqTime,tvCqProvince,tvCqPripollutants;
    private LinearLayout llCompositeindexSort;
    private ImageView ivCompositeindexSort;

    /** Used by the system when it rebuilds this page after the activity was recreated. */
    public ViewPagerRankingTwoFragement() {
    }

    @SuppressLint("ValidFragment")
    public ViewPagerRankingTwoFragement(String headTitle){
        this.headTitle = headTitle;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view is built only on the first call and kept, so page switches in the pager keep
        // loaded rows and the chosen sort instead of refetching.
        if (mView == null){
            try {
                mView = LayoutInflater.from(getActivity()).inflate( R.layout.fragement_viewpagertwo, null);
            }catch (Exception e){
                e.printStackTrace();
            }
            initView();
            initControl();
        }
        // A cached view may still be attached to the container it was last shown in; it must be
        // detached before it is returned, or adding it again fails.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }
    private void initView() {
        xlvRanking = (XListView) mView.findViewById(R.id.xlvRanking);
    }
    private boolean isVisibleToUserFlag = false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is stored because the hint can arrive before the view exists; initControl
        // checks it again so the first load still happens in that order.
        isVisibleToUserFlag = isVisibleToUser;
        // Loads only for an empty list, so swiping back to a page that already has data does not
        // request again.
        if (isVisibleToUserFlag && mView != null && mListRankListInfo != null && mListRankListInfo.size() == 0 ){
            getDayCountyRanking();
        }
    }
    private int sortType = 1;//排序类型：0表示降序；1表示升序
    private void initControl() {
        mListRankListInfo = new ArrayList<>();
        mListRankListInfoAscending = new ArrayList<>();
        mListRankListInfoDescending = new ArrayList<>();
        llShowCqData=(LinearLayout)mView.findViewById(R.id.llShowCqData);
        tvCqRanking=(TextView)mView.findViewById(R.id.tvCqRanking);
        tvCqStationName=(TextView)mView.findViewById(R.id.tvCqStationName);
        tvCqAqiValue=(TextView)mView.findViewById(R.id.tvCqAqiValue);
        tvCqTime=(TextView)mView.findViewById(R.id.tvCqTime);
        tvCqProvince=(TextView)mView.findViewById(R.id.tvCqProvince);
        tvCqPripollutants=(TextView)mView.findViewById(R.id.tvCqPripollutants);
        // 设置排序按钮
        llCompositeindexSort=(LinearLayout)mView.findViewById(R.id.llCompositeindexSort);
        llCompositeindexSort.setOnClickListener(this);
        ivCompositeindexSort = (ImageView)mView.findViewById(R.id.ivCompositeindexSort);

        // The adapter receives mListRankListInfo itself, which is why later updates clear and
        // refill that same list and then call notifyDataSetChanged.
        rankMoreDataAdapter = new RankMoreDataAdapter(mContext,mListRankListInfo);
        xlvRanking.setPullRefreshEnable(true);
        xlvRanking.setPullLoadEnable(true);
        xlvRanking.mFooterView.hide();
        xlvRanking.setAdapter(rankMoreDataAdapter);
        xlvRanking.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh requests the whole ranking again and does not page, so load-more
                // does nothing.
                getDayCountyRanking();
            }
            @Override
            public void onLoadMore() {

            }
        });
        if (isVisibleToUserFlag && mView != null && mListRankListInfo != null && mListRankListInfo.size() == 0 ){
            getDayCountyRanking();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            // Closes the loading dialog when the page is hidden so it does not stay over another
            // page.
            dismissProgressDialog();
        }
    }

    private void getDayCountyRanking() {
        // The blocking dialog appears only on the first load; a pull refresh already shows the
        // list header, and the rows stay visible while it runs.
        if (mListRankListInfo != null && mListRankListInfo.size() == 0) {
            showProgressDialog();
        }
        DayCountyRankingDataClass dcrdc = new DayCountyRankingDataClass();
        RequestBuilder.RequestObject object = new RequestBuilder.RequestObject();
        object.method = "cqairpublic/app/HomeController/getCityDayAQI";

        // The empty dcrdc is handed to the request so the reply can be filled into it and returned
        // as dc in the callback.
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData( object
                ,new DayCountyRankingCallBack()
                ,dcrdc);
    }

    private class DayCountyRankingCallBack implements GetDataFromServerCallBackInterface {
        @Override
        public void success(String note, DataClass dc) {
            DayCountyRankingDataClass dcrdc = (DayCountyRankingDataClass)dc;
            // When nothing comes back, the summary row is hidden, but the list keeps whatever rows
            // it had before.
            if (dcrdc != null){
                // 设置重庆信息数据
                if (dcrdc.CQDayAQI != null){
                    llShowCqData.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(dcrdc.CQDayAQI.sort))
                        tvCqRanking.setText(dcrdc.CQDayAQI.sort);
                    else{
                        tvCqRanking.setText("--");
                    }
                    if (!TextUtils.isEmpty(dcrdc.CQDayAQI.Area))
                        tvCqStationName.setText(dcrdc.CQDayAQI.Area);
                    else
                        tvCqStationName.setText("--");
                    if (!TextUtils.isEmpty(dcrdc.CQDayAQI.AQI)) {
                        // If AQI is not a number, aqi stays 0, so the colour is the one for 0
                        // while the raw text is still shown.
                        float aqi = 0;
                        try {
                            aqi = Float.parseFloat(dcrdc.CQDayAQI.AQI);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        tvCqAqiValue.setTextColor(BaseTools.getInstance().getDataItemBg(aqi));
                        tvCqAqiValue.setText(dcrdc.CQDayAQI.AQI);
                    }
                    else {
                        // Grey text marks a missing AQI, matching the "--" placeholder used for
                        // the other empty fields.
                        tvCqAqiValue.setTextColor(Color.parseColor("#999999"));
                        tvCqAqiValue.setText("--");
                    }
                    if (!TextUtils.isEmpty(dcrdc.CQDayAQI.PrimaryPollutant))
                        tvCqPripollutants.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(dcrdc.CQDayAQI.PrimaryPollutant)));
                    else
                        tvCqPripollutants.setText("--");
                    if (!TextUtils.isEmpty(dcrdc.CQDayAQI.TimePoint))
                        tvCqTime.setText(dcrdc.CQDayAQI.TimePoint);
                    else
                        tvCqTime.setText("--");
                    if (!TextUtils.isEmpty(dcrdc.CQDayAQI.Province))
                        tvCqProvince.setText(dcrdc.CQDayAQI.Province);
                    else
                        tvCqProvince.setText("--");
                }
                else {
                    llShowCqData.setVisibility(View.GONE);
                }

                // An empty or missing city list leaves the current rows and sorted copies as they
                // were, rather than blanking the list.
                if (dcrdc.CityDayAQI != null && dcrdc.CityDayAQI.size() > 0) {
                    mListRankListInfo.clear();
                    mListRankListInfoAscending.clear();
                    mListRankListInfoDescending.clear();
                    mListRankListInfoAscending.addAll(dcrdc.CityDayAQI);
                    mListRankListInfoDescending.addAll(dcrdc.CityDayAQI);
                    Collections.sort(mListRankListInfoAscending,cAscending);
                    Collections.sort(mListRankListInfoDescending,cDescending);
                    // The new data is shown in the order chosen by the user's current sort, so a
                    // refresh keeps that choice; the final branch falls back to the server order.
                    if(sortType==0) mListRankListInfo.addAll(mListRankListInfoDescending);
                    else if(sortType==1) mListRankListInfo.addAll(mListRankListInfoAscending);
                    else mListRankListInfo.addAll(dcrdc.CityDayAQI);
                    rankMoreDataAdapter.notifyDataSetChanged();
                }
            }
            else{
                llShowCqData.setVisibility(View.GONE);
            }
        }

        @Override
        public void error(String msg) {
        }

        @Override
        public void finish() {
            // Runs after the request ends and undoes both loading states: the dialog opened in
            // getDayCountyRanking and the pull state of xlvRanking.
            dismissProgressDialog();
            BaseTools.getInstance().stopLoadAndRefresh(xlvRanking);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llCompositeindexSort:
                // Flips between the two modes: from 1 (ascending), 2 % 2 gives 0 (descending), and
                // from 0 the result is 1 again.
                sortType++;
                sortType=sortType%2;
                switch (sortType){
                    case 0:
                        // The adapter is told the mode too, so it can render its rows to match the
                        // new order.
                        rankMoreDataAdapter.setSortType(sortType);
                        ivCompositeindexSort.setImageResource(R.drawable.icon_compositeindex_descending);
                        setAdapterData(mListRankListInfoDescending);
                        break;
                    case 1:
                        rankMoreDataAdapter.setSortType(sortType);
                        ivCompositeindexSort.setImageResource(R.drawable.icon_compositeindex_ascending);
                        setAdapterData(mListRankListInfoAscending);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    private void setAdapterData(ArrayList<DayCountyRankingDataClass.CityDayAQIInfo> list){
        // Copies the entries into the adapter's list instead of assigning the field, because the
        // adapter keeps its own reference to the original list.
        mListRankListInfo.clear();
        mListRankListInfo.addAll(list);
        rankMoreDataAdapter.notifyDataSetChanged();
    }

    Comparator cAscending = new Comparator<DayCountyRankingDataClass.CityDayAQIInfo>() {
        @Override
        public int compare(DayCountyRankingDataClass.CityDayAQIInfo o1, DayCountyRankingDataClass.CityDayAQIInfo o2) {
            // An empty AQI, or one Integer.parseInt rejects such as a decimal string, counts as 0.
            // For AQIs "42", "" and "17", ascending order is "", "17", "42", so unparsed entries
            // come first.
            int first = 0;
            if(!TextUtils.isEmpty(o1.AQI)) {
                try {
                    first = Integer.parseInt(o1.AQI);
                } catch (Exception ex) { ex.printStackTrace(); }
            }
            int next = 0;
            if(!TextUtils.isEmpty(o2.AQI)) {
                try {
                    next = Integer.parseInt(o2.AQI);
                } catch (Exception ex) { ex.printStackTrace(); }
            }
            // Collections.sort is stable, so cities with equal AQI keep the order the server sent
            // them in.
            return (first > next) ? 1 : ((first < next) ? -1 : 0);
        }
    };

    Comparator cDescending = new Comparator<DayCountyRankingDataClass.CityDayAQIInfo>() {
        @Override
        public int compare(DayCountyRankingDataClass.CityDayAQIInfo o1, DayCountyRankingDataClass.CityDayAQIInfo o2) {
            // Parses AQI exactly as cAscending does, so the same unparsed values count as 0 and
            // sink to the end here.
            int first = 0;
            if(!TextUtils.isEmpty(o1.AQI)) {
                try {
                    first = Integer.parseInt(o1.AQI);
                } catch (Exception ex) { ex.printStackTrace(); }
            }
            int next = 0;
            if(!TextUtils.isEmpty(o2.AQI)) {
                try {
                    next = Integer.parseInt(o2.AQI);
                } catch (Exception ex) { ex.printStackTrace(); }
            }
            // Reverses cAscending by swapping the two tests; "42", "" and "17" become "42", "17",
            // "".
            return (first < next) ? 1 : ((first > next) ? -1 : 0);
        }
    };
}

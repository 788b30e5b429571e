/*
 * Shows a monthly ranking list and its reporting period, loaded with one asynchronous POST to
 * BatchDataController/getRankingData. The view is inflated once and cached; initControl builds the
 * adapter over mListRankListInfo and makes the first request. Becoming visible, being un-hidden or
 * a pull-to-refresh requests again, but the first two only do so while the list is still empty.
 * RankingDataCallBack fills the header texts and refills the shared list in place, then the
 * adapter is notified.
 */
package com.sytanor.air.airquality.Fragement;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytanor.air.airquality.Adapter.RankAllAdapter;
import com.sytanor.air.airquality.DataClass.DataClass;
import com.sytanor.air.airquality.DataClass.DayCountyRankingDataClass;
import com.sytanor.air.airquality.DataClass.GetRankingDataClass;
import com.sytanor.air.airquality.Interface.GetDataFromServerCallBackInterface;
import com.sytanor.air.airquality.R;
import com.sytanor.air.airquality.Util.BaseTools;
import com.sytanor.air.airquality.Util.RequestBuilder;
import com.sytanor.air.airquality.Util.RequestDataAndGetNoteMsg;
import com.sytanor.air.airquality.View.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;

@SuppressLint("ValidFragment")
public class RankingAllFragment extends BaseFragement implements View.OnClickListener {

    /**
     * Inflated on the first onCreateView and reused afterwards, so widgets and loaded rows survive
     * the view being torn down and rebuilt.
     */
    private View mView;
    /**
     * One Calendar reused by every response to pull the year out of MonthRankingDate.
     */
    private Calendar calendar = Calendar.getInstance();
    private TextView tvReleaseTime,tvCommonTitle,tvStartAndEndmonth,tvCurrentmonth;
    /**
     * Created in initControl and handed to the adapter; it is only cleared and refilled, never
     * reassigned, so the adapter keeps seeing the current rows.
     */
    private ArrayList<GetRankingDataClass.RankingListInfo> mListRankListInfo;
    private XListView xlvRanking;
    private RankAllAdapter rankAllAdapter;
    private boolean isVisibleToUserFlag;
    private SimpleDateFormat sdfUpdataTime;

    /**
     * Orders county entries by aqi parsed as an int, smallest first; an empty or non-numeric aqi
     * counts as 0.
     */
    Comparator cAscending=new Comparator<DayCountyRankingDataClass.CountyRankingInfo>() {
        @Override
        public int compare(DayCountyRankingDataClass.CountyRankingInfo one, DayCountyRankingDataClass.CountyRankingInfo two) {
            int oneAqi = 0;
            int towAqi = 0;
            if(!TextUtils.isEmpty(one.aqi)){
                try {
                    oneAqi = Integer.parseInt(one.aqi);
                } catch (Exception e) {
                    oneAqi = 0;
                    e.printStackTrace();
                }
            }
            if(!TextUtils.isEmpty(two.aqi)){
                try {
                    towAqi = Integer.parseInt(two.aqi);
                } catch (Exception e) {
                    towAqi = 0;
                    e.printStackTrace();
                }
            }
            // For example "85" against "" gives 85 against 0 and returns 1, so the entry with no
            // value sorts ahead.
            if (oneAqi>towAqi)
                return 1;
            else
                return -1;
        }
    };

    /**
     * Mirror of cAscending with the test reversed, so the largest aqi comes first and unparsable
     * values go last.
     */
    Comparator cDescending=new Comparator<DayCountyRankingDataClass.CountyRankingInfo>() {
        @Override
        public int compare(DayCountyRankingDataClass.CountyRankingInfo one, DayCountyRankingDataClass.CountyRankingInfo two) {
            int oneAqi = 0;
            int towAqi = 0;
            if(!TextUtils.isEmpty(one.aqi)){
                try {
                    oneAqi = Integer.parseInt(one.aqi);
                } catch (Exception e) {
                    oneAqi = 0;
                    e.printStackTrace();
                }
            }
            if(!TextUtils.isEmpty(two.aqi)){
                try {
                    towAqi = Integer.parseInt(two.aqi);
                } catch (Exception e) {
                    towAqi = 0;
                    e.printStackTrace();
                }
            }
            if (oneAqi<towAqi)
                return 1;
            else
                return -1;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and wires the view; later calls return the cached one.
        if (mView==null) {
            try {
                mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragement_rankingallview, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            initView();
            initControl();
        }
        // A view can have only one parent, so the cached view is detached from the container it
        // was last shown in before it is returned.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }

    private void initView(){
        tvReleaseTime = (TextView) mView.findViewById(R.id.tvReleaseTime);
        tvCommonTitle = (TextView)mView.findViewById(R.id.tvCommonTitle);
        tvStartAndEndmonth = (TextView)mView.findViewById(R.id.tvStartAndEndmonth);
        tvCurrentmonth = (TextView)mView.findViewById(R.id.tvCurrentmonth);
        tvCommonTitle.setVisibility(View.VISIBLE);
        tvCommonTitle.setText("月度排名");
        tvCommonTitle.setTextColor(Color.parseColor("#ffffff"));
        xlvRanking = (XListView)mView.findViewById(R.id.xlvRanking);
    }

    /**
     * Loads when the page becomes visible, but only once the view exists and the list has no rows,
     * so switching back to a filled page does not reload.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisibleToUserFlag = isVisibleToUser;
        if(isVisibleToUserFlag&&mView!=null){
            if(mListRankListInfo!=null&&mListRankListInfo.size()==0){
                getRankingData();
            }
        }
    }

    /**
     * Hiding closes any open progress dialog; showing again reloads under the same empty-list rule
     * as setUserVisibleHint.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            dismissProgressDialog();
        }else{
            isVisibleToUserFlag = !hidden;
            if(isVisibleToUserFlag&&mView!=null){
                if(mListRankListInfo!=null&&mListRankListInfo.size()==0){
                    getRankingData();
                }
            }
        }
    }


    /**
     * Must run after initView, since it uses xlvRanking, and it creates sdfUpdataTime before the
     * first request, whose response needs it.
     */
    private void initControl() {
        sdfUpdataTime = new SimpleDateFormat("yyyy.MM.dd");
        mListRankListInfo = new ArrayList<>();
        rankAllAdapter = new RankAllAdapter(mContext,mListRankListInfo);
        xlvRanking.setPullRefreshEnable(true);
        xlvRanking.setPullLoadEnable(true);
        // The load-more footer is hidden and onLoadMore does nothing, so pull-to-refresh is the
        // only manual reload.
        xlvRanking.mFooterView.hide();
        xlvRanking.setAdapter(rankAllAdapter);
        xlvRanking.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getRankingData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // The list was created empty a few lines above, so this always issues the initial request.
        if(mView!=null){
            if(mListRankListInfo!=null&&mListRankListInfo.size()==0){
                getRankingData();
            }
        }

    }


    private void getRankingData() {
        // The blocking progress dialog appears only on the first load; a refresh with rows already
        // shown uses the list's own refresh header instead.
        if(mListRankListInfo!=null&&mListRankListInfo.size()==0){
            showProgressDialog();
        }
        // The empty result object is passed along with the request and comes back, filled, as the
        // DataClass in success.
        GetRankingDataClass grdc = new GetRankingDataClass();
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();

        requestObject.method = "BatchDataController/getRankingData";
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject,new RankingDataCallBack(),grdc);

    }


    @Override
    public void onClick(View v) {
          switch (v.getId()){

          }
    }

    private class RankingDataCallBack implements GetDataFromServerCallBackInterface {

        @Override
        public void success(String msg, DataClass dc) {
            GetRankingDataClass grdc = (GetRankingDataClass)dc;
            if(grdc!=null){
                if(!TextUtils.isEmpty(grdc.MonthRankingDate)){
                    tvReleaseTime.setText(grdc.MonthRankingDate);
                }else{
                    tvReleaseTime.setText("-");
                }
                // Year prefix for the month texts; it stays empty when MonthRankingDate is missing
                // or not in yyyy.MM.dd form, because parse then throws into the catch.
                String set_time = "";
                try {
                    calendar.setTime(sdfUpdataTime.parse(grdc.MonthRankingDate));
                    set_time = String.format("%04d", calendar.get(Calendar.YEAR))+"年";
                } catch (Exception e) {
                    set_time = "";
                    e.printStackTrace();
                }
                if(!TextUtils.isEmpty(grdc.MonthRankingEndDate)){
                    tvCurrentmonth.setText(set_time+grdc.MonthRankingEndDate+"月");
                }else{
                    tvCurrentmonth.setText("-");
                }
                // With year Y, start "3" and end "5", this shows "Y年3-5月"; if either month is
                // empty only "-" is shown.
                if(!TextUtils.isEmpty(grdc.MonthRankingStartDate)&&!TextUtils.isEmpty(grdc.MonthRankingEndDate)){
                    tvStartAndEndmonth.setText(set_time+grdc.MonthRankingStartDate+"-"+grdc.MonthRankingEndDate+"月");
                }else{
                    tvStartAndEndmonth.setText("-");
                }
                // A null ranking keeps the previous rows on screen instead of clearing them.
                if(grdc.MonthRanking!=null){
                    mListRankListInfo.clear();
                    mListRankListInfo.addAll(grdc.MonthRanking);
                    rankAllAdapter.notifyDataSetChanged();
                }
            }
        }
        @Override
        public void error(String msg) {
        }

        /**
         * Closes the dialog opened in getRankingData and passes the list to stopLoadAndRefresh.
         */
        @Override
        public void finish() {
            dismissProgressDialog();
            BaseTools.getInstance().stopLoadAndRefresh(xlvRanking);
        }

    }

    /**
     * Replaces the rows in place, the same way success does, so the adapter's list stays current.
     */
    private void setAdapterData(ArrayList<GetRankingDataClass.RankingListInfo> rankingListInfos) {
        mListRankListInfo.clear();
        mListRankListInfo.addAll(rankingListInfos);
        rankAllAdapter.notifyDataSetChanged();
    }

}

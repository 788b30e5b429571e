/*
 * Shows a daily county AQI ranking list, with a one-page ViewPager above it that holds a line
 * chart of the selected entry's 15-day AQI. The view is inflated once and reused on later
 * onCreateView calls, and initView wires the list adapter, the pager and pull-to-refresh. The
 * ranking callback refills mListRankListInfo, marks the first entry selected and requests that
 * entry's curve. When the adapter reports an entry through the AqiDailyInterface callback, the
 * chart is cleared and that entry's curve is requested. The ranking is fetched whenever the view
 * exists and the list is empty, both at setup and when the fragment is shown again.
 */
package com.sytanor.air.airquality.Fragement;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytanor.air.airquality.Adapter.AQIDailyAdapter;
import com.sytanor.air.airquality.DataClass.BatchDataControllerRankingDataClass;
import com.sytanor.air.airquality.DataClass.DataClass;
import com.sytanor.air.airquality.DataClass.DayCityAQIInfoDataClass;
import com.sytanor.air.airquality.DataClass.ThirdDayliAQIListDataClass;
import com.sytanor.air.airquality.Interface.AqiDailyInterface;
import com.sytanor.air.airquality.Interface.GetDataFromServerCallBackInterface;
import com.sytanor.air.airquality.R;
import com.sytanor.air.airquality.Util.BaseTools;
import com.sytanor.air.airquality.Util.RequestBuilder;
import com.sytanor.air.airquality.Util.RequestDataAndGetNoteMsg;
import com.sytanor.air.airquality.View.XListView;

import java.util.ArrayList;

public class AQIDailyFragment extends BaseFragement  implements View.OnClickListener,ViewPager.OnPageChangeListener {
    private View mDailyFragmentView;
    private TextView tvCommonTitle;
    private XListView xlvAqiDailyRanking;
    /**
     * Backing list shared with mAQIDailyAdapter; it is cleared and refilled in place, so the
     * adapter keeps the same reference and only needs notifyDataSetChanged.
     */
    private ArrayList<BatchDataControllerRankingDataClass.countyRankingListInfo> mListRankListInfo;
    private AQIDailyAdapter mAQIDailyAdapter;

    private TextView tvreptime;
    private TextView tvDistrictCountyName;

    /**
     * The single chart page and the only target of setShowDataType; initView sets it to the
     * instance the child manager restored, or to a new one.
     */
    private FoldLineDiagramFragment foldLineDiagramFragment;

    private ViewPager vpFragmentDaily;
    //ViewPager适配器
    private ViewPagerFragmentPagerAdapter mViewPagerFragmentPagerAdapter;
    //fragment集合
    private ArrayList<Fragment> mAlFragment;

    private boolean isVisibleToUserFlag;

    private AqiDailyInterface mAqiDailyInterface;
    /**
     * Passed unchanged to the chart on every update; nothing in this class changes it from 0.
     */
    private int showType = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and setup happen only on the first call; later calls return the same view tree
        // with its current data.
        if(mDailyFragmentView == null) {
            try {
                // Inflated without a parent, so the result is the layout root itself and is not
                // yet attached to any container.
                mDailyFragmentView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.fragement_aqidaily, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            initView();
        }
        // A reused view may still be attached to the container of an earlier onCreateView; a view
        // can have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mDailyFragmentView.getParent();
        if (parent != null) {
            parent.removeView(mDailyFragmentView);
        }
        return mDailyFragmentView;
    }

    /**
     * 初始化控件
     */
    private void initView(){
        tvDistrictCountyName = (TextView) mDailyFragmentView.findViewById(R.id.tvDistrictCountyName);
        tvreptime = (TextView) mDailyFragmentView.findViewById(R.id.tvreptime);

        mListRankListInfo = new ArrayList<BatchDataControllerRankingDataClass.countyRankingListInfo>();
        // Entries with a null or empty pointname are ignored. For any other entry the chart is
        // first cleared by passing null data, and then the 15-day curve for that name is
        // requested.
        mAqiDailyInterface = new AqiDailyInterface() {
            @Override
            public void getThirdAqiDailyInterfaceCallBack(BatchDataControllerRankingDataClass.countyRankingListInfo item) {
                if(item!=null && !TextUtils.isEmpty(item.pointname)){
                    setShowDataType(showType,null);
                    getThirdDayliAQIList(item.pointname);
                }
            }
        };
        // The list was created just above and is empty, so this always starts the first ranking
        // load with a progress dialog, which DayliAQICallBackInterface.finish later closes.
        if(mDailyFragmentView!=null && mListRankListInfo!=null && mListRankListInfo.size()==0){
            showProgressDialog();
            getCountyRankingList();
        }
        // The adapter holds the same list the ranking callback refills, so no new adapter is
        // needed when data arrives.
        mAQIDailyAdapter = new AQIDailyAdapter(mContext,mListRankListInfo,mAqiDailyInterface);

        tvCommonTitle = (TextView) mDailyFragmentView.findViewById(R.id.tvCommonTitle);
        tvCommonTitle.setText("AQI日报");
        tvCommonTitle.setTextColor(Color.parseColor("#ffffff"));
        tvCommonTitle.setVisibility(View.VISIBLE);
        //初始化ViewPager、adapter
        vpFragmentDaily = (ViewPager)mDailyFragmentView.findViewById(R.id.vpFragmentDaily);
        vpFragmentDaily.setCurrentItem(0);
        vpFragmentDaily.addOnPageChangeListener(this);
        mAlFragment = new ArrayList<Fragment>();

        // Reusing the restored page avoids a second chart instance after re-creation, so
        // foldLineDiagramFragment is the page the pager actually shows.
        foldLineDiagramFragment = (FoldLineDiagramFragment) restoredPageOr(R.id.vpFragmentDaily, 0, new FoldLineDiagramFragment());
        mAlFragment.add(foldLineDiagramFragment);
        //fragment集合返回给ViewPager适配器
        mViewPagerFragmentPagerAdapter = new ViewPagerFragmentPagerAdapter(
                getChildFragmentManager(), mAlFragment);
        vpFragmentDaily.setAdapter(mViewPagerFragmentPagerAdapter);

        //初始化listview控件
        xlvAqiDailyRanking = (XListView)mDailyFragmentView.findViewById(R.id.xlvAqiDailyRanking);
        // Pull-to-refresh reloads the whole ranking. Load-more is enabled but its footer is
        // hidden, and onLoadMore below does nothing.
        xlvAqiDailyRanking.setPullRefreshEnable(true);
        xlvAqiDailyRanking.setPullLoadEnable(true);
        xlvAqiDailyRanking.mFooterView.hide();//初始化时隐藏

        xlvAqiDailyRanking.setAdapter(mAQIDailyAdapter);

        xlvAqiDailyRanking.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Re-requests the full ranking; the callback's finish step ends the list's refresh
                // state.
                getCountyRankingList();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, any loading dialog is closed. When shown again, the ranking is reloaded
        // only if no entries are held, e.g. after an earlier response carried an empty
        // countyRankingList.
        if(hidden){
            dismissProgressDialog();
        }else{
            isVisibleToUserFlag = hidden;
            if(!hidden && mDailyFragmentView!=null && mListRankListInfo!=null && mListRankListInfo.size()==0){
                showProgressDialog();
                getCountyRankingList();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
    /**
     * 获取排名列表
     */
    private void getCountyRankingList(){
        // The request carries no parameters. An empty BatchDataControllerRankingDataClass is
        // passed with it, and the success callback casts its result to that type.
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        BatchDataControllerRankingDataClass batchDataControllerRankingDataClass = new BatchDataControllerRankingDataClass();
        requestObject.method = "BatchDataController/getDayCountyRanking";
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject,new DayliAQICallBackInterface(),batchDataControllerRankingDataClass);
    }
    /**
     * 根据站点名称获取15天AQI曲线
     */
    private void getThirdDayliAQIList(String pointname){
        // The header names the point before the response arrives, so it changes even when the
        // curve request brings no data.
        tvDistrictCountyName.setText(pointname+"近15天AQI曲线图");
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        ThirdDayliAQIListDataClass thirdDayliAQIListDataClass = new ThirdDayliAQIListDataClass();
        requestObject.method = "BatchDataController/getMonthAQI";
        // The point name is sent under the key countyname, and getThirdDayliAQICallBackInterface
        // reads the response as ThirdDayliAQIListDataClass.
        requestObject.map.put("countyname",pointname);
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject,
                new getThirdDayliAQICallBackInterface(), thirdDayliAQIListDataClass);
    }

    /**
     * 获取站点的15天AQI信息
     */
    private class getThirdDayliAQICallBackInterface implements GetDataFromServerCallBackInterface{

        @Override
        public void finish() {

        }

        @Override
        public void success(String cardNo , DataClass dataClass) {
            // A response with a null or empty QXThirtyDayAQI clears the chart by passing null,
            // rather than leaving the previous point's curve on screen.
            ThirdDayliAQIListDataClass tdaqildc = (ThirdDayliAQIListDataClass) dataClass;
            if(tdaqildc!=null && tdaqildc.QXThirtyDayAQI!=null && tdaqildc.QXThirtyDayAQI.size()>0){
                setShowDataType(showType, tdaqildc.QXThirtyDayAQI);
            }else{
                setShowDataType(showType, null);
            }
        }

        @Override
        public void error(String error) {

        }
    }

    /**
     * 设置是请求那此数据
     */
    private void setShowDataType(int showType,ArrayList<DayCityAQIInfoDataClass> arrayList){
        // Both boolean flags are always true here; only the type and the data vary between calls.
        foldLineDiagramFragment.setDayCityAQI(true,true,showType,arrayList);
    }
    /**
     * 日排名列表数据回调函数
     */
    private class DayliAQICallBackInterface implements GetDataFromServerCallBackInterface {

        @Override
        public void success(String cardNo, DataClass dataClass) {
            // A null result or a null countyRankingList leaves the current list untouched, while
            // an empty countyRankingList clears it and leaves it empty.
            if(dataClass!=null){
                BatchDataControllerRankingDataClass bdcrdc = (BatchDataControllerRankingDataClass) dataClass;
                if(bdcrdc!=null && bdcrdc.countyRankingList!=null){
                    mListRankListInfo.clear();
                    // The first entry is the default selection. Its curve is requested, its
                    // monitortime becomes the report time shown (or ---- when empty), and after
                    // the copy it is flagged isSelete.
                    if(bdcrdc.countyRankingList.size()>0) {
                        //默认第一个
                        if(!TextUtils.isEmpty(bdcrdc.countyRankingList.get(0).pointname)) {
                            //获取15天数据
                            getThirdDayliAQIList(bdcrdc.countyRankingList.get(0).pointname);
                        }
                        if(!TextUtils.isEmpty(bdcrdc.countyRankingList.get(0).monitortime)){
                            tvreptime.setText(bdcrdc.countyRankingList.get(0).monitortime);
                        }else{
                            tvreptime.setText("----");
                        }
                        mListRankListInfo.addAll(bdcrdc.countyRankingList);
                        // Index 0 here is the same entry checked above, because addAll runs on a
                        // list that was just cleared.
                        mListRankListInfo.get(0).isSelete = true;
                    }
                    mAQIDailyAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void error(String error) {

        }

        @Override
        public void finish() {
            // Closes the loading dialog and ends the list's pull-to-refresh state; success and
            // error do neither, so this step is what stops the indicators.
            dismissProgressDialog();
            BaseTools.getInstance().stopLoadAndRefresh(xlvAqiDailyRanking);
        }

    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

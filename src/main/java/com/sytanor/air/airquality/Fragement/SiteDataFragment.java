/*
 * Lists monitoring stations' latest hourly AQI, nearest first, from one asynchronous POST to
 * BatchDataController/getStationHourData. The page's headTitle is passed to AllSitesAdapter and
 * kept across recreation through the saved-state bundle. The view is built once; the first load
 * runs from initData or setUserVisibleHint, whichever sees both a visible page and an existing
 * view. The callback measures each station's straight-line distance from the saved location, sorts
 * by it, and refreshes the list.
 */
package com.sytanor.air.airquality.Fragement;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.sytanor.air.airquality.Adapter.AllSitesAdapter;
import com.sytanor.air.airquality.Config.Configs;
import com.sytanor.air.airquality.DataClass.DataClass;
import com.sytanor.air.airquality.DataClass.StateStationHourAQIDataClass;
import com.sytanor.air.airquality.Interface.GetDataFromServerCallBackInterface;
import com.sytanor.air.airquality.R;
import com.sytanor.air.airquality.Util.BaseTools;
import com.sytanor.air.airquality.Util.RequestBuilder;
import com.sytanor.air.airquality.Util.RequestDataAndGetNoteMsg;
import com.sytanor.air.airquality.Util.SPreferencesmyy;
import com.sytanor.air.airquality.View.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@SuppressLint("ValidFragment")
public class SiteDataFragment extends BaseFragement implements View.OnClickListener {

    private View mSiteDataView;
    private TextView tvReleaseTime;
    /**
     * Records the last visibility hint, which can arrive before the view exists; initData checks
     * it so that an early hint still triggers the first load.
     */
    private boolean isVisibleToUserFlag = false;
    private String headTitle;
    private AllSitesAdapter mAllSitesAdapter;
    private XListView xlvAllSites;
    private ArrayList<StateStationHourAQIDataClass.CurrentStateStationAQIInfo> mAlCurrentStateStationAQIInfo;
    /**
     * Position used as the origin for every station distance, read in initData.
     */
    private double myLatitude,myLongitude;

    /** Used by the system when it rebuilds this page after the activity was recreated. */
    public SiteDataFragment() {
    }

    @SuppressLint("ValidFragment")
    public SiteDataFragment(String headTitle){
        this.headTitle = headTitle;
    }

    /**
     * Orders stations by distanceMeter, smallest first; distances 1200.5, 0 and 300 come out as 0,
     * 300, 1200.5.
     */
    Comparator cAscending=new Comparator<StateStationHourAQIDataClass.CurrentStateStationAQIInfo>() {
        @Override
        public int compare(StateStationHourAQIDataClass.CurrentStateStationAQIInfo one, StateStationHourAQIDataClass.CurrentStateStationAQIInfo two) {
            return Double.compare(one.distanceMeter, two.distanceMeter);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page the system rebuilds keeps the title it was made with.
        if (savedInstanceState != null) {
            headTitle = savedInstanceState.getString("headTitle");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("headTitle", headTitle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, widget setup and data setup run only for the first view; an exception in any
        // of them is only logged.
        if (mSiteDataView==null) {
            try {
                mSiteDataView =  LayoutInflater.from(getActivity()).inflate(R.layout.fragement_sitedata, null);
                initView();
                initData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ViewGroup parent = (ViewGroup) mSiteDataView.getParent();
        if (parent != null) {
            parent.removeView(mSiteDataView);
        }
        return mSiteDataView;
    }

    private void initView() {
        tvReleaseTime = (TextView) mSiteDataView.findViewById(R.id.tvReleaseTime);
        xlvAllSites = (XListView) mSiteDataView.findViewById(R.id.xlvAllSites);

        // The list is created empty and handed to the adapter; the callback only clears and
        // refills it, so the adapter keeps seeing current rows.
        mAlCurrentStateStationAQIInfo = new ArrayList<>();
        mAllSitesAdapter = new AllSitesAdapter(mContext,headTitle,mAlCurrentStateStationAQIInfo);
        xlvAllSites.setPullRefreshEnable(true);
        xlvAllSites.setPullLoadEnable(true);
        // The load-more footer is hidden and onLoadMore is empty, so only pull-to-refresh reloads.
        xlvAllSites.mFooterView.hide();
        xlvAllSites.setAdapter(mAllSitesAdapter);
        xlvAllSites.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                getStateStationHourAQI();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void initData() {

        try {
            // Coordinates are stored as strings with the Configs values as defaults; if either
            // fails to parse, both fall back to the Configs values.
            myLatitude= Double.parseDouble((String) SPreferencesmyy.getData(mContext, Configs.LATITUDETAG, Configs.latitude + ""));
            myLongitude= Double.parseDouble((String)SPreferencesmyy.getData(mContext, Configs.LONGITUDETAG, Configs.longitude + ""));
        }catch (Exception e){
            myLatitude=Configs.latitude;
            myLongitude=Configs.longitude;
            e.printStackTrace();
        }
        // Handles the case where the page was made visible before its view existed, when
        // setUserVisibleHint could not load yet.
        if (isVisibleToUserFlag&&mSiteDataView!=null){
            if(mAlCurrentStateStationAQIInfo!=null&&mAlCurrentStateStationAQIInfo.size()==0){
                showProgressDialog();
                getStateStationHourAQI();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisibleToUserFlag = isVisibleToUser;
        // Loads once the page is visible and its view exists, and only while the list is empty, so
        // returning to a filled page does not reload.
        if (isVisibleToUserFlag&&mSiteDataView!=null){
            if(mAlCurrentStateStationAQIInfo!=null&&mAlCurrentStateStationAQIInfo.size()==0){
                showProgressDialog();
                getStateStationHourAQI();
            }
        }
    }

    /**
     * Hiding only closes the progress dialog; showing again does not reload, unlike
     * setUserVisibleHint.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            dismissProgressDialog();
        }
    }


    private void getStateStationHourAQI() {
        RequestBuilder.RequestObject requestObject = new RequestBuilder.RequestObject();
        StateStationHourAQIDataClass sshaqidc = new StateStationHourAQIDataClass();
        requestObject.method = "BatchDataController/getStationHourData";
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(requestObject,new StateStationHourAQICallBack(),sshaqidc);
    }


    private class StateStationHourAQICallBack implements GetDataFromServerCallBackInterface {

        @Override
        public void success(String msg, DataClass dc) {
            // Cleared before the response is checked, so a null or empty result leaves the list
            // empty and the release time unchanged.
            mAlCurrentStateStationAQIInfo.clear();
            StateStationHourAQIDataClass sshaqidc = (StateStationHourAQIDataClass)dc;
            if(sshaqidc!=null){
                if(sshaqidc.resultList!=null&&sshaqidc.resultList.size()>0){
                    mAlCurrentStateStationAQIInfo.addAll(sshaqidc.resultList);
                    // The release time is taken from the first station in the response, before the
                    // distance sort reorders the list.
                    if(!TextUtils.isEmpty(mAlCurrentStateStationAQIInfo.get(0).monitortime)){
                        tvReleaseTime.setText(mAlCurrentStateStationAQIInfo.get(0).monitortime);
                    }else{
                        tvReleaseTime.setText("--");
                    }

                    //获取距离
                    // Every station gets a straight-line distance in meters from the saved
                    // location before the sort below, because the comparator reads only
                    // distanceMeter. Unparsable coordinates give 0.
                    for(int i =0;i<mAlCurrentStateStationAQIInfo.size();i++){
                        try {
                            //计算距离
                            mAlCurrentStateStationAQIInfo.get(i).distanceMeter=AMapUtils.calculateLineDistance(new LatLng(myLatitude,myLongitude),new LatLng(Double.parseDouble(mAlCurrentStateStationAQIInfo.get(i).latitude),Double.parseDouble(mAlCurrentStateStationAQIInfo.get(i).longitude)));
                        } catch (Exception e) {
                            // Stations with unparsable coordinates get distance 0 and so sort to
                            // the top.
                            mAlCurrentStateStationAQIInfo.get(i).distanceMeter=0;
                            e.printStackTrace();
                        }
                    }
                    //排序
                    Collections.sort(mAlCurrentStateStationAQIInfo,cAscending);
                }
            }
            // Called even when nothing was added, so a cleared list is shown as empty.
            mAllSitesAdapter.notifyDataSetChanged();
        }
        @Override
        public void error(String msg) {
            // Server or network failures are shown to the user as a toast with the message
            // received.
            showToast(msg);
        }

        @Override
        public void finish() {
            dismissProgressDialog();
            BaseTools.getInstance().stopLoadAndRefresh(xlvAllSites);
        }

    }
}

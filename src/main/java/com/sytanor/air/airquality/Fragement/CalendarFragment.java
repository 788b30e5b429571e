/*
 * Shows one year as twelve month cells for one city or county title, and fills them with daily AQI
 * records fetched from the server. onCreateView inflates the layout once, then builds the twelve
 * month entries and binds the adapter. The fetch starts only when the page is visible and its view
 * exists, and only while no records are held; it is triggered by whichever of initData or
 * setUserVisibleHint runs last. The callback stores the records, sorts them into the month entries
 * by the month of their reptime, and refreshes the grid. The title is saved in the instance state
 * so a rebuilt page keeps it.
 */
package com.sytanor.air.airquality.Fragement;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.sytanor.air.airquality.Adapter.CalendarAdapter;
import com.sytanor.air.airquality.DataClass.CalendarAQIDataClass;
import com.sytanor.air.airquality.DataClass.CalendarShowDataClass;
import com.sytanor.air.airquality.DataClass.DataClass;
import com.sytanor.air.airquality.Interface.GetDataFromServerCallBackInterface;
import com.sytanor.air.airquality.R;
import com.sytanor.air.airquality.Util.RequestBuilder;
import com.sytanor.air.airquality.Util.RequestDataAndGetNoteMsg;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Title:CalendarFragment
 * 说明：查看日历
 */
@SuppressLint("ValidFragment")
public class CalendarFragment extends BaseFragement implements View.OnClickListener {

    private View mCalendarView;
    private TextView tvCommonTitle;
    private GridView mgvCalendar;
    private ArrayList<CalendarShowDataClass> mAlCalendarData;
    private ArrayList<CalendarAQIDataClass.CalendarAQIInfo> mAlCalendarAQI;
    private Calendar calendar;
    /**
     * These starting values are replaced in initData. After that, currentMonth is 1-based (1–12)
     * because one is added to Calendar.MONTH.
     */
    private int currentYear = 2018;
    private int currentMonth = 3;
    private int currentDay = 3;
    private SimpleDateFormat format;
    private CalendarAdapter mCalendarAdapter;
    /**
     * Set by setUserVisibleHint. Together with a non-null mCalendarView, it gates the first fetch.
     */
    private boolean isVisibleToUserFlag = false;//Fragment切换可见
    private String headTitle;


    /** Used by the system when it rebuilds this page after the activity was recreated. */
    public CalendarFragment() {
    }

    /**
     * @param headTitle 每个城市区县都有一个日历
     */
    @SuppressLint("ValidFragment")
    public CalendarFragment(String headTitle) {
        // An empty title or "重庆市" later makes the fetch send an empty CountyName.
        this.headTitle = headTitle;
    }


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
        // The view is built once and reused across onCreateView calls, so initView and initData
        // run once per instance.
        if (null == mCalendarView) {
            try {
                mCalendarView = LayoutInflater.from(getActivity()).inflate(R.layout.fragement_calendar, null);
                initView();
                initData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A view can have only one parent, so the cached view is detached from its earlier
        // container before it is returned to be added again.
        ViewGroup parent = (ViewGroup) mCalendarView.getParent();
        if (parent != null) {
            parent.removeView(mCalendarView);
        }
        return mCalendarView;
    }

    private void initView() {
        tvCommonTitle = (TextView) mCalendarView.findViewById(R.id.tvCommonTitle);
        mgvCalendar = (GridView) mCalendarView.findViewById(R.id.mgvCalendar);
        tvCommonTitle.setVisibility(View.VISIBLE);
        tvCommonTitle.setText("日历");
    }

    private void initData() {
        mAlCalendarAQI = new ArrayList<>();
        format = new SimpleDateFormat("yyyy-MM-dd");
        calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so April reads as 3 and is stored as 4.
        currentMonth = calendar.get(Calendar.MONTH);
        currentMonth += 1;
        currentDay = calendar.get(Calendar.DATE);

        // 每月一项，当前月带上日期
        mAlCalendarData = new ArrayList<>();
        // For example, with current month 4 and day 9, index w=3 is labelled "Y-4-9" and flagged
        // current, while w=4 is "Y-5". Months are not zero-padded.
        for (int w = 0; w < 12; w++) {
            CalendarShowDataClass csdc = new CalendarShowDataClass();
            if ((w + 1) == currentMonth) {
                csdc.currentYear = currentYear + "-" + (w + 1) + "-" + currentDay;
                csdc.isCurrentYear = true;
            } else {
                csdc.currentYear = currentYear + "-" + (w + 1);
                csdc.isCurrentYear = false;
            }
            // Each month gets its own empty list, so setMonthDivision can clear it and add to it
            // directly.
            csdc.CalendarAQIInfoAl = new ArrayList<>();
            mAlCalendarData.add(csdc);
        }
        mCalendarAdapter = new CalendarAdapter(mContext, mAlCalendarData);
        mgvCalendar.setAdapter(mCalendarAdapter);
        //判断是否准备完毕 显示具体数据
        if (isVisibleToUserFlag && mCalendarView != null && mAlCalendarAQI != null && mAlCalendarAQI.size() == 0) {
            showProgressDialog();
            if (!TextUtils.isEmpty(headTitle) && !headTitle.equals("重庆市")) {
                getCalendarAQI(headTitle);
            } else {
                getCalendarAQI("");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * 判断当前Fragment是否显示
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisibleToUserFlag = isVisibleToUser;
        // The fetch runs only when the page is shown with its view ready and no records held.
        // Otherwise the existing adapter, if any, is just refreshed.
        if (isVisibleToUserFlag && mCalendarView != null && mAlCalendarAQI != null && mAlCalendarAQI.size() == 0) {
            showProgressDialog();
            if (!TextUtils.isEmpty(headTitle) && !headTitle.equals("重庆市")) {
                getCalendarAQI(headTitle);
            } else {
                getCalendarAQI("");
            }
        } else {
            if (mCalendarAdapter != null) {
                mCalendarAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {//不可见了
            // Hiding the page closes the progress dialog. CalendarAQICallBack.finish also closes
            // it when a request ends.
            dismissProgressDialog();
        }
    }

    /**
     * 说明：
     *
     * @param countyTitle 县城
     */
    private void getCalendarAQI(String countyTitle) {
        RequestBuilder.RequestObject object = new RequestBuilder.RequestObject();
        CalendarAQIDataClass caqidc = new CalendarAQIDataClass();

        object.method = "cqairpublic/app/HomeController/getCalendarAQI";
        // Only a bare "重庆" is rewritten. From this class's own calls, that happens when the title
        // is "重庆"; "重庆市" already arrives here as an empty string.
        if (!TextUtils.isEmpty(countyTitle) && countyTitle.equals("重庆")) {
            countyTitle = "重庆市";
        }
        object.map.put("CountyName", countyTitle);
        // The request runs asynchronously. CalendarAQICallBack casts the DataClass it receives to
        // CalendarAQIDataClass.
        RequestDataAndGetNoteMsg.getInstance().postAsynGetData(object, new CalendarAQICallBack(), caqidc);
    }

    /**
     * 按月份分配数据
     *
     * @param mAlCalendarAQI
     */
    private void setMonthDivision(ArrayList<CalendarAQIDataClass.CalendarAQIInfo> mAlCalendarAQI) {
        // The parameter shadows the field of the same name. An empty or null list leaves the month
        // entries untouched.
        Calendar mCalendar = Calendar.getInstance();
        if (mAlCalendarAQI != null && mAlCalendarAQI.size() > 0) {
            // A new reply replaces the days of an earlier one.
            for (CalendarShowDataClass month : mAlCalendarData) {
                month.CalendarAQIInfoAl.clear();
            }

            for (int a = 0; a < mAlCalendarAQI.size(); a++) {
                // Records without a reptime are skipped. Records whose reptime does not parse as
                // yyyy-MM-dd print the error and are skipped too.
                if (!TextUtils.isEmpty(mAlCalendarAQI.get(a).reptime)) {
                    try {
                        mCalendar.setTime(format.parse(mAlCalendarAQI.get(a).reptime));
                        // Only the month is used, so records from any year land in that month's
                        // cell. A reptime with month 03 gives MONTH 2 and goes to entry index 2.
                        int curMonth = mCalendar.get(Calendar.MONTH);
                        if (curMonth >= 0 && mAlCalendarData.size() > curMonth) {
                            mAlCalendarData.get(curMonth).CalendarAQIInfoAl.add(mAlCalendarAQI.get(a));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * 说明：日历AQI数据回调
     */
    private class CalendarAQICallBack implements GetDataFromServerCallBackInterface {

        @Override
        public void success(String message, DataClass dc) {
            CalendarAQIDataClass caqidc = (CalendarAQIDataClass) dc;
            // The list is cleared before the reply is checked. An empty reply therefore leaves no
            // records, so the next visible switch fetches again, while the month cells keep their
            // earlier data.
            mAlCalendarAQI.clear();
            if (null != caqidc && null != caqidc.CalendarAQI && caqidc.CalendarAQI.size() > 0) {
                mAlCalendarAQI.addAll(caqidc.CalendarAQI);
                setMonthDivision(caqidc.CalendarAQI);
                mCalendarAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void error(String message) {
            // Only the message is shown here; closing the dialog is left to finish.
            showToast(message);
        }

        @Override
        public void finish() {
            dismissProgressDialog();
        }
    }
}

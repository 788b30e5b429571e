/*
 * Binds time-series air readings to rows of item_trendchange, each row showing a record's
 * monitortime and one pollutant value picked by showType. getView inflates a row once and stores a
 * ViewHolderNo in its tag for reuse, then fills both TextViews, writing "-" for empty values.
 * getItemViewType returns 0 for every position, so one layout and one binding branch serve all
 * rows. Calling setShowType switches the column for rows bound after the call.
 */
package com.sytanor.air.airquality.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytanor.air.airquality.Activity.BaseActivity;
import com.sytanor.air.airquality.DataClass.SeventyTwoHourDataClass;
import com.sytanor.air.airquality.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TrendChangeAdapter extends BaseAdapter {

    //初始化数据，数据的类型，封装后是一个JavabeanList，存放相应的JavaBean对象
    private ArrayList<SeventyTwoHourDataClass.SeventyTwoHourInfo> mListTrendChangeListInfo;
    /**
     * Used only to inflate row layouts in getView.
     */
    private Context mContext;
    private DecimalFormat myformat; // 格式化浮点型
    //列表项类型常量
    private final int TYPE_ITEM0 = 0;
    private final int TYPE_ITEM1 = 1;
    private final int TYPE_ITEM2 = 2;
    private final int TYPE_ITEM3 = 3;
    private final int TYPE_ITEM4 = 4;
    // 0 AQI, 1 PM2.5, 2 PM10, 3 SO2, 4 NO2, 5 O3, 6 CO
    private int showType = 0;

    /**
     * Rows already on screen keep their old value until the list is redrawn; this setter does not
     * redraw them.
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * The record list is kept by reference and read on each getCount and getView call, so it must
     * stay non-null.
     */
    public TrendChangeAdapter(Context mContext, ArrayList<SeventyTwoHourDataClass.SeventyTwoHourInfo> AlData) {
        this.mContext = mContext;
        this.mListTrendChangeListInfo = AlData;
        myformat = new DecimalFormat("0.0");

    }

    @Override
    public int getCount() {
        return mListTrendChangeListInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mListTrendChangeListInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderNo holderZero = null;
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case TYPE_ITEM0:
                    holderZero = new ViewHolderNo();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_trendchange, null);
                    convertView.setTag(holderZero);
                    // The binding below dereferences tvReptime and tvShowTypeValue, so this call
                    // must have set both.
                    BaseActivity.initComponents(mContext, convertView, holderZero);
                    break;
                case TYPE_ITEM1:
                    holderZero = new ViewHolderNo();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_trendchange, null);
                    convertView.setTag(holderZero);
                    BaseActivity.initComponents(mContext, convertView, holderZero);
                    break;
            }
        } else {
            // Recycled views carry the ViewHolderNo set when they were inflated, and every row
            // shares type 0, so the cast matches.
            switch (type) {
                case TYPE_ITEM0:
                    holderZero = (ViewHolderNo) convertView.getTag();
                    break;
                case TYPE_ITEM1:
                    holderZero = (ViewHolderNo) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case TYPE_ITEM0:
                // A null or empty monitortime shows a single "-", unlike the "--" placeholder used
                // by the ranking adapters.
                if (!TextUtils.isEmpty(mListTrendChangeListInfo.get(position).monitortime)) {
                    holderZero.tvReptime.setText(mListTrendChangeListInfo.get(position).monitortime);
                } else {
                    holderZero.tvReptime.setText("-");
                }
                // Starts empty so that a showType outside 0 to 6 matches no case and the row falls
                // back to "-". Example: showType 3 reads so2, while showType 9 leaves "" and
                // prints "-".
                String typeValue="";
                switch (showType){
                    case 0:
                        typeValue=mListTrendChangeListInfo.get(position).aqi;
                        break;
                    case 1:
                        typeValue=mListTrendChangeListInfo.get(position).pm25;
                        break;
                    case 2:
                        typeValue=mListTrendChangeListInfo.get(position).pm10;
                        break;
                    case 3:
                        typeValue=mListTrendChangeListInfo.get(position).so2;
                        break;
                    case 4:
                        typeValue=mListTrendChangeListInfo.get(position).no2;
                        break;
                    case 5:
                        typeValue=mListTrendChangeListInfo.get(position).o3;
                        break;
                    case 6:
                        typeValue=mListTrendChangeListInfo.get(position).co;
                        break;
                }
                // The chosen field is shown as the raw string.
                if (!TextUtils.isEmpty(typeValue)) {
                    holderZero.tvShowTypeValue.setText(typeValue);
                } else {
                    holderZero.tvShowTypeValue.setText("-");
                }

                break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // The framework requires every value from getItemViewType to be below this count; only 0
        // is returned.
        return 5;
    }

    /**
     * 根据数据源的position返回需要显示的的layout的type
     * type的值必须从0开始
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // The selector is the constant 1, so this returns TYPE_ITEM0 whatever the position.
        switch (1) {
            case 0:
                type = TYPE_ITEM0;
                break;
            case 1:
                type = TYPE_ITEM0;
                break;
        }
        return type;
    }

    /**
     * Caches the two TextViews of a row; each row view holds one instance in its tag.
     */
    public static class ViewHolderNo {
        TextView tvReptime;//发布时间
        TextView tvShowTypeValue;//所选类型的值
    }

    private void JumpEvent(int position) {
    }

}

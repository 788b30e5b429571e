/*
 * Lists DayCityAQIInfoDataClass entries, one row each, showing monitortime and one pollutant value
 * chosen by showType. getView reuses a recycled item_trendchange row through its ViewHolderNo tag
 * or inflates a new one. It then writes the time and looks up the field that matches showType,
 * showing "-" for blank values. setShowType only stores the choice, so rows already on screen
 * change only after the caller asks the list to refresh. Every position reports view type 0, so
 * only the TYPE_ITEM0 branch runs.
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
import com.sytanor.air.airquality.DataClass.DayCityAQIInfoDataClass;
import com.sytanor.air.airquality.R;

import java.util.ArrayList;

public class CityMonthTrendChangeAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's own list, kept by reference; size and entries are read again on every getCount
     * and getView call.
     */
    private ArrayList<DayCityAQIInfoDataClass>  mListTrendChangeListInfo;
    private final int TYPE_ITEM1 = 1;
    private final int TYPE_ITEM2 = 2;
    private final int TYPE_ITEM3 = 3;
    private final int TYPE_ITEM4 = 4;
    private final int TYPE_ITEM0 = 0;

    /**
     * Read by getView for each row; a value outside 0 to 6 matches no case, so every row shows "-"
     * in the value column.
     */
    private int showType = 0;//0:AQI 1:PM2.5 2:PM10 3:SO2 4:NO2 5:O3 6:CO

    public CityMonthTrendChangeAdapter(Context mContext, ArrayList<DayCityAQIInfoDataClass> mListTrendChangeListInfo) {
        this.mContext = mContext;
        this.mListTrendChangeListInfo = mListTrendChangeListInfo;
    }

    /**
     * Does not notify the list, so notifyDataSetChanged must follow for rows already on screen to
     * be rebound with the new field.
     */
    public void setShowType(int showType) {
        this.showType = showType;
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
        // Ids are plain positions, so they are not stable when the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        ViewHolderNo viewHolderNo = null;
        // With no recycled row, a new item_trendchange row is inflated and its holder is kept as
        // the tag; the holder's fields are read only after BaseActivity.initComponents receives
        // it, and both branches are the same.
        if (convertView == null) {
            switch (type) {
                case TYPE_ITEM0:
                    viewHolderNo = new ViewHolderNo();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_trendchange, null);
                    convertView.setTag(viewHolderNo);
                    BaseActivity.initComponents(mContext, convertView,viewHolderNo);
                    break;
                default:
                    viewHolderNo = new ViewHolderNo();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_trendchange, null);
                    convertView.setTag(viewHolderNo);
                    BaseActivity.initComponents(mContext, convertView,viewHolderNo);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_ITEM0:
                    // A recycled row always carries a ViewHolderNo tag, because every row is
                    // created by the branch above.
                    viewHolderNo = (ViewHolderNo) convertView.getTag();
                    break;
                default:
                    viewHolderNo = (ViewHolderNo) convertView.getTag();
                    break;
            }
        }


        switch (type) {
            case TYPE_ITEM0:
                // TextUtils.isEmpty treats both null and "" as blank, so a missing time shows "-".
                if (!TextUtils.isEmpty(mListTrendChangeListInfo.get(position).monitortime)) {
                    viewHolderNo.tvReptime.setText(mListTrendChangeListInfo.get(position).monitortime);
                }else{
                    viewHolderNo.tvReptime.setText("-");
                }
                String showValue = "";
                switch (showType){
                    case 0:
                        // Only the AQI field is turned into text by concatenation; every other
                        // case takes its field directly as a String.
                        showValue = mListTrendChangeListInfo.get(position).aqi + "";
                        break;
                    case 1:
                        showValue = mListTrendChangeListInfo.get(position).pm25;
                        break;
                    case 2:
                        showValue = mListTrendChangeListInfo.get(position).pm10;
                        break;
                    case 3:
                        showValue = mListTrendChangeListInfo.get(position).so2;
                        break;
                    case 4:
                        showValue = mListTrendChangeListInfo.get(position).no2;
                        break;
                    case 5:
                        showValue = mListTrendChangeListInfo.get(position).o38;
                        break;
                    case 6:
                        showValue = mListTrendChangeListInfo.get(position).co;
                        break;
                }
                // Both branches set the text because a recycled row still carries the previous
                // entry's value.
                if (!TextUtils.isEmpty(showValue)) {
                    viewHolderNo.tvShowTypeValue.setText(showValue);
                }else{
                    viewHolderNo.tvShowTypeValue.setText("-");
                }

                break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Every value getItemViewType returns must be below this count; 5 covers TYPE_ITEM0 to
        // TYPE_ITEM4.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // The switch tests the local set to 0, never the position, so the result is always
        // TYPE_ITEM0.
        int type = 0;
        switch (type) {
            case 0:
                type = TYPE_ITEM0;
                break;
            case 1:
                type = TYPE_ITEM1;
                break;
            case 2:
                type = TYPE_ITEM2;
                break;
            case 3:
                type = TYPE_ITEM3;
                break;
            case 4:
                type = TYPE_ITEM4;
                break;
        }
        return type;
    }

    private void JumpEvent(int type) {
        switch (type) {

        }
    }

    /**
     * Holds the two text views of one row: the time and the value selected by showType.
     */
    public static class ViewHolderNo {
        TextView tvReptime;
        TextView tvShowTypeValue;
    }
}

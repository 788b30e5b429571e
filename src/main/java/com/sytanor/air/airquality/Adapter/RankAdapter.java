/*
 * Shows ranking rows built from DayCountyRankingDataClass.CountyRankingInfo entries in an
 * item_nopicture layout: rank, station name, AQI, date and primary pollutant. getView reuses a
 * recycled row through its ViewHolderNo tag or inflates one, then fills each text view and writes
 * "--" wherever a field is blank. The station name and AQI get a text colour on every path,
 * because a recycled row would otherwise keep the previous entry's colour. The AQI colour comes
 * from BaseTools.getDataItemBg applied to the parsed AQI number.
 */
package com.sytanor.air.airquality.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytanor.air.airquality.Activity.BaseActivity;
import com.sytanor.air.airquality.DataClass.DayCountyRankingDataClass;
import com.sytanor.air.airquality.R;
import com.sytanor.air.airquality.Util.BaseTools;

import java.util.ArrayList;

public class RankAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list, kept by reference and read on every getCount and getView call.
     */
    private ArrayList<DayCountyRankingDataClass.CountyRankingInfo>  mListRankListInfo;
    private final int TYPE_ITEM1 = 1;
    private final int TYPE_ITEM2 = 2;
    private final int TYPE_ITEM3 = 3;
    private final int TYPE_ITEM4 = 4;
    private final int TYPE_ITEM0 = 0;

    private int sortType = 1;

    public RankAdapter(Context mContext, ArrayList<DayCountyRankingDataClass.CountyRankingInfo> mListRankListInfo) {
        this.mContext = mContext;
        this.mListRankListInfo = mListRankListInfo;
    }

    public void setSortType(int type){
        this.sortType = type;
    }

    @Override
    public int getCount() {
        return mListRankListInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mListRankListInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions and shift when entries before a row change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        ViewHolderNo viewHolderNo = null;
        // With no recycled row, item_nopicture is inflated with a null parent and its new holder
        // is stored as the tag; both branches do the same work, and the holder is handed to
        // BaseActivity.initComponents before its fields are read.
        if (convertView == null) {
            switch (type) {
                case TYPE_ITEM0:
                    viewHolderNo = new ViewHolderNo();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_nopicture, null);
                    convertView.setTag(viewHolderNo);
                    BaseActivity.initComponents(mContext, convertView,viewHolderNo);
                    break;
                default:
                    viewHolderNo = new ViewHolderNo();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_nopicture, null);
                    convertView.setTag(viewHolderNo);
                    BaseActivity.initComponents(mContext, convertView,viewHolderNo);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_ITEM0:
                    // Every row gets its ViewHolderNo tag when it is created, so this cast matches
                    // the stored tag.
                    viewHolderNo = (ViewHolderNo) convertView.getTag();
                    break;
                default:
                    viewHolderNo = (ViewHolderNo) convertView.getTag();
                    break;
            }
        }


        switch (type) {
            case TYPE_ITEM0:
                //排名
                if (!TextUtils.isEmpty(mListRankListInfo.get(position).sort)) {
                    // The rank is shown exactly as the string arrives, with no number formatting.
                    viewHolderNo.tvRanking.setText(mListRankListInfo.get(position).sort);
                }else{
                    viewHolderNo.tvRanking.setText("--");
                }

                //重庆市恒为蓝色
                if (!TextUtils.isEmpty(mListRankListInfo.get(position).stationname)) {
                    // equals is an exact, case-sensitive match, so a name with extra spaces or a
                    // suffix falls to the grey #999999 branch.
                    if (mListRankListInfo.get(position).stationname.equals("重庆市")){
                        viewHolderNo.tvStationName.setTextColor(Color.parseColor("#3cb2f2"));
                    }else{
                        // Grey is set explicitly rather than left as is, so a recycled row that
                        // last showed the blue name does not stay blue.
                        viewHolderNo.tvStationName.setTextColor(Color.parseColor("#999999"));
                    }
                    viewHolderNo.tvStationName.setText(mListRankListInfo.get(position).stationname);
                }else{
                    viewHolderNo.tvStationName.setTextColor(Color.parseColor("#999999"));
                    viewHolderNo.tvStationName.setText("--");
                }

                //AQI已经赋值 显示颜色处理一下
                if (!TextUtils.isEmpty(mListRankListInfo.get(position).aqi)) {
                    // If aqi is not a number, parseFloat throws, aqi stays 0 and the colour is
                    // whatever getDataItemBg returns for 0, while the raw string is still
                    // displayed.
                    float aqi = 0;
                    try {
                        aqi = Float.parseFloat(mListRankListInfo.get(position).aqi);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    viewHolderNo.tvAqiValue.setTextColor(BaseTools.getInstance().getDataItemBg(aqi));
                    viewHolderNo.tvAqiValue.setText(mListRankListInfo.get(position).aqi);
                }else{
                    viewHolderNo.tvAqiValue.setTextColor(Color.parseColor("#999999"));
                    viewHolderNo.tvAqiValue.setText("--");
                }

                //时间处理
                if (!TextUtils.isEmpty(mListRankListInfo.get(position).date)) {
                    viewHolderNo.tvTime.setText(mListRankListInfo.get(position).date);
                }else{
                    viewHolderNo.tvTime.setText("--");
                }

                //首要污染物状态
                if (!TextUtils.isEmpty(mListRankListInfo.get(position).pripollutants)) {
                    // The pollutant code goes through BaseTools.setPollutionFactorShowName, and
                    // the result is parsed by Html.fromHtml, so any markup it returns is rendered
                    // as styling rather than shown as text.
                    viewHolderNo.tvPripollutants.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(mListRankListInfo.get(position).pripollutants)));
                }else{
                    viewHolderNo.tvPripollutants.setText("--");
                }
                break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Each view type returned must lie from 0 up to one less than this count, which allows
        // TYPE_ITEM0 to TYPE_ITEM4.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // The switch tests this freshly zeroed local, so every position gets TYPE_ITEM0.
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
     * The five text views of one ranking row, kept as the row's tag so a recycled row skips the
     * lookup.
     */
    public static class ViewHolderNo {
        TextView tvRanking;
        TextView tvStationName;
        TextView tvAqiValue;
        TextView tvTime;
        TextView tvPripollutants;
    }
}

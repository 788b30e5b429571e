/*
 * Binds AroundCityDayAQIInfo ranking records to list rows built from item_more_nopicture. Each row
 * view is inflated once and keeps a ViewHolderNo in its tag, so recycled views are rebound without
 * a new lookup. getView fills rank, province, area, AQI, primary pollutant and time, putting "--"
 * in place of empty values. getItemViewType yields type 0 for every sortType, so one layout and
 * one binding branch serve all rows.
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

public class RankThreeDataAdapter extends BaseAdapter {

    //初始化数据，数据的类型，封装后是一个JavabeanList，存放相应的JavaBean对象
    private ArrayList<DayCountyRankingDataClass.AroundCityDayAQIInfo> mListRankListInfo;
    private Context mContext;
    //列表项类型常量
    private final int TYPE_ITEM0 = 0;
    private final int TYPE_ITEM1 = 1;
    private final int TYPE_ITEM2 = 2;
    private final int TYPE_ITEM3 = 3;
    private final int TYPE_ITEM4 = 4;
    /**
     * Consulted only in getItemViewType; setting it does not trigger a redraw, which the caller
     * must request.
     */
    private int sortType=1;

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * The list is held by reference and indexed on every call, so it must not be null, and changes
     * appear once the view is refreshed.
     */
    public RankThreeDataAdapter(Context mContext, ArrayList<DayCountyRankingDataClass.AroundCityDayAQIInfo> AlData) {
        this.mContext = mContext;
        this.mListRankListInfo = AlData;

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
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_more_nopicture, null);
                    convertView.setTag(holderZero);
                    // The field bindings below dereference each holder TextView, so this call must
                    // have assigned them all.
                    BaseActivity.initComponents(mContext, convertView, holderZero);
                    break;
                case TYPE_ITEM1:
                    holderZero = new ViewHolderNo();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_more_nopicture, null);
                    convertView.setTag(holderZero);
                    BaseActivity.initComponents(mContext, convertView, holderZero);
                    break;
            }
        } else {
            // Views handed back for reuse carry the ViewHolderNo set when they were inflated; with
            // a single row type the cast matches.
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
                // Null and empty strings both count as empty for TextUtils.isEmpty, and each such
                // field shows "--".
                if (!TextUtils.isEmpty(mListRankListInfo.get(position).sort)) {
                    holderZero.tvRanking.setText(mListRankListInfo.get(position).sort);
                } else {
                    holderZero.tvRanking.setText("--");
                }
                if (!TextUtils.isEmpty(mListRankListInfo.get(position).Province)) {
                    holderZero.tvProvince.setText(mListRankListInfo.get(position).Province);
                } else {
                    holderZero.tvProvince.setText("--");
                }
                if (!TextUtils.isEmpty(mListRankListInfo.get(position).Area)) {
                    // Only an Area equal to 重庆市 is drawn in #3cb2f2; everything else, including
                    // the empty case, uses #999999. Both branches set the colour so a reused row
                    // never keeps a stale highlight.
                    if (mListRankListInfo.get(position).Area.equals("重庆市"))
                        holderZero.tvStationName.setTextColor(Color.parseColor("#3cb2f2"));
                    else
                        holderZero.tvStationName.setTextColor(Color.parseColor("#999999"));
                    holderZero.tvStationName.setText(mListRankListInfo.get(position).Area);
                } else {
                    holderZero.tvStationName.setTextColor(Color.parseColor("#999999"));
                    holderZero.tvStationName.setText("--");
                }
                if (!TextUtils.isEmpty(mListRankListInfo.get(position).AQI)) {
                    // Only the colour depends on the parsed number; the text shows the original
                    // string. Example: "120" passes 120.0 to getDataItemBg, while an unparsable
                    // value keeps 0 after the logged exception and is coloured as 0.
                    float ValueAqi = 0;
                    try {
                        ValueAqi = Float.parseFloat(mListRankListInfo.get(position).AQI);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    holderZero.tvAqiValue.setTextColor(BaseTools.getInstance().getDataItemBg(ValueAqi));
                    holderZero.tvAqiValue.setText(mListRankListInfo.get(position).AQI);
                } else {
                    holderZero.tvAqiValue.setTextColor(Color.parseColor("#999999"));
                    holderZero.tvAqiValue.setText("--");
                }
                // The display name returned by setPollutionFactorShowName goes through
                // Html.fromHtml, so its markup is rendered.
                if (!TextUtils.isEmpty(mListRankListInfo.get(position).PrimaryPollutant)) {
                    holderZero.tvPripollutants.setText(Html.fromHtml(BaseTools.getInstance().setPollutionFactorShowName(mListRankListInfo.get(position).PrimaryPollutant)));
                } else {
                    holderZero.tvPripollutants.setText("--");
                }
                if (!TextUtils.isEmpty(mListRankListInfo.get(position).TimePoint)) {
                    holderZero.tvTime.setText(mListRankListInfo.get(position).TimePoint);
                } else {
                    holderZero.tvTime.setText("--");
                }
                break;
        }
        return convertView;
    }

    /**
     * Must exceed every type getItemViewType can return; it returns only 0.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    /**
     * 根据数据源的position返回需要显示的的layout的type
     * type的值必须从0开始
     */
    @Override
    public int getItemViewType(int position) {
        // Defaults to 0, so sortType values beyond 0 and 1 also give TYPE_ITEM0.
        int type = 0;
        switch (sortType) {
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
     * One per row view, stored as its tag, caching the six TextViews that getView refills.
     */
    public static class ViewHolderNo {
        TextView tvRanking;//排名
        TextView tvPripollutants;//首要污染因子
        TextView tvTime;//时间
        TextView tvStationName;//地点
        TextView tvAqiValue;//AQI值
        TextView tvProvince;//省份名字
    }

    private void JumpEvent(int position) {
    }

}

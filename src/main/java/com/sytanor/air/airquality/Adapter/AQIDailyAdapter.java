/*
 * Binds county ranking entries to ListView rows, showing each entry's name, AQI, primary pollutant
 * and a coloured level badge. getView inflates a row or reuses a recycled one through the
 * ViewHolderNo tag, then setMidRanking fills it from the entry at that position. Selection is kept
 * in each entry's isSelete flag, inside the list the caller passed in. A tap clears every flag and
 * marks the tapped entry. It then reports that entry through AqiDailyInterface and calls
 * notifyDataSetChanged, so all visible rows are bound again and pick up the new highlight.
 */
package com.sytanor.air.airquality.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytanor.air.airquality.Activity.BaseActivity;
import com.sytanor.air.airquality.DataClass.BatchDataControllerRankingDataClass;
import com.sytanor.air.airquality.Interface.AqiDailyInterface;
import com.sytanor.air.airquality.R;
import com.sytanor.air.airquality.Util.BaseTools;

import java.util.ArrayList;

/**
 * 日排行Adapter
 */
@SuppressLint({"SetTextI18n", "CheckResult"})
public class AQIDailyAdapter extends BaseAdapter {

    /**
     * 多条排行数据
     */
    private ArrayList<BatchDataControllerRankingDataClass.countyRankingListInfo> mListRankListInfo;
    private Context mContext;
    private int sortType = 1;


    private final int TYPE_ITEM0 = 0;

    private final int TYPE_ITEM1 = 1;

    private final int TYPE_ITEM2 = 2;

    private final int TYPE_ITEM3 = 3;

    private final int TYPE_ITEM4 = 4;

    // Badge padding in pixels, converted in the constructor from 15 dp horizontally and 2 dp
    // vertically; setMidRanking applies it only to rows whose AQI is empty.
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;


    // Receives the tapped entry. It may be null, and the click handler checks for that before
    // calling it.
    private AqiDailyInterface mAqiDailyInterface;

    // Keeps the caller's list reference rather than a copy, so the adapter and the caller share
    // the same entries and isSelete flags.
    public AQIDailyAdapter(Context context, ArrayList<BatchDataControllerRankingDataClass.countyRankingListInfo> listRankListInfo, AqiDailyInterface aqiDailyInterface) {
        mContext = context;
        mListRankListInfo = listRankListInfo;
        this.mAqiDailyInterface = aqiDailyInterface;
        paddingLeft = BaseTools.getInstance().dip2px(mContext, 15);
        paddingRight = BaseTools.getInstance().dip2px(mContext, 15);
        paddingTop = BaseTools.getInstance().dip2px(mContext, 2);
        paddingBottom = BaseTools.getInstance().dip2px(mContext, 2);
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * ListView的条目数量
     *
     * @see #getViewTypeCount()
     * @see #getItem(int)
     * @see #getItemId(int)
     */
    @Override
    public int getCount() {
        // The list must be non-null, since size() is called on it directly.
        return mListRankListInfo.size();
    }

    /**
     * ListView的条目
     *
     * @see #getViewTypeCount()
     * @see #getCount()
     * @see #getItemId(int)
     */
    @Override
    public Object getItem(int position) {
        return mListRankListInfo.get(position);
    }

    /**
     * ListView条目的id
     *
     * @see #getViewTypeCount()
     * @see #getItem(int)
     * @see #getCount()
     */
    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not tied to particular entries when the
        // list changes.
        return position;
    }

    /**
     * 根据不同条目展示不同类型数据  条目的类型数（逻辑分割条目数量）
     *
     * @see #getItemViewType(int)
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }

    /**
     * 根据不同条目展示不同类型数据
     *
     * @see #getViewTypeCount()
     */
    @Override
    public int getItemViewType(int position) {
        // Every remainder maps to TYPE_ITEM0, so all rows use item_aqidaily and the same holder
        // class; the cast in getView's reuse branch depends on this.
        switch (position % 4) {
            case 0:
                return TYPE_ITEM0;
            case 1:
                return TYPE_ITEM0;
            case 2:
                return TYPE_ITEM0;
            case 3:
                return TYPE_ITEM0;
            default:
                return TYPE_ITEM0;
        }
    }

    /**
     * ListView中的每项条目实例化逻辑
     */
    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int listItemType = getItemViewType(position);
        ViewHolderNo holderNo;
        // A fresh row is inflated without a parent and tagged with its holder, so a recycled row
        // later gets its views back from getTag instead of looking them up again.
        if (convertView == null) {
            //不同类型条目使用不同布局
            switch (listItemType) {
                case TYPE_ITEM0:
                    holderNo = new ViewHolderNo();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_aqidaily, null);
                    convertView.setTag(holderNo);
                    BaseActivity.initComponents(mContext, convertView, holderNo);
                    break;
                default:
                    holderNo = new ViewHolderNo();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_aqidaily, null);
                    convertView.setTag(holderNo);
                    BaseActivity.initComponents(mContext, convertView, holderNo);
                    break;
            }
        } else {
            switch (listItemType) {
                case TYPE_ITEM0:
                    holderNo = (ViewHolderNo) convertView.getTag();
                    break;
                default:
                    holderNo = (ViewHolderNo) convertView.getTag();
                    break;
            }
        }

        /*
         *条目内容
         */
        switch (listItemType) {
            case TYPE_ITEM0:
                setMidRanking(position, holderNo);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * 清除所有条目的选中状态
     */
    private void resetNoSelete() {
        // Clears the flag on every entry in place; a null or empty list is left untouched.
        if (mListRankListInfo != null && mListRankListInfo.size() > 0) {
            for (int i = 0; i < mListRankListInfo.size(); i++) {
                mListRankListInfo.get(i).isSelete = false;
            }
        }

    }

    //设置条目
    private void setMidRanking(final int index, final ViewHolderNo holderNo) {
        // Each text field falls back to "-" when the value is null or empty.
        if (!TextUtils.isEmpty(mListRankListInfo.get(index).pointname)) {
            holderNo.tvDistrictcounty.setText(mListRankListInfo.get(index).pointname);
        } else {
            holderNo.tvDistrictcounty.setText("-");
        }

        if (!TextUtils.isEmpty(mListRankListInfo.get(index).aqi)) {
            holderNo.tvaqi.setText(mListRankListInfo.get(index).aqi);
        } else {
            holderNo.tvaqi.setText("-");
        }

        if (!TextUtils.isEmpty(mListRankListInfo.get(index).primpollute)) {
            // The HTML wrapper only adds a leading space; the visible text is whatever
            // BaseTools.setPollutionFactorShowName returns for the pollutant code.
            holderNo.tvPrimarypollutants.setText(Html.fromHtml(
                    "<font size='30'> </font><font size='4'></font>" + BaseTools.getInstance().setPollutionFactorShowName(mListRankListInfo.get(index).primpollute)));
        } else {
            holderNo.tvPrimarypollutants.setText("-");
        }
        // A non-numeric AQI such as "abc" leaves aqi at 0, so the badge falls in the 0–50 band.
        if (!TextUtils.isEmpty(mListRankListInfo.get(index).aqi)) {
            int aqi = 0;
            try {
                aqi = Integer.parseInt(mListRankListInfo.get(index).aqi);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            setAqiBgColor(holderNo.tvairquality, aqi);
            if (!TextUtils.isEmpty(mListRankListInfo.get(index).aqilevelstate)) {
                // Level labels longer than two characters are cut to their first two; a
                // four-character label therefore shows only two characters.
                if (mListRankListInfo.get(index).aqilevelstate.length() > 2) {
                    holderNo.tvairquality.setText(mListRankListInfo.get(index).aqilevelstate.substring(0, 2));
                } else {
                    holderNo.tvairquality.setText(mListRankListInfo.get(index).aqilevelstate);
                }
            } else {
                // Reached only with a null or empty label, so the badge text is cleared.
                holderNo.tvairquality.setText(mListRankListInfo.get(index).aqilevelstate);
            }
        } else {
            // With no AQI the badge gets the wider padding, takes the 0 band's colours and shows
            // "-".
            holderNo.tvairquality.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            setAqiBgColor(holderNo.tvairquality, 0);
            holderNo.tvairquality.setText("-");
        }
        // Both states are set explicitly because rows are recycled; otherwise a reused row would
        // keep the previous entry's highlight.
        if (mListRankListInfo.get(index).isSelete) {
            holderNo.llitemView.setSelected(true);
            holderNo.tvDistrictcounty.setSelected(true);
            holderNo.tvaqi.setSelected(true);
            holderNo.tvPrimarypollutants.setSelected(true);
            holderNo.tvairquality.setSelected(true);
        } else {
            holderNo.llitemView.setSelected(false);
            holderNo.tvDistrictcounty.setSelected(false);
            holderNo.tvaqi.setSelected(false);
            holderNo.tvPrimarypollutants.setSelected(false);
            holderNo.tvairquality.setSelected(false);
        }
        // The listener is replaced on every bind and captures this row's index, so a tap always
        // acts on the entry last bound to the row.
        holderNo.llitemView.setOnClickListener(v -> {
            resetNoSelete();
            // Checks that the list still has this index, in case it shrank between binding and the
            // tap.
            if (mListRankListInfo.size() > index) {
                mListRankListInfo.get(index).isSelete = true;
                if (mAqiDailyInterface != null) {
                    AQIDailyAdapter.this.mAqiDailyInterface.getThirdAqiDailyInterfaceCallBack(mListRankListInfo.get(index));
                }
                // Rebinds all visible rows so each re-reads its isSelete flag.
                notifyDataSetChanged();
            }
        });
    }

    // Maps an AQI to a badge drawable and text colour. For example, 75 falls in 51–100 and gets
    // the good background with black text, while 240 gets the severe background with white text. A
    // negative value matches no band, so the resource id stays 0 and the text colour is not
    // changed.
    private void setAqiBgColor(TextView tvQqitype, int aqiValue) {
        int bgColorResId = 0;
        if (aqiValue >= 0 && aqiValue <= 50) {
            bgColorResId = R.drawable.shape_icon_fine_bg;
            tvQqitype.setTextColor(Color.parseColor("#ffffff"));
        } else if (aqiValue >= 51 && aqiValue <= 100) {
            bgColorResId = R.drawable.shape_icon_good_bg;
            tvQqitype.setTextColor(Color.parseColor("#000000"));
        } else if (aqiValue >= 101 && aqiValue <= 150) {
            bgColorResId = R.drawable.shape_icon_mildly_bg;
            tvQqitype.setTextColor(Color.parseColor("#ffffff"));
        } else if (aqiValue >= 151 && aqiValue <= 200) {
            bgColorResId = R.drawable.shape_icon_moderate_bg;
            tvQqitype.setTextColor(Color.parseColor("#ffffff"));
        } else if (aqiValue >= 201 && aqiValue <= 300) {
            bgColorResId = R.drawable.shape_icon_severe_bg;
            tvQqitype.setTextColor(Color.parseColor("#ffffff"));
        } else if (aqiValue > 300) {
            bgColorResId = R.drawable.shape_icon_severe_bg;
            tvQqitype.setTextColor(Color.parseColor("#ffffff"));
        }
        tvQqitype.setBackgroundResource(bgColorResId);
    }

    //跳转
    private void JumpEvent(int position) {

    }

    /**
     * 多条排行条目控件定义类实例化
     *
     * @see BaseActivity
     */
    public static class ViewHolderNo {
        /**
         * Getting these fields filled is left to BaseActivity.initComponents, which receives the
         * holder with the inflated row; setMidRanking then reads them.
         */
        LinearLayout llitemView;
        TextView tvDistrictcounty, tvaqi, tvPrimarypollutants, tvairquality;
    }

}

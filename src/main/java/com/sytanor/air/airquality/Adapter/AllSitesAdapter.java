/*
 * Binds the current hourly AQI readings of monitoring stations to ListView rows. Each row shows
 * the station name, region, AQI value and level badge, six pollutant readings, primary pollutant,
 * report time, an optional site-type tag and, for one configured city, a distance. The constructor
 * reads the saved city name and coordinates from SPreferencesmyy once; they are not re-read when
 * rows are bound. getView reuses rows through the ViewHolderNo tag and calls setMidAllSites to
 * fill them. A tap on a row opens TrendofChangeActivity with that station's name.
 */
package com.sytanor.air.airquality.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.sytanor.air.airquality.Activity.BaseActivity;
import com.sytanor.air.airquality.Activity.TrendofChangeActivity;
import com.sytanor.air.airquality.Config.Configs;
import com.sytanor.air.airquality.DataClass.StateStationHourAQIDataClass;
import com.sytanor.air.airquality.R;
import com.sytanor.air.airquality.Util.BaseTools;
import com.sytanor.air.airquality.Util.SPreferencesmyy;

import java.util.ArrayList;

/**
 * 全部站点Adapter
 */
@SuppressLint({"SetTextI18n", "CheckResult"})
public class AllSitesAdapter extends BaseAdapter {

    /**
     * 多条站点数据
     */
    private ArrayList<StateStationHourAQIDataClass.CurrentStateStationAQIInfo> mListAllSitesListInfo;
    private Context mContext;


    private final int TYPE_ITEM0 = 0;

    private final int TYPE_ITEM1 = 1;

    private final int TYPE_ITEM2 = 2;

    private final int TYPE_ITEM3 = 3;

    private final int TYPE_ITEM4 = 4;

    // Badge padding in pixels: 10 dp sides for rows with an AQI and 15 dp sides for rows without
    // one, both with 2 dp top and bottom.
    private int paddingLeftDefault = 0;
    private int paddingRightDefault = 0;
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;

    // Compared with Configs.COUNTRYSITE and Configs.CITYSITE; under either heading the site-type
    // tag is hidden for every row.
    private String headTitle;
    // Saved location city. The distance label is shown only when it equals Configs.CHONGQINGSHI,
    // and an empty value hides it.
    private String localCityName = "";

    // The user's coordinates, read once in the constructor with Configs.latitude and
    // Configs.longitude as fallbacks.
    private double myLatitude;
    private double myLongitude;

    public AllSitesAdapter(Context context, String title, ArrayList<StateStationHourAQIDataClass.CurrentStateStationAQIInfo> listRankListInfo) {
        mContext = context;
        headTitle = title;
        mListAllSitesListInfo = listRankListInfo;
        localCityName = (String) SPreferencesmyy.getData(mContext, Configs.LOCATIONPOSITIONCITY, "");
        paddingLeft = BaseTools.getInstance().dip2px(mContext, 15);
        paddingRight = BaseTools.getInstance().dip2px(mContext, 15);
        paddingTop = BaseTools.getInstance().dip2px(mContext, 2);
        paddingBottom = BaseTools.getInstance().dip2px(mContext, 2);
        paddingLeftDefault = BaseTools.getInstance().dip2px(mContext, 10);
        paddingRightDefault = BaseTools.getInstance().dip2px(mContext, 10);
        // Values are stored as strings. Any failure, whether a cast or a parse, sets both
        // coordinates to the Configs defaults.
        try {
            String latitude = (String) SPreferencesmyy.getData(mContext, Configs.LATITUDETAG, Configs.latitude + "");
            String longitude = (String) SPreferencesmyy.getData(mContext, Configs.LONGITUDETAG, Configs.longitude + "");
            myLatitude = Double.parseDouble(latitude);
            myLongitude = Double.parseDouble(longitude);
        } catch (Exception e) {
            e.printStackTrace();
            myLatitude = Configs.latitude;
            myLongitude = Configs.longitude;
        }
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
        // The list passed to the constructor must be non-null, since size() is called on it
        // directly.
        return mListAllSitesListInfo.size();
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
        return mListAllSitesListInfo.get(position);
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
        // The row position doubles as the id, so ids are not tied to particular stations.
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
        // All positions map to TYPE_ITEM0, so every row uses item_allsites and the holder cast in
        // getView always matches.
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
        // A new row is inflated without a parent and tagged with its holder, so recycled rows skip
        // the view lookup.
        if (convertView == null) {
            //不同类型条目使用不同布局
            switch (listItemType) {
                case TYPE_ITEM0:
                    holderNo = new ViewHolderNo();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_allsites, null);
                    convertView.setTag(holderNo);
                    BaseActivity.initComponents(mContext, convertView, holderNo);
                    break;
                default:
                    holderNo = new ViewHolderNo();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_allsites, null);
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
                setMidAllSites(position, holderNo);
                break;
            default:
                break;
        }
        return convertView;
    }

    //设置条目
    private void setMidAllSites(final int index, final ViewHolderNo holderNo) {
        // Uses the distanceMeter already stored on the entry; values over 1000 are turned into
        // kilometres with one decimal.
        if (!TextUtils.isEmpty(localCityName) && localCityName.equals(Configs.CHONGQINGSHI)) {
            holderNo.tvSstationDistance.setVisibility(View.VISIBLE);
            double distance = 0.0;
            try {
                distance = mListAllSitesListInfo.get(index).distanceMeter;
                if (distance > 1000) {
                    // Divides by 100, rounds, then divides by 10. For example, 2345 becomes 23.45,
                    // rounds to 23 and shows "2.3km". A value of 850 instead shows "850.0m",
                    // because the double is appended as is.
                    distance = (double) Math.round(distance / 100) / 10;
                    holderNo.tvSstationDistance.setText(distance + "km");
                } else {
                    holderNo.tvSstationDistance.setText(distance + "m");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holderNo.tvSstationDistance.setVisibility(View.GONE);
        }
        // The heading check wins, so under those headings the tag is hidden whatever the point
        // type. Otherwise "2" hides the tag, "0" and "1" get their labels, and any other code
        // shows the tag with empty text.
        if (!TextUtils.isEmpty(headTitle) && (headTitle.equals(Configs.COUNTRYSITE) || headTitle.equals(Configs.CITYSITE))) {
            holderNo.tvSiteType.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(mListAllSitesListInfo.get(index).pointtype)) {
            holderNo.tvSiteType.setVisibility(View.VISIBLE);
            if (mListAllSitesListInfo.get(index).pointtype.equals("2")) {
                holderNo.tvSiteType.setVisibility(View.GONE);
            } else {
                if (mListAllSitesListInfo.get(index).pointtype.equals("0")) {
                    holderNo.tvSiteType.setText("国控");
                } else if (mListAllSitesListInfo.get(index).pointtype.equals("1")) {
                    holderNo.tvSiteType.setText("市控");
                } else {
                    holderNo.tvSiteType.setText("");
                }
            }
        } else {
            holderNo.tvSiteType.setVisibility(View.GONE);
        }
        // A value of "--" counts as missing. A real value is coloured by
        // BaseTools.getDataItemColor, with grey passed as the fallback.
        if (!TextUtils.isEmpty(mListAllSitesListInfo.get(index).aqi) && !mListAllSitesListInfo.get(index).aqi.equals("--")) {
            holderNo.tvAqiValue.setText(mListAllSitesListInfo.get(index).aqi);
            holderNo.tvAqiValue.setTextColor(BaseTools.getInstance().getDataItemColor(mListAllSitesListInfo.get(index).aqi, Color.parseColor("#999999")));
        } else {
            holderNo.tvAqiValue.setText("-");
            holderNo.tvAqiValue.setTextColor(Color.parseColor("#999999"));
        }
        if (!TextUtils.isEmpty(mListAllSitesListInfo.get(index).aqi)) {
            // A recycled row may carry the wider no-AQI padding, so the default comes back first.
            holderNo.tvQqitype.setPadding(paddingLeftDefault, paddingTop, paddingRightDefault, paddingBottom);
            // -1 marks an AQI that could not be parsed, such as "--". setAqiBgColor maps it to the
            // no-data background.
            int aqi = -1;
            try {
                aqi = Integer.parseInt(mListAllSitesListInfo.get(index).aqi);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // The level colour is applied only when a level label exists; with no label the badge
            // gets the no-data background and "-".
            if (!TextUtils.isEmpty(mListAllSitesListInfo.get(index).aqilevelstate)) {

                setAqiBgColor(holderNo.tvQqitype, aqi);
                if (mListAllSitesListInfo.get(index).aqilevelstate.length() > 2) {
                    holderNo.tvQqitype.setText(mListAllSitesListInfo.get(index).aqilevelstate.substring(0, 2));
                } else {
                    holderNo.tvQqitype.setText(mListAllSitesListInfo.get(index).aqilevelstate);
                }
            } else {
                holderNo.tvQqitype.setBackgroundResource(R.drawable.shape_icon_nodata_bg);
                holderNo.tvQqitype.setText("-");
            }
        } else {
            // Rows with an empty AQI get the wider 15 dp side padding and a no-data badge.
            holderNo.tvQqitype.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            setAqiBgColor(holderNo.tvQqitype, -1);
            holderNo.tvQqitype.setBackgroundResource(R.drawable.shape_icon_nodata_bg);
            holderNo.tvQqitype.setText("-");
        }
        if (!TextUtils.isEmpty(mListAllSitesListInfo.get(index).pointname)) {
            holderNo.tvSstationName.setText(mListAllSitesListInfo.get(index).pointname);
        } else {
            holderNo.tvSstationName.setText("-");
        }
        if (!TextUtils.isEmpty(mListAllSitesListInfo.get(index).pm25)) {
            holderNo.tvAllSitesPM25.setText(mListAllSitesListInfo.get(index).pm25);
        } else {
            holderNo.tvAllSitesPM25.setText("-");
        }
        if (!TextUtils.isEmpty(mListAllSitesListInfo.get(index).pm10)) {
            holderNo.tvAllSitesPM10.setText(mListAllSitesListInfo.get(index).pm10);
        } else {
            holderNo.tvAllSitesPM10.setText("-");
        }
        if (!TextUtils.isEmpty(mListAllSitesListInfo.get(index).so2)) {
            holderNo.tvAllSitesSO2.setText(mListAllSitesListInfo.get(index).so2);
        } else {
            holderNo.tvAllSitesSO2.setText("-");
        }
        if (!TextUtils.isEmpty(mListAllSitesListInfo.get(index).no2)) {
            holderNo.tvAllSitesNO2.setText(mListAllSitesListInfo.get(index).no2);
        } else {
            holderNo.tvAllSitesNO2.setText("-");
        }
        if (!TextUtils.isEmpty(mListAllSitesListInfo.get(index).o3)) {
            holderNo.tvAllSitesO3.setText(mListAllSitesListInfo.get(index).o3);
        } else {
            holderNo.tvAllSitesO3.setText("-");
        }
        if (!TextUtils.isEmpty(mListAllSitesListInfo.get(index).co)) {
            holderNo.tvAllSitesCO.setText(mListAllSitesListInfo.get(index).co);
        } else {
            holderNo.tvAllSitesCO.setText("-");
        }
        if (!TextUtils.isEmpty(mListAllSitesListInfo.get(index).regionname)) {
            // The region name is wrapped in full-width parentheses; a missing region shows a bare
            // "-".
            holderNo.tvRegionname.setText("（" + mListAllSitesListInfo.get(index).regionname + "）");
        } else {
            holderNo.tvRegionname.setText("-");
        }
        if (!TextUtils.isEmpty(mListAllSitesListInfo.get(index).primpollute)) {
            // The label prefix is kept in both branches, so only the pollutant part changes to "-"
            // when it is missing.
            holderNo.tvPripollutants.setText(Html.fromHtml(
                    "<font size='30'> 首要污染物：</font><font size='4'></font>" + BaseTools.getInstance().setPollutionFactorShowName(mListAllSitesListInfo.get(index).primpollute)));
        } else {
            holderNo.tvPripollutants.setText(Html.fromHtml(
                    "<font size='30'> 首要污染物：-</font><font size='4'></font>"));
        }
        if (!TextUtils.isEmpty(mListAllSitesListInfo.get(index).monitortime)) {
            holderNo.tvReptime.setText(mListAllSitesListInfo.get(index).monitortime);
        } else {
            holderNo.tvReptime.setText("-");
        }

        // The listener reads the list at tap time with the index captured at bind time, passing
        // the station name as the Configs.SHOWSTATIONNAME extra.
        holderNo.llItemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, TrendofChangeActivity.class);
            intent.putExtra(Configs.SHOWSTATIONNAME, mListAllSitesListInfo.get(index).pointname);
            mContext.startActivity(intent);
        });
    }

    // Maps an AQI to a badge drawable and text colour. -1 returns early with the no-data
    // background and leaves the text colour as it was. Otherwise, for example, 175 falls in
    // 151–200 and gets the moderate background with white text. Any value over 200 uses the severe
    // background. A negative value other than -1 matches no band, so the background is cleared
    // with resource id 0.
    private void setAqiBgColor(TextView tvQqitype, int aqiValue) {
        if (aqiValue == -1) {
            tvQqitype.setBackgroundResource(R.drawable.shape_icon_nodata_bg);
            return;
        }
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

    // Great-circle distance in metres on a sphere of radius 6371 km, using the spherical law of
    // cosines. For example, two points on the equator 1° of longitude apart give
    // 6371 × π/180 ≈ 111.19 km, or about 111195 m.
    public double getDistance(LatLng loc1, LatLng loc2) {
        double radLon1 = 0;
        double radLat1 = 0;
        double radLon2 = 0;
        double radLat2 = 0;
        // Inputs are in degrees and are converted to radians. The result is the same whichever
        // point is passed first, because cosine is even.
        radLon1 = loc1.longitude * (Math.PI / 180);
        radLon2 = loc2.longitude * (Math.PI / 180);
        radLat1 = loc1.latitude * (Math.PI / 180);
        radLat2 = loc2.latitude * (Math.PI / 180);
        double distance = 0;
        distance = 6371 * Math.acos(Math.sin(radLat1) * Math.sin(radLat2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.cos(radLon2 - radLon1));
        distance = distance * 1000;//km转换为m
        return distance;
    }

    //跳转
    private void JumpEvent(int position) {

    }

    /**
     * 多条站点条目控件定义类实例化
     *
     * @see BaseActivity
     */
    public static class ViewHolderNo {
        /**
         * setMidAllSites reads these fields after getView passes the holder and the inflated row
         * to BaseActivity.initComponents.
         */
        LinearLayout llItemView;
        TextView tvSstationDistance, tvSiteType, tvAqiValue, tvQqitype, tvSstationName, tvAllSitesPM25, tvAllSitesPM10
                , tvAllSitesSO2, tvAllSitesNO2, tvAllSitesO3, tvAllSitesCO
                , tvRegionname, tvPripollutants, tvReptime;
    }
}

/*
 * Binds GetRankingDataClass.RankingListInfo entries to item_rankallview rows. Each row shows
 * countName and two value-and-rank pairs: yesDay with yesDaySort, and zyesDay with zyesDaySort.
 * getView reuses a recycled row through its ViewHolderNo tag or inflates one, then copies each
 * field as it is. A field that TextUtils.isEmpty finds null or empty shows "-". getItemViewType
 * gives 0 for every row, so only the TYPE_ITEM0 branch fills the views.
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
import com.sytanor.air.airquality.DataClass.GetRankingDataClass;
import com.sytanor.air.airquality.R;

import java.util.ArrayList;

public class RankAllAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's own list, held by reference and read afresh on every getCount and getView call.
     */
    private ArrayList<GetRankingDataClass.RankingListInfo>  mListRankListInfo;
    private final int TYPE_ITEM1 = 1;
    private final int TYPE_ITEM2 = 2;
    private final int TYPE_ITEM3 = 3;
    private final int TYPE_ITEM4 = 4;
    private final int TYPE_ITEM0 = 0;

    private int sortType = 1;

    public RankAllAdapter(Context mContext, ArrayList<GetRankingDataClass.RankingListInfo> mListRankListInfo) {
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
        // Ids are plain positions, so they are not stable when entries are added or removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        ViewHolderNo viewHolderNo = null;
        // With no recycled row, item_rankallview is inflated with a null parent and its holder is
        // stored as the tag before BaseActivity.initComponents receives it; both branches are
        // identical.
        if (convertView == null) {
            switch (type) {
                case TYPE_ITEM0:
                    viewHolderNo = new ViewHolderNo();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rankallview, null);
                    convertView.setTag(viewHolderNo);
                    BaseActivity.initComponents(mContext, convertView,viewHolderNo);
                    break;
                default:
                    viewHolderNo = new ViewHolderNo();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rankallview, null);
                    convertView.setTag(viewHolderNo);
                    BaseActivity.initComponents(mContext, convertView,viewHolderNo);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_ITEM0:
                    // Every row created above carries a ViewHolderNo tag, so this cast matches.
                    viewHolderNo = (ViewHolderNo) convertView.getTag();
                    break;
                default:
                    viewHolderNo = (ViewHolderNo) convertView.getTag();
                    break;
            }
        }


        switch (type) {
            case TYPE_ITEM0:
                // Each of the five fields is written on both branches, so a recycled row never
                // keeps text from the entry it showed before.
                if (!TextUtils.isEmpty(mListRankListInfo.get(position).countName)) {
                    viewHolderNo.tvDistrictandcounty.setText(mListRankListInfo.get(position).countName);
                }else{
                    viewHolderNo.tvDistrictandcounty.setText("-");
                }
                if (!TextUtils.isEmpty(mListRankListInfo.get(position).yesDay)) {
                    // The first pair shows yesDay beside its rank yesDaySort; both are strings
                    // shown without parsing.
                    viewHolderNo.tvGoodnumberdaysone.setText(mListRankListInfo.get(position).yesDay);
                }else{
                    viewHolderNo.tvGoodnumberdaysone.setText("-");
                }
                if (!TextUtils.isEmpty(mListRankListInfo.get(position).yesDaySort)) {
                    viewHolderNo.tvrankingone.setText(mListRankListInfo.get(position).yesDaySort);
                }else{
                    viewHolderNo.tvrankingone.setText("-");
                }
                if (!TextUtils.isEmpty(mListRankListInfo.get(position).zyesDay)) {
                    // The second pair, zyesDay and zyesDaySort, follows the same blank-to-"-" rule
                    // as the first.
                    viewHolderNo.tvGoodnumberdaystwo.setText(mListRankListInfo.get(position).zyesDay);
                }else{
                    viewHolderNo.tvGoodnumberdaystwo.setText("-");
                }
                if (!TextUtils.isEmpty(mListRankListInfo.get(position).zyesDaySort)) {
                    viewHolderNo.tvrankingtwo.setText(mListRankListInfo.get(position).zyesDaySort);
                }else{
                    viewHolderNo.tvrankingtwo.setText("-");
                }
                break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed every value getItemViewType returns; 5 allows TYPE_ITEM0 to TYPE_ITEM4.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // The switch tests this local, not the position, so the method always returns TYPE_ITEM0.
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


    /**
     * The five text views of one row: the name and the two value-and-rank pairs.
     */
    public static class ViewHolderNo {
        TextView tvDistrictandcounty;
        TextView tvGoodnumberdaysone;
        TextView tvrankingone;
        TextView tvGoodnumberdaystwo;
        TextView tvrankingtwo;
    }
}

/*
 * Feeds a list of CalendarShowDataClass entries to a list widget, one row per entry, each row
 * holding a month label and a CalendarView. getView either reuses a recycled row through its
 * ViewHolderCalendar tag or inflates item_calendar. It then picks the label from the row position.
 * It parses the entry's currentYear string with one of two patterns chosen by isCurrentYear and
 * passes the date, the flag and CalendarAQIInfoAl to the CalendarView. getItemViewType reports 0
 * for every position, so every row takes the TYPE_ITEM0 path.
 */
package com.sytanor.air.airquality.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytanor.air.airquality.Activity.BaseActivity;
import com.sytanor.air.airquality.DataClass.CalendarShowDataClass;
import com.sytanor.air.airquality.R;
import com.sytanor.air.airquality.View.CalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CalendarAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Holds the caller's list itself, not a copy, so getCount and getView always see the caller's
     * current contents once the list widget is told to refresh.
     */
    private ArrayList<CalendarShowDataClass> mListCalendarInfo;
    private final int TYPE_ITEM1 = 1;
    private final int TYPE_ITEM2 = 2;
    private final int TYPE_ITEM3 = 3;
    private final int TYPE_ITEM4 = 4;
    private final int TYPE_ITEM0 = 0;
    /**
     * Month-only pattern, used when isCurrentYear is false; a year-month string parses to the
     * first day of that month at midnight in the default time zone.
     */
    private SimpleDateFormat format;
    /**
     * Full year-month-day pattern, used when isCurrentYear is true.
     */
    private SimpleDateFormat formatCurrentYear;

    public CalendarAdapter(Context mContext, ArrayList<CalendarShowDataClass> mListCalendarInfo) {
        this.mContext = mContext;
        this.mListCalendarInfo = mListCalendarInfo;
        format = new SimpleDateFormat("yyyy-MM");
        formatCurrentYear = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public int getCount() {
        return mListCalendarInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return mListCalendarInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id shifts whenever entries are inserted or removed ahead
        // of it.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolderCalendar viewHolderNo = null;
        // With no recycled row available, a new item_calendar row is inflated and its holder is
        // stored as the view tag, so later calls can fetch the child views without looking them up
        // again; both branches do the same work.
        if (convertView == null) {
            switch (type) {
                case TYPE_ITEM0:
                    viewHolderNo = new ViewHolderCalendar();
                    // Inflating with a null parent means layout_* attributes on the root of
                    // item_calendar are not resolved against the list.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_calendar, null);
                    convertView.setTag(viewHolderNo);
                    // The holder's fields are not assigned anywhere in this adapter, and they are
                    // read right after this call.
                    BaseActivity.initComponents(mContext, convertView, viewHolderNo);
                    break;
                default:
                    viewHolderNo = new ViewHolderCalendar();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_calendar, null);
                    convertView.setTag(viewHolderNo);
                    BaseActivity.initComponents(mContext, convertView, viewHolderNo);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_ITEM0:
                    viewHolderNo = (ViewHolderCalendar) convertView.getTag();
                    break;
                default:
                    viewHolderNo = (ViewHolderCalendar) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case TYPE_ITEM0:
                String month = "";
                // Position 0 gets the first month's label and position 11 the twelfth; position 12
                // or higher matches no case and leaves the label empty, while its calendar is
                // still filled.
                switch (position) {
                    case 0:
                        month = "一月";
                        break;
                    case 1:
                        month = "二月";
                        break;
                    case 2:
                        month = "三月";
                        break;
                    case 3:
                        month = "四月";
                        break;
                    case 4:
                        month = "五月";
                        break;
                    case 5:
                        month = "六月";
                        break;
                    case 6:
                        month = "七月";
                        break;
                    case 7:
                        month = "八月";
                        break;
                    case 8:
                        month = "九月";
                        break;
                    case 9:
                        month = "十月";
                        break;
                    case 10:
                        month = "十一月";
                        break;
                    case 11:
                        month = "十二月";
                        break;
                }
                viewHolderNo.tvShowMOonth.setText(month);
                // A null or badly shaped currentYear makes parse throw; the exception is only
                // printed, so the CalendarView keeps whatever it showed before, which on a
                // recycled row is another entry's data.
                try {
                    // isCurrentYear picks both the pattern and the flag given to setCalendarData;
                    // a value that has a day part still parses under the month-only pattern,
                    // because parse stops after the month and ignores the rest, giving the first
                    // of that month.
                    if (mListCalendarInfo.get(position).isCurrentYear) {
                        Date date = formatCurrentYear.parse(mListCalendarInfo.get(position).currentYear);
                        viewHolderNo.cvCalendarView.setCalendarData(date,true,mListCalendarInfo.get(position).CalendarAQIInfoAl);
                    } else {
                        Date date = format.parse(mListCalendarInfo.get(position).currentYear);
                        viewHolderNo.cvCalendarView.setCalendarData(date,false,mListCalendarInfo.get(position).CalendarAQIInfoAl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Android requires every value from getItemViewType to lie between 0 and one less than
        // this count; 5 covers TYPE_ITEM0 through TYPE_ITEM4.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // The switch tests this local, which was just set to 0, not the position, so it always
        // takes case 0 and returns TYPE_ITEM0 (0).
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
     * Child views of one row, stored as the row's tag: tvShowMOonth receives the month label and
     * cvCalendarView receives the parsed date and the AQI list.
     */
    public static class ViewHolderCalendar {
        public TextView tvShowMOonth;
        public CalendarView cvCalendarView;
    }

}

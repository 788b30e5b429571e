/*
 * Draws one month as a 7-column, 6-row grid under a weekday header, tinting each day of the shown
 * month by its air-quality index. setCalendarData supplies the month and a list of daily records.
 * onDraw rebuilds the cell numbers through calculateDate, matches records to cells by day of
 * month, and paints AQI circles, white numbers for days with data, and the pressed-cell highlight.
 * Touches are mapped to a cell index; on release the pressed date goes to an OnItemClickListener.
 * Sizes and paints live in the inner Surface, which onLayout must build before the first draw.
 */
package com.sytanor.air.airquality.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.sytanor.air.airquality.DataClass.CalendarAQIDataClass;
import com.sytanor.air.airquality.Util.BaseTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarView extends View implements View.OnTouchListener {
    private static final String TAG = "anCalendar";
    //当前日历显示的第一个日期
    private Date showFirstDate;
    //当前日历显示的最后一个日期
    private Date showLastDate;
    /**
     * curStartIndex is the cell holding day 1. curEndIndex is the cell after the last day of the
     * month, so the current month spans [curStartIndex, curEndIndex).
     */
    private int curStartIndex, curEndIndex;//本月第一天和下个月第一天的 dateShowNum 数组index值
    /**
     * Working copy for the text pass: it is refilled from CalendarAQIInfoAl on every draw and
     * loses each record as it matches a cell.
     */
    private ArrayList<CalendarAQIDataClass.CalendarAQIInfo> CalendarAQIInfoAlTempTv;//Calendar返回的数据，用于绘制日期文字颜色
    /**
     * Working copy for the background pass, refilled and consumed the same way, so text and
     * background matching run independently.
     */
    private ArrayList<CalendarAQIDataClass.CalendarAQIInfo> CalendarAQIInfoAlDown;//Calendar返回的数据，用于绘制背景色
    /**
     * Holds the caller's list by reference, so later changes to that list show on the next draw.
     */
    private ArrayList<CalendarAQIDataClass.CalendarAQIInfo> CalendarAQIInfoAl;//Calendar返回的数据
    private Surface surface;

    // 日期点击监听器
    private OnItemClickListener onItemClickListener;

    //记录初始化日期
    private Date today;

    //当前点击的日期
    private Date downDate;

    //正在显示的
    private Date curDate;

    /**
     * calendar is a scratch object shared by most methods, and each one sets its time before
     * reading it; calendarSettingBg only parses record dates.
     */
    private Calendar calendar, calendarSettingBg;

    private SimpleDateFormat formatSettingBg;

    /**
     * Six rows of seven days, enough for any month since the first day is at most six cells in.
     */
    private int gridnumber = 42;
    /**
     * Day-of-month number shown in each cell, covering trailing days of the previous month and
     * leading days of the next.
     */
    private int[] dateShowNum = new int[gridnumber];

    /**
     * Index of the last touched cell; it keeps its old value when a touch lands in the header.
     */
    private int downIndex;
    private Date selectedStartDate, selectedEndDate;
    private Context mContext;

    public CalendarView(Context context) {
        super(context);
        init(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        // Initialization

        mContext = context;

        CalendarAQIInfoAlTempTv = new ArrayList<>();
        CalendarAQIInfoAlDown = new ArrayList<>();
        today = new Date();
        selectedStartDate = selectedEndDate = curDate = today;
        calendar = Calendar.getInstance();
        calendarSettingBg = Calendar.getInstance();
        formatSettingBg = new SimpleDateFormat("yyyy-MM-dd");
        calendar.setTime(curDate);
        surface = new Surface();
        surface.density = getResources().getDisplayMetrics().density;
        setBackgroundColor(surface.bgColor);
        setOnTouchListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes come from the screen, not the parent's measure specs: width is a third of the
        // screen width minus 10 px, and height is a quarter of the screen height minus the status
        // bar and 100 dp.
        surface.width = (getResources().getDisplayMetrics().widthPixels - 10) / 3;
        surface.height = (getResources().getDisplayMetrics().heightPixels - BaseTools.getInstance().dip2px(mContext, (int) BaseTools.getInstance().getStatusBarHeightMyy(mContext) + 100)) / 4;
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(surface.width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(surface.height, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.d(TAG, "[onLayout] changed:" + (changed ? "new size" : "not change") + " left:" + left
                + " top:" + top + " right:" + right + " bottom:" + bottom);
        // Surface.init derives cell sizes and creates the paints from width and height, so it must
        // run before onDraw uses them; it is rerun only when the size changes.
        if (changed)
            surface.init();
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.d(TAG, "onDraw");
        // Draw weekly text
        float baseLine = surface.monthHeight + surface.weekHeight * 3 / 4;
        for (int i = 0; i < surface.weekText.length; i++) {
            float startX = i * surface.cellWidth
                    + (surface.cellWidth - surface.weekPaint
                    .measureText(surface.weekText[i])) / 2;
            surface.weekPaint.setColor(surface.textColor);
            canvas.drawText(surface.weekText[i], startX, baseLine, surface.weekPaint);
        }

        // Must run before the background pass, because that pass reads dateShowNum, the start and
        // end indices and showFirstDate/showLastDate.
        calculateDate();

        // Judging whether the day is current month
        int curDay = -1;
        calendar.setTime(curDate);
        // Year and month are joined into a string so the shown month can be compared with today's
        // month; curDay stays -1 unless they match.
        String str = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);
        calendar.setTime(today);
        String strDay = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);
        if (str.equals(strDay))
            curDay = calendar.get(Calendar.DATE);

        // Matched entries are removed while drawing, so the working list is refilled from the full
        // data on every draw, also when a record matched no cell.
        if (CalendarAQIInfoAlTempTv != null && CalendarAQIInfoAl != null) {
            CalendarAQIInfoAlTempTv.clear();
            CalendarAQIInfoAlTempTv.addAll(CalendarAQIInfoAl);
        }

        //绘制点击及AQI背景
        drawDownOrSelectedBg(canvas, curDay);
        // draw text
        for (int i = 0; i < gridnumber; i++) {
            int textColor = surface.textColor;

            if (downIndex != -1 && i == downIndex)
                textColor = surface.textColor;

            //去遍历后台设置默认颜色
            if (CalendarAQIInfoAlTempTv != null && CalendarAQIInfoAlTempTv.size() > 0) {
                for (int j = 0; j < CalendarAQIInfoAlTempTv.size(); j++) {
                    try {
                        calendarSettingBg.setTime(formatSettingBg.parse(CalendarAQIInfoAlTempTv.get(j).reptime));
                        // Only the day of month is compared, so a record's month and year are
                        // ignored. Current-month cells come before next-month cells and remove
                        // what they match, so they claim records first.
                        if (i >= curStartIndex && dateShowNum[i] == calendarSettingBg.get(Calendar.DATE)) {
                            CalendarAQIInfoAlTempTv.remove(j);
                            textColor = Color.parseColor("#ffffff");
                            break;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Cells of the neighbouring months get no text drawn; only days of the shown month are
            // numbered.
            if (isLastMonth(i)) {
                textColor = surface.borderColor;
            } else if (isNextMonth(i)) {
                textColor = surface.borderColor;
            } else {
                drawCellText(canvas, i, dateShowNum[i] + "", textColor);
            }
        }
        super.onDraw(canvas);
    }


    private void calculateDate() {
        calendar.setTime(curDate);
        calendar.set(Calendar.DATE, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives a
        // Sunday-first column that matches weekText.
        int weekNumber = calendar.get(Calendar.DAY_OF_WEEK);
        Log.d(TAG, "day in week:" + weekNumber);
        int firstDayIndex = weekNumber - 1;
        curStartIndex = firstDayIndex;
        dateShowNum[firstDayIndex] = 1;


        //给上一个月的数据赋值
        if (firstDayIndex > 0) { // not sunday
            // Day 0 rolls back to the last day of the previous month. For example, with a 30-day
            // previous month and day 1 on a Wednesday (index 3), cells 0 to 2 become 28, 29 and
            // 30.
            calendar.set(Calendar.DATE, 0);
            // the last month's total days
            int lastMonTotal = calendar.get(Calendar.DATE);
            for (int i = firstDayIndex - 1; i >= 0; i--) {
                dateShowNum[i] = lastMonTotal;
                lastMonTotal--;
            }
            // calendar is still in the previous month here, so showFirstDate becomes the date of
            // cell 0, such as the 28th in the example.
            calendar.set(Calendar.DATE, dateShowNum[0]);
        }

        showFirstDate = calendar.getTime();
        calendar.setTime(curDate);
        calendar.add(Calendar.MONTH, 1);
        // Moving to the next month and then to day 0 yields this month's length. The month is
        // added before the day is set, so a 31st that clamps into a shorter month still lands on
        // the correct last day.
        calendar.set(Calendar.DATE, 0);
        int thisMonTotal = calendar.get(Calendar.DATE);
        for (int i = 1; i < thisMonTotal; i++) {
            dateShowNum[firstDayIndex + i] = i + 1;
        }

        // With at most six leading cells and 31 days, curEndIndex is at most 37, so at least five
        // trailing cells are numbered 1, 2 and so on, and the following branch is always taken.
        curEndIndex = firstDayIndex + thisMonTotal;
        int j = 1;
        for (int i = curEndIndex; i < gridnumber; i++) {
            dateShowNum[i] = j;
            j++;
        }
        if (curEndIndex < gridnumber) {
            calendar.add(Calendar.DATE, 1);
        }
        // calendar moves to the 1st of the next month, then to the number in the last cell.
        // Example: curEndIndex 34 gives cells 34 to 41 the numbers 1 to 8, so showLastDate is the
        // 8th.
        calendar.set(Calendar.DATE, dateShowNum[gridnumber - 1]);
        showLastDate = calendar.getTime();
    }

    private void drawCellText(Canvas canvas, int index, String text, int color) {
        int column = getXByIndex(index);
        int row = getYByIndex(index);
        surface.datePaint.setColor(color);
        // Row and column are 1-based, so (row - 1) selects the row's top edge. The baseline sits
        // three quarters of the way down the cell, and x centres the measured text.
        float offsetY = surface.monthHeight + surface.weekHeight + (row - 1) * surface.cellHeight + surface.cellHeight * 3 / 4;
        float offsetX = (column - 1) * surface.cellWidth + (surface.cellWidth - surface.datePaint.measureText(text)) / 2;
        canvas.drawText(text, offsetX, offsetY, surface.datePaint);
    }

    private void drawCellBg(Canvas canvas, int index, int color) {
        int offsetX = getXByIndex(index);
        int offsetY = getYByIndex(index);
        surface.cellBgPaint.setColor(color);
        // The cell rectangle is inset by the border width on its top and left edges.
        float nowX = surface.cellWidth * (offsetX - 1) + surface.borderWidth;
        float nowY = surface.monthHeight + surface.weekHeight + (offsetY - 1) * surface.cellHeight + surface.borderWidth;
        float nowEx = nowX + surface.cellWidth - surface.borderWidth;
        float nowEy = nowY + surface.cellHeight - surface.borderWidth;

        // The +12, halved, and the -4 below move the circle centre 2 px below the cell middle. The
        // radius comes from the cell width minus the inset, less 3 px.
        float nowCy = (nowY + nowEy + 12) / 2;
        float nowCx = (nowX + nowEx) / 2;

        canvas.drawCircle(nowCx, nowCy - 4, (surface.cellWidth - surface.borderWidth) / 2 - 3, surface.cellBgPaint);
    }

    private void drawDownOrSelectedBg(Canvas canvas, int curDay) {
        if (CalendarAQIInfoAlDown != null && CalendarAQIInfoAl != null) {
            CalendarAQIInfoAlDown.clear();
            CalendarAQIInfoAlDown.addAll(CalendarAQIInfoAl);
        }
        boolean isOk = false;
        // The loop bound is inclusive of curEndIndex. Each cell takes the first remaining record
        // with the same day number, draws its AQI colour and removes it.
        for (int i = curStartIndex; i <= curEndIndex; i++) {//绘制本月的AQI背景
            int aqiInt = -1;
            if (CalendarAQIInfoAlDown != null && CalendarAQIInfoAlDown.size() > 0) {
                for (int j = 0; j < CalendarAQIInfoAlDown.size(); j++) {
                    try {
                        calendarSettingBg.setTime(formatSettingBg.parse(CalendarAQIInfoAlDown.get(j).reptime));
                        if (dateShowNum[i] == calendarSettingBg.get(Calendar.DATE)) {

                            try {
                                // If aqi does not parse as an integer, aqiInt stays -1 and no AQI
                                // circle is drawn, so the cell may get the grey fill below.
                                aqiInt = Integer.parseInt(CalendarAQIInfoAlDown.get(j).aqi);
                                int bg = getDataItemBg(aqiInt);
                                drawCellBg(canvas, i, bg);
                                CalendarAQIInfoAlDown.remove(j);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This is set once the record list is non-empty for any visited cell and never
                // reset, so grey fills start only after data has been seen.
                isOk = true;
            }

            try {
                // Days of today's month up to today that have no parsed AQI get a grey circle.
                // Example: today is the 15th and data covers the 1st to 10th, so days 11 to 15 are
                // grey. In other months curDay is -1, so nothing is grey.
                if (isOk && aqiInt < 0 && dateShowNum[i] <= curDay && i < curEndIndex) {
                    int bg = Color.parseColor("#999999");
                    drawCellBg(canvas, i, bg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (downDate != null) {//绘制点击颜色, over the AQI backgrounds
            // Drawn after the AQI circles so the press colour covers them.
            drawCellBg(canvas, downIndex, surface.cellDownColor);
            // After release, onTouch swaps in the transparent reset colour. This draw therefore
            // paints nothing visible and clears downDate, which removes the highlight.
            if (surface.cellDownColor == surface.resetCellDownColor) {
                downDate = null;
            }
        }

        //计算选中区域的索引
        if (selectedEndDate.before(showFirstDate) || selectedStartDate.after(showLastDate))
            return;
        int startSelectIndex = -1, endSelectIndex = -1;

        //判断选中日期在上一个日历里
        calendar.setTime(curDate);
        calendar.add(Calendar.MONTH, -1);
        for (int i = 0; i < curStartIndex; i++) {
            calendar.set(Calendar.DATE, dateShowNum[i]);
            Date date = calendar.getTime();

            if (date.compareTo(selectedStartDate) == 0) {
                startSelectIndex = i;
            }

            if (date.compareTo(selectedEndDate) == 0) {
                endSelectIndex = i;
                break;
            }
        }

        if (endSelectIndex == -1) {//判断选中日期在本当前日历里
            calendar.setTime(curDate);
            for (int i = curStartIndex; i < curEndIndex; i++) {
                calendar.set(Calendar.DATE, dateShowNum[i]);
                Date date = calendar.getTime();
                if (date.compareTo(selectedStartDate) == 0) {
                    startSelectIndex = i;
                }

                if (date.compareTo(selectedEndDate) == 0) {
                    endSelectIndex = i;
                    break;
                }
            }
        }


        if (endSelectIndex == -1) {//判断选中日期在下一个日历里
            calendar.setTime(curDate);
            calendar.add(Calendar.MONTH, 1);
            for (int i = curEndIndex; i < gridnumber; i++) {
                calendar.set(Calendar.DATE, dateShowNum[i]);
                Date date = calendar.getTime();
                if (date.compareTo(selectedStartDate) == 0) {
                    startSelectIndex = i;
                }

                if (date.compareTo(selectedEndDate) == 0) {
                    endSelectIndex = i;
                    break;
                }
            }
        }


        if (startSelectIndex == -1)
            startSelectIndex = 0;
        if (endSelectIndex == -1)
            endSelectIndex = gridnumber - 1;
    }

    public Date getSelectedStartDate() {
        return selectedStartDate;
    }

    public Date getSelectedEndDate() {
        return selectedEndDate;
    }

    private boolean isLastMonth(int index) {
        return index < curStartIndex;
    }

    private boolean isNextMonth(int index) {
        return index >= curEndIndex;
    }

    /**
     * get the index_th cell's x of grid 列
     */
    private int getXByIndex(int index) {
        return (index % 7 + 1);
    }

    /**
     * get the index_th cell's y of grid 行
     */
    private int getYByIndex(int index) {
        return (index / 7 + 1);
    }

    /**
     * get year and month string of given year and month
     */
    public String getYearAndmonth() {
        // Returns e.g. "2024-Mar" for a month index of 2. It uses curDate, not the selected dates.
        calendar.setTime(curDate);
        int y_Year = calendar.get(Calendar.YEAR);
        int y_Month = calendar.get(Calendar.MONTH);
        return y_Year + "-" + surface.monthText[y_Month];
    }

    /**
     * When isResetDate is true, the selection also moves to selectDate; otherwise only the
     * displayed month changes. The list must be non-null, because addAll is called on it.
     */
    public void setCalendarData(Date selectDate, boolean isResetDate, ArrayList<CalendarAQIDataClass.CalendarAQIInfo> CalendarAQIInfoAl) {
        if (isResetDate)
            selectedEndDate = selectedStartDate = curDate = selectDate;
        else
            curDate = selectDate;

        calendar.setTime(selectDate);
        this.CalendarAQIInfoAl = CalendarAQIInfoAl;
        CalendarAQIInfoAlTempTv.clear();
        CalendarAQIInfoAlTempTv.addAll(CalendarAQIInfoAl);
        CalendarAQIInfoAlDown.clear();
        CalendarAQIInfoAlDown.addAll(CalendarAQIInfoAl);
        invalidate();
    }

    public String clickLeftMonth() {
        calendar.setTime(curDate);
        // Calendar.add clamps the day, so Mar 31 becomes the last day of February; only the month
        // and year of curDate matter for display.
        calendar.add(Calendar.MONTH, -1);
        curDate = calendar.getTime();
        invalidate();
        return getYearAndmonth();
    }

    public String clickRightMonth() {
        calendar.setTime(curDate);
        calendar.add(Calendar.MONTH, 1);
        curDate = calendar.getTime();
        invalidate();
        return getYearAndmonth();
    }

    /**
     * 根据坐标设定选择的日期
     */
    private void setSelectedDateByCoor(float x, float y) {
        try {
            // Touches in the header row are ignored apart from the invalidate.
            if (y > surface.monthHeight + surface.weekHeight) {
                float celly = (y - (surface.monthHeight + surface.weekHeight));
                int xpos = (int) (Math.floor(x / surface.cellWidth) + 1);
                int ypos = (int) (Math.floor(celly / surface.cellHeight) + 1);

                // Converts the 1-based column and row to a 0-based cell index. Example: x at 2.5
                // cell widths and y in the second row give xpos 3 and ypos 2, so downIndex is 9.
                downIndex = xpos + (ypos - 1) * 7 - 1;
                Log.d(TAG, "downIndex:" + downIndex);
                calendar.setTime(curDate);
                // For a neighbouring-month cell, calendar is moved but downDate is left unchanged,
                // so such cells are never highlighted or reported.
                if (isLastMonth(downIndex)) {
                    calendar.add(Calendar.MONTH, -1);
                } else if (isNextMonth(downIndex)) {
                    calendar.add(Calendar.MONTH, 1);
                } else {
                    calendar.set(Calendar.DATE, dateShowNum[downIndex]);
                    downDate = calendar.getTime();
                }
            }
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds colours, grid geometry and paints. width and height are written by onMeasure, and init
     * must be called afterwards to derive the rest.
     */
    private class Surface {
        public int bgColor = Color.parseColor("#FFFFFF"), todayNumberColor = 0xffff0000,
                cellDownColor = Color.parseColor("#3cb2f2"), startCellDownColor = Color.parseColor("#3cb2f2"), resetCellDownColor = Color.parseColor("#00000000"), cellSelectedColor = Color.parseColor("#99CCFF"),
                DownDateNumberColor = 0xffffffff;
        private int textColor = Color.parseColor("#384d6b"),
                btnColor = Color.parseColor("#666666"), borderColor = Color.parseColor("#CCCCCC");
        public float monthHeight, weekHeight, cellWidth, cellHeight, density, borderWidth;
        public String[] weekText = new String[]{"日", "一", "二", "三", "四", "五", "六"};
        public String[] monthText = new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        public Paint monthPaint, weekPaint, datePaint, borderPaint;
        public Paint monthChangeBtnPaint, cellBgPaint, rectPaint;
        public Path boxPath;
        public int width, height;

        public void init() {
            // Example with height 700: weekDayH is 100, so weekHeight is 100 × 1.3 × 0.7 = 91 and
            // cellHeight is (700 − 91) / 6 = 101.5.
            float weekDayH = height / 7.0f;
            float curontinuW = weekDayH + weekDayH * 0.3f;
            monthHeight = 0;
            weekHeight = (float) (curontinuW * 0.7);
            cellHeight = (height - monthHeight - weekHeight) / 6.0f;
            cellWidth = width / 7.0f;
            borderPaint = new Paint();
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            // Half a density unit, but never below 1 px, so the border stays visible on
            // low-density screens.
            borderWidth = density * 0.5f;
            if (borderWidth < 1f)
                borderWidth = 1f;
            borderPaint.setStrokeWidth(borderWidth);
            monthPaint = new Paint();
            monthPaint.setColor(textColor);
            monthPaint.setAntiAlias(true);
            float textSize = cellHeight * 0.4f;
            Log.d(TAG, "text size:" + textSize);
            monthPaint.setTextSize(cellHeight * 0.4f);
            monthPaint.setTypeface(Typeface.DEFAULT_BOLD);
            weekPaint = new Paint();
            weekPaint.setColor(textColor);
            weekPaint.setAntiAlias(true);
            weekPaint.setTextSize(weekHeight * 0.5f);
            weekPaint.setTypeface(Typeface.DEFAULT_BOLD);
            datePaint = new Paint();
            datePaint.setColor(textColor);
            datePaint.setAntiAlias(true);
            // Date and weekday text sizes are half of their row heights, so they scale with the
            // measured view height.
            datePaint.setTextSize(cellHeight * 0.5f);
            datePaint.setTypeface(Typeface.DEFAULT_BOLD);
            boxPath = new Path();
            // horizontal
            boxPath.rLineTo(width, 0);
            boxPath.moveTo(0, monthHeight + weekHeight);
            boxPath.rLineTo(width, 0);
            for (int i = 1; i < 6; i++) {
                boxPath.moveTo(0, monthHeight + weekHeight + i * cellHeight);
                boxPath.rLineTo(width, 0);
                boxPath.moveTo(i * cellWidth, monthHeight);
                boxPath.rLineTo(0, height - monthHeight);
            }
            boxPath.moveTo(6 * cellWidth, monthHeight);
            boxPath.rLineTo(0, height - monthHeight);

            monthChangeBtnPaint = new Paint();
            monthChangeBtnPaint.setAntiAlias(true);
            monthChangeBtnPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            monthChangeBtnPaint.setColor(btnColor);

            cellBgPaint = new Paint();
            cellBgPaint.setAntiAlias(true);
            cellBgPaint.setStyle(Paint.Style.FILL);
            cellBgPaint.setColor(cellSelectedColor);

            rectPaint = new Paint();
            rectPaint.setAntiAlias(true);
            rectPaint.setStyle(Paint.Style.FILL);
            rectPaint.setColor(Color.parseColor("#6D94EF"));

        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press starts with the visible press colour, undoing the transparent colour
                // set by the previous release.
                surface.cellDownColor = surface.startCellDownColor;
                setSelectedDateByCoor(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a press on a day of the shown month sets downDate, so releases elsewhere do
                // nothing. The listener is called on cancel as well as on release.
                if (downDate != null) {
                    surface.cellDownColor = surface.resetCellDownColor;
                    if (onItemClickListener != null) {
                        // The listener receives the pressed day.
                        onItemClickListener.OnItemClick(downDate);
                    }
                    invalidate();
                }
                break;
        }
        // Every event is consumed, so this view keeps receiving the release that follows its own
        // press.
        return true;
    }

    public interface OnItemClickListener {//点击屏幕监听
        /**
         * Despite the parameter name, this receives the pressed day, not the selection start.
         */
        void OnItemClick(Date selectedStartDate);
    }

    /**
     * Maps an AQI value to six bands: 0–50, 51–100, 101–150, 151–200, 201–300 and 301 or more.
     * Example: 75 falls in the second band. Negative values return 0, which is a fully transparent
     * colour.
     */
    private int getDataItemBg(int aqiInt) {
        int bg = 0;
        if (aqiInt >= 0 && aqiInt <= 50) {
            bg = Color.parseColor("#45e37d");
        } else if (aqiInt >= 51 && aqiInt <= 100) {
            bg = Color.parseColor("#ffe600");
        } else if (aqiInt >= 101 && aqiInt <= 150) {
            bg = Color.parseColor("#f49a00");
        } else if (aqiInt >= 151 && aqiInt <= 200) {
            bg = Color.parseColor("#df6c55");
        } else if (aqiInt >= 201 && aqiInt <= 300) {
            bg = Color.parseColor("#7a69cf");
        } else if (aqiInt >= 301) {
            bg = Color.parseColor("#9c4e7d");
        }
        return bg;
    }

    private boolean isLongPressed(float lastX, float lastY, float thisX, float thisY, long lastDownTime, long thisEventTime, long longPressTime) {

        float offsetX = Math.abs(thisX - lastX);
        float offsetY = Math.abs(thisY - lastY);
        long intervalTime = thisEventTime - lastDownTime;
        // Both axes must stay within 10 px of the start, and the elapsed time must reach the
        // threshold. Example: moving 8 px and 3 px over 600 ms with a 500 ms threshold returns
        // true.
        if (offsetX <= 10 && offsetY <= 10 && intervalTime >= longPressTime) {
            return true;
        }
        return false;
    }
}

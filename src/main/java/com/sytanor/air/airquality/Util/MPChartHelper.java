package com.sytanor.air.airquality.Util;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.sytanor.air.airquality.Common.MPChartMarkerView;
import com.sytanor.air.airquality.Common.MyValueFormatter;
import com.sytanor.air.airquality.Common.StringAxisValueFormatter;
import com.sytanor.air.airquality.DataClass.ChartSegmentationDataClass;
import com.sytanor.air.airquality.R;

import java.util.ArrayList;

/**
 * Fills the trend charts: one entry per index (x = index), x labels from the given list, each bar or
 * point coloured by its level, a labelled vertical line where a new day starts, and the marker that
 * the fragments write into when an entry is tapped. With no values the chart is left without data.
 */
public class MPChartHelper {
    /** Entries in view at once on a sliding chart; a drag shows the others. */
    private static final float SLIDING_VISIBLE_ENTRIES = 12f;

    /**
     * @param isSlither      whether the chart shows a window of entries that slides with a drag
     * @param valueTextSize  size of the value written above each bar
     * @param barColor       colour of a bar whose level gives no colour
     */
    public static void setBarChart(float yMax, boolean isSlither, ArrayList<ChartSegmentationDataClass> segs, BarChart chart,
                                   ArrayList<String> xLabels, ArrayList<Float> yValues, ArrayList<Float> ySubIndex,
                                   String label, float valueTextSize, int barColor) {
        setUpChart(chart, Color.WHITE, yMax, isSlither, segs, xLabels);
        if (yValues == null || yValues.isEmpty()) {
            chart.clear();
            return;
        }
        ArrayList<BarEntry> entries = new ArrayList<>();
        int[] colors = new int[yValues.size()];
        for (int i = 0; i < yValues.size(); i++) {
            entries.add(new BarEntry(i, yValues.get(i)));
            colors[i] = levelColor(ySubIndex, i, barColor);
        }
        BarDataSet set = new BarDataSet(entries, label);
        set.setColors(colors);
        BarData data = new BarData(set);
        data.setBarWidth(0.6f);
        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextSize(valueTextSize);
        data.setValueTextColor(Color.WHITE);
        chart.setData(data);
        showEntries(chart, isSlither, yValues.size());
    }

    /**
     * @param textAndLineColor colour of the line, the axes, their labels and the day lines
     * @param drawValues       whether each point's value is written above it
     * @param lineColors       dot colour per point; where missing, the point's level gives it
     */
    public static void setLineChart(int textAndLineColor, float yMax, boolean isSlither, ArrayList<ChartSegmentationDataClass> segs,
                                    LineChart chart, ArrayList<String> xLabels, ArrayList<Float> yValues, ArrayList<Float> ySubIndex,
                                    String label, boolean drawValues, int[] lineColors) {
        setUpChart(chart, textAndLineColor, yMax, isSlither, segs, xLabels);
        if (yValues == null || yValues.isEmpty()) {
            chart.clear();
            return;
        }
        ArrayList<Entry> entries = new ArrayList<>();
        int[] colors = new int[yValues.size()];
        for (int i = 0; i < yValues.size(); i++) {
            entries.add(new Entry(i, yValues.get(i)));
            if (lineColors != null && i < lineColors.length && lineColors[i] != 0) {
                colors[i] = lineColors[i];
            } else {
                colors[i] = levelColor(ySubIndex, i, textAndLineColor);
            }
        }
        LineDataSet set = new LineDataSet(entries, label);
        set.setColor(textAndLineColor);
        set.setLineWidth(1.5f);
        set.setCircleColors(colors);
        LineData data = new LineData(set);
        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextColor(textAndLineColor);
        data.setDrawValues(drawValues);
        chart.setData(data);
        showEntries(chart, isSlither, yValues.size());
    }

    private static void setUpChart(BarLineChartBase<?> chart, int textColor, float yMax, boolean isSlither,
                                   ArrayList<ChartSegmentationDataClass> segs, ArrayList<String> xLabels) {
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setDragEnabled(isSlither);
        // The fragments cast getMarker() to MPChartMarkerView without a check.
        if (!(chart.getMarker() instanceof MPChartMarkerView)) {
            chart.setMarker(new MPChartMarkerView(chart.getContext(), R.layout.custom_marker_view));
        }
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextColor(textColor);
        xAxis.setValueFormatter(new StringAxisValueFormatter(xLabels));
        xAxis.removeAllLimitLines();
        if (segs != null) {
            for (ChartSegmentationDataClass seg : segs) {
                LimitLine line = new LimitLine(seg.segmentationIndex, seg.showName);
                line.setLineColor(textColor);
                line.setTextColor(textColor);
                xAxis.addLimitLine(line);
            }
        }
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setTextColor(textColor);
        yAxis.setAxisMinimum(0f);
        // Room above the highest value for its label and the marker.
        yAxis.setAxisMaximum(yMax > 0 ? yMax * 1.2f : 10f);
    }

    /** A sliding chart opens on its last (newest) entries. */
    private static void showEntries(BarLineChartBase<?> chart, boolean isSlither, int count) {
        chart.setVisibleXRangeMaximum(isSlither ? SLIDING_VISIBLE_ENTRIES : Float.MAX_VALUE);
        chart.moveViewToX(count);
        chart.invalidate();
    }

    /** The level colour of entry i's sub-index; fallback where there is none. */
    private static int levelColor(ArrayList<Float> ySubIndex, int i, int fallback) {
        if (ySubIndex == null || i >= ySubIndex.size() || ySubIndex.get(i) == null) {
            return fallback;
        }
        int color = BaseTools.getInstance().getDataItemBg(ySubIndex.get(i));
        return color != 0 ? color : fallback;
    }
}

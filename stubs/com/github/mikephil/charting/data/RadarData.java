// Plain stand-in for the chart library (MPAndroidChart 3.0.x API as this app calls it): the data of a radar chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.ArrayList;
import java.util.List;

public class RadarData extends ChartData<RadarDataSet> {
    public RadarData(List<IRadarDataSet> dataSets) {
        super(toSets(dataSets));
    }

    private static List<RadarDataSet> toSets(List<IRadarDataSet> dataSets) {
        List<RadarDataSet> sets = new ArrayList<>();
        if (dataSets != null) {
            for (IRadarDataSet set : dataSets) {
                sets.add((RadarDataSet) set);
            }
        }
        return sets;
    }
}

// Plain stand-in for the chart library (MPAndroidChart 3.0.x API as this app calls it): legend settings; no legend is drawn (every chart here turns its legend off).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendPosition { BELOW_CHART_LEFT }

    public enum LegendVerticalAlignment { TOP }

    public enum LegendHorizontalAlignment { CENTER }

    public enum LegendOrientation { HORIZONTAL }

    public void setPosition(LegendPosition position) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setDrawInside(boolean drawInside) {
    }

    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
    }
}

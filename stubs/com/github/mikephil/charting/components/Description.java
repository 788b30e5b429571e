// Plain stand-in for the chart library (MPAndroidChart 3.0.x API as this app calls it): a chart's description text, drawn in its bottom right corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

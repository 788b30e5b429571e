/*
 * Static information screen that shows the activity_forecastearlywarning layout, sets the question
 * title about forecasts and warnings, and calls the base class's setLeftClick.
 */
package com.sytanor.air.airquality.Activity;

import android.os.Bundle;

import com.sytanor.air.airquality.R;

/**
 * Description:为什么开展空气质量预报预警
 */
public class ForecastearlywarningActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forecastearlywarning);
        initControl();
    }

    private void  initControl(){
        setTitle("为什么开展空气质量预报预警？");
        setLeftClick();
    }
}

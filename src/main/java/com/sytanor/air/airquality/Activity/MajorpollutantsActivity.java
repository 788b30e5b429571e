/*
 * Static information screen that shows the activity_majorpollutants layout, sets a title about the
 * main pollutants and calls the base class's setLeftClick.
 */
package com.sytanor.air.airquality.Activity;

import android.os.Bundle;

import com.sytanor.air.airquality.R;

/**
 * Description:主要污染物
 */
public class MajorpollutantsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_majorpollutants);
        initControl();
    }

    private void  initControl(){
        setTitle("重庆大气环境中的主要污染物");
        setLeftClick();
    }
}

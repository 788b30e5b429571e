/*
 * Static information screen that shows the activity_standardsandterminology layout, sets a title
 * about forecast standards and terminology and calls the base class's setLeftClick.
 */
package com.sytanor.air.airquality.Activity;

import android.os.Bundle;

import com.sytanor.air.airquality.R;

/**
 * Description:空气质量预报相关标准和术语
 */
public class StandardsandterminologyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standardsandterminology);
        initControl();
    }

    private void  initControl(){
        setTitle("空气质量预报相关标准和术语");
        setLeftClick();
    }
}

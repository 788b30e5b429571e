/*
 * Shows the air quality index and related information screen: it inflates the layout through the
 * base class, sets the title and makes the back control close the screen.
 */
package com.sytanor.air.airquality.Activity;

import android.os.Bundle;

import com.sytanor.air.airquality.R;

/**
 * 空气质量指数及相关信息
 */
public class AirqualityrelatedinformationActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airqualityrelatedinformation);
        initControl();
    }

    private void initControl() {
        setTitle("空气质量指数及相关信息");
        setLeftClick();
    }

}

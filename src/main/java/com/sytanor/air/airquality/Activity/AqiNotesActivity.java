/*
 * Shows the AQI notes screen: it inflates the layout through the base class, sets the title and
 * makes the back control finish the screen.
 */
package com.sytanor.air.airquality.Activity;

import android.os.Bundle;

import com.sytanor.air.airquality.R;

/**
 * Aqi说明
 */
public class AqiNotesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aqinotes);
        initControl();
    }

    private void initControl() {
        setTitle("AQI说明");
        setLeftClick();
    }
}

/*
 * Shows the About Us screen: it inflates the layout through the base class, sets the title bar
 * text and makes the back control finish the screen.
 */
package com.sytanor.air.airquality.Activity;

import android.os.Bundle;

import com.sytanor.air.airquality.R;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        initControl();
    }

    private void initControl() {
        setTitle("关于我们");
        setLeftClick();
    }
}

/*
 * Release notes screen that shows the activity_releasenotes layout, sets the release notes title
 * and calls the base class's setLeftClick once the layout is set.
 */
package com.sytanor.air.airquality.Activity;

import android.os.Bundle;

import com.sytanor.air.airquality.R;

/**
 * Description:发布说明
 */
public class ReleaseNotesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_releasenotes);
        initControl();
    }

    private void  initControl(){
        setTitle("发布说明");
        setLeftClick();
    }
}

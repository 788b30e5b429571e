/*
 * Feedback screen that shows the activity_feedback layout, sets the feedback title and then calls
 * the base class's setLeftClick, after the content view is set.
 */
package com.sytanor.air.airquality.Activity;

import android.os.Bundle;

import com.sytanor.air.airquality.R;

/**
 * Description:意见反馈页面
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initControl();
    }

    private void initControl() {
        setTitle("意见反馈");
        setLeftClick();
    }
}

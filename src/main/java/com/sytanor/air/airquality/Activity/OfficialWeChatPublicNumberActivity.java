/*
 * Information screen that shows the activity_officialwechatpublicnumber layout, sets the matching
 * title and calls the base class's setLeftClick after the layout is set.
 */
package com.sytanor.air.airquality.Activity;

import android.os.Bundle;

import com.sytanor.air.airquality.R;

/**
 * Description:微信公众号
 */
public class OfficialWeChatPublicNumberActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_officialwechatpublicnumber);
        initControl();
    }

    private void  initControl(){
        setTitle("微信公众号");
        setLeftClick();
    }
}

/*
 * Shows a knowledge menu whose four rows each open their own information activity. The view is
 * inflated once and its rows are wired in initControl. On later onCreateView calls the same view
 * is detached from any previous parent and returned again.
 */
package com.sytanor.air.airquality.Fragement;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytanor.air.airquality.Activity.AirqualityrelatedinformationActivity;
import com.sytanor.air.airquality.Activity.ForecastearlywarningActivity;
import com.sytanor.air.airquality.Activity.MajorpollutantsActivity;
import com.sytanor.air.airquality.Activity.StandardsandterminologyActivity;
import com.sytanor.air.airquality.R;

public class AboutFragment extends BaseFragement implements View.OnClickListener{
    private View mAboutView;
    private RelativeLayout rlForecastearlywarning;
    private RelativeLayout rlStandardsandterminology;
    private RelativeLayout rlMajorpollutants;
    private RelativeLayout rlAirqualityrelatedinformation;
    private TextView tvCommonTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only on the first call, so the click wiring in initControl runs once
        // per fragment instance.
        if(mAboutView == null) {
            try {
                mAboutView = LayoutInflater.from(getActivity()).inflate(R.layout.fragement_about, null);
            }catch (Exception e){
                e.printStackTrace();
            }
            initControl();
        }

        // A reused view may still sit in the container of an earlier call; it is removed first
        // because a view can have only one parent.
        ViewGroup viewGroup = (ViewGroup) mAboutView.getParent();
        if(viewGroup!= null){
            viewGroup.removeView(mAboutView);
        }
        return mAboutView;
    }
    /**
     * 初始化控件
     */
    private void initControl() {
        // The title view from the layout is made visible and labelled for this page.
        tvCommonTitle = (TextView) mAboutView.findViewById(R.id.tvCommonTitle);
        tvCommonTitle.setVisibility(View.VISIBLE);
        tvCommonTitle.setText("相关知识");

        rlForecastearlywarning = (RelativeLayout) mAboutView.findViewById(R.id.rlForecastearlywarning);
        rlForecastearlywarning.setOnClickListener(this);

        rlStandardsandterminology = (RelativeLayout) mAboutView.findViewById(R.id.rlStandardsandterminology);
        rlStandardsandterminology.setOnClickListener(this);

        rlMajorpollutants = (RelativeLayout) mAboutView.findViewById(R.id.rlMajorpollutants);
        rlMajorpollutants.setOnClickListener(this);

        rlAirqualityrelatedinformation = (RelativeLayout) mAboutView.findViewById(R.id.rlAirqualityrelatedinformation);
        rlAirqualityrelatedinformation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row starts its activity using mContext, which BaseFragement sets from getActivity
        // in onCreate. Clicks from any other view fall through to default and do nothing.
        switch (v.getId()) {
            //预报预警
            case R.id.rlForecastearlywarning:
                startActivity(new Intent(mContext, ForecastearlywarningActivity.class));
                break;
            //标准及术语
            case R.id.rlStandardsandterminology:
                startActivity(new Intent(mContext, StandardsandterminologyActivity.class));
                break;
            //主要污染物
            case R.id.rlMajorpollutants:
                startActivity(new Intent(mContext, MajorpollutantsActivity.class));
                break;
            //空气质量相关信息
            case R.id.rlAirqualityrelatedinformation:
                startActivity(new Intent(mContext, AirqualityrelatedinformationActivity.class));
                break;
            default:
                break;
        }
    }
}

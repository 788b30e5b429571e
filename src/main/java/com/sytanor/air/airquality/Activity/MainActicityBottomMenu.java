/*
 * Hosts five tab fragments in one content frame and switches among them from a bottom menu of five
 * icon-and-label entries. onCreate takes up any fragments the fragment manager already holds by
 * tag, wires the menu and opens tab 1. Each later tap goes through setChioceItem, which greys
 * every entry, hides every fragment it knows of, then adds or shows the chosen one in a single
 * transaction. Fragments are created on first use and kept, so returning to a tab shows the
 * existing instance instead of building a new one. Most keys start a two-second double-press exit.
 */
package com.sytanor.air.airquality.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytanor.air.airquality.Fragement.AQIDailyFragment;
import com.sytanor.air.airquality.Fragement.AboutFragment;
import com.sytanor.air.airquality.Fragement.CqMapFragment;
import com.sytanor.air.airquality.Fragement.HomePageFragment;
import com.sytanor.air.airquality.Fragement.RankingAllFragment;
import com.sytanor.air.airquality.R;
import com.sytanor.air.airquality.Util.BaseTools;

/**
* Description:空气质量主界面
*/
public class MainActicityBottomMenu extends BaseActivity implements View.OnClickListener {

    /**
     * Set to the screen in onCreate and cleared in onDestroy only while it still points at the
     * screen being destroyed, so an older instance's teardown cannot null out a newer one.
     */
    public static MainActicityBottomMenu instance;
    /**
     * Each of these five fragment fields stays null until its tab is first chosen or onCreate
     * finds it by tag; hideFragments and setChioceItem both check for null before using one.
     */
    private HomePageFragment mNewsHomePagerFragment = null;//首页
    private RankingAllFragment mRankingViewpagerFragment = null;//月度排序
    private CqMapFragment mMapFragment = null;//地图
    private AboutFragment mAboutFragment = null;//相关知识
    private AQIDailyFragment mAQIDailyFragment = null;

    private ImageView iv_bottom_menu1, iv_bottom_menu2, iv_bottom_menu3, iv_bottom_menu4, iv_bottom_menucalendar;
    private TextView tv_bottom_menu1, tv_bottom_menu2, tv_bottom_menu3, tv_bottom_menu4, tv_bottom_menucalendar;
    private FrameLayout fl_mainbottom_content;
    private RelativeLayout rl_bottom_menu1, rl_bottom_menu2, rl_bottom_menu3, rl_bottom_menu4, rl_bottom_menucalendar;
    private FragmentManager fManager;

    private int whirt = 0xfff5f5f5;
    /**
     * Label colour that clearChioce gives every menu entry before one is marked as selected.
     */
    private int gray = 0xffb9bec4;
    /**
     * Label colour of the chosen entry, applied in setChioceItem after clearChioce has greyed all
     * labels.
     */
    private int item_color_press = 0xff60bfc3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_bottommenu);
        initAppStatusBar(R.color.app_theme_color);
        instance = this;
        fManager = getSupportFragmentManager();
        // After a recreation the manager already holds the tabs; they are taken up by their tags.
        mNewsHomePagerFragment = (HomePageFragment) fManager.findFragmentByTag("1");
        mMapFragment = (CqMapFragment) fManager.findFragmentByTag("2");
        mRankingViewpagerFragment = (RankingAllFragment) fManager.findFragmentByTag("3");
        mAboutFragment = (AboutFragment) fManager.findFragmentByTag("4");
        mAQIDailyFragment = (AQIDailyFragment) fManager.findFragmentByTag("5");
        // Views must be looked up before setChioceItem runs, because it writes to the labels and
        // icons straight away.
        initViews();
        // Tab 1 opens first: a fragment found under tag "1" is shown, otherwise a new one is added
        // under that tag.
        setChioceItem(1);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Description:初始化控件
     */
    public void initViews() {
        iv_bottom_menu1 = (ImageView)findViewById(R.id.iv_bottom_menu1);
        iv_bottom_menu2 = (ImageView)findViewById(R.id.iv_bottom_menu2);
        iv_bottom_menu3 = (ImageView)findViewById(R.id.iv_bottom_menu3);
        iv_bottom_menu4 = (ImageView)findViewById(R.id.iv_bottom_menu4);
        iv_bottom_menucalendar = (ImageView) findViewById(R.id.iv_bottom_menucalendar);

        tv_bottom_menu1 = (TextView)findViewById(R.id.tv_bottom_menu1);
        tv_bottom_menu2 = (TextView)findViewById(R.id.tv_bottom_menu2);
        tv_bottom_menu3 = (TextView)findViewById(R.id.tv_bottom_menu3);
        tv_bottom_menu4 = (TextView)findViewById(R.id.tv_bottom_menu4);
        tv_bottom_menucalendar = (TextView) findViewById(R.id.tv_bottom_menucalendar);

        rl_bottom_menu1 = (RelativeLayout)findViewById(R.id.rl_bottom_menu1);
        rl_bottom_menu2 = (RelativeLayout)findViewById(R.id.rl_bottom_menu2);
        rl_bottom_menu3 = (RelativeLayout)findViewById(R.id.rl_bottom_menu3);
        rl_bottom_menu4 = (RelativeLayout)findViewById(R.id.rl_bottom_menu4);
        rl_bottom_menucalendar = (RelativeLayout) findViewById(R.id.rl_bottom_menucalendar);

        // All five entries share this activity as their listener, and onClick tells them apart by
        // view id.
        rl_bottom_menu1.setOnClickListener(this);
        rl_bottom_menu2.setOnClickListener(this);
        rl_bottom_menu3.setOnClickListener(this);
        rl_bottom_menu4.setOnClickListener(this);
        rl_bottom_menucalendar.setOnClickListener(this);
    }

    /**
     * Description:底部菜单按钮响应方法
     */
    @Override
    public void onClick(View v) {
        // Each entry id is paired here with the index setChioceItem uses; the calendar entry is
        // index 5, matching its fragment tag "5".
        switch (v.getId()) {
            case R.id.rl_bottom_menu1:
                setChioceItem(1);
                break;
            case R.id.rl_bottom_menu2:
                setChioceItem(2);
                break;
            case R.id.rl_bottom_menucalendar:
                setChioceItem(5);
                break;
            case R.id.rl_bottom_menu3:
                setChioceItem(3);
                break;
            case R.id.rl_bottom_menu4:
                setChioceItem(4);
                break;
            default:
                break;
        }
    }

    /**
     * Description:点击按钮显示Fragment
     */
    public void setChioceItem(int index) {
        //开启fragment事务
        FragmentTransaction transaction = fManager.beginTransaction();
        // Resetting every entry and hiding every known fragment first leaves only the chosen tab
        // selected and visible; an index outside 1 to 5 matches no case, so every tab ends hidden
        // and unselected.
        clearChioce();
        hideFragments(transaction);
        switch (index) {
            case 1:
                tv_bottom_menu1.setText("首页");
                iv_bottom_menu1.setSelected(true);
                tv_bottom_menu1.setTextColor(item_color_press);
                // On the first visit the fragment is created and added under the same tag onCreate
                // looks up, so it can be found again after recreation; later visits only show it.
                if (mNewsHomePagerFragment == null) {
                    mNewsHomePagerFragment = new HomePageFragment();
                    transaction.add(R.id.fl_mainbottom_content, mNewsHomePagerFragment, "1");
                } else {
                    transaction.show(mNewsHomePagerFragment);
                }
                break;
            case 2:
                tv_bottom_menu2.setText("地图");
                iv_bottom_menu2.setSelected(true);
                tv_bottom_menu2.setTextColor(item_color_press);
                if (mMapFragment == null) {
                    mMapFragment = new CqMapFragment();
                    transaction.add(R.id.fl_mainbottom_content, mMapFragment, "2");
                } else {
                    transaction.show(mMapFragment);
                }
                break;
            case 3:
                tv_bottom_menu3.setText("月度排序");
                iv_bottom_menu3.setSelected(true);
                tv_bottom_menu3.setTextColor(item_color_press);
                if (mRankingViewpagerFragment == null) {
                    mRankingViewpagerFragment = new RankingAllFragment();
                    transaction.add(R.id.fl_mainbottom_content, mRankingViewpagerFragment, "3");
                } else {
                    transaction.show(mRankingViewpagerFragment);
                }
                break;
            case 4:
                tv_bottom_menu4.setText("相关知识");
                iv_bottom_menu4.setSelected(true);
                tv_bottom_menu4.setTextColor(item_color_press);
                if (mAboutFragment == null) {
                    mAboutFragment = new AboutFragment();
                    transaction.add(R.id.fl_mainbottom_content, mAboutFragment, "4");
                } else {
                    transaction.show(mAboutFragment);
                }
                break;
            case 5:
                tv_bottom_menucalendar.setText("AQI日报");
                iv_bottom_menucalendar.setSelected(true);
                tv_bottom_menucalendar.setTextColor(item_color_press);
                if (mAQIDailyFragment == null) {
                    mAQIDailyFragment = new AQIDailyFragment();
                    transaction.add(R.id.fl_mainbottom_content, mAQIDailyFragment, "5");
                } else {
                    transaction.show(mAQIDailyFragment);
                }
                break;
            default:
                break;
        }
        // The hides, adds and shows queued above take effect together in this commit, so the
        // switch happens in one step.
        transaction.commit();//提交
    }

    /**
     * Description:隐藏所有Fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Fragments never created are null and skipped; the fragment about to be shown is hidden
        // here too and shown again later in the same transaction.
        if (mNewsHomePagerFragment != null) {
            transaction.hide(mNewsHomePagerFragment);
        }
        if (mMapFragment != null) {
            transaction.hide(mMapFragment);
        }
        if (mAboutFragment != null) {
            transaction.hide(mAboutFragment);
        }
        if (mRankingViewpagerFragment != null) {
            transaction.hide(mRankingViewpagerFragment);
        }
        if (mAQIDailyFragment != null) {
            transaction.hide(mAQIDailyFragment);
        }
    }

    /**
     * Description:设置菜单未选中的样式
     */
    public void clearChioce() {
        iv_bottom_menu1.setSelected(false);
        tv_bottom_menu1.setTextColor(gray);
        iv_bottom_menu2.setSelected(false);
        tv_bottom_menu2.setTextColor(gray);
        iv_bottom_menu3.setSelected(false);
        tv_bottom_menu3.setTextColor(gray);
        iv_bottom_menu4.setSelected(false);
        tv_bottom_menu4.setTextColor(gray);
        iv_bottom_menucalendar.setSelected(false);
        tv_bottom_menucalendar.setTextColor(gray);
    }

    /**
     * Description:按键处理。音量、删除、电源、菜单键不处理，其余按键提示再按一次退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Volume keys fall through with false and delete, power and menu return false, so the
        // system handles them; every other key, back included, runs exitPressAgain and is consumed
        // by returning true.
        if (event.getAction() == event.ACTION_DOWN) {
            boolean isPressExitAgain = false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_DOWN://音量减
                    break;
                case KeyEvent.KEYCODE_VOLUME_UP://音量加
                    break;
                case KeyEvent.KEYCODE_DEL:
                case KeyEvent.KEYCODE_POWER:
                case KeyEvent.KEYCODE_MENU://菜单
                    return false;
                default:
                    //退出程序
                    exitPressAgain();
                    isPressExitAgain = true;
                    break;
            }
            return isPressExitAgain;
        } else
            return super.onKeyUp(keyCode, event);
    }
    //点两次返回键退出程序
    private long exitTime = 0;
    private void exitPressAgain() {
        // exitTime starts at 0, so the first press always shows the hint. Example: a press at
        // 10000 ms records exitTime; one at 11500 ms gives 1500, not above 2000, and finishes the
        // screen; one at 12500 ms gives 2500, so the hint shows again and exitTime resets.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            BaseTools.getInstance().showToast(getApplicationContext(), "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {//退出程序
            this.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
    /**
     * 初始化ApP状态栏颜色
     * @param color  color.xml文件里面的颜色
     */
    public void initAppStatusBar(int color){
        // From API 19 the status bar is made translucent, a view of the same height filled with
        // the given colour is added to the decor view, and the layout root is padded clear of the
        // bar.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.KITKAT){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明化状态栏.这个必须要加,要不状态栏颜色设置不了..
            // The height comes from the platform's own status_bar_height dimension, so the
            // coloured view matches the real bar in pixels.
            int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = getResources().getDimensionPixelSize(resId);

            View statusBarView = new View(this);
            LinearLayout.LayoutParams lp =  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            statusBarView.setLayoutParams(lp);
            // color is a colour resource id and is resolved to its colour value here.
            statusBarView.setBackgroundColor(getResources().getColor(color));

            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            decorView.addView(statusBarView);


            // The first child of the content frame is the root of the layout set by
            // setContentView, so this method must run after it, as onCreate does; fitting system
            // windows pads that root down below the translucent bar.
            ViewGroup rootView = (ViewGroup) ((ViewGroup)this.findViewById(android.R.id.content)).getChildAt(0);
            rootView.setFitsSystemWindows(true);
            rootView.setClipToPadding(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A finished or recreated screen is not kept alive through the static field.
        if (instance == this) {
            instance = null;
        }
    }
}

/*
 * Shows a row of equal-width text tabs above a ViewPager. setTabItemTitles builds one tab per
 * title, and setViewPager adds a page listener that moves the underline while pages slide,
 * highlights the tab of the selected page and forwards each event to the optional
 * PageChangeListener. setItemClickEvent wires only the tabs that exist at that moment, so it
 * belongs after setTabItemTitles. mScrollPosition and mScrollOffset are written by the page
 * listener and by highLightTab and read by dispatchDraw to place the underline. highLightTab also
 * scrolls the BounceScrollView so the chosen tab sits in the middle.
 */
package com.sytanor.air.airquality.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * ViewPager的标签指示器：每个标题一个标签，选中标签高亮并画下划线，点击标签切换页面
 */
public class ViewPagerIndicator extends LinearLayout {

    // 一屏最多显示的标签数，多出的靠BounceScrollView横向滚动
    private static final int VISIBLE_TAB_COUNT = 4;
    private static final int COLOR_SELECTED = Color.parseColor("#1E88E5");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    private ViewPager mViewPager;
    private BounceScrollView mScrollView;
    private PageChangeListener mListener;
    private Paint mLinePaint;
    private int mLineHeight;
    // 下划线的位置：当前页及滑向下一页的比例
    private int mScrollPosition;
    private float mScrollOffset;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mLineHeight = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(COLOR_SELECTED);
    }

    public void setTabItemTitles(List<String> titles) {
        removeAllViews();
        if (titles == null || titles.size() == 0) {
            return;
        }
        // Divides the screen width, not this view's width, by the tab count capped at 4, for
        // example 1080 / 3 = 360 for three titles and 1080 / 4 = 270 for six, so only four fit and
        // the rest are reached by scrolling.
        int tabWidth = getResources().getDisplayMetrics().widthPixels / Math.min(titles.size(), VISIBLE_TAB_COUNT);
        for (String title : titles) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setSingleLine(true);
            // Vertical padding is three underline heights above and below the text.
            tab.setPadding(0, mLineHeight * 3, 0, mLineHeight * 3);
            tab.setText(title);
            addView(tab, new LayoutParams(tabWidth, LayoutParams.MATCH_PARENT));
        }
        // Rebuilding the tabs always puts the highlight back on the first one.
        highLightTab(0);
    }

    /**
     * 绑定ViewPager（此时可以还没有adapter），从pos页开始
     */
    public void setViewPager(ViewPager viewPager, BounceScrollView scrollView, int pos) {
        mViewPager = viewPager;
        mScrollView = scrollView;
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mScrollPosition = position;
                // position is the left page of the pair on screen and positionOffset is how far,
                // from 0 to 1, the pager has moved toward the next page; dispatchDraw places the
                // underline between the two tabs.
                mScrollOffset = positionOffset;
                invalidate();
                if (mListener != null) {
                    mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                highLightTab(position);
                if (mListener != null) {
                    mListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mListener != null) {
                    mListener.onPageScrollStateChanged(state);
                }
            }
        });
        mViewPager.setCurrentItem(pos);
        // Highlighted directly because the pager may not report a selection, for example when pos
        // is already its current page or it has no adapter yet.
        highLightTab(pos);
    }

    /**
     * 点击标签切换到对应页面
     */
    public void setItemClickEvent() {
        // Only tabs present now get listeners; tabs rebuilt later by setTabItemTitles have none
        // until this is called again.
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(index);
                    }
                    // The highlight changes at once instead of waiting for onPageSelected, and
                    // still changes when no pager is bound.
                    highLightTab(index);
                }
            });
        }
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        mListener = listener;
    }

    private void highLightTab(int position) {
        mScrollPosition = position;
        // An offset of 0 puts the underline exactly under the chosen tab, ending any slide in
        // progress.
        mScrollOffset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        invalidate();
        // 让选中的标签留在可见区域中间
        final View tab = getChildAt(position);
        if (mScrollView != null && tab != null) {
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so it runs after layout, when sizes are known; the target puts the
                    // tab in the middle, for example tab left 720, tab width 270 and scroll view
                    // width 1080 give 720 - (1080 - 270) / 2 = 315.
                    mScrollView.smoothScrollTo(tab.getLeft() - (mScrollView.getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // getChildAt gives null for an index with no tab, so no underline is drawn when there are
        // no tabs or the position is out of range.
        View tab = getChildAt(mScrollPosition);
        if (tab == null) {
            return;
        }
        // The underline slides by the offset times the tab width, for example tab 1 at left 270,
        // width 270 and offset 0.5 gives a left of 405; it is drawn after the children so it lies
        // on top, along the bottom mLineHeight pixels.
        float left = tab.getLeft() + tab.getWidth() * mScrollOffset;
        canvas.drawRect(left, getHeight() - mLineHeight, left + tab.getWidth(), getHeight(), mLinePaint);
    }

    public interface PageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}

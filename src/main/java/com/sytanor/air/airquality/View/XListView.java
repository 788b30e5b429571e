/*
 * ListView with a stretchable header for pull-to-refresh and a clickable footer for loading more.
 * While the list is at its top, onTouchEvent grows the header by a fraction of each finger move,
 * and on release it starts a refresh when the header is taller than mHeaderHeight. A footer click
 * goes through startLoadMore. mPullRefreshing and mPullLoading block repeat requests until the
 * caller ends them with stopRefresh or stopLoadMore. The list registers itself as its own scroll
 * listener and forwards each scroll event to the listener a caller sets.
 */
package com.sytanor.air.airquality.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的ListView：拉下头部松开后回调onRefresh，点击脚部回调onLoadMore
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    // 拉动距离与头部增高的比例
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * -1 means no previous y; onTouchEvent then takes the current y, so a gesture whose
     * ACTION_DOWN never arrived here still has a base point.
     */
    private float mLastY = -1;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;

    private XListViewHeader mHeaderView;
    public XListViewFooter mFooterView;
    // 头部超过这个高度松开即刷新
    private int mHeaderHeight;

    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    /**
     * Starts false, so the footer is shown but a click on it does nothing until
     * setPullLoadEnable(true).
     */
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private boolean mIsFooterReady = false;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        // setOnScrollListener is overridden to store the caller's listener instead, so this view
        // must register itself through super.
        super.setOnScrollListener(this);
        mHeaderHeight = dp(context, 60);
        mHeaderView = new XListViewHeader(context);
        // Passing false for isSelectable keeps the header from acting as a clickable list item.
        addHeaderView(mHeaderView, null, false);
        mFooterView = new XListViewFooter(context, dp(context, 50));
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 脚部只加一次，且要在setAdapter之前，这样即使adapter为null也会包上头脚
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // Disabling also collapses any header that is open at that moment.
            mHeaderView.setVisibleHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            // Clears the loading flag so a footer click works again right away.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        } else {
            mFooterView.hide();
        }
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        mHeaderView.setState(XListViewHeader.STATE_NORMAL);
        // Collapses the header fully; the next pull starts again from zero height.
        mHeaderView.setVisibleHeight(0);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooterView.setState(XListViewFooter.STATE_NORMAL);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    private void startLoadMore() {
        // Ignores clicks while disabled, already loading or collapsed, so onLoadMore fires at most
        // once until stopLoadMore or setPullLoadEnable(true).
        if (!mEnablePullLoad || mPullLoading || mFooterView.isHidden()) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void updateHeaderHeight(float delta) {
        // Adds the move to the current height; setVisibleHeight clamps at 0, so an upward move
        // shrinks the header but never makes it negative.
        mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
        if (!mPullRefreshing) {
            // While a refresh runs the hint keeps its loading text; otherwise it turns to the
            // release hint once past the threshold, for example 121 px against 120 px at density
            // 2.
            mHeaderView.setState(mHeaderView.getVisibleHeight() > mHeaderHeight
                    ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
        }
        // Keeps the list pinned to its first row so the growing header stays in view.
        setSelection(0);
        if (mScrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) mScrollListener).onXScrolling(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getY() - mLastY;
                mLastY = ev.getY();
                // Works only at the top of the list: the header grows on a downward move, and once
                // it is partly open it also follows upward moves back down to zero.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Every other action, including ACTION_UP and ACTION_CANCEL, ends the pull and
                // clears the base point.
                mLastY = -1;
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0) {
                    // Starts a refresh at most once; mPullRefreshing stays true until stopRefresh.
                    if (!mPullRefreshing && mHeaderView.getVisibleHeight() > mHeaderHeight) {
                        mPullRefreshing = true;
                        mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    // 刷新中停在头部高度，否则收起
                    mHeaderView.setVisibleHeight(mPullRefreshing ? mHeaderHeight : 0);
                }
                break;
        }
        // The list still gets every event, so normal scrolling keeps working alongside the pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * 头部拉动时额外回调onXScrolling
     */
    public interface OnXScrollListener extends OnScrollListener {
        void onXScrolling(View view);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * 头部：高度随下拉变化的提示文字
     */
    public static class XListViewHeader extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_READY = 1;
        static final int STATE_REFRESHING = 2;

        private TextView mHintView;

        XListViewHeader(Context context) {
            super(context);
            setGravity(Gravity.BOTTOM);
            mHintView = new TextView(context);
            mHintView.setGravity(Gravity.CENTER);
            mHintView.setTextColor(Color.parseColor("#666666"));
            mHintView.setText("下拉刷新");
            addView(mHintView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        }

        void setState(int state) {
            if (state == STATE_READY) {
                mHintView.setText("松开刷新数据");
            } else if (state == STATE_REFRESHING) {
                mHintView.setText("正在加载...");
            } else {
                mHintView.setText("下拉刷新");
            }
        }

        void setVisibleHeight(int height) {
            LayoutParams lp = (LayoutParams) mHintView.getLayoutParams();
            // Heights below 0 become 0, which hides the hint text completely.
            lp.height = Math.max(height, 0);
            mHintView.setLayoutParams(lp);
        }

        int getVisibleHeight() {
            // Reads the height last set in the layout parameters, not a measured size, so it
            // changes as soon as setVisibleHeight is called.
            return mHintView.getLayoutParams().height;
        }
    }

    /**
     * 脚部：“查看更多”，点击加载；hide()收起，show()展开
     */
    public static class XListViewFooter extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_LOADING = 2;

        private TextView mHintView;
        private int mHeight;

        XListViewFooter(Context context, int height) {
            super(context);
            mHeight = height;
            mHintView = new TextView(context);
            mHintView.setGravity(Gravity.CENTER);
            mHintView.setTextColor(Color.parseColor("#666666"));
            mHintView.setText("查看更多");
            addView(mHintView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }

        void setState(int state) {
            mHintView.setText(state == STATE_LOADING ? "正在加载..." : "查看更多");
        }

        boolean isHidden() {
            // A height of 0 is what hide sets; show brings back the height passed to the
            // constructor.
            return mHintView.getLayoutParams().height == 0;
        }

        public void hide() {
            LayoutParams lp = (LayoutParams) mHintView.getLayoutParams();
            lp.height = 0;
            mHintView.setLayoutParams(lp);
        }

        public void show() {
            LayoutParams lp = (LayoutParams) mHintView.getLayoutParams();
            lp.height = mHeight;
            mHintView.setLayoutParams(lp);
        }
    }
}

/*
 * A TextView that, once built, cuts its text to a short preview ending in a tappable "...显示更多"
 * link and toggles with the full text ending in a "...收起" link. The cut point comes from laying
 * the text out with StaticLayout and taking the lesser of the end of the first ten lines and a
 * 30-character cap, then trimming room for the suffix. Each of the two SpannableStrings carries a
 * ClickableSpan that swaps in the other, and LinkMovementMethod routes taps to those spans.
 */
package com.sytanor.air.airquality.View;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sytanor.air.airquality.R;

public class MyySpannableTextView extends AppCompatTextView {
    public MyySpannableTextView(Context context) {
        super(context);
        this.initControl(context);
    }

    public MyySpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initControl(context);
    }

    public MyySpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initControl(context);
    }

    private void initControl(Context context) {
        // Runs from every constructor, so getText() holds only text applied by the superclass
        // constructor and the view has no width yet; the listener restored after each toggle only
        // shows a Toast.
        limitTextViewString(getText().toString(), 30, this, new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "asfas", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 根据TextView、Width 返回指定行之前最后一个字符的下标
     *
     * @param v       显示字符串的TextView
     * @param str     要显示的字符串
     * @param width   限制的宽度
     * @param maxLine 限制的行数
     * @return 第 maxLine 行开始前的字符下标
     */
    public static int getLastCharIndex(TextView v, String str, int width, int maxLine) {
        TextPaint paint = v.getPaint();
        StaticLayout staticLayout = new StaticLayout(str, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        return staticLayout.getLineStart(maxLine) - 1;
    }

    /**
     * 根据TextView、Width 返回其能够显示的最后一个字符的下标
     *
     * @param v       显示字符串的TextView
     * @param str     要显示的字符串
     * @param width   限制的宽度
     * @param maxLine 限制的行数
     * @return 最后一个能全部显示的字符下标，行数未超出时返回 -1
     */
    public static int getLastCharIndexForLimitTextView(TextView v, String str, int width, int maxLine) {
        TextPaint paint = v.getPaint();
        StaticLayout staticLayout = new StaticLayout(str, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        int MaxShowNum = -1;
        // Only text needing more lines than maxLine gets a cut index; text that fits keeps -1.
        if (staticLayout.getLineCount() > maxLine) {
            MaxShowNum = staticLayout.getLineStart(maxLine) - 1;
        }
        return MaxShowNum;
    }


    private void limitTextViewString(String str, int limitNum, final TextView textView, final OnClickListener clickListener) {
        long start = System.currentTimeMillis();
        if (textView == null) {
            return;
        }
        int tvWidth = textView.getWidth();
        // Before layout, as in the constructor, getWidth() is 0, so the text is measured against
        // 1000 px instead.
        int width = tvWidth != 0 ? tvWidth : 1000;
        int showNum = MyySpannableTextView.getLastCharIndexForLimitTextView(textView, str, width, 10);
        // Text within ten lines and at most limitNum characters is shown whole, with no links.
        if (showNum < 0 && str.length() <= limitNum) {
            textView.setText(str);
            return;
        }
        // Without this movement method the ClickableSpans below receive no taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Takes the smaller limit; e.g. limitNum 30 with text of 80 characters on three lines
        // gives -1 here, so the cut is at 30.
        if (showNum > limitNum || showNum < 0) {
            showNum = limitNum;
        }
        String shortStr = null;
        // A newline at the cut ends the preview there; otherwise 12 more characters are dropped to
        // make room for the suffix, so a cut at 30 keeps the first 18.
        if (str.charAt(showNum) == '\n') {
            shortStr = str.substring(0, showNum);
        } else if (showNum > 12) {
            shortStr = str.substring(0, showNum - 12);
        }
        // Spans start at preLength so only the appended suffix is clickable, not the preview text.
        final int preLength = shortStr.length();
        final String allStr = shortStr + "...显示更多";
        final SpannableString mSpan = new SpannableString(allStr);
        final String omitStr = str + "...收起";
        final SpannableString mSpanALL = new SpannableString(omitStr);
        mSpanALL.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(textView.getResources().getColor(R.color.colorPrimary));    //设置文字颜色
                ds.setAntiAlias(true); //设置去锯齿
                ds.setUnderlineText(false); //取消下划线
            }

            @Override
            public void onClick(View widget) {
                // Tapping "...收起" returns to the preview.
                textView.setText(mSpan);
                // 20毫秒后再恢复点击监听，防止连续点击
                textView.setOnClickListener(null);
                // The no-argument Handler posts to the calling thread's Looper; the outer listener
                // is put back only if one was given.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (clickListener != null) {
                            textView.setOnClickListener(clickListener);
                        }
                    }
                }, 20);
            }
        }, str.length(), omitStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置文字点击效果
        mSpan.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(textView.getResources().getColor(R.color.colorPrimary));    //设置文字颜色
                ds.setAntiAlias(true); //设置去锯齿
                ds.setUnderlineText(false); //取消下划线
            }

            @Override
            public void onClick(View widget) {
                textView.setText(mSpanALL);
                // 20毫秒后再恢复点击监听，防止连续点击
                textView.setOnClickListener(null);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (clickListener != null) {
                            textView.setOnClickListener(clickListener);
                        }
                    }
                }, 20);
            }
        }, preLength, allStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(mSpan);
        long end = System.currentTimeMillis();
        //获取当前时间并进行并与上面的时间比较
        Log.i("info", "字符串处理耗时" + (end - start) + " ms");
    }
}

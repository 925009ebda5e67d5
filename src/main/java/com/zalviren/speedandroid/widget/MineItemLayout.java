/*
 * Builds a horizontal row in code with three children: a title read from the mil_title attribute,
 * a value text set later through setRightText, and a trailing arrow. The title takes all space the
 * other two leave, so the value and arrow sit at the right end. The row is at least 50 dp high
 * with 15 dp side padding.
 */
package com.zalviren.speedandroid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.utils.UIUtil;

/**
 * 个人信息中的一行：左边标题（XML 属性 mil_title），右边内容和箭头
 */
public class MineItemLayout extends LinearLayout {

    private final TextView rightTv;

    public MineItemLayout(Context context) {
        // With null attrs no mil_title is found, so a row built this way shows no title.
        this(context, null);
    }

    public MineItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(UIUtil.dp2px(context, 50));
        int padding = UIUtil.dp2px(context, 15);
        setPadding(padding, 0, padding, 0);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MineItemLayout);
        String title = a.getString(R.styleable.MineItemLayout_mil_title);
        // Recycled before the child views are built; only the title string is kept.
        a.recycle();

        TextView titleTv = new TextView(context);
        titleTv.setText(title);
        titleTv.setTextColor(Color.parseColor("#333333"));
        titleTv.setTextSize(15);
        // Width 0 with weight 1 lets the title fill the width not used by the value and arrow.
        addView(titleTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        rightTv = new TextView(context);
        rightTv.setTextColor(Color.parseColor("#999999"));
        rightTv.setTextSize(14);
        // One line only, so a long value cannot grow the row's height.
        rightTv.setSingleLine(true);
        addView(rightTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView arrowTv = new TextView(context);
        arrowTv.setText("›");
        arrowTv.setTextColor(Color.parseColor("#999999"));
        arrowTv.setTextSize(18);
        arrowTv.setPadding(UIUtil.dp2px(context, 8), 0, 0, 0);
        addView(arrowTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRightText(String text) {
        rightTv.setText(text);
    }
}

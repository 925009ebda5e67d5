/*
 * A TextView carrying a key and a value read from the tag_key and tag_value attributes. Without
 * tag_value, the value falls back to the text set in the layout.
 */
package com.zalviren.speedandroid.widget.tag;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalviren.speedandroid.R;

/**
 * FlowLayout 中的标签：key 用于选中记录，value 为显示的文字
 */
public class TagTextView extends TextView {

    private String key;
    private String value;

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagTextView);
        key = a.getString(R.styleable.TagTextView_tag_key);
        value = a.getString(R.styleable.TagTextView_tag_value);
        a.recycle();
        if (value == null) {
            // Read after super has applied the layout's text, so a tag with no text gets an empty
            // string.
            value = getText().toString();
        }
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

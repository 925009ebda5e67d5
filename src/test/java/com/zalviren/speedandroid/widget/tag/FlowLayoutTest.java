package com.zalviren.speedandroid.widget.tag;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.zalviren.speedandroid.R;
import com.zalviren.speedandroid.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    /** Tags as a layout file declares them (tag_key, tag_value, text), of fixed size. */
    private static List<TagTextView> tags(Activity a, int... widths) {
        List<TagTextView> tags = new ArrayList<>();
        for (int i = 0; i < widths.length; i++) {
            TagTextView tag = new TagTextView(a, Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.tag_key, "k" + i).addAttribute(R.attr.tag_value, "标签" + i)
                    .addAttribute(android.R.attr.text, "标签" + i).build());
            tag.setWidth(widths[i]);
            tags.add(tag);
        }
        return tags;
    }

    private static FlowLayout flow(Activity a, int... widths) {
        FlowLayout flow = new FlowLayout(a);
        flow.setFlowLayoutTag("interest");
        flow.setDatas(tags(a, widths));
        return flow;
    }

    /** Measures at 300 wide, places the layout at (20, 30) in its parent as a parent would, and gives
     *  "height left,top-right ..." with the tag height written as h. */
    private static String place(FlowLayout flow) {
        flow.requestLayout();
        flow.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 0);
        flow.layout(20, 30, 320, 30 + flow.getMeasuredHeight());
        int h = flow.getChildAt(0).getHeight();
        StringBuilder out = new StringBuilder().append(flow.getMeasuredHeight() == 2 * h + 30 ? "2h+30" : "?");
        for (int i = 0; i < flow.getChildCount(); i++) {
            View c = flow.getChildAt(i);
            out.append(' ').append(c.getLeft()).append(',').append(c.getTop() == 10 ? "10" : c.getTop() == h + 20 ? "h+20" : "?").append('-').append(c.getRight());
        }
        return out.toString();
    }

    // Rows wrap when a tag and its spacing no longer fit; rows are placed left, centred, right or
    // spread over the row, inside the padding and in the layout's own coordinates.
    @Test
    public void wrapsRowsAndPlacesThemByGravityOrAverage() {
        Activity a = TestSupport.host();
        FlowLayout flow = flow(a, 100, 80, 81, 90);
        flow.setPadding(10, 10, 10, 10);
        assertEquals("2h+30 10,10-110 120,10-200 10,h+20-91 101,h+20-191", place(flow));
        flow.setTagGravity(FlowLayout.TagGravity.CENTER);
        assertEquals("2h+30 55,10-155 165,10-245 59,h+20-140 150,h+20-240", place(flow));
        flow.setTagGravity(FlowLayout.TagGravity.RIGHT);
        assertEquals("2h+30 100,10-200 210,10-290 109,h+20-190 200,h+20-290", place(flow));
        flow.setTagAverageLine(true);
        assertEquals("2h+30 10,10-155 165,10-290 10,h+20-140 150,h+20-289", place(flow));
    }

    // Radio mode: one tag at a time carries the selected colour, the old one goes back, the listener
    // hears each new choice but not a repeat. Multi mode: tags toggle in and out of the map by key.
    // New tags start with no choice in either mode.
    @Test
    public void radioAndMultiSelect() {
        Activity a = TestSupport.host();
        FlowLayout radio = flow(a, 100, 100, 100);
        int plain = ((TagTextView) radio.getChildAt(0)).getCurrentTextColor();
        radio.setTagSelectModel(FlowLayout.TagSelectModel.RADIO_SELECT_MODEL, Color.RED, R.drawable.buttom_bg_selector);
        final StringBuilder heard = new StringBuilder();
        radio.setOnTagRadioSelectListener((tag, key, value, view) -> heard.append(tag).append(' ').append(key).append(' ').append(value).append(';'));
        radio.getChildAt(1).performClick();
        radio.getChildAt(1).performClick();
        radio.getChildAt(2).performClick();
        assertEquals("interest k1 标签1;interest k2 标签2;", heard.toString());
        assertEquals(plain, ((TagTextView) radio.getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.RED, ((TagTextView) radio.getChildAt(2)).getCurrentTextColor());
        radio.setDatas(tags(a, 100, 100));
        radio.getChildAt(1).performClick();
        assertEquals("interest k1 标签1;interest k2 标签2;interest k1 标签1;", heard.toString());

        FlowLayout multi = flow(a, 100, 100, 100);
        multi.setTagSelectModel(FlowLayout.TagSelectModel.MULTI_SELECT_MODEL, Color.RED, R.drawable.buttom_bg_selector);
        final List<String> keys = new ArrayList<>();
        multi.setOnTagMultiSelectListener((tag, map, view) -> {
            keys.clear();
            keys.addAll(new java.util.TreeSet<>(map.keySet()));
        });
        multi.getChildAt(0).performClick();
        multi.getChildAt(2).performClick();
        assertEquals("[k0, k2]", keys.toString());
        multi.getChildAt(0).performClick();
        assertEquals("[k2]", keys.toString());
        assertEquals(plain, ((TagTextView) multi.getChildAt(0)).getCurrentTextColor());
        assertTrue(((TagTextView) multi.getChildAt(2)).getCurrentTextColor() == Color.RED);
        multi.setDatas(tags(a, 100, 100));
        multi.getChildAt(1).performClick();
        assertEquals("[k1]", keys.toString());
    }
}

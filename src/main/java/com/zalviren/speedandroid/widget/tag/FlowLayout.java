/*
 * Lays out tag views in wrapped rows and makes them selectable in either single- or multi-select
 * mode. onMeasure fills multiLines with the children row by row, and onLayout then places each row
 * using that grouping, so layout depends on a measure pass having run first. setDatas replaces the
 * children with the given tags, gives each an id equal to its index, and registers this layout as
 * their click listener. onClick then restyles the tags with the selected or default colour and
 * background and reports the choice to whichever listener matches the mode.
 */
package com.zalviren.speedandroid.widget.tag;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义viewgroup(瀑布流)
 */
public class FlowLayout extends ViewGroup implements View.OnClickListener {
    /**
     * Rows of children built by onMeasure. Each inner list holds at least one view, and the rows
     * are in child order.
     */
    private ArrayList<ArrayList<View>> multiLines = new ArrayList<>();
    private int horizontalSpacing = 10;
    private int verticalSpacing = 10;
    private TagGravity tagGravity = TagGravity.LEFT;
    private TagSelectModel tagSelectModel = TagSelectModel.MULTI_SELECT_MODEL;
    private boolean tagAverageLine = false;
    private int selectedTextColor;
    private Drawable selectedBackground;
    private List<TagTextView> tags;
    private float defaultTextSize;
    private int defaultTextColor;
    private Drawable defaultBackground = null;
    /**
     * Child index of the tag chosen in radio mode, or -1 for none. onClick passes it to
     * getChildAt, so it relies on ids equalling indices as set by setDatas.
     */
    private int last_select_id = -1;
    private OnTagRadioSelectListener onTagRadioSelectListener;
    private OnTagMultiSelectListener onTagMultiSelectListener;
    /**
     * Multi-select choices, mapping a tag's key to its value. Tags that share a key share one
     * entry.
     */
    private Map<String, String> selectTagMap = new HashMap<>();
    private String flowLayoutTag;

    /**
     * Any value other than -1 must be a valid child index, because the next radio click restyles
     * getChildAt of it.
     */
    public void setLast_select_id(int last_select_id) {
        this.last_select_id = last_select_id;
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The row that children are currently being added to. It lives across loop iterations so that
     * getLineWidth can test the next child against it.
     */
    ArrayList<View> oneLineViews = null;
    private int parentMeasuredWidth;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Rows are rebuilt from scratch on every pass, so adding or removing children regroups
        // them.
        multiLines.clear();//清空内容
        //计算所有子控件的宽高
        parentMeasuredWidth = MeasureSpec.getSize(widthMeasureSpec);

        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);//childview
            //计算child的宽高
            childAt.measure(MeasureSpec.makeMeasureSpec(parentMeasuredWidth, MeasureSpec.AT_MOST), 0);
            int childAtMeasuredWidth = childAt.getMeasuredWidth();
            // The i == 0 test starts a fresh row for the first child, so getLineWidth is never
            // called with the previous pass's row or with null. A child wraps when it is wider
            // than the space left in the row. For example, with width 300, padding 10 + 10, and a
            // row holding 100 and 80 with spacing 10, the row width is 190 and 90 remains; the new
            // child needs a spacing before it, so an 81-wide child wraps.
            if (i == 0 || childAtMeasuredWidth + horizontalSpacing > parentMeasuredWidth - getPaddingLeft() - getPaddingRight() - getLineWidth(oneLineViews)) {
                oneLineViews = new ArrayList<>();

                multiLines.add(oneLineViews);
            }
            oneLineViews.add(childAt);
        }

        // The width always fills the given spec size, whatever its mode, and the height is the
        // stacked rows plus vertical padding.
        setMeasuredDimension(parentMeasuredWidth, getAllLineHeight() + getPaddingTop() + getPaddingBottom());
    }

    //获取所有行的高度
    public int getAllLineHeight() {
        // Every row is given the height of the very first child. For example, 3 rows of 40 with
        // spacing 10 give 3 * 40 + 2 * 10 = 140.
        if (multiLines.size() > 0) {
            int sum = (multiLines.size() - 1) * verticalSpacing;
            return multiLines.get(0).get(0).getMeasuredHeight() * multiLines.size() + sum;//只要是一行就有高	一行的这多行子控件的高是一样的
        } else {
            return 0;
        }
    }

    //获取一行的宽度
    private int getLineWidth(List<View> oneLineViews) {
        int sum = 0;
        for (int i = 0; i < oneLineViews.size(); i++) {
            sum += oneLineViews.get(i).getMeasuredWidth();
        }
        // Only the gaps between views are counted. For example, widths 100 and 80 with spacing 10
        // give 190.
        sum += (oneLineViews.size() - 1) * horizontalSpacing;
        return sum;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        //摆放子控件
        int topTemp = 0;
        for (int i = 0; i < multiLines.size(); i++) {
            ArrayList<View> oneLineView = multiLines.get(i);

            // Free space left in the row after its views and gaps. Both gravity and stretching are
            // derived from it.
            int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - getLineWidth(oneLineView);//剩余空间
            int gravityOffset = 0;
            // Integer division, so with stretching on, any remainder pixels stay at the right end
            // of the row. For example, w = 91 over 2 views gives 45 each, leaving 1.
            int averageOffset = w / oneLineView.size();
            // When w is negative, CENTER gets no offset. RIGHT still adds w.
            if (w > 0) {
                gravityOffset = w / 2;
            }
            int leftTemp = 0;
            for (int j = 0; j < oneLineView.size(); j++) {
                View childAt = oneLineView.get(j);
                int measuredWidth = childAt.getMeasuredWidth();
                int measuredHeight = childAt.getMeasuredHeight();

                int left = 0;
                if (j == 0) {//第一个
                    if (tagAverageLine) {
                        left = getPaddingLeft() + leftTemp;
                    } else {
                        switch (tagGravity) {
                            case LEFT:
                                left = getPaddingLeft() + leftTemp;
                                break;
                            case CENTER:
                                left = getPaddingLeft() + leftTemp + gravityOffset;
                                break;
                            case RIGHT:
                                // Shifting only the first view by all the free space right-aligns
                                // the row. For example, with width 300, padding 10 + 10 and views
                                // 100 and 80, w = 90, so the views land at 100..200 and 210..290.
                                left = getPaddingLeft() + leftTemp + w;
                                break;
                        }
                    }

                } else {
                    // leftTemp is the previous view's right edge, so a gap of horizontalSpacing
                    // always follows it.
                    left = leftTemp + horizontalSpacing;
                }

                int top = 0;
                if (i == 0) {//第一行
                    top = getPaddingTop() + topTemp;
                } else {
                    // topTemp is the previous row's bottom, taken from its first view.
                    top = topTemp + verticalSpacing;
                }
                int right = 0;
                if (tagAverageLine) {
                    // Each view widens by an equal share of the free space. With w = 90 over 100
                    // and 80, the views span 10..155 and 165..290, which ends exactly at the right
                    // padding.
                    right = left + measuredWidth + averageOffset;
                } else {
                    right = left + measuredWidth;
                }
                int bottom = top + measuredHeight;

                childAt.layout(left, top, right, bottom);
                // The views are re-measured at their laid-out size so that stretched widths reach
                // the child's own drawing. Without this step the text would be drawn at the
                // narrower width from onMeasure.
                int widthMeasureSpec = MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY);//均分的时候需要重新测量
                int heightMeasureSpec = MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY);//均分的时候需要重新测量
                childAt.measure(widthMeasureSpec, heightMeasureSpec);//再次测量
                leftTemp = right;
            }
            topTemp = oneLineView.get(0).getBottom();
        }

    }

    /**
     * 可选的选择模式
     */
    public enum TagSelectModel {
        /**
         * 单选模式
         */
        RADIO_SELECT_MODEL,
        /**
         * 多选模式
         */
        MULTI_SELECT_MODEL
    }

    public enum TagGravity {
        LEFT,
        CENTER,
        RIGHT
    }

    /**
     * 设置选中模式
     *
     * @param tagSelectModel             选择的模式
     * @param selectedTextColor          选择的文字颜色
     * @param selectedBackgroundDrawable 选择的图片背景
     */
    public void setTagSelectModel(TagSelectModel tagSelectModel, int selectedTextColor, int selectedBackgroundDrawable) {
        this.tagSelectModel = tagSelectModel;
        this.selectedTextColor = selectedTextColor;
        // The int is a drawable resource id, resolved here through ContextCompat. Tags already on
        // screen are not restyled, so the new style applies from the next click onward.
        this.selectedBackground = ContextCompat.getDrawable(getContext(), selectedBackgroundDrawable);
    }

    /**
     * 设置选中模式
     *
     * @param tagSelectModel             选择的模式
     * @param selectedTextColor          选择的文字颜色
     * @param selectedBackgroundDrawable 选择的图片背景
     * @param defaultTextColor           默认颜色
     * @param defaultBackground          默认背景
     */
    public void setTagSelectModel(TagSelectModel tagSelectModel, int selectedTextColor,
                                  Drawable selectedBackgroundDrawable, int defaultTextColor,
                                  Drawable defaultBackground) {
        // Non-zero or non-null defaults set here stop setDatas from replacing them with the first
        // tag's own colour and background.
        this.tagSelectModel = tagSelectModel;
        this.selectedTextColor = selectedTextColor;
        this.selectedBackground = selectedBackgroundDrawable;
        this.defaultTextColor = defaultTextColor;
        this.defaultBackground = defaultBackground;
    }

    /**
     * 设置选中的文字和背景颜色
     *
     * @param selectedTextColor
     * @param selectedBackground
     */
    public void setTagSelectStyle(int selectedTextColor, Drawable selectedBackground) {
        this.selectedTextColor = selectedTextColor;
        this.selectedBackground = selectedBackground;
    }

    /**
     * 标签名
     *
     * @param flowLayoutTag
     */
    public void setFlowLayoutTag(String flowLayoutTag) {
        this.flowLayoutTag = flowLayoutTag;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    /**
     * 设置水平间距
     *
     * @param horizontalSpacing
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        // No relayout is requested here. The new spacing is used at the next measure and layout
        // pass.
        this.horizontalSpacing = horizontalSpacing;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    /**
     * 设置垂直间距
     *
     * @param verticalSpacing
     */
    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public TagGravity getTagGravity() {
        return tagGravity;
    }

    /**
     * 设置标签的布局属性
     *
     * @param tagGravity
     */
    public void setTagGravity(TagGravity tagGravity) {
        this.tagGravity = tagGravity;
    }

    /**
     * 设置标签是否平均分配空间，设置true后，setTagGravity的属性就没有用了
     *
     * @param tagAverageLine true:平均分配 false:还是按照标签的文字进行排版
     */
    public void setTagAverageLine(boolean tagAverageLine) {
        this.tagAverageLine = tagAverageLine;
    }

    /**
     * 设置标签的数据
     *
     * @param tags
     */
    public void setDatas(List<TagTextView> tags) {
        // A null or empty list is ignored, which leaves the current tags and selection in place.
        if (tags != null && tags.size() > 0) {
            this.tags = tags;
            this.removeAllViews();
            // The old tags' choices go with them.
            last_select_id = -1;
            selectTagMap.clear();
            TagTextView defaultTagView = tags.get(0);
            // A zero colour means unset. The first tag's colour for this layout's current drawable
            // state then becomes the colour that deselected tags go back to.
            if (defaultTextColor == 0) { // 作为标识，保存原始的颜色值
                defaultTextColor = defaultTagView.getTextColors().getColorForState(getDrawableState(), 0);
            }
            if (defaultBackground == null) {
                defaultBackground = defaultTagView.getBackground();
            }
            defaultTextSize = defaultTagView.getTextSize();
            for (int i = 0; i < tags.size(); i++) {
                TagTextView textView = tags.get(i);
                // The id doubles as the child index that onClick uses for radio mode.
                textView.setId(i);
                textView.setMaxLines(1);
                textView.setOnClickListener(this);
                this.addView(textView);
            }
        }
    }


    /**
     * 选择标签的回调
     *
     * @param onTagRadioSelectListener
     */
    public void setOnTagRadioSelectListener(OnTagRadioSelectListener onTagRadioSelectListener) {
        this.onTagRadioSelectListener = onTagRadioSelectListener;
    }

    /**
     * 选择标签的回调
     *
     * @param onTagMultiSelectListener
     */
    public void setOnTagMultiSelectListener(OnTagMultiSelectListener onTagMultiSelectListener) {
        this.onTagMultiSelectListener = onTagMultiSelectListener;
    }

    @Override
    public void onClick(View view) {
        if (tagSelectModel == TagSelectModel.RADIO_SELECT_MODEL) {
            if (onTagRadioSelectListener != null) {
                // Clicks do nothing in radio mode when no radio listener is set, so no selection
                // is recorded.
                if (last_select_id == -1) {
                    changeTextViewStyle(view);
                    last_select_id = view.getId();
                } else {
                    // Clicking the tag that is already chosen returns before the callback, so it
                    // cannot be deselected and the listener is not called again.
                    if (view.getId() == last_select_id) {
                        return;
                    } else {
                        changeTextViewStyle(view);
                        // The previous choice is found by index and reset to the default style
                        // before the new id is stored.
                        TagTextView textView = (TagTextView) (this.getChildAt(last_select_id));
                        textView.setTextColor(defaultTextColor);
                        textView.setBackground(defaultBackground);
                        last_select_id = view.getId();
                    }
                }
                onTagRadioSelectListener.onTagSelected(flowLayoutTag, ((TagTextView) view).getKey(), ((TagTextView) view).getValue(), ((TagTextView) view));
            }
        } else {//MULTI_SELECT_MODEL
            // The callback receives the field map itself rather than a copy, so later clicks
            // change what the listener holds.
            if (onTagMultiSelectListener != null) {
                clickTag((TagTextView) view);
                onTagMultiSelectListener.onTagSelected(flowLayoutTag, selectTagMap, ((TagTextView) view));
            }
        }
    }

    /**
     * 多选模式中的标签点击事件
     *
     * @param view
     */
    private void clickTag(TagTextView view) {

        // Toggles the tag: a key already present is removed and its style reset, otherwise the key
        // is added and the tag is styled as selected.
        if (selectTagMap.containsKey(view.getKey())) {
            selectTagMap.remove(view.getKey());
            view.setTextColor(defaultTextColor);
            view.setBackground(defaultBackground);
        } else {
            selectTagMap.put(view.getKey(), view.getValue());
            view.setBackground(selectedBackground);
            view.setTextColor(selectedTextColor);
        }
    }

    /*
    * 单选模式中的标签点击改变背景
    *
    * */
    private void changeTextViewStyle(View view) {
        // Only the clicked view is styled here. Resetting the previously chosen tag is done by
        // onClick.
        view.setBackground(selectedBackground);
        ((TagTextView) view).setTextColor(selectedTextColor);
        ((TagTextView) view).setMaxLines(1);

    }

    /**
     * 单选监听
     */
    public interface OnTagRadioSelectListener {
        void onTagSelected(String flowLayoutTag,
                           String key, String value, TagTextView view);
    }

    /**
     * Called after every multi-select click, including deselection, with the full current
     * selection.
     */
    public interface OnTagMultiSelectListener {
        void onTagSelected(String flowLayoutTag,
                           final Map<String, String> selectTagMap, TagTextView view);
    }


    public int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10.3 dp at
        // density 2.0 gives 20.6 + 0.5 = 21.1, which becomes 21.
        return (int) (dpValue * scale + 0.5f);
    }

}

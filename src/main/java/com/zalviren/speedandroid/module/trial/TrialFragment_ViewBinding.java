/*
 * Binds TrialFragment's view fields to views found by id in its inflated layout and sends groupIv
 * clicks to its onClick; unbind clears them again. The constructor throws if any required id is
 * missing from the layout, and unbind may run only once.
 */
package com.zalviren.speedandroid.module.trial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalviren.speedandroid.R;

public class TrialFragment_ViewBinding implements Unbinder {
    private TrialFragment target;

    private View groupIvClickView;

    @UiThread
    public TrialFragment_ViewBinding(final TrialFragment target, View source) {
        this.target = target;

        View view;
        // groupIv is looked up as a plain view first because it also takes the click listener; the
        // text names both uses in the error if the id is absent.
        view = Utils.findRequiredView(source, R.id.groupIv, "field 'groupIv' and method 'onClick'");
        target.groupIv = Utils.castView(view, R.id.groupIv, "field 'groupIv'", ImageView.class);
        groupIvClickView = view;
        // Debounced, so a burst of rapid taps does not call onClick for each one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.searchEtv = Utils.findRequiredViewAsType(source, R.id.searchEtv, "field 'searchEtv'", EditText.class);
        target.messageIv = Utils.findRequiredViewAsType(source, R.id.messageIv, "field 'messageIv'", ImageView.class);
        target.tl1 = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'tl1'", SlidingTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrialFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind fails the check above.
        this.target = null;

        target.groupIv = null;
        target.searchEtv = null;
        target.messageIv = null;
        target.tl1 = null;
        target.vp = null;
        target.fragmentContainer = null;

        // Removing the listener drops the view's hold on this binding and, through it, on the
        // fragment.
        groupIvClickView.setOnClickListener(null);
        groupIvClickView = null;

    }
}

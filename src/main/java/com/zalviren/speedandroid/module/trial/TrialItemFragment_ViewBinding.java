/*
 * Binds TrialItemFragment's tab bar, grid, refresh layout and selectTv to views found by id, and
 * sends selectTv clicks to its onClick; unbind clears them again. The constructor throws if a
 * required id is missing, and a second unbind throws too.
 */
package com.zalviren.speedandroid.module.trial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zalviren.speedandroid.R;

public class TrialItemFragment_ViewBinding implements Unbinder {
    private TrialItemFragment target;

    private View selectTvClickView;

    @UiThread
    public TrialItemFragment_ViewBinding(final TrialItemFragment target, View source) {
        this.target = target;

        View view;
        target.tl1 = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'tl1'", CommonTabLayout.class);
        target.dataRly = Utils.findRequiredViewAsType(source, R.id.dataRly, "field 'dataRly'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        // selectTv is looked up as a plain view first because it also takes the click listener.
        view = Utils.findRequiredView(source, R.id.selectTv, "field 'selectTv' and method 'onClick'");
        target.selectTv = Utils.castView(view, R.id.selectTv, "field 'selectTv'", TextView.class);
        selectTvClickView = view;
        // Debounced, so a burst of rapid taps does not call onClick for each one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TrialItemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind fails the check above.
        this.target = null;

        target.tl1 = null;
        target.dataRly = null;
        target.refreshLayout = null;
        target.selectTv = null;

        // Removing the listener drops the view's hold on this binding and the fragment.
        selectTvClickView.setOnClickListener(null);
        selectTvClickView = null;

    }
}

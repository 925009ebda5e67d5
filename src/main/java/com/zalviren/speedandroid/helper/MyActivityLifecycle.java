/*
 * Activity lifecycle callbacks that keep a running count of started activities: one up on each
 * start and one down on each stop. The remaining callbacks do nothing.
 */
package com.zalviren.speedandroid.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 统计处于 started 状态的 Activity 个数，为 0 时应用在后台
 */
public class MyActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Starts at 0 and reflects only the starts and stops reported after this object is registered.
     */
    private int startCount;

    public int getStartCount() {
        return startCount;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

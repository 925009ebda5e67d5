/*
 * Application class whose onCreate stores the static instance, registers an activity lifecycle
 * callback and initializes the network manager, MobSDK and the picker helper. The static accessors
 * getInstance, getAppContext and isAppBackground depend on that having run. Three static lists
 * track activities in separate groups that callers add to and remove from, and each finishAll
 * method closes its group newest first. getExecutor hands out a shared single-thread executor or a
 * lazily built pool of five threads.
 */
package com.zalviren.speedandroid.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import com.zalviren.speedandroid.helper.MyActivityLifecycle;
import com.zalviren.speedandroid.helper.PickerHelper;
import com.zalviren.speedandroid.helper.UserHelper;
import com.zalviren.speedandroid.net.NetworkManager;
import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainApplication extends Application {
    private static MainApplication instance;
    private static MyActivityLifecycle myActivityLifecycle;

    /**
     * Kept in insertion order; the last element is treated as the top activity.
     */
    private static final ArrayList<BaseActivity> activitys = new ArrayList<>();
    private static final ArrayList<Activity> tempActivitys = new ArrayList<>();
    private static final ArrayList<Activity> webActivityList = new ArrayList<>();

    public static ExecutorService persistenceExecutorService;

    static {
        // Created when the class loads, so it exists before onCreate runs; its tasks run one at a
        // time in submission order.
        persistenceExecutorService = Executors.newSingleThreadExecutor();

    }

    private ExecutorService multiThreadExecutorService;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        myActivityLifecycle = new MyActivityLifecycle();
        registerActivityLifecycleCallbacks(myActivityLifecycle);
        NetworkManager.INSTANCE.init(this);
        MobSDK.init(this);
        PickerHelper.INSTANCE.init(this);
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static boolean isAppBackground() {
        // True when the lifecycle callback reports a start count of zero.
        return myActivityLifecycle.getStartCount() == 0;
    }

    /**
     * 此方法在token失效的时候调用，显示TOKEN 失效提示框
     */
    public static void showTokenInvalidHint() {
        // Uses the most recently added activity, so at least one must be registered; the user is
        // logged out before the dialog is shown on it.
        BaseActivity activity = activitys.get((activitys.size() == 0) ? 0 : activitys.size() - 1);
        UserHelper.loginOut();
        activity.showTokenInvalidHintDialog();
    }

    // 管理Activity
    public static void addActivity(BaseActivity activity) {
        activitys.add(activity);
    }

    public static void removeActivity(BaseActivity activity) {
        activitys.remove(activity);
    }

    public static void finishAllActivity() {
        int s = activitys.size();
        // Walks from the newest entry to the oldest and skips activities that are already
        // finishing; entries stay in the list until removeActivity is called.
        for (int i = s - 1; i >= 0; i--) {
            Activity activity = activitys.get(i);
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void addTempActivity(Activity activity) {
        tempActivitys.add(activity);
    }

    public static void removeTempActivity(Activity activity) {
        tempActivitys.remove(activity);
    }

    public static void finishAllTempActivity() {
        int s = tempActivitys.size();
        for (int i = s - 1; i >= 0; i--) {
            Activity activity = tempActivitys.get(i);
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void addWebActivity(Activity activity) {
        webActivityList.add(activity);
    }

    public static void removeWebActivity(Activity activity) {
        webActivityList.remove(activity);
    }

    public static void finishAllWebActivity() {
        int s = webActivityList.size();
        for (int i = s - 1; i >= 0; i--) {
            Activity activity = webActivityList.get(i);
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }


    public ExecutorService getExecutor(int useTime) {
        // A useTime of 1 or less gets the shared single-thread executor; a larger value, such as
        // 3, gets the pool of five threads, created on the first such request and reused
        // afterwards.
        if (useTime <= 1) {
            return persistenceExecutorService;

        } else {
            if (multiThreadExecutorService == null)
                multiThreadExecutorService = Executors.newFixedThreadPool(5);
            return multiThreadExecutorService;
        }
    }

    private void initDebugSetting() {
        // Custom slow calls are reported with a dialog and a log entry; the VM policy only logs
        // leaked closeable objects and leaked activities.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectCustomSlowCalls().penaltyDialog().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedClosableObjects().detectActivityLeaks().penaltyLog().build());

    }
}

/*
 * Holds one list of Activities for the process. pushOneActivity appends one after pruning finished
 * entries, and popAllActivityExceptOne finishes the rest and leaves the list holding only the kept
 * activity, even if it was never pushed.
 */
package com.garteno.ypxy.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记录打开过的 Activity，用于一次关闭其余页面。
 * 页面销毁时不会移出，所以这里会跳过并清掉已经结束的页面。
 */
public class HhkdActivityManager {
    private static HhkdActivityManager instance;
    private final List<Activity> activityList = new ArrayList<Activity>();

    private HhkdActivityManager() {
    }

    public static HhkdActivityManager getInstance() {
        if (instance == null) {
            instance = new HhkdActivityManager();
        }
        return instance;
    }

    public void pushOneActivity(Activity activity) {
        Iterator<Activity> it = activityList.iterator();
        while (it.hasNext()) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
        activityList.add(activity);
    }

    /**
     * 结束除 activity 以外的所有页面
     */
    public void popAllActivityExceptOne(Activity activity) {
        for (Activity a : activityList) {
            // Pages already finishing are skipped, so finish() is not asked of them again.
            if (a != activity && !a.isFinishing()) {
                a.finish();
            }
        }
        activityList.clear();
        activityList.add(activity);
    }
}

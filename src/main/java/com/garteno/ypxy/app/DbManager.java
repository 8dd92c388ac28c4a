/*
 * Gives the app one shared DbUtils on the file ypxy.db. The DbUtils is created together with its
 * DbManager, so a new Application also means a new DbUtils.
 */
package com.garteno.ypxy.app;

import android.content.Context;

import com.garteno.ypxy.util.DbUtils;

/**
 * 本地数据库的入口（单例）。getDefaultDbUtils()每次返回同一个DbUtils；
 * 调用方用完后close()，下次使用时DbUtils会重新打开数据库。
 */
public class DbManager {

    private static final String DB_NAME = "ypxy.db";

    private static DbManager instance;

    private final Context context;
    private final DbUtils dbUtils;

    private DbManager(Context context) {
        this.context = context;
        dbUtils = new DbUtils(context, DB_NAME);
    }

    /**
     * 按Application取实例；Application换了（如Robolectric每个测试一个新的Application）就重建
     */
    public static synchronized DbManager getInstance(Context context) {
        // Comparing against the application context, not the caller's Activity, lets every screen
        // of one app get the same instance.
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new DbManager(appContext);
        }
        return instance;
    }

    public DbUtils getDefaultDbUtils() {
        return dbUtils;
    }
}

/*
 * Sets up process-wide services when the app starts and holds state shared across screens.
 * onCreate records the application context, starts Volley and the image loader, publishes the
 * instance for getInstance, and stores the screen width in Constants. The class also keeps the
 * login token in memory with a SharedPreferences copy, and reads the current user from the local
 * database on demand.
 */
package com.garteno.ypxy.app;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.db.sqlite.Selector;
import com.garteno.ypxy.exception.DbException;
import com.garteno.ypxy.util.Constants;
import com.garteno.ypxy.util.DbUtils;
import com.garteno.ypxy.util.SharedPreferencesUtil;
import com.garteno.ypxy.util.StringUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class YpxyApplication extends Application {



    /**
     * Assigned in onCreate only after init has run, so getInstance returns null before that point,
     * including from inside init.
     */
    public static YpxyApplication instance;
    public static boolean isRefresh = false;
    public String token;
    private UserInfo currentUser;
    /**
     * Set first in onCreate, so getContext works during init.
     */
    public static Context mcontext;

    private String tipMsg;

    @Override
    public void onCreate() {
        super.onCreate();
        mcontext = getApplicationContext();
     // 初始化其他服务
        init();
       
        instance = this;
        
        
     // 获取手机的宽
 		DisplayMetrics dm = new DisplayMetrics();
 		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
 		// Width in pixels of the default display when the app starts.
 		Constants.WINDOW_WIDTH = wm.getDefaultDisplay().getWidth();

        
    }

    /**
     * @return 返回全局Context
     */
    public static Context getContext() {
        return mcontext;
    }
    private void init() {

        // 初始化网络请求框架
        VolleyManager.init(this);

        // 初始化Image loader
        initImageLoader();

    }

    private void initImageLoader() {

        // This configuration tuning is custom. You can tune every option, you
        // may tune some of them,
        // or you can create default configuration by
        //  ImageLoaderConfiguration.createDefault(this);
        // method.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .discCache(
                        new UnlimitedDiscCache(StorageUtils.getOwnCacheDirectory(
                                getApplicationContext(), "Hhkd/ImagesCache/Cache")))
                .build();

        ImageLoader.getInstance().init(config);

    }

    public static YpxyApplication getInstance() {

        return instance;
    }

    /**
     * 显示Toast
     *
     * @param message
     */
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The token is also saved under key TEMPTOKEN, so getToken can still return it after the
     * in-memory field is lost, for example after a process restart.
     */
    public void setToken(String token) {
        this.token = token;
        SharedPreferencesUtil.saveToFile(getApplicationContext(),
                "TEMPTOKEN", token);
    }

    public String getToken() {
        // Falls back to the stored copy whenever StringUtils.isEmpty reports the in-memory token
        // empty.
        return StringUtils.isEmpty(token) ? SharedPreferencesUtil
                .getFromFile(getApplicationContext(), "TEMPTOKEN") : token;

    }
    /**
     * Returns only the in-memory token, with no fallback to the stored copy.
     */
    public String getMemorToken(){
    	return token;
    }
    public String getTipMsg() {
        return tipMsg;
    }

    public void setTipMsg(String tipMsg) {
        this.tipMsg = tipMsg;
    }

    /**
     * Queries the first UserInfo row on every call; on DbException it prints the trace and returns
     * the result of the last successful query, which may be null.
     */
    public UserInfo getCurrentUser() {
        DbUtils db = DbManager.getInstance(this).getDefaultDbUtils();
        try {

            currentUser = db.findFirst(Selector.from(UserInfo.class));

        } catch (DbException e) {
            e.printStackTrace();
        }
        return currentUser;
    }
}

/*
 * Application subclass that holds process-wide state: a shared OkHttpClient, the sync times, a
 * reload flag, a Setting, a selected series with its episodes, and string values filled by
 * setDataCredents. attachBaseContext applies the stored language first. onCreate then publishes
 * the instance in the static application field and resets the values. It applies the language
 * again, then opens the database, which deletes all content rows and calls
 * HistoryFactory.removeDisable. getAppContext, ensureNetworkConnected and getHttpClient read
 * application, so they work only after onCreate has set it.
 */
package com.zalvolio.tv;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.zalvolio.domain.factory.HistoryFactory;
import com.zalvolio.domain.preference.LanguagePrefs;
import com.zalvolio.domain.preference.UserPrefs;
import com.zalvolio.entity.Episode;
import com.zalvolio.entity.Serie;
import com.zalvolio.entity.Setting;
import com.zalvolio.entity.User;
import com.zalvolio.tv.data.dbo.ContentDbo;
import com.zalvolio.tv.data.dbo.base.StructureDb;
import com.zalvolio.tv.util.LanguageUtil;
import com.zalvolio.tv.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class MainApplication extends MultiDexApplication {
    /**
     * These strings are empty from onCreate until setDataCredents stores real values.
     */
    public String streamAgent;
    public String ivit;
    public String csak;
    public String kidp;
    public String agkt;
    public String cfs;
    public String cbn;
    /**
     * Static, so every caller sees the values last written by onCreate (0) or by setDataCredents,
     * whichever instance made the call.
     */
    public static int syncTimeToContent;
    public static int syncTimeToLogin;
    public List<Episode> objectsParces;
    public Serie serieParcelable;
    public static boolean reload;
    public Setting setting;
    public static OkHttpClient httpClient;
    public static final int MAX_RECENT_ITEM = 10;
    public static Application application;

    @Override
    public void attachBaseContext(Context base) {
        // Runs before onCreate, so the preference is read from the raw base context. The wrapped
        // context makes resources resolve in the stored language.
        String lang = new LanguagePrefs(base).getLanguageLocale();
        Locale locale = new Locale(lang);
        base = MyContextWrapper.wrap(base, locale);
        super.attachBaseContext(base);
    }

    public static boolean ensureNetworkConnected() throws Exception {
        // Throws instead of returning false, so a true result always means a connection is
        // present. The message comes from the app's string resources.
        if (!NetworkUtils.isNetworkConnected(MainApplication.application)) { // Validar que hay conexion
            throw new Exception(application.getString(R.string.conect_failure));
        }
        return true;
    }

    public static Context getAppContext() {
        return MainApplication.application;
    }

    public static OkHttpClient getHttpClient() throws Exception {
        // The network check runs on every call, even once the client exists, so callers get an
        // exception while offline.
        if (ensureNetworkConnected()) {
            Cache cache = null;
            // Creates one client lazily for the whole process; later calls return the same
            // instance and its cache.
            if (MainApplication.httpClient == null) {
                try {
                    // 10 * 1024 * 1024 = 10,485,760 bytes of response cache in the app cache
                    // directory. If creating the cache throws, the client is built with a null
                    // cache.
                    cache = new Cache(application.getCacheDir(), 10 * 1024 * 1024);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MainApplication.httpClient = new OkHttpClient().newBuilder().cache(cache).build();
            }
            return MainApplication.httpClient;
        }
        return null;
    }

    public static int getSyncTimeToContent() {
        return syncTimeToContent;
    }

    public static int getSyncTimeToLogin() {
        return syncTimeToLogin;
    }

    public static boolean isReload() {
        return reload;
    }

    public static void setReload(boolean reload) {
        MainApplication.reload = reload;
    }

    public final void initDatabase() {
        try {
            StructureDb.Inicializa(MainApplication.getAppContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when Inicializa throws, since that exception is only printed.
        cleanContentHistory();
    }

    public void cleanContentHistory() {
        try {
            // Deletes every row of the content table, then hands history cleanup to
            // HistoryFactory. A failure in the first step skips the second.
            new ContentDbo().Delete();
            new HistoryFactory(MainApplication.getAppContext()).removeDisable();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getAgkt() {
        return agkt;
    }

    public String getCbn() {
        return cbn;
    }

    public String getCfs() {
        return cfs;
    }

    public String getCsak() {
        return csak;
    }

    public String getIvit() {
        return ivit;
    }

    public String getKidp() {
        return kidp;
    }

    public List<Episode> getObjectsParces() {
        return objectsParces;
    }

    public Serie getSerieParcelable() {
        return serieParcelable;
    }


    public Setting getSetting() {
        return this.setting;
    }

    public String getStreamAgent() {
        return streamAgent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.objectsParces = new ArrayList<>();
        this.serieParcelable = new Serie();
        // Must come before initDatabase, which reaches the context through getAppContext.
        MainApplication.application = this;
        if (setting == null) {
            this.setting = new Setting();
        }
        this.streamAgent = "";
        this.ivit = "";
        this.csak = "";
        this.kidp = "";
        this.agkt = "";
        this.cfs = "";
        this.cbn = "";
        MainApplication.syncTimeToContent = 0;
        MainApplication.syncTimeToLogin = 0;
        setLanguage();
        initDatabase();

    }

    /**
     * Argument order differs from field order: agkt comes second, and syncTimeLogin precedes
     * syncTimeToContent.
     */
    public void setDataCredents(String streamAgent, String agkt, String ivit, String csak, String kidp, String cfs, String cbn, int syncTimeLogin, int syncTimeToContent) {
        this.streamAgent = streamAgent;
        this.ivit = ivit;
        this.csak = csak;
        this.kidp = kidp;
        this.agkt = agkt;
        this.cfs = cfs;
        this.cbn = cbn;
        MainApplication.syncTimeToLogin = syncTimeLogin;
        MainApplication.syncTimeToContent = syncTimeToContent;
    }

    public void setLanguage() {
        try {
            LanguageUtil.changeLanguageType(this, new Locale(new LanguagePrefs(this).getLanguageLocale()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the given list itself, not a copy, so later changes made by the caller show through
     * getObjectsParces.
     */
    public void setObjectsParces(Serie serie, List<Episode> objectsParces) {
        this.serieParcelable = serie;
        this.objectsParces = objectsParces;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    public void updateUserData(User user) {
        new UserPrefs(MainApplication.getAppContext()).Update(user);
    }
}

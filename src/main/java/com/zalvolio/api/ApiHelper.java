/*
 * Builds Retrofit service proxies for the app's API. Most accessors go through serviceFactory,
 * which attaches the OkHttp client from Passport. That client sends the stored Authorization token
 * and, after a 401 or 403, refreshes it and retries once. guideTvInterface and retrofitService
 * build factories without that client. AccessToken and ErrorParse use retrofitService for login
 * and for parsing error bodies.
 */
package com.zalvolio.api;

import android.content.Context;

import com.github.dewinjm.retrofithelper.ProviderBase;
import com.github.dewinjm.retrofithelper.ServiceFactory;
import com.zalvolio.api.Passport.Passport;
import com.zalvolio.api.service.ActorService;
import com.zalvolio.api.service.ChannelService;
import com.zalvolio.api.service.DocumentaryService;
import com.zalvolio.api.service.GuideTvService;
import com.zalvolio.api.service.HistoryService;
import com.zalvolio.api.service.MovieService;
import com.zalvolio.api.service.MusicService;
import com.zalvolio.api.service.RadioService;
import com.zalvolio.api.service.SerieService;
import com.zalvolio.api.service.UserService;

import retrofit2.Retrofit;

public class ApiHelper implements ProviderBase {
    public final Context context;

    public ApiHelper(Context context) {
        this.context = context;
    }

    /**
     * Each call creates a new factory and a new Passport. The Passport constructor reloads the
     * saved token into its shared static field, so every service built here starts from the stored
     * token.
     */
    public final ServiceFactory serviceFactory() {
        return ServiceFactory.builder(this)
                .setInterceptor(new Passport(context).Auth());
    }

    public ActorService actorService() {
        return serviceFactory().createService(ActorService.class);
    }

    public ChannelService channelInterface() {
        return serviceFactory().createService(ChannelService.class);
    }

    public DocumentaryService documentaryInterface() {
        return serviceFactory().createService(DocumentaryService.class);
    }

    @Override
    public String getDefaultBaseUrl() {
        // The "api.base.url" system property points runs at another server (the stubs' replacement).
        return System.getProperty("api.base.url", "https://api.streaming.example/");
    }

    public <T> T getService(Class<T> type) {
        return serviceFactory().createService(type);
    }

    /**
     * Uses the three-argument builder, with gzip on or off as asked. It sets no interceptor, so
     * this service gets no Authorization header from Passport.
     */
    public GuideTvService guideTvInterface(boolean enableGzip) {
        return ServiceFactory.builder(this, 2, enableGzip)
                .createService(GuideTvService.class);
    }

    public HistoryService historyService() {
        return serviceFactory().createService(HistoryService.class);
    }

    public MovieService movieInterface() {
        return serviceFactory().createService(MovieService.class);
    }

    public MusicService musicInterface() {
        return serviceFactory().createService(MusicService.class);
    }

    public RadioService radioInterface() {
        return serviceFactory().createService(RadioService.class);
    }

    /**
     * No interceptor is set, so the login request in AccessToken does not pass back through the
     * Passport interceptor that started it.
     */
    public Retrofit retrofitService() {
        return ServiceFactory.builder(this).createRetrofitService();
    }

    public SerieService serieInterface() {
        return serviceFactory().createService(SerieService.class);
    }

    public UserService userService() {
        return serviceFactory().createService(UserService.class);
    }
}

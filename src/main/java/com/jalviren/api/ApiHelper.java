/*
 * Builds Retrofit service proxies for the app's REST interfaces. ServiceFactory reads the base URL
 * from this object through the ProviderBase interface. Most accessors go through
 * createServiceFactory, so their calls use the OkHttp client from Passport. That client adds the
 * Authorization and User-Agent headers and logs in again on a 401. guideTvInterface and
 * retrofitService never attach that client. Every call builds a fresh factory and Passport, so no
 * service instance is cached here.
 */
package com.jalviren.api;

import android.content.Context;

import com.jalviren.api.Passport.Passport;
import com.jalviren.api.service.ActorService;
import com.jalviren.api.service.ChannelService;
import com.jalviren.api.service.DocumentaryService;
import com.jalviren.api.service.GuideTvService;
import com.jalviren.api.service.HistoryService;
import com.jalviren.api.service.MovieService;
import com.jalviren.api.service.MusicService;
import com.jalviren.api.service.RadioService;
import com.jalviren.api.service.SerieService;
import com.jalviren.api.service.UserService;
import com.github.dewinjm.retrofithelper.ProviderBase;
import com.github.dewinjm.retrofithelper.ServiceFactory;

import retrofit2.Retrofit;

public class ApiHelper implements ProviderBase {

    /**
     * Passed on to Passport, which needs it to read the stored session.
     */
    public Context context;

    public ApiHelper(Context context){
        this.context = context;
    }

    /**
     * A new Passport is built on each call, and its constructor reloads the static
     * Passport.accessToken from preferences before the client exists.
     */
    public final ServiceFactory createServiceFactory(){
        return ServiceFactory.builder(this)
            .setInterceptor(new Passport(context).Auth());
    }

    public ActorService actorService(){
        return createServiceFactory().createService(ActorService.class);
    }

    public ChannelService channelInterface(){
        return createServiceFactory().createService(ChannelService.class);
    }

    public DocumentaryService documentaryInterface(){
        return createServiceFactory().createService(DocumentaryService.class);
    }

    /**
     * Generic form of the typed accessors, for any service interface, with the same Passport
     * client.
     */
    public <T> T getService(Class<T> classInterface){
        return createServiceFactory().createService(classInterface);
    }

    /**
     * Asks the ServiceFactory builder for the XML converter, reading the reply through gzip when
     * gzip is set, and sets no Passport interceptor.
     */
    public GuideTvService guideTvInterface(boolean gzip){
        return ServiceFactory.builder(this, ServiceFactory.XML, gzip).createService(GuideTvService.class);
    }

    public HistoryService historyService(){
        return createServiceFactory().createService(HistoryService.class);
    }

    public MovieService movieInterface(){
        return createServiceFactory().createService(MovieService.class);
    }

    public MusicService musicInterface(){
        return createServiceFactory().createService(MusicService.class);
    }

    public RadioService radioInterface(){
        return createServiceFactory().createService(RadioService.class);
    }

    /**
     * Without the Passport interceptor. AccessToken logs in through this, so a login never
     * re-enters the interceptor that triggered it. With that interceptor and an empty token, every
     * login would start another login.
     */
    public Retrofit retrofitService(){
        return ServiceFactory.builder(this).createRetrofitService();
    }

    public SerieService serieInterface(){
        return createServiceFactory().createService(SerieService.class);
    }

    public UserService userService(){
        return createServiceFactory().createService(UserService.class);
    }

    /**
     * Root that ServiceFactory resolves service paths against, such as auth/local.
     */
    @Override
    public String getDefaultBaseUrl() {
        return System.getProperty("jalviren.api", "https://panel.example/");
    }

}

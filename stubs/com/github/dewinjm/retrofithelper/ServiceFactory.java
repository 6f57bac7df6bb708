/*
 * Stand-in for the retrofithelper library's ServiceFactory (no registry serves that library),
 * rewritten from its callers. It builds a Retrofit 2 client on the provider's base URL: JSON
 * bodies through Gson and RxJava 2 Observables by default, or XML bodies through Simple XML for
 * the converter type 2 (the TV guide). setInterceptor replaces the OkHttp client. With gzip set,
 * the XML reply is read through a gzip stream, for guides served as .gz files. Call callbacks are
 * delivered on the main thread, as Retrofit does on Android.
 */
package com.github.dewinjm.retrofithelper;

import android.os.Handler;
import android.os.Looper;

import java.util.zip.GZIPInputStream;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okio.Okio;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class ServiceFactory {

    public static final int XML = 2;

    public ProviderBase provider;
    public int converter;
    public boolean gzip;
    public OkHttpClient client = new OkHttpClient();

    public ServiceFactory(ProviderBase provider, int converter, boolean gzip) {
        this.provider = provider;
        this.converter = converter;
        this.gzip = gzip;
        if (gzip) {
            client = client.newBuilder().addInterceptor(chain -> {
                okhttp3.Response response = chain.proceed(chain.request());
                ResponseBody body = response.body();
                return response.newBuilder().body(ResponseBody.create(body.contentType(), -1,
                        Okio.buffer(Okio.source(new GZIPInputStream(body.byteStream()))))).build();
            }).build();
        }
    }

    public static ServiceFactory builder(ProviderBase provider) {
        return new ServiceFactory(provider, 1, false);
    }

    public static ServiceFactory builder(ProviderBase provider, int converter, boolean gzip) {
        return new ServiceFactory(provider, converter, gzip);
    }

    public ServiceFactory setInterceptor(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public Retrofit createRetrofitService() {
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(provider.getDefaultBaseUrl())
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        if (converter == XML) {
            builder.addConverterFactory(SimpleXmlConverterFactory.create());
        } else {
            builder.addConverterFactory(GsonConverterFactory.create());
        }
        return builder.build();
    }

    public <T> T createService(Class<T> service) {
        return createRetrofitService().create(service);
    }
}

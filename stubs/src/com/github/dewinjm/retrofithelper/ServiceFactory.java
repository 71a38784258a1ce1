// Stand-in for the retrofithelper library: builds Retrofit services on the provider's base URL, with
// Gson for JSON, SimpleXML for @Root types and RxJava2 call adapters.
package com.github.dewinjm.retrofithelper;

import android.os.Handler;
import android.os.Looper;

import org.simpleframework.xml.Root;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.ByteString;
import okio.GzipSource;
import okio.Okio;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

public class ServiceFactory {

    private final ProviderBase provider;
    private final int timeoutMinutes;
    private final boolean enableGzip;
    private OkHttpClient client;

    private ServiceFactory(ProviderBase provider, int timeoutMinutes, boolean enableGzip) {
        this.provider = provider;
        this.timeoutMinutes = timeoutMinutes;
        this.enableGzip = enableGzip;
    }

    public static ServiceFactory builder(ProviderBase provider) {
        return new ServiceFactory(provider, 0, false);
    }

    /**
     * timeoutMinutes (when above 0) sets the connect and read timeouts; enableGzip unpacks response
     * bodies that arrive as gzip data (e.g. .xml.gz files).
     */
    public static ServiceFactory builder(ProviderBase provider, int timeoutMinutes, boolean enableGzip) {
        return new ServiceFactory(provider, timeoutMinutes, enableGzip);
    }

    /** The services are built on this client (and its interceptors). */
    public ServiceFactory setInterceptor(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public <T> T createService(Class<T> service) {
        return createRetrofitService().create(service);
    }

    public Retrofit createRetrofitService() {
        OkHttpClient.Builder builder = (client != null ? client : new OkHttpClient()).newBuilder();
        if (timeoutMinutes > 0) {
            builder.connectTimeout(timeoutMinutes, TimeUnit.MINUTES);
            builder.readTimeout(timeoutMinutes, TimeUnit.MINUTES);
        }
        if (enableGzip) {
            builder.addInterceptor(gunzip());
        }
        return new Retrofit.Builder()
                .baseUrl(provider.getDefaultBaseUrl())
                .client(builder.build())
                // As Retrofit does on Android: enqueued calls report on the main thread.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(new XmlOrJsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /** Replaces a body that starts with the gzip magic bytes (1f 8b) by its unpacked content. */
    private static Interceptor gunzip() {
        return chain -> {
            Response response = chain.proceed(chain.request());
            ResponseBody body = response.body();
            BufferedSource source = body.source();
            if (source.rangeEquals(0, ByteString.decodeHex("1f8b"))) {
                return response.newBuilder()
                        .removeHeader("Content-Length")
                        .body(ResponseBody.create(body.contentType(), -1L, Okio.buffer(new GzipSource(source))))
                        .build();
            }
            return response;
        };
    }

    /**
     * SimpleXmlConverterFactory accepts every class, so it cannot simply be listed next to Gson:
     * types annotated with @Root go to SimpleXML, all others to Gson.
     */
    private static class XmlOrJsonConverterFactory extends Converter.Factory {
        private final Converter.Factory xml = SimpleXmlConverterFactory.create();
        private final Converter.Factory json = GsonConverterFactory.create();

        private Converter.Factory pick(Type type) {
            return type instanceof Class && ((Class<?>) type).isAnnotationPresent(Root.class) ? xml : json;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return pick(type).responseBodyConverter(type, annotations, retrofit);
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            return pick(type).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }
    }
}

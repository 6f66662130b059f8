package com.meldara.op.upgrade.base.webapi.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the web APIs (JSON bodies, Rx replies) and runs their requests
 * off the main thread, handing the results back on it.
 */
public final class WebApi {

    private static boolean debug;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Scheduler mainScheduler = Schedulers.from(mainHandler::post);

    private WebApi() {
    }

    /**
     * With debug on, request and response bodies are logged.
     */
    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * "http://ip:port/"; an address that already names its scheme keeps it.
     */
    public static String buildWebApiBaseUrl(Context context, String ip, int port) {
        String host = ip.trim();
        if (!host.startsWith("http://") && !host.startsWith("https://")) {
            host = "http://" + host;
        }
        return host + ":" + port + "/";
    }

    /**
     * The interceptor, when given, sees every request of the service first.
     */
    public static <T> T getRxService(String baseUrl, Class<T> cls, Interceptor interceptor) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (interceptor != null) {
            client.addInterceptor(interceptor);
        }
        if (debug) {
            client.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(cls);
    }

    /**
     * Subscribes on a background thread; the reply, an error (a timeout too) or the completion
     * comes back on the main thread. A null callback drops that event.
     */
    public static <T> void processRxWebApi(Observable<T> observable, Consumer<? super T> onNext,
                                           Consumer<? super Throwable> onError, Action onComplete,
                                           long timeout, TimeUnit timeUnit) {
        observable.timeout(timeout, timeUnit)
                .subscribeOn(Schedulers.io())
                .observeOn(mainScheduler)
                .subscribe(onNext != null ? onNext : Functions.emptyConsumer(),
                        onError != null ? onError : Functions.emptyConsumer(),
                        onComplete != null ? onComplete : Functions.EMPTY_ACTION);
    }
}

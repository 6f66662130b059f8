/*
 * Turns failures from web requests into a pair of error code and message, and routes requests to
 * an IWebApiProcessor. toErrorPair picks a localized message from the exception type and, for HTTP
 * errors, from the status code. The request methods pass the call to processRxWebApi, either with
 * a fixed 10-second timeout or with the caller's timeout. requestWithTimeout also converts the
 * value and error streams into IOPApiCallback.onResult calls.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.util.Pair;

import com.google.gson.stream.MalformedJsonException;
import com.meldara.op.upgrade.base.R;
import com.meldara.op.upgrade.base.webapi.IWebApiProcessor;
import com.meldara.op.upgrade.base.webapi.base.IOPApiCallback;
import com.meldara.op.upgrade.base.webapi.model.OPWebApiResult;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Action;

import retrofit2.HttpException;

public final class WebApiHelper {
    public static Pair toErrorPair(IWebApiProcessor webApiProcessor, Context context, Throwable throwable) {
        // The code stays "-1" in every case except HTTP 401, which becomes "10003". A null
        // throwable takes no branch, so it returns ("-1", "").
        String errorCode = "-1";
        String errorMsg = "";

        try {
            // A refused connection and an unknown host both give only the
            // net_connect_server_failed text. HTTP 404 gives the same text, but with the status
            // line in front of it.
            if (!(throwable instanceof ConnectException) && !(throwable instanceof UnknownHostException)) {
                if (throwable instanceof HttpException) {
                    HttpException httpException = (HttpException)throwable;
                    int statusCode = httpException.code();
                    // Every HTTP message starts with this formatted status line. For example, 502
                    // gives the http_error_code text formatted with 502, then a newline, then the
                    // http_bad_gateway text.
                    String codeMsg = String.format(context.getString(WebApiStrings.http_error_code), statusCode);
                    String statusMsg;
                    if (statusCode == 404) {
                        statusMsg = context.getString(WebApiStrings.net_connect_server_failed);
                    } else if (statusCode == 500) {
                        statusMsg = context.getString(WebApiStrings.http_internal_error);
                    } else if (statusCode == 502) {
                        statusMsg = context.getString(WebApiStrings.http_bad_gateway);
                    } else if (statusCode == 503) {
                        statusMsg = context.getString(WebApiStrings.http_unavailable);
                    } else if (statusCode == 504) {
                        statusMsg = context.getString(WebApiStrings.http_gateway_timeout);
                    } else {
                        // Statuses with no mapped text fall back to the exception's own message;
                        // 401 alone also changes the code.
                        if (statusCode == 401) {
                            errorCode = "10003";
                        }

                        statusMsg = throwable.getMessage();
                    }

                    errorMsg = codeMsg + "\n" + statusMsg;
                } else if (throwable instanceof TimeoutException) {
                    errorMsg = context.getString(WebApiStrings.request_time_out);
                } else if (throwable instanceof MalformedJsonException) {
                    errorMsg = context.getString(R.string.common_parser_error);
                } else if (throwable != null) {
                    // When the message is null or empty, the whole stack trace is used instead, so
                    // the text is never blank for a non-null throwable.
                    if (TextUtils.isEmpty(throwable.getMessage())) {
                        errorMsg = Log.getStackTraceString(throwable);
                    } else {
                        errorMsg = throwable.getMessage();
                    }
                }
            } else {
                errorMsg = context.getString(WebApiStrings.net_connect_server_failed);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new Pair(errorCode, errorMsg);
    }

    public static void requestRx(IWebApiProcessor webApiProcessor, Context context, Observable<OPWebApiResult> request, ValueConsumer<OPWebApiResult> valueConsumer, ValueConsumer<Throwable> errorConsumer, Action completionCallback) {
        // Uses a fixed timeout of 10 seconds and passes the three consumers through unchanged.
        webApiProcessor.processRxWebApi(context, request, valueConsumer, errorConsumer, completionCallback, 10L, TimeUnit.SECONDS);
    }

    public static void requestWithDefaultTimeout(IWebApiProcessor webApiProcessor, Context context, Observable webApiRequest, IOPApiCallback callback) {
        webApiProcessor.processRxWebApi(context, webApiRequest, callback, 10L, TimeUnit.SECONDS);
    }

    public static void requestWithTimeout(IWebApiProcessor webApiProcessor, Context context, Observable<? extends OPWebApiResult> webApiRequest, IOPApiCallback callback, long timeout, TimeUnit timeUnit) {
        // No completion action is passed. A null result is reported as code "-1", not successful,
        // no data, with the unknown_error text. A null callback makes both handlers do nothing.
        webApiProcessor.processRxWebApi(context, webApiRequest, (result) -> {
            if (callback != null) {
                if (result != null) {
                    callback.onResult(result.getCode(), result.isSuccess(), result.getData(), result.getMsg());
                } else {
                    callback.onResult("-1", false, null, context.getString(WebApiStrings.unknown_error));
                }
            }

        }, (err) -> {
            // Errors are converted by the processor's parseWebApiThrowable, not by toErrorPair.
            // Both elements of the returned pair are cast to String.
            Pair errorPair = webApiProcessor.parseWebApiThrowable(context, err);
            String errorCode = (String) errorPair.first;
            String errorMsg = (String) errorPair.second;
            if (callback != null) {
                callback.onResult(errorCode, false, null, errorMsg);
            }

        }, null, timeout, timeUnit);
    }
}

/*
 * One shared OkHttpClient behind a singleton. postJson and get build a request, and send adds the
 * token header and enqueues it. OkHttp's callback thread reads the body, then posts it to the main
 * thread. There deliver parses the text once and chooses the result shape from the handler's
 * runtime type: raw text, an org.json JSONObject, a DataBean from toDataBean, or a pair of these.
 * Transport, HTTP status and parsing failures all reach handler.onFailure on the main thread.
 */
package com.cc.http.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cc.common.eventbus.EventBusUtil;
import com.cc.common.eventbus.EventMessage;
import com.cc.common.utils.ConstantEventBus;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.data.bean.Params;
import com.cc.http.CCApi;
import com.cc.http.callback.DataBeanJsonResponseHandler;
import com.cc.http.callback.DataBeanRawResponseHandler;
import com.cc.http.callback.DataBeanResponseHandler;
import com.cc.http.callback.IResponseHandler;
import com.cc.http.callback.JsonResponseHandler;
import com.cc.http.callback.RawResponseHandler;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends CCApi's requests (JSON POST of a Params, or GET) with the accessToken header and hands
 * the answer to the handler on the main thread, shaped by the handler's type. An answer with
 * code 401 (token invalid) also posts ConstantEventBus.EVENT_CODE_TOKEN_INVALID first.
 */
public class OkHttpUtils {
    public static final String HEADER_TOKEN = "accessToken";
    /**
     * Matched only against the JSON code field, not the HTTP status. An HTTP 401 goes to onFailure
     * without the event.
     */
    private static final int CODE_TOKEN_INVALID = 401;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpUtils instance;

    /**
     * One client serves every call, so connections and threads are shared. It allows 15 s to
     * connect and 30 s to read.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper; every IResponseHandler callback is posted through it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    /** POSTs params as JSON ("{}" when null). */
    public void postJson(Context context, String url, Params params, IResponseHandler handler) {
        // A default Gson omits null fields, so a Params with nothing set also serializes to "{}".
        String json = params == null ? "{}" : gson.toJson(params);
        send(new Request.Builder().url(url).post(RequestBody.create(JSON, json)), handler);
    }

    /** GETs url, with params (may be null) as query parameters. */
    public void get(Context context, String url, Map<String, String> params, IResponseHandler handler) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url, on the caller's thread,
        // before any request exists.
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                httpUrl.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        send(new Request.Builder().url(httpUrl.build()).get(), handler);
    }

    private void send(Request.Builder request, final IResponseHandler handler) {
        // Read on every send, so a token set by sign-in or cleared by sign-out applies from the
        // next request on.
        request.header(HEADER_TOKEN, CCApi.getAccessToken());
        // enqueue runs the call on OkHttp's dispatcher threads, so send returns at once.
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Status 0 marks a failure with no HTTP answer, such as a timeout or no
                // connection.
                fail(handler, 0, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int status = response.code();
                final String body;
                try {
                    // The body is read here, off the main thread, because string() does I/O and
                    // the body can be read only once. An absent body counts as "".
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    fail(handler, status, e);
                    return;
                } finally {
                    // Closing in finally frees the connection on every path, including a read
                    // error.
                    response.close();
                }
                // Checked after reading, so the body is consumed either way. Any status outside
                // 200–299 fails with the status and message and is never parsed.
                if (!response.isSuccessful()) {
                    fail(handler, status, new IOException("HTTP " + status + " " + response.message()));
                    return;
                }
                // Only the text crosses to the main thread; parsing and handler calls all happen
                // there.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(handler, status, body);
                    }
                });
            }
        });
    }

    /**
     * A null handler swallows the failure. status is 0 for transport errors and the HTTP code
     * otherwise.
     */
    private void fail(final IResponseHandler handler, final int status, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onFailure(status, e);
                }
            }
        });
    }

    /** Runs on the main thread: posts the token event if due, then shapes the answer. */
    private void deliver(IResponseHandler handler, int status, String body) {
        JsonElement root;
        try {
            // Malformed JSON throws here. Catching it leaves root null, so raw handlers still get
            // the text and the others fail below.
            root = JsonParser.parseString(body);
        } catch (RuntimeException e) {
            root = null;
        }
        JsonObject envelope = root != null && root.isJsonObject() ? root.getAsJsonObject() : null;
        // Runs before the handler checks, so the event goes out even for a raw handler or a null
        // one.
        if (envelope != null && isTokenInvalid(envelope)) {
            EventBusUtil.sendEvent(new EventMessage(ConstantEventBus.EVENT_CODE_TOKEN_INVALID));
        }
        if (handler == null) {
            return;
        }
        // Raw handlers get the exact body, whether or not it is JSON.
        if (handler instanceof RawResponseHandler) {
            ((RawResponseHandler) handler).onSuccess(status, body);
            return;
        }
        // Every remaining handler needs an object at the top level; an array, a bare value or text
        // that is not JSON fails here.
        if (envelope == null) {
            handler.onFailure(status, new IOException("not a JSON object: " + body));
            return;
        }
        JSONObject json = null;
        DataBean result = null;
        try {
            // Only these two types get an org.json copy, so the body is parsed a second time just
            // for them.
            if (handler instanceof JsonResponseHandler || handler instanceof DataBeanJsonResponseHandler) {
                json = new JSONObject(body);
            }
            // Every handler except JsonResponseHandler gets a DataBean, typed from its generic
            // superclass.
            if (!(handler instanceof JsonResponseHandler)) {
                result = toDataBean(envelope, dataType(handler.getClass()));
            }
        } catch (JSONException | RuntimeException e) {
            // Reached by an org.json error or a Gson mismatch, such as a string where T expects an
            // object. No onSuccess runs after it.
            handler.onFailure(status, e);
            return;
        }
        if (handler instanceof JsonResponseHandler) {
            ((JsonResponseHandler) handler).onSuccess(status, json);
        } else if (handler instanceof DataBeanResponseHandler) {
            ((DataBeanResponseHandler) handler).onSuccess(status, result);
        } else if (handler instanceof DataBeanJsonResponseHandler) {
            ((DataBeanJsonResponseHandler) handler).onSuccess(status, result, json);
        } else if (handler instanceof DataBeanRawResponseHandler) {
            ((DataBeanRawResponseHandler) handler).onSuccess(status, result, body);
        }
    }

    private static boolean isTokenInvalid(JsonObject envelope) {
        // Only a numeric code equal to 401 counts; the string "401" does not.
        JsonElement code = envelope.get("code");
        return code != null && code.isJsonPrimitive() && code.getAsJsonPrimitive().isNumber()
                && code.getAsInt() == CODE_TOKEN_INVALID;
    }

    /** The T of a DataBeanResponseHandler<T> subclass, or null for a raw one. */
    private static Type dataType(Class<?> handlerClass) {
        // Walks up the class chain so a handler several levels below DataBeanResponseHandler<T>
        // still finds T. Only a superclass written with its type argument keeps T at runtime.
        for (Class<?> c = handlerClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == DataBeanResponseHandler.class) {
                // For new DataBeanResponseHandler<List<Data>>(){} this is List<Data>, a
                // ParameterizedType. A type variable or wildcard gives null, which routes the data
                // through plain().
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                return arg instanceof Class || arg instanceof ParameterizedType ? arg : null;
            }
        }
        // No superclass named DataBeanResponseHandler with a type argument, so the caller falls
        // back to plain().
        return null;
    }

    private DataBean<Object> toDataBean(JsonObject root, Type dataType) {
        // A missing or null code reads as 0, msg as null and flag as false. A code Gson cannot
        // read as an int throws, and deliver turns that into onFailure.
        int code = root.has("code") && !root.get("code").isJsonNull() ? root.get("code").getAsInt() : 0;
        String msg = root.has("msg") && !root.get("msg").isJsonNull() ? root.get("msg").getAsString() : null;
        boolean flag = root.has("flag") && !root.get("flag").isJsonNull() && root.get("flag").getAsBoolean();
        JsonElement data = root.get("data");
        Object value;
        if (data == null || data.isJsonNull()) {
            value = null;
        } else if (dataType != null && dataType != Object.class) {
            value = gson.fromJson(data, dataType);
        } else {
            value = plain(data);
        }
        return new DataBean<>(code, msg, flag, value);
    }

    /** A raw handler's data: Data for an object, ArrayList of Data for an array, else the value. */
    private Object plain(JsonElement data) {
        // An object becomes Data rather than a Map, so keys that Data does not declare are
        // dropped.
        if (data.isJsonObject()) {
            return gson.fromJson(data, Data.class);
        }
        if (data.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) data) {
                // Nested arrays recurse, so [[1],[2]] gives a list of lists of Integer. A JSON
                // null element stays a null entry.
                list.add(item.isJsonNull() ? null : plain(item));
            }
            return list;
        }
        JsonPrimitive primitive = data.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            // A scale of 0 or less means no fraction digits. So 7 gives Integer 7, 3000000000
            // overflows int and gives Long, while 1.5 and even 1.0 give Double.
            if (number.scale() <= 0) {
                try {
                    return number.intValueExact();
                } catch (ArithmeticException e) {
                    return number.longValue();
                }
            }
            return number.doubleValue();
        }
        // Anything left is a JSON string and comes back as a String.
        return primitive.getAsString();
    }
}

/*
 * Builds a Volley request that sends the params from RealRequestParams and parses the answer with
 * one shared Gson into an object of clazz. The constructor decides where the params go: for GET it
 * appends them to the URL before Volley stores it, and for other methods it keeps the map for
 * getParams. parseNetworkResponse decodes and parses the body, then deliverResponse hands the
 * result to the listener. A failure to decode or parse becomes a ParseError, which goes to the
 * error listener instead.
 */
package com.norrevan.api.network;

import android.content.Context;
import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A Volley request whose answer is parsed with Gson into the given class. POST sends the params
 * as form fields; GET puts them in the query, since Volley sends getParams() only for POST and PUT.
 */
public class GsonRequest<T> extends Request<T> {

    /**
     * One Gson serves every request; Gson instances are thread-safe, so parses on Volley's worker
     * threads can share it.
     */
    private static final Gson gson = new Gson();
    private final Class<T> clazz;
    private final Map<String, String> params;
    private final Response.Listener<T> listener;

    public GsonRequest(int method, String url, RealRequestParams params, Class<T> clazz,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // The URL is fixed once it reaches super, so the query must be built first; for example,
        // url ".../list" with params {page=2} becomes ".../list?page=2".
        super(method, method == Method.GET ? withQuery(url, params) : url, errorListener);
        this.clazz = clazz;
        this.params = params.getParams();
        this.listener = listener;
    }

    public GsonRequest(Context context, int method, String url, RealRequestParams params, Class<T> clazz,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // The context is not used; this overload just passes the other arguments on.
        this(method, url, params, clazz, listener, errorListener);
    }

    private static String withQuery(String url, RealRequestParams params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.getParams().entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Uses the charset named in the Content-Type header, falling back to UTF-8 when the
            // header names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // The parsed cache headers let Volley's cache store and reuse this answer.
            return Response.success(gson.fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}

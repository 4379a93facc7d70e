/*
 * Replacement for the quicklibrary support library (the maker's own, not served): one HTTP request.
 * It runs on a background thread, parses the JSON answer with Gson into the type given by setType
 * and delivers the answer or the error on the main looper. Params that begin with '?' are a query
 * appended to the url (GET); other params are a JSON body (POST).
 */
package cn.lanlelin.quicklibrary.net;

import cn.lanlelin.quicklibrary.base.thread.MainHandler;
import cn.lanlelin.quicklibrary.custom.http.ResponseBean;
import cn.lanlelin.quicklibrary.custom.http.ResponseListener;
import cn.lanlelin.quicklibrary.util.common.Log;
import cn.lanlelin.quicklibrary.util.common.ToastUtil;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpRequest {

    private String tag;
    private String url;
    private String params;
    private Type type;
    private ResponseListener listener;
    private boolean showError = true;

    public static HttpRequest create() {
        return new HttpRequest();
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    /**
     * The request holds no activity to show a dialog on; callers pass false.
     */
    public void setShowLoading(boolean showLoading) {
    }

    public void setShowError(boolean showError) {
        this.showError = showError;
    }

    public void execute() {
        send(true);
    }

    public void executeNoCache() {
        send(false);
    }

    private void send(final boolean useCaches) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object response = null;
                ResponseBean error = null;
                try {
                    response = new Gson().fromJson(fetch(useCaches), type);
                } catch (Exception e) {
                    error = new ResponseBean();
                    error.setErrorCode(-1);
                    error.setErrorDesc(String.valueOf(e.getMessage()));
                    Log.printWithTag("HttpRequest", tag + " " + url + " " + e);
                }
                deliver(response, error);
            }
        }, "HttpRequest " + tag).start();
    }

    private String fetch(boolean useCaches) throws Exception {
        boolean query = params != null && params.startsWith("?");
        HttpURLConnection connection = (HttpURLConnection) new URL(query ? url + params : url).openConnection();
        connection.setUseCaches(useCaches);
        if (!useCaches) {
            connection.setRequestProperty("Cache-Control", "no-cache");
        }
        if (params != null && !query) {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                stream.transferTo(body);
            }
        }
        connection.disconnect();
        String text = body.toString(StandardCharsets.UTF_8.name());
        if (status >= 400) {
            throw new Exception("HTTP " + status + " " + text);
        }
        return text;
    }

    private void deliver(final Object response, final ResponseBean error) {
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (error != null && showError) {
                    ToastUtil.show(error.getErrorDesc());
                }
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onErrorResponse(error);
                } else {
                    listener.onSuccessResponse(response);
                }
            }
        });
    }
}

// Stand-in for OkGo's GetRequest/PostRequest (com.lzy.okgo.request): collects params and headers,
// builds the OkHttp request (query string, form or multipart body) and runs it asynchronously.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class Request<T> {

    private final String url;
    private final boolean post;
    private Object tag;
    private boolean multipart;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    public Request(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    public Request<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Request<T> params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public Request<T> params(String key, File file) {
        files.put(key, file);
        return this;
    }

    public Request<T> headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public Request<T> isMultipart(boolean multipart) {
        this.multipart = multipart;
        return this;
    }

    /**
     * Only onSuccess, onError and uploadProgress are called, all posted to the main thread. OkGo
     * also calls onStart before the request and onFinish after it, and applies its cache and retry
     * settings.
     */
    public void execute(final AbsCallback<T> callback) {
        okhttp3.Request request;
        try {
            request = build(callback);
        } catch (RuntimeException e) {
            deliverError(callback, null, e);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, null, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // Any status outside 200–299 becomes an error carrying the page text. OkGo
                    // treats only 404 and 5xx this way and passes other codes to convertResponse.
                    if (!response.isSuccessful()) {
                        String text = response.body() == null ? null : response.body().string();
                        deliverError(callback, text, new IOException("HTTP " + response.code() + " "
                                + response.message() + " for " + call.request().url()));
                        return;
                    }
                    final T body = callback.convertResponse(response);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(new Response<>(body, null));
                        }
                    });
                } catch (IOException e) {
                    deliverError(callback, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private okhttp3.Request build(AbsCallback<T> callback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            if (h.getValue() != null) {
                builder.header(h.getKey(), h.getValue());
            }
        }
        if (!post) {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                if (p.getValue() != null) {
                    u.addQueryParameter(p.getKey(), p.getValue());
                }
            }
            return builder.url(u.build()).get().build();
        }
        RequestBody body;
        if (multipart || !files.isEmpty()) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> p : params.entrySet()) {
                if (p.getValue() != null) {
                    mb.addFormDataPart(p.getKey(), p.getValue());
                }
            }
            for (Map.Entry<String, File> f : files.entrySet()) {
                String type = URLConnection.guessContentTypeFromName(f.getValue().getName());
                mb.addFormDataPart(f.getKey(), f.getValue().getName(), RequestBody.create(
                        MediaType.get(type != null ? type : "application/octet-stream"), f.getValue()));
            }
            body = mb.build();
        } else {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                if (p.getValue() != null) {
                    fb.add(p.getKey(), p.getValue());
                }
            }
            body = fb.build();
        }
        return builder.url(url).post(new CountingBody(body, callback)).build();
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    @SuppressWarnings("unchecked")
    private void deliverError(final AbsCallback<T> callback, final String body, final Throwable e) {
        post(new Runnable() {
            @Override
            public void run() {
                // A server's error page is handed on as the body (only text callbacks exist here).
                callback.onError(new Response<>((T) body, e));
            }
        });
    }

    /** Wraps a body and reports how much of it has been written, on the main thread. */
    private static class CountingBody extends RequestBody {
        private final RequestBody delegate;
        private final AbsCallback<?> callback;

        CountingBody(RequestBody delegate, AbsCallback<?> callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final Progress progress = new Progress(written, total);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.uploadProgress(progress);
                        }
                    });
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}

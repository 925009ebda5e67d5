// Stand-in for OkGo's AbsCallback (com.lzy.okgo.callback): turns the OkHttp answer into T; the
// other methods are called on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.IOException;

public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws IOException;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        if (response.getException() != null) {
            response.getException().printStackTrace();
        }
    }

    public void uploadProgress(Progress progress) {
    }
}

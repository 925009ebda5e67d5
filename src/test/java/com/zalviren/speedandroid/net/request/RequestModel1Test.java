package com.zalviren.speedandroid.net.request;

import com.zalviren.speedandroid.TestSupport;
import com.zalviren.speedandroid.net.NetworkManager;
import com.zalviren.speedandroid.net.interfaces.OnRequestCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RequestModel1Test {

    // RequestModel1's envelope: an answer with no status 200 and no msg (here the server's web page where
    // the app expects its JSON) is reported as 数据返回异常.
    @Test
    public void answerWithoutStatusOrMessageIsADataError() throws Exception {
        TestSupport.server();
        final String[] out = new String[1];
        NetworkManager.INSTANCE.get("http://m.mall.example/notice.html", new HashMap<String, String>(), new OnRequestCallBack() {
            public void onOk(String data) {
                out[0] = "ok " + data;
            }

            public void onError(int code, String message) {
                out[0] = code + " " + message;
            }
        });
        TestSupport.waitFor(() -> out[0] != null);
        assertEquals("-1 数据返回异常:", out[0]);
    }
}

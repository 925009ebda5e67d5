/*
 * Checks how NetworkManager reads server answers under each NetConstants.requestModel value and
 * how it maps failed calls to error codes. Model 1 tests use the shared TestSupport server. The
 * others point OkGo's client at a local HttpServer used as an HTTP proxy, so any host in the URL
 * reaches it, and each case sets the body it returns in answer. call() and upload() turn the
 * callbacks into "ok ..." or "error ..." strings and wait for one of them. restore() runs after
 * each test: it sets the model back to 1, puts back the saved client and stops the local server.
 */
package com.zalviren.speedandroid.net;

import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.HttpServer;
import com.zalviren.speedandroid.TestSupport;
import com.zalviren.speedandroid.helper.UserHelper;
import com.zalviren.speedandroid.module.login.LoginActivityTest;
import com.zalviren.speedandroid.net.interfaces.OnRequestCallBack;
import com.zalviren.speedandroid.net.interfaces.OnUpLoadCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestModelsTest {
    /**
     * OkGo's client from before the swap; it stays null when useTinyBackend was not called, and
     * then restore() leaves the client alone.
     */
    private OkHttpClient saved;
    private HttpServer http;
    /**
     * volatile because the server's handler threads read answer and write received while the test
     * thread waits.
     */
    private volatile String answer;
    private volatile String received;

    /** A tiny backend that the app reaches as its proxy; it answers every call with `answer`. */
    private void useTinyBackend() throws Exception {
        TestSupport.server();
        saved = OkGo.getInstance().getOkHttpClient();
        // Port 0 lets the system pick a free port, which is read back for the proxy.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets a parked /slow request run without holding up other requests.
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", ex -> {
            try (InputStream in = ex.getRequestBody()) {
                // Holds the URI and body of the latest request; the model loop searches it for
                // request_from=app.
                received = ex.getRequestURI() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // The 1.5 s pause is longer than the 300 ms read timeout set in proxyAt, so /slow ends
            // as a timeout.
            if (ex.getRequestURI().getPath().equals("/slow")) LockSupport.parkNanos(1500000000L);
            byte[] b = answer.getBytes(StandardCharsets.UTF_8);
            // /broken returns status 500 with the same body; every other path returns 200.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/broken") ? 500 : 200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        http.start();
        proxyAt(http.getAddress().getPort());
    }

    private static void proxyAt(int port) {
        // Every request, whatever its host, goes through the proxy at the given local port.
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder().readTimeout(300, TimeUnit.MILLISECONDS)
                .proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port))).build());
    }

    @After
    public void restore() {
        // Model 1 is put back because the model-one tests rely on it without setting it.
        NetConstants.requestModel = 1;
        if (saved != null) OkGo.getInstance().setOkHttpClient(saved);
        if (http != null) http.stop(0);
    }

    /** Posts (or gets) through NetworkManager and gives "ok <data>" or "error <code> <message>". */
    private static String call(boolean post, String url) throws Exception {
        // A one-slot array lets the anonymous callback store a result that the method reads after
        // waiting.
        final String[] out = new String[1];
        OnRequestCallBack cb = new OnRequestCallBack() {
            public void onOk(String response) {
                out[0] = "ok " + response;
            }

            public void onError(int code, String error) {
                out[0] = "error " + code + " " + error;
            }
        };
        if (post) NetworkManager.INSTANCE.post(url, new HashMap<>(), cb);
        else NetworkManager.INSTANCE.get(url, new HashMap<>(), cb);
        TestSupport.waitFor(() -> out[0] != null);
        return out[0];
    }

    private static String upload() throws Exception {
        // A three-byte file in the app cache directory; its content does not matter to these
        // checks.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        final String[] out = new String[1];
        NetworkManager.INSTANCE.upLoadFile("http://upload.example/index.php/business/Index/uploadPic", "cover_image", file, new OnUpLoadCallBack() {
            public void onOk(String response) {
                out[0] = "ok " + response;
            }

            public void upProgress(int progress) {
            }

            public void onError(int code, String error) {
                out[0] = "error " + code + " " + error;
            }
        });
        TestSupport.waitFor(() -> out[0] != null);
        return out[0];
    }

    // With the stand-in (model 1): status 200 hands on data, another status its msg; upload reads
    // code and datas (the file path when logged in: HelpersTest; here the error).
    @Test
    public void modelOneReadsStatusDataAndMsg() throws Exception {
        TestSupport.server();
        // The category list answered by the server starts with id 1, which comes back unchanged as
        // data.
        assertTrue(call(true, Apis.getGoodsClass).startsWith("ok [{\"id\":1,\"name\":\"女装\""));
        // An unknown path returns status 404, and its msg becomes the error text.
        assertEquals("error 404 接口不存在", call(true, "http://api.example/index.php/Home/App/none"));
        assertEquals("error 100 请登录", upload());
    }

    // RequestModel1's envelope: an answer with no status 200 and no msg (here the server's web page where
    // the app expects its JSON) is reported as 数据返回异常.
    @Test
    public void answerWithoutStatusOrMessageIsADataError() throws Exception {
        TestSupport.server();
        // The expected text ends right after the colon, so no message follows it.
        assertEquals("error -1 数据返回异常:", call(false, "http://m.mall.example/notice.html"));
    }

    // Models 2-4 each read their own envelope, for post, get and upload; model 3's 20000 logs out.
    @Test
    public void modelsTwoToFourReadTheirOwnEnvelopes() throws Exception {
        useTinyBackend();
        String url = "http://api.example/index.php/Home/App/x";
        // Each row holds the model, the body the server returns and the expected callback string.
        // Model 2 treats code 0 as success and passes on data. Model 3 passes on err_msg even on
        // success. Model 4 treats code 200 as success, passes on datas and takes its error text
        // from datas.error.
        String[][] cases = {
                {"2", "{\"code\":0,\"data\":{\"n\":1},\"msg\":\"\"}", "ok {\"n\":1}"},
                {"2", "{\"code\":3,\"msg\":\"库存不足\"}", "error 3 库存不足"},
                {"3", "{\"err_code\":0,\"err_msg\":\"已完成\"}", "ok 已完成"},
                {"3", "{\"err_code\":5,\"err_msg\":\"余额不足\"}", "error 5 余额不足"},
                {"4", "{\"code\":200,\"datas\":{\"n\":1}}", "ok {\"n\":1}"},
                {"4", "{\"code\":400,\"datas\":{\"error\":\"参数错误\"}}", "error 400 参数错误"}};
        for (String[] c : cases) {
            NetConstants.requestModel = Integer.parseInt(c[0]);
            answer = c[1];
            assertEquals("model " + c[0], c[2], call(true, url));
            // Post and get must give the same result for every row.
            assertEquals("model " + c[0], c[2], call(false, url));
            // request_from=app is found in the request's URI or body only under model 3.
            assertEquals(c[0].equals("3"), received.contains("request_from=app"));
        }
        // For uploads, model 2 looks for code 200 and datas, unlike its code 0 rule for posts;
        // model 3's error takes datas.error over err_msg.
        String[][] uploads = {
                {"2", "{\"code\":200,\"datas\":{\"file_path\":\"/u/1.jpg\"}}", "ok {\"file_path\":\"/u/1.jpg\"}"},
                {"3", "{\"err_code\":0,\"datas\":{\"file_path\":\"/u/2.jpg\"}}", "ok {\"file_path\":\"/u/2.jpg\"}"},
                {"3", "{\"err_code\":7,\"err_msg\":\"x\",\"datas\":{\"error\":\"图片过大\"}}", "error 7 图片过大"},
                {"4", "{\"code\":500,\"datas\":{\"error\":\"图片过大\"}}", "error 500 图片过大"}};
        for (String[] c : uploads) {
            NetConstants.requestModel = Integer.parseInt(c[0]);
            answer = c[1];
            assertEquals("model " + c[0], c[2], upload());
        }

        TestSupport.host();
        LoginActivityTest.logIn("13800000000", "123456");
        NetConstants.requestModel = 3;
        answer = "{\"err_code\":20000,\"err_msg\":\"ticket invalid\"}";
        // The server's err_msg is replaced by the app's own expiry text, and the call also logs
        // the user out and shows an alert.
        assertEquals("error 20000 登录凭证失效", call(true, url));
        assertFalse(UserHelper.isLogin());
        assertEquals("登录已过期，请重新登录", TestSupport.alertMessage());
    }

    // Error mapping: no server -998, a server too slow -997, anything else -996 with the exception.
    @Test
    public void failuresMapToTheirCodes() throws Exception {
        useTinyBackend();
        answer = "{}";
        assertEquals("error -997 请求超时,请重试", call(true, "http://api.example/slow"));
        // Only the start is compared, since the rest of the exception text follows the HTTP 500
        // status line.
        assertTrue(call(true, "http://api.example/broken").startsWith("error -996 java.io.IOException: HTTP 500"));
        // With the server stopped, the proxy cannot be reached, which gives the connection-failure
        // code -998.
        http.stop(0);
        assertEquals("error -998 服务器连接失败，请稍后再试或联系客服", call(true, "http://api.example/x"));
    }
}

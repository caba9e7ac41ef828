/*
 * Exercises CCApi and OkHttpUtils end to end against a LocalApiServer that is started before and
 * stopped after each test, with the token set to tok-1. Each test tells the server what to answer
 * for a path and fires one request. await() then spins the main looper until a callback has stored
 * its DataBean, body or exception in result. The server's recorded method, token header and body
 * are checked afterwards, showing how requests are serialized and how answers are typed.
 */
package com.cc.http;

import com.cc.common.eventbus.EventBusUtil;
import com.cc.common.eventbus.EventMessage;
import com.cc.common.utils.ConstantEventBus;
import com.cc.data.bean.Data;
import com.cc.data.bean.DataBean;
import com.cc.http.callback.DataBeanResponseHandler;
import com.cc.http.callback.RawResponseHandler;
import com.cc.http.util.OkHttpUtils;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CCApiTest {
    static {
        LocalApiServer.configure();
    }

    /**
     * Every instance binds the same port from cc.http.port, so tearDown's stop must run before the
     * next test's start.
     */
    private final LocalApiServer server = new LocalApiServer();
    private final AtomicReference<Object> result = new AtomicReference<>();
    /**
     * Status code of the last callback, or -1 until one arrives.
     */
    private int status = -1;

    @Before
    public void setUp() throws Exception {
        server.start();
        CCApi.setAccessToken("tok-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A raw DataBeanResponseHandler that keeps what it gets (the DataBean or the failure). */
    private DataBeanResponseHandler keep() {
        return new DataBeanResponseHandler() {
            @Override
            public void onSuccess(int statusCode, DataBean response) {
                status = statusCode;
                result.set(response);
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                status = statusCode;
                result.set(error);
            }
        };
    }

    private Object await() throws InterruptedException {
        // Runs up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds,
        // so callbacks posted to the looper get to run.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("no callback", result.get());
        return result.get();
    }

    @Test
    public void objectAnswerIsDataAndRequestCarriesTokenAndSetFieldsOnly() throws Exception {
        server.answer("/user/login", 200,
                "{\"code\":0,\"msg\":\"成功\",\"flag\":true,\"data\":{\"userId\":7,\"userName\":\"张三\"}}");
        CCApi.getInstance().login(null, "1234", "13800000000", keep());
        DataBean bean = (DataBean) await();
        assertTrue(bean.isFlag());
        assertEquals("张三", ((Data) bean.getData()).getUserName());
        assertEquals(7, ((Data) bean.getData()).getUserId());
        assertEquals("POST", server.method);
        assertEquals("tok-1", server.token);
        // Only the parameters passed are serialized, in this order. Unset fields do not appear as
        // nulls.
        assertEquals("{\"code\":\"1234\",\"phoneNum\":\"13800000000\"}", server.body);
    }

    @Test
    public void listAnswerIsListOfData() throws Exception {
        server.answer("/teacher-info/list", 200,
                "{\"code\":0,\"flag\":true,\"data\":[{\"teacherName\":\"王\"},{\"teacherName\":\"李\"}]}");
        CCApi.getInstance().getTeacherDon(null, keep());
        List<Data> list = (List<Data>) ((DataBean) await()).getData();
        assertEquals(2, list.size());
        assertEquals("李", list.get(1).getTeacherName());
        // A request without parameters still sends an empty JSON object.
        assertEquals("{}", server.body);
    }

    @Test
    public void typedHandlerGetsItsType() throws Exception {
        server.answer("/user-scores/getConversionMoney", 200, "{\"code\":0,\"flag\":true,\"data\":125}");
        CCApi.getInstance().getConversionMoney(null, 500, new DataBeanResponseHandler<Integer>() {
            @Override
            public void onSuccess(int statusCode, DataBean<Integer> response) {
                result.set(response.getData());
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                result.set(error);
            }
        });
        assertEquals(125, await());
        // The score is sent as a JSON number.
        assertEquals("{\"score\":500}", server.body);
    }

    @Test
    public void rawHandlerGetsTheBodyOfAGet() throws Exception {
        String json = "{\"data\":{\"pushactive\":2,\"pushcomment\":1,\"pushhandle\":0}}";
        server.answer("/community/push/count", 200, json);
        CCApi.getInstance().getPushCount(null, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                result.set(response);
            }

            @Override
            public void onFailure(int statusCode, Exception error) {
                result.set(error);
            }
        });
        assertEquals(json, await());
        // getPushCount uses GET, and the raw handler receives the body unparsed.
        assertEquals("GET", server.method);
    }

    public static class TokenListener {
        final AtomicReference<String> code = new AtomicReference<>();

        @Subscribe
        public void onEvent(EventMessage event) {
            code.set(event.getCode());
        }
    }

    @Test
    public void tokenInvalidAnswerPostsTheEventAndStillReachesTheHandler() throws Exception {
        server.answer("/user/getUserInfoIndex", 200,
                "{\"code\":401,\"flag\":false,\"msg\":\"登录已失效，请重新登录\",\"data\":null}");
        TokenListener listener = new TokenListener();
        EventBusUtil.register(listener);
        try {
            CCApi.getInstance().getUserInfoIndex(null, keep());
            DataBean bean = (DataBean) await();
            assertFalse(bean.isFlag());
            assertEquals(401, bean.getCode());
            // A code 401 answer over HTTP 200 posts EVENT_CODE_TOKEN_INVALID on the bus and is
            // still handed to onSuccess as a DataBean.
            assertEquals(ConstantEventBus.EVENT_CODE_TOKEN_INVALID, listener.code.get());
        } finally {
            EventBusUtil.unregister(listener);
        }
    }

    @Test
    public void refusedConnectionAndServerErrorReachOnFailure() throws Exception {
        int closedPort;
        // Binds a free port and closes it at once, so a connection there is refused.
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        OkHttpUtils.getInstance().postJson(null, "http://127.0.0.1:" + closedPort + "/user/login", null, keep());
        assertTrue(await() instanceof Exception);

        // Clears result so await waits for the second callback instead of returning the first.
        result.set(null);
        server.answer("/user/getIndexInfo", 500, "oops");
        CCApi.getInstance().getIndexInfo(null, keep());
        assertTrue(await() instanceof Exception);
        // HTTP 500 goes to onFailure with its status code, even though a body is sent.
        assertEquals(500, status);
    }
}

/*
 * Runs the push client on a background thread for each start, guarded so only one client is
 * created and then shared. Each start re-sends the register message with the current user id.
 * Incoming messages are reduced to the text after the first colon and posted on the EventBus.
 */
package com.cc.culture;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.cc.common.eventbus.EventBusUtil;
import com.cc.common.eventbus.EventMessage;
import com.cc.common.utils.ConstantEventBus;
import com.cc.data.db.UserDao;
import com.cc.http.CCApi;
import com.welvano.protocol.udp.push.client.UDPPushClient;
import com.welvano.protocol.udp.push.face.Receive;

import java.net.InetSocketAddress;

/**
 * Keeps the push channel: opens it once, registers the signed-in user on each start over UDP and
 * posts each message's payload ("1" notice, "2" comment, "3" like, "4" signed in elsewhere) as
 * EVENT_CODE_APP_MAIN_PUSH.
 */
public class MyService extends Service {

    private static final String TAG = "MyService";
    /**
     * volatile so that onDestroy, on the main thread, sees the client set by the worker thread.
     */
    private volatile UDPPushClient client;

    private final Receive receive = new Receive() {
        @Override
        public void log(String msg) {
            Log.d(TAG, msg);
        }

        @Override
        public void receive(String msg, InetSocketAddress socketAddress) {
            // Keeps the text after the first colon, so "x:2" gives "2". With no colon, indexOf is
            // -1, so the whole message is kept.
            String payload = msg.substring(msg.indexOf(':') + 1);
            EventBusUtil.sendEvent(new EventMessage<>(ConstantEventBus.EVENT_CODE_APP_MAIN_PUSH, payload));
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The user id is read at each start, so a user who signed in since the last start is
        // registered next time.
        final String userId = "" + UserDao.getInstance().getUerId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Locking the service keeps two quick starts from each opening a client.
                    synchronized (MyService.this) {
                        if (client == null)
                            client = UDPPushClient.run(CCApi.HOST_NAME, CCApi.PUSH_PORT, userId, receive, 0);
                        client.send("register", userId);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "push channel not opened", e);
                }
            }
        }).start();
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (client != null)
            client.close();
    }
}

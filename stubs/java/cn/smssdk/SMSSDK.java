/*
 * Stand-in for the SMS sign-in service's client library (cn.smssdk), which no registry here
 * serves. The sign-in service itself is not rebuilt: requesting a code sends no SMS, it only
 * reports the request in the log (tag SMSSDK: "+zone phone") and tells the registered handlers
 * that the request completed, as the service does once a code has gone out. The code is then
 * checked by the app's own login request, not here.
 */
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {

    /** Event number passed with the outcome of a code request; the app does not test it. */
    private static final int EVENT_GET_CODE = 2;
    private static final int RESULT_COMPLETE = -1;

    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null && !HANDLERS.contains(handler)) {
            HANDLERS.add(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    /**
     * Sends nothing. The handlers hear "completed" on the main thread, since PhoneBindActivity's
     * handler starts the countdown on its view straight from the callback.
     */
    public static void getVerificationCode(String zone, String phone) {
        Log.i("SMSSDK", "+" + zone + " " + phone);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : HANDLERS) {
                    handler.afterEvent(EVENT_GET_CODE, RESULT_COMPLETE, null);
                }
            }
        });
    }
}

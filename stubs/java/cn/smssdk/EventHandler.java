/*
 * Stand-in for the SMS sign-in service's client library (cn.smssdk), which no registry here
 * serves. Only what PhoneBindActivity uses: a handler the app subclasses to hear how a request
 * ended.
 */
package cn.smssdk;

public class EventHandler {

    public EventHandler() {
    }

    /**
     * Called once a request has ended. result -1 means completed, 0 means failed, in which case
     * data is the Throwable describing the failure.
     */
    public void afterEvent(int event, int result, Object data) {
    }
}

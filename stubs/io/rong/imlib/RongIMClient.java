/*
 * Stand-in for the RongCloud chat service's client types (not served; the chat service is not
 * rebuilt): how a connection reports back.
 */
package io.rong.imlib;

public class RongIMClient {

    public enum ErrorCode {
    }

    public static abstract class ConnectCallback {

        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode e);
    }
}

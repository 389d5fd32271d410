// Stand-in for Flutter's MethodChannel.Result: the one method result of the host (also t7.q_2 and u7.p_2).
package channel;

public interface ResultCallback extends t7.q_2 {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();

    @Override
    default void a() {
        notImplemented();
    }

    @Override
    default void b(String code, String message, Object details) {
        error(code, message, details);
    }

    @Override
    default void c(Object result) {
        success(result);
    }
}

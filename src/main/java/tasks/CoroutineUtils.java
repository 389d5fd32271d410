package tasks;

import kotlin.ResultKt;

/** The Result helpers that compiled suspend lambdas use: rethrow a failed resume, wrap a throwable. */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}

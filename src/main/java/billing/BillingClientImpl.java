/*
 * Probes a bound billing service once for the highest API level it accepts, and records what that
 * level allows together with the service and state, under lock. queryPurchasesAsync,
 * acknowledgePurchase, consumeAsync and queryProductDetailsAsync each wrap their work in a
 * PurchaseQueryTask and hand it to submit with a timeout action, answering through the given
 * callback or listener. The error helpers log a message, report the call type and reason, then
 * reply or return an empty result. endConnection closes the client, after which verifyState
 * throws.
 */
package billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import app.platform.bridge.BridgeTarget;
import app.platform.bridge.CallbackAdapter;
import billingimpl.AcknowledgeParams;
import billingimpl.BillingResponseCodes;
import com.google.android.gms.internal.play_billing.a_2;
import com.google.android.gms.internal.play_billing.c_2;
import com.google.android.gms.internal.play_billing.d1_2;
import com.google.android.gms.internal.play_billing.u_2;
import com.google.android.gms.internal.play_billing.v_2;
import completion.TaskCompleter;
import consume.ConsumeParams;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import listeners.SkuDetailsResponseListener;
import productdetails.ProductDetailsResult;
import productparams.ProductDetailsParams;
import results.QueryResult;
import tasks.TaskConverter;
import tasks.TaskRunnable;

/**
 * The billing client: its connection to the billing service, what the service supports, and the
 * runner of the PurchaseQueryTask jobs, each on a worker thread with a timeout posted on the main
 * thread (TaskRunnable 29 cancels a task still running, then runs its timeout reply).
 */
public final class BillingClientImpl {
   /**
    * startConnection moves the state to CONNECTED and endConnection to CLOSED; only CONNECTED
    * together with a non-null service counts as ready.
    */
   private static final int DISCONNECTED = 0;
   private static final int CONNECTED = 2;
   private static final int CLOSED = 3;

   /**
    * Guards state, service and the support flags; startConnection writes them in one block, and
    * endConnection clears service together with the state.
    */
   public final Object lock = new Object();
   public final Context context;
   public final String libraryVersion = "7.1.1";
   public final String appId;
   /**
    * In milliseconds; submit posts each timeout at 95% of it, so 30,000 gives a delay of 28,500
    * ms.
    */
   public final long requestTimeout = 30_000L;
   public final PendingOptions pendingOptions;
   public final Broadcasts broadcasts = new Broadcasts();
   public c_2 service;
   public boolean enablePendingPurchases;
   public boolean supportsSubscriptions;
   public boolean supportsApi24;
   public boolean supportsApi26;
   public boolean productDetailsSupported;
   public boolean useLatestApi;
   private int state = DISCONNECTED;
   private final ExecutorService executor = Executors.newFixedThreadPool(u_2.a, runnable -> {
      Thread thread = new Thread(runnable, "PlayBillingLibrary");
      thread.setDaemon(true);
      return thread;
   });
   private final Handler mainHandler = new Handler(Looper.getMainLooper());

   /** purchasesListener gets purchase updates and launch failures (TaskRunnable 27). */
   public BillingClientImpl(Context context, String appId, boolean pendingForSubscriptions, Object purchasesListener) {
      this.context = context;
      this.appId = appId;
      this.pendingOptions = new PendingOptions(pendingForSubscriptions);
      this.broadcasts.listener = purchasesListener;
   }

   /** Takes the bound billing service and learns the highest API level it speaks. */
   public BillingResult startConnection(c_2 boundService) {
      // A client that is already connected returns OK at once and keeps its probed level.
      if (isReady()) {
         return BillingResponseCodes.OK;
      }
      a_2 proxy = (a_2) boundService;
      String packageName = context.getPackageName();
      int level = 0;
      // Tries levels from newest to oldest and keeps the first one the service accepts for
      // "inapp", which is the highest. For example, a service that first answers 0 at 17 gives
      // productDetailsSupported and enablePendingPurchases true, but useLatestApi, supportsApi24
      // and supportsApi26 false.
      for (int version : new int[] {26, 24, 20, 17, 9, 3}) {
         if (proxy.isBillingSupported(version, packageName, "inapp") == 0) {
            level = version;
            break;
         }
      }
      // When no level is accepted, state and service stay as they were and BILLING_UNAVAILABLE is
      // returned.
      if (level == 0) {
         return BillingResponseCodes.BILLING_UNAVAILABLE;
      }
      synchronized (lock) {
         supportsApi26 = level >= 26;
         supportsApi24 = level >= 24;
         useLatestApi = level >= 20;
         productDetailsSupported = level >= 17;
         enablePendingPurchases = level >= 9;
         // Subscriptions are probed only at the level found, not at every level.
         supportsSubscriptions = proxy.isBillingSupported(level, packageName, "subs") == 0;
         service = boundService;
         state = CONNECTED;
      }
      return BillingResponseCodes.OK;
   }

   public void endConnection() {
      synchronized (lock) {
         state = CLOSED;
         service = null;
      }
      // Interrupts running tasks and drops queued ones; timeout runnables already posted to the
      // main handler stay in place.
      executor.shutdownNow();
   }

   public boolean isReady() {
      synchronized (lock) {
         return state == CONNECTED && service != null;
      }
   }

   public void queryPurchasesAsync(String productType, CallbackAdapter callback) {
      // On timeout, reports the call as type 9 and replies serviceTimeout with v_2.e through the
      // same callback.
      submit(new PurchaseQueryTask(this, callback, productType), requestTimeout, () -> {
         reportStatus(9, d1_2.EXECUTE_ASYNC_TIMEOUT, BillingResponseCodes.serviceTimeout);
         callback.replyList(BillingResponseCodes.serviceTimeout, v_2.e);
      });
   }

   public void acknowledgePurchase(AcknowledgeParams params, CallbackAdapter callback) {
      submit(new PurchaseQueryTask(this, callback, params, 5), requestTimeout, new TaskRunnable(28, this, callback));
   }

   public void consumeAsync(ConsumeParams params, CallbackAdapter callback) {
      // The consume timeout replies through notifyConsumeError, so timeouts and failures reply
      // alike.
      submit(new PurchaseQueryTask(this, callback, params, 6), requestTimeout,
            () -> notifyConsumeError(callback, BillingResponseCodes.serviceTimeout, d1_2.EXECUTE_ASYNC_TIMEOUT, "Consume timed out.", null));
   }

   public void queryProductDetailsAsync(ProductDetailsParams params, SkuDetailsResponseListener listener) {
      submit(new PurchaseQueryTask(this, listener, params, 7), requestTimeout, () -> {
         reportStatus(7, d1_2.EXECUTE_ASYNC_TIMEOUT, BillingResponseCodes.serviceTimeout);
         listener.onSkuDetailsResponse(BillingResponseCodes.serviceTimeout, new QueryResult(23, v_2.e, v_2.e));
      });
   }

   private Future<?> submit(Callable<?> task, long timeoutMillis, Runnable onTimeout) {
      Future<?> future = executor.submit(task);
      // The cast to long drops any fraction of the 95% delay; the handler is bound to the main
      // looper, so the timeout action runs on the main thread.
      mainHandler.postDelayed(new TaskRunnable(29, future, onTimeout), (long) (timeoutMillis * 0.95));
      return future;
   }

   public void reportStatus(int apiType, d1_2 reason, BillingResult result) {
      u_2.h("BillingClient", "Call " + apiType + " ended with " + reason + ": " + result);
   }

   public QueryResult createQueryResult(BillingResult result, d1_2 reason, String message, Exception exception) {
      u_2.h("BillingClient", exception == null ? message : message + " " + exception);
      reportStatus(9, reason, result);
      // Reported as call type 9, with a null list beside the result.
      return new QueryResult(result, null);
   }

   public ProductDetailsResult createProductDetailsResult(BillingResult result, d1_2 reason, String message, Exception exception) {
      u_2.h("BillingClient", exception == null ? message : message + exception);
      reportStatus(7, reason, result);
      // Reported as call type 7; the answer copies the code and message and carries two empty
      // lists.
      return new ProductDetailsResult(result.responseCode, result.debugMessage, new ArrayList<>(), new ArrayList<>());
   }

   public void notifyAckError(CallbackAdapter callback, BillingResult result, d1_2 reason, Exception exception) {
      // Acknowledge failures and acknowledge timeouts share one path, reported as type 3.
      handleTimeout(callback, result, reason, exception);
   }

   /** Ends an acknowledge call that failed or timed out: reports it and replies the result alone. */
   public void handleTimeout(CallbackAdapter callback, BillingResult result, d1_2 reason, Exception exception) {
      if (exception != null) {
         u_2.h("BillingClient", "Error acknowledging purchase: " + exception);
      }
      reportStatus(3, reason, result);
      callback.replyNull(result);
   }

   public void notifyConsumeError(CallbackAdapter callback, BillingResult result, d1_2 reason, String message, Exception exception) {
      u_2.h("BillingClient", exception == null ? message : message + " " + exception);
      reportStatus(4, reason, result);
      // callback.target must be a BridgeTarget, such as ReplyCallback, or the cast throws; the
      // result is converted to a task, which completes that reply.
      TaskCompleter.complete(TaskConverter.toTask(result), (BridgeTarget) callback.target);
   }

   /** A closed client refuses further service calls. */
   public void verifyState() {
      synchronized (lock) {
         // A disconnected or connected client passes; only CLOSED throws.
         if (state == CLOSED) {
            throw new IllegalStateException("The billing client was closed.");
         }
      }
   }

   public static final class PendingOptions {
      public final boolean enabled;

      PendingOptions(boolean enabled) {
         this.enabled = enabled;
      }
   }

   /** Where purchase updates go (a work.ProductDetailsParams listener, as TaskRunnable 27 reads it). */
   public static final class Broadcasts {
      public volatile Object listener;
   }
}

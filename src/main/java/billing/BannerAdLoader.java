package billing;

import adrequest.BannerRequest;
import android.content.Context;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Loads banner query info off the calling thread (PurchaseQueryTask type 3). */
public final class BannerAdLoader {
   private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
      Thread thread = new Thread(runnable, "BannerQueryInfo");
      thread.setDaemon(true);
      return thread;
   });
   public final Context context;

   public BannerAdLoader(Context context) {
      this.context = context;
   }

   /** The future answers TRUE once the query info was requested, or fails with what loading threw. */
   public Future<Object> load(BannerRequest request, AdContext callback) {
      return EXECUTOR.submit(new PurchaseQueryTask(this, request, callback, 3));
   }
}

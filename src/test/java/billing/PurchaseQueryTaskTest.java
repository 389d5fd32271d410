/*
 * Drives BillingClientImpl and PurchaseQueryTask against service objects that the tests fill with
 * purchases and products. It also checks the same task class when it builds buy intents, loads
 * banners, adds signals to impression and click URLs, and runs consent storage actions. The
 * integer at the end of each PurchaseQueryTask constructor picks the job, and call() runs it on
 * the test thread. The client's async methods reply later instead, so their replies go into a
 * blocking queue read with a five-second poll. Services are subclassed to count or record the
 * calls that reach them.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import adclient.AdRequestData;
import adrequest.BannerRequest;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import app.platform.bridge.CallbackAdapter;
import app.platform.bridge.ReplyCallback;
import billingimpl.AcknowledgeParams;
import billingimpl.BillingResponseCodes;
import billingimpl.ProductQueryItem;
import billingimpl.UnfetchedProduct;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.Sf;
import com.google.android.gms.internal.ads.b7_2;
import com.google.android.gms.internal.consent_sdk.E_2;
import com.google.android.gms.internal.play_billing.a_2;
import consume.ConsumeParams;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import productparams.ProductDetailsParams;
import purchases.PurchasesResponse;
import results.QueryResult;
import tasks.BillingConverters;

@RunWith(RobolectricTestRunner.class)
public class PurchaseQueryTaskTest {
   private final Application app = RuntimeEnvironment.getApplication();
   /**
    * A blocking queue lets the test thread wait for replies from async client calls.
    */
   private final BlockingQueue<Object> replies = new LinkedBlockingQueue<>();

   /** The plug-in's callback for one host call: each reply arrives as the pigeon list [value]. */
   private CallbackAdapter callback() {
      return new CallbackAdapter(new ReplyCallback(replies::add, 0), 0);
   }

   private Object nextReply() throws InterruptedException {
      // Waits up to five seconds; a null result means no reply arrived.
      Object reply = replies.poll(5, TimeUnit.SECONDS);
      assertNotNull("no reply", reply);
      return ((List<?>) reply).get(0);
   }

   private void assertPurchases(BillingResult expected, int count) throws InterruptedException {
      PurchasesResponse response = (PurchasesResponse) nextReply();
      // Compares the results after conversion, then counts the purchases in the reply.
      assertEquals(BillingConverters.fromResponse(expected), response.getBillingResult());
      assertEquals(count, response.getPurchases().size());
   }

   private static String purchase(String id, String token, int state) {
      // Builds purchase JSON by concatenation, with nothing escaped, so id and token must not
      // contain quotes.
      return "{\"productId\":\"" + id + "\",\"purchaseToken\":\"" + token + "\",\"purchaseState\":" + state + "}";
   }

   /** A service that counts the acknowledge calls that reach it. */
   static final class CountingService extends a_2 {
      int acknowledgeCalls;

      CountingService(Application app, int apiLevel) {
         super(app);
         // Level 3 makes acknowledge come back FEATURE_NOT_SUPPORTED; level 26 lets it through to
         // the service.
         this.apiLevel = apiLevel;
      }

      @Override
      public Bundle W3(String pkg, Bundle extra, String token) throws android.os.RemoteException {
         // Counted before delegating, so a call counts even if the base call fails.
         acknowledgeCalls++;
         return super.W3(pkg, extra, token);
      }
   }

   /** A service that records the size of every product-details batch it is asked for. */
   static final class RecordingService extends a_2 {
      /**
       * Synchronized because batches may be requested off the test thread, while the test reads
       * the list afterwards.
       */
      final List<Integer> batches = Collections.synchronizedList(new ArrayList<>());

      RecordingService(Application app) {
         super(app);
      }

      @Override
      public synchronized Bundle c4(int api, String pkg, String type, Bundle request, Bundle extra) throws android.os.RemoteException {
         // Records the batch size the client asked for, not how many products the service knows.
         batches.add(request.getStringArrayList("ITEM_ID_LIST").size());
         return super.c4(api, pkg, type, request, extra);
      }
   }

   private BillingClientImpl connected(a_2 service) {
      BillingClientImpl client = new BillingClientImpl(app, "app", false, null);
      // Response code 0 means the connection started; later steps rely on a connected client.
      assertEquals(0, client.startConnection(service).responseCode);
      return client;
   }

   @Test
   public void ownedPurchasesOfTwoPagesAreAllReplied() throws Exception {
      a_2 service = new a_2(app);
      // With two per page, the three inapp purchases arrive as pages of 2 and 1 and the reply must
      // join both. The subs purchase is left out, and the state 4 purchase still counts.
      service.pageSize = 2;
      service.addPurchase("inapp", purchase("coins", "t1", 0), "s1");
      service.addPurchase("subs", purchase("premium", "t2", 0), "s2");
      service.addPurchase("inapp", purchase("gems", "t3", 0), "s3");
      service.addPurchase("inapp", purchase("skin", "t4", 4), "s4");

      connected(service).queryPurchasesAsync("inapp", callback());
      assertPurchases(BillingResponseCodes.OK, 3);
   }

   @Test
   public void notReadyClientAndEmptyTypeReplyAtOnceWithEmptyLists() throws Exception {
      BillingClientImpl idle = new BillingClientImpl(app, "app", false, null);
      new PurchaseQueryTask(idle, callback(), "inapp").call();
      // An unconnected client replies SERVICE_DISCONNECTED with an empty list.
      assertPurchases(BillingResponseCodes.SERVICE_DISCONNECTED, 0);
      new PurchaseQueryTask(connected(new a_2(app)), callback(), "").call();
      assertPurchases(BillingResponseCodes.EMPTY_PRODUCT_TYPE, 0);
   }

   @Test
   public void bundleLackingItsListsRepliesTheError() throws Exception {
      a_2 broken = new a_2(app) {
         @Override
         public Bundle b4(int api, String pkg, String type, String token, Bundle extra) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", 0);
            return bundle;
         }
      };
      new PurchaseQueryTask(connected(broken), callback(), "inapp").call();
      assertPurchases(BillingResponseCodes.ERROR, 0);
   }

   @Test
   public void acknowledgeChecksReadyTokenAndPendingBeforeTheService() throws Exception {
      CountingService service = new CountingService(app, 26);
      service.addPurchase("inapp", purchase("coins", "t1", 0), "s1");
      CountingService legacy = new CountingService(app, 3);
      BillingClientImpl idle = new BillingClientImpl(app, "app", false, null);

      // Each of these three refusals is answered before the service is called, as the zero count
      // below shows.
      new PurchaseQueryTask(idle, callback(), new AcknowledgeParams("t1"), 5).call();
      assertEquals(BillingConverters.fromResponse(BillingResponseCodes.SERVICE_DISCONNECTED), nextReply());
      new PurchaseQueryTask(connected(service), callback(), new AcknowledgeParams(""), 5).call();
      assertEquals(BillingConverters.fromResponse(BillingResponseCodes.EMPTY_PURCHASE_TOKEN), nextReply());
      new PurchaseQueryTask(connected(legacy), callback(), new AcknowledgeParams("t1"), 5).call();
      assertEquals(BillingConverters.fromResponse(BillingResponseCodes.FEATURE_NOT_SUPPORTED), nextReply());
      assertEquals(0, service.acknowledgeCalls + legacy.acknowledgeCalls);

      BillingClientImpl client = connected(service);
      client.acknowledgePurchase(new AcknowledgeParams("t1"), callback());
      assertEquals(BillingConverters.fromResponse(BillingResponseCodes.OK), nextReply());
      client.acknowledgePurchase(new AcknowledgeParams("unknown"), callback());
      // An unknown token gets the service's code 8, and both of these calls reached the service.
      assertEquals(BillingConverters.fromResponse(new BillingResult(8, "")), nextReply());
      assertEquals(2, service.acknowledgeCalls);
   }

   @Test
   public void consumeCompletesWithTheServiceResultAndRemovesThePurchase() throws Exception {
      a_2 service = new a_2(app);
      service.addPurchase("inapp", purchase("coins", "t1", 0), "s1");
      // Kind 6 consumes, and like acknowledge it refuses an unconnected client.
      new PurchaseQueryTask(new BillingClientImpl(app, "app", false, null), callback(), new ConsumeParams("t1"), 6).call();
      assertEquals(BillingConverters.fromResponse(BillingResponseCodes.SERVICE_DISCONNECTED), nextReply());

      BillingClientImpl client = connected(service);
      client.consumeAsync(new ConsumeParams("t1"), callback());
      assertEquals(BillingConverters.fromResponse(BillingResponseCodes.OK), nextReply());
      client.consumeAsync(new ConsumeParams("t1"), callback());
      // The first consume removed the purchase, so the same token now gets code 8 and the later
      // query finds no purchases.
      assertEquals(BillingConverters.fromResponse(new BillingResult(8, "")), nextReply());
      client.queryPurchasesAsync("inapp", callback());
      assertPurchases(BillingResponseCodes.OK, 0);
   }

   @Test
   public void productDetailsOf45ItemsAreAskedInBatchesOf20AndUnfetchedAreReported() throws Exception {
      RecordingService service = new RecordingService(app);
      List<ProductQueryItem> items = new ArrayList<>();
      for (int i = 0; i < 45; i++) {
         items.add(new ProductQueryItem("p" + i, "inapp"));
         // Items at i = 0, 9, 18, 27 and 36 are never added, which leaves 40 known products and 5
         // unfetched.
         if (i % 9 != 0) {
            service.addProduct("{\"productId\":\"p" + i + "\",\"type\":\"inapp\"}");
         }
      }
      BlockingQueue<Object[]> replies = new LinkedBlockingQueue<>();
      connected(service).queryProductDetailsAsync(new ProductDetailsParams(items), (result, query) -> replies.add(new Object[] {result, query}));

      Object[] reply = replies.poll(5, TimeUnit.SECONDS);
      // The 45 items go out as batches of 20, 20 and 5, in that order.
      assertEquals(Arrays.asList(20, 20, 5), service.batches);
      assertEquals(0, ((BillingResult) reply[0]).responseCode);
      QueryResult query = (QueryResult) reply[1];
      assertEquals(40, ((List<?>) query.items).size());
      List<?> unfetched = (List<?>) query.unfetched;
      assertEquals(5, unfetched.size());
      // Unfetched items keep query order, so p0 comes first and p9 second.
      assertEquals("p9", ((UnfetchedProduct) unfetched.get(1)).productId);
   }

   @Test
   public void buyIntentTaskReturnsTheServiceBundleOrAnErrorBundle() throws Exception {
      a_2 service = new a_2(app);
      service.addProduct("{\"productId\":\"premium\",\"type\":\"subs\"}");
      BillingClientImpl client = connected(service);

      // Kind 9 returns the service's bundle: code 0 with a buy intent for a known product, and
      // code 4 for an unknown one.
      Bundle bundle = (Bundle) new PurchaseQueryTask(client, "premium", "subs", 9).call();
      assertEquals(0, bundle.getInt("RESPONSE_CODE"));
      assertNotNull(bundle.getParcelable("BUY_INTENT"));
      assertEquals(4, ((Bundle) new PurchaseQueryTask(client, "gold", "subs", 9).call()).getInt("RESPONSE_CODE"));

      client.endConnection();
      // After endConnection the task returns its own error bundle with code -1 and a log reason.
      Bundle error = (Bundle) new PurchaseQueryTask(client, "premium", "subs", 9).call();
      assertEquals(-1, error.getInt("RESPONSE_CODE"));
      assertEquals("SERVICE_RESET_TO_NULL", error.getString("LOG_REASON"));
   }

   @Test
   public void bannerTaskLoadsTheQueryInfoAndReturnsTrue() throws Exception {
      AdContext callback = new AdContext();
      BannerRequest request = new BannerRequest(new AdRequestData("https://example.org/a", Arrays.asList("vpn")));

      // The future completes TRUE once query info has reached the callback, with no error set.
      assertEquals(Boolean.TRUE, new BannerAdLoader(app).load(request, callback).get(5, TimeUnit.SECONDS));
      assertNotNull(callback.queryInfo);
      assertNull(callback.error);
      try {
         // A null context fails the future, so get throws ExecutionException with the
         // IllegalArgumentException as its cause.
         new BannerAdLoader(null).load(request, new AdContext()).get(5, TimeUnit.SECONDS);
         fail("a null context must be refused");
      } catch (java.util.concurrent.ExecutionException expected) {
         assertTrue(expected.getCause() instanceof IllegalArgumentException);
      }
   }

   @Test
   public void impressionUrlsGetSignalsOnTrustedHostsOnly() throws Exception {
      UrlProcessor processor = new UrlProcessor("ad-1", new b7_2(), Arrays.asList("ads.example.com"), Arrays.asList("doubleclick.net"), null);
      View view = new View(app);
      Uri trusted = Uri.parse("https://x.doubleclick.net/pagead?id=1&adurl=https://shop.example");
      Uri other = Uri.parse("https://tracker.example.net/i");

      // Kind 0 handles the impression list. Only a URL whose host falls under the trusted domain
      // list gains the ms parameter, and the other URL comes back unchanged.
      List<?> result = (List<?>) new PurchaseQueryTask(processor, Arrays.asList(trusted, other), ObjectWrapper.wrap(view), 0).call();
      Uri signed = (Uri) result.get(0);
      assertNotNull(signed.getQueryParameter("ms"));
      // The signal goes in before adurl, so that parameter stays last.
      assertTrue(signed.toString().endsWith("&adurl=https://shop.example"));
      assertEquals(other, result.get(1));

      assertFails(new PurchaseQueryTask(processor, Collections.emptyList(), ObjectWrapper.wrap(view), 0), "Empty impression URLs result.");
      UrlProcessor noSignals = new UrlProcessor("ad-1", null, Collections.emptyList(), Collections.emptyList(), null);
      // Without a b7_2 no signals can be added, and kind 1, which takes a single click URL, fails
      // with its own message.
      assertFails(new PurchaseQueryTask(noSignals, Arrays.asList(trusted), ObjectWrapper.wrap(view), 0), "Failed to get view signals.");
      assertFails(new PurchaseQueryTask(noSignals, Uri.parse("https://x.doubleclick.net/c"), ObjectWrapper.wrap(view), 1), "Failed to append spam signals to click url.");
   }

   @Test
   public void signalTaskPutsTheSignalsInTheBundleAndConsentTaskWritesAndClearsStorage() throws Exception {
      UrlProcessor processor = new UrlProcessor("ad-1", new b7_2(), Collections.emptyList(), Collections.emptyList(), null);
      View view = new View(app);
      Bundle bundle = new Bundle();
      // Kind 2 stores the signals in the given bundle under ms and returns them; the value equals
      // what a new b7_2 gives for the same id and view.
      Object signals = new PurchaseQueryTask(processor, new Sf(app, "req-1", view, null), bundle, 2).call();
      assertEquals(new b7_2().i("ad-1", view, null), signals);
      assertEquals(signals, bundle.getString("ms"));

      E_2 consent = new E_2();
      // Kind 4 runs the named consent action: writeToStorage copies the JSON key into storage,
      // clearStorage empties it, and an unknown action returns FALSE.
      assertEquals(Boolean.TRUE, new PurchaseQueryTask(consent, "writeToStorage", new JSONObject().put("IABTCF_gdprApplies", 1), 4).call());
      assertEquals(1, consent.storage.get("IABTCF_gdprApplies"));
      assertEquals(Boolean.TRUE, new PurchaseQueryTask(consent, "clearStorage", new JSONObject().put("IABTCF_gdprApplies", 0), 4).call());
      assertTrue(consent.storage.isEmpty());
      assertEquals(Boolean.FALSE, new PurchaseQueryTask(consent, "openUrl", new JSONObject(), 4).call());
   }

   private static void assertFails(PurchaseQueryTask task, String message) {
      // fail throws AssertionError, which is an Error, so it escapes the catch of Exception and a
      // task that returns normally fails the test.
      try {
         task.call();
         fail("expected: " + message);
      } catch (Exception expected) {
         assertEquals(message, expected.getMessage());
      }
   }
}

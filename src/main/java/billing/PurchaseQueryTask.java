/*
 * Runs one of several background jobs picked by an integer task type, reading its three untyped
 * slots under casts that differ per branch. Types 0 to 2 add view signals to ad URIs or build
 * signals, 3 loads a banner ad, and 4 passes a JSON call to its owner. Types 5 to 8 and the
 * default case talk to the billing service held by a client object. The billing branches follow
 * one pattern: check readiness, copy the service reference under the client's lock, make the
 * remote call, then turn remote or decoding failures into BillingResult codes sent to a callback
 * or listener instead of throwing. A task must be built with slot contents that match its type,
 * because the casts are only checked when call() runs.
 */
package billing;

import tasks.TaskConverter;

import completion.TaskCompleter;

import completion.TaskSource;

import logconfig.LogConstants;

import listeners.SkuDetailsResponseListener;

import consume.ConsumeParams;

import binder.BillingServiceProxy;

import builders.BillingResultBuilder;

import billingflags.RequestFlags;

import productparams.ProductDetailsParams;

import results.QueryResult;

import productdetails.ProductDetailsResult;

import billingimpl.AcknowledgeParams;


import billingimpl.BillingDebugInfo;

import billingimpl.BillingResponseCodes;


import billingimpl.ProductDetails;

import billingimpl.ProductQueryItem;

import billingimpl.UnfetchedProduct;

import app.platform.bridge.BridgeTarget;

import app.platform.bridge.CallbackAdapter;

import adcore.AdFormat;

import adrequest.BannerRequest;

import settings.GlobalSettings;

import logging.Logger;

import text.Strings;

import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.Sf;
import com.google.android.gms.internal.ads.b7_2;
import com.google.android.gms.internal.ads.e7_2;
import com.google.android.gms.internal.ads.ga;
import com.google.android.gms.internal.ads.ka;
import com.google.android.gms.internal.ads.tu;
import com.google.android.gms.internal.consent_sdk.E_2;
import com.google.android.gms.internal.play_billing.a_2;
import com.google.android.gms.internal.play_billing.c_2;
import com.google.android.gms.internal.play_billing.d1_2;
import com.google.android.gms.internal.play_billing.o_2;
import com.google.android.gms.internal.play_billing.q_2;
import com.google.android.gms.internal.play_billing.u_2;
import com.google.android.gms.internal.play_billing.v_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callable whose behaviour depends entirely on taskType; owner, payload and extra mean different
 * things in each branch of call(), so wrong contents show up only as a ClassCastException when the
 * task runs.
 */
public final class PurchaseQueryTask implements Callable {
   /**
    * Selects the branch in call(): values 0 through 8 have their own cases and every other value
    * goes to the default per-SKU bundle request.
    */
   public final int taskType;
   /**
    * Usually the object doing the work (processor, loader or billing client); for type 8 it
    * instead holds the callback that receives the purchase list, and the client sits in extra.
    */
   public final Object owner;
   public final Object payload;
   public final Object extra;

   /**
    * General constructor that stores the slots exactly as given; it does no checking, so the
    * caller must pair the task type with matching slot types.
    */
   public PurchaseQueryTask(Object owner, Object payload, Object extra, int taskType) {
      this.taskType = taskType;
      this.owner = owner;
      this.payload = payload;
      this.extra = extra;
   }

   /**
    * Lists owned purchases of one product type, page by page, and reports the outcome through
    * owner's replyList instead of a return value; it always returns null. The client comes from
    * extra and the product type from payload, which is the layout the three-argument constructor
    * sets up.
    */
   private Object queryPurchases() {
      BillingClientImpl client = (BillingClientImpl)this.extra;
      // Both early exits report status 9 to the client and reply without ever touching the
      // service.
      if (!client.isReady()) {
         d1_2 errorCode = d1_2.SERVICE_CONNECTION_NOT_READY;
         BillingResult billingResult = BillingResponseCodes.SERVICE_DISCONNECTED;
         client.reportStatus(9, errorCode, billingResult);
         CallbackAdapter callbackAdapter = (CallbackAdapter)this.owner;
         o_2 emptyListHolder = q_2.b;
         callbackAdapter.replyList(billingResult, v_2.e);
         return null;
      }

      String productType = (String)this.payload;
      // TextUtils.isEmpty is true for both null and "", so a null product type also takes this
      // exit.
      if (TextUtils.isEmpty(productType)) {
         u_2.h("BillingClient", "Please provide a valid product type.");
         d1_2 errorCode = d1_2.EMPTY_PRODUCT_TYPE;
         BillingResult billingResult = BillingResponseCodes.EMPTY_PRODUCT_TYPE;
         client.reportStatus(9, errorCode, billingResult);
         CallbackAdapter callbackAdapter = (CallbackAdapter)this.owner;
         o_2 emptyListHolder = q_2.b;
         callbackAdapter.replyList(billingResult, v_2.e);
         return null;
      }

      u_2.g("BillingClient", "Querying owned items, item type: ".concat(productType));
      ArrayList purchases = new ArrayList<>();
      // The client's flags are read once, and extraParams is built once before the loop, so every
      // page request sends the same extra parameters.
      boolean enablePendingPurchases = client.enablePendingPurchases;
      boolean supportsSubscriptions = client.supportsSubscriptions;
      boolean pendingForSubscriptions = client.pendingOptions.enabled;
      long requestTimeout = client.requestTimeout;
      Bundle extraParams = new Bundle();
      u_2.b(requestTimeout, extraParams, client.libraryVersion, client.appId);
      if (enablePendingPurchases) {
         extraParams.putBoolean("enablePendingPurchases", true);
      }

      // The subscription pending flag is sent only when the client supports subscriptions and its
      // pending options are enabled; either alone is not enough.
      if (supportsSubscriptions && pendingForSubscriptions) {
         extraParams.putBoolean("enablePendingPurchaseForSubscriptions", true);
      }

      // Null for the first page; after that it holds the continuation token returned by the
      // previous page.
      String continuationToken = null;
      QueryResult queryResult;

      // Owned purchases are requested page by page until no continuation token is returned.
      pages:
      while(true) {
         Bundle ownedItems;
         try {
            c_2 service;
            // The service reference is copied under the client's lock so the call below uses one
            // consistent value even if another thread resets it; the copy can still be null or
            // dead, hence the checks that follow.
            synchronized (client.lock) {
               service = client.service;
            }

            // A null service ends the whole query with a disconnected result; purchases gathered
            // from earlier pages are not handed to createQueryResult.
            if (service == null) {
               queryResult = client.createQueryResult(BillingResponseCodes.SERVICE_DISCONNECTED, d1_2.SERVICE_RESET_TO_NULL, "Service has been reset to null", null);
               break;
            }

            // Without pending purchases the shorter call is used, with no API level and no extra
            // bundle.
            if (!client.enablePendingPurchases) {
               String packageName = client.context.getPackageName();
               ownedItems = ((a_2)service).a4(packageName, productType, continuationToken);
            } else {
               // The API level comes from the strongest capability flag: 26, then 24, then 19 if
               // subscriptions are supported, else 9. For example, a client with only
               // supportsSubscriptions set sends 19.
               int apiVersion;
               if (client.supportsApi26) {
                  apiVersion = 26;
               } else if (client.supportsApi24) {
                  apiVersion = 24;
               } else if (client.supportsSubscriptions) {
                  apiVersion = 19;
               } else {
                  apiVersion = 9;
               }

               String packageName = client.context.getPackageName();
               ownedItems = ((a_2)service).b4(apiVersion, packageName, productType, continuationToken, extraParams);
            }
         } catch (DeadObjectException exception) {
            queryResult = client.createQueryResult(BillingResponseCodes.SERVICE_DISCONNECTED, d1_2.GET_PURCHASE_SERVICE_CALL_EXCEPTION, "Got exception trying to get purchases try to reconnect", exception);
            break;
         } catch (Exception exception) {
            queryResult = client.createQueryResult(BillingResponseCodes.ERROR, d1_2.GET_PURCHASE_SERVICE_CALL_EXCEPTION, "Got exception trying to get purchases try to reconnect", exception);
            break;
         }

         BillingResult errorResult = BillingResponseCodes.ERROR;
         BillingResult validationResult;
         d1_2 errorCode;
         // Each validation outcome sets both a result and an error code. A null bundle, a nonzero
         // response code, a missing key or a null list fails, and only a bundle with all three
         // lists present ends as OK.
         if (ownedItems == null) {
            u_2.h("BillingClient", "getPurchase() got null owned items list");
            errorCode = d1_2.NULL_OWNED_ITEMS_LIST;
            validationResult = errorResult;
         } else {
            int responseCode = u_2.a("BillingClient", ownedItems);
            String debugMessage = u_2.f("BillingClient", ownedItems);
            BillingResultBuilder builder = BillingResult.newBuilder();
            builder.responseCode = responseCode;
            builder.debugMessage = debugMessage;
            validationResult = builder.build();
            // On a nonzero code, validationResult keeps the bundle's own code and debug message,
            // so the caller sees the service's reason instead of the generic ERROR.
            if (responseCode != 0) {
               u_2.h("BillingClient", "getPurchase() failed. Response code: " + responseCode);
               errorCode = d1_2.BILLING_RESULT_RECEIVED_FROM_PHONESKY;
            } else if (ownedItems.containsKey("INAPP_PURCHASE_ITEM_LIST") && ownedItems.containsKey("INAPP_PURCHASE_DATA_LIST") && ownedItems.containsKey("INAPP_DATA_SIGNATURE_LIST")) {
               ArrayList<String> skuList = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
               ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
               ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
               if (skuList == null) {
                  u_2.h("BillingClient", "Bundle returned from getPurchase() contains null SKUs list.");
                  errorCode = d1_2.NULL_SKUS_LIST;
                  validationResult = errorResult;
               } else if (purchaseDataList == null) {
                  u_2.h("BillingClient", "Bundle returned from getPurchase() contains null purchases list.");
                  errorCode = d1_2.NULL_PURCHASES_LIST;
                  validationResult = errorResult;
               } else if (signatureList == null) {
                  u_2.h("BillingClient", "Bundle returned from getPurchase() contains null signatures list.");
                  errorCode = d1_2.NULL_SIGNATURES_LIST;
                  validationResult = errorResult;
               } else {
                  validationResult = BillingResponseCodes.OK;
                  errorCode = d1_2.REASON_UNSPECIFIED;
               }
            } else {
               u_2.h("BillingClient", "Bundle returned from getPurchase() doesn't contain required fields.");
               errorCode = d1_2.MISSING_REQUIRED_PURCHASE_KEY;
               validationResult = errorResult;
            }
         }

         // This compares by reference: only the branch that assigns the OK constant passes, which
         // happens only when the response code is 0 and all three lists are non-null.
         if (validationResult != BillingResponseCodes.OK) {
            queryResult = client.createQueryResult(validationResult, errorCode, "Purchase bundle invalid", null);
            break;
         }

         // The lists are read again because the validation locals are out of scope; validation has
         // already shown that all three are non-null.
         ArrayList<String> skuList = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
         ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
         ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

         boolean hasEmptyToken = false;
         // The loop runs over the size of the data list and indexes the SKU and signature lists at
         // the same position, so all three must be parallel and at least as long as the data list.
         for(int index = 0; index < purchaseDataList.size(); ++index) {
            String purchaseJson = purchaseDataList.get(index);
            String signature = signatureList.get(index);
            u_2.g("BillingClient", "Sku is owned: ".concat(String.valueOf((String)skuList.get(index))));

            Purchase purchase;
            try {
               // A purchase JSON that cannot be parsed aborts every page through the labelled
               // break, and nothing collected so far is returned.
               purchase = new Purchase(purchaseJson, signature);
            } catch (JSONException exception) {
               queryResult = client.createQueryResult(BillingResponseCodes.ERROR, d1_2.ERROR_DECODING_PURCHASE_DATA, "Got an exception trying to decode the purchase!", exception);
               break pages;
            }

            JSONObject purchaseData = purchase.c;
            // The token is read from "token" and falls back to "purchaseToken"; a purchase with
            // neither is still added to the list, only flagged.
            if (TextUtils.isEmpty(purchaseData.optString("token", purchaseData.optString("purchaseToken")))) {
               u_2.h("BillingClient", "BUG: empty/null token!");
               hasEmptyToken = true;
            }

            purchases.add(purchase);
         }

         // The empty-token status is reported at most once per page, however many purchases on
         // that page lacked a token.
         if (hasEmptyToken) {
            client.reportStatus(9, d1_2.EMPTY_PURCHASE_TOKEN, errorResult);
         }

         // A missing or empty token ends paging with OK and the purchases from all pages. For
         // example, a first page returning token "t1" and a second returning none gives one OK
         // result covering both pages.
         continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
         u_2.g("BillingClient", "Continuation token: ".concat(String.valueOf(continuationToken)));
         if (TextUtils.isEmpty(continuationToken)) {
            queryResult = new QueryResult(BillingResponseCodes.OK, purchases);
            break;
         }
      }

      // If the result has no item list, the same fallback list used by the early exits is sent
      // together with the result's BillingResult.
      List resultList = (List)queryResult.items;
      if (resultList != null) {
         ((CallbackAdapter)this.owner).replyList((BillingResult)queryResult.billingResult, resultList);
      } else {
         CallbackAdapter callbackAdapter = (CallbackAdapter)this.owner;
         BillingResult billingResult = (BillingResult)queryResult.billingResult;
         o_2 emptyListHolder = q_2.b;
         callbackAdapter.replyList(billingResult, v_2.e);
      }

      return null;
   }

   @Override
   public Object call() throws Exception {
      // Each case casts owner, payload and extra to its own types; the billing cases 5 to 7 return
      // null and send their outcome through callbacks, while the others return their result or
      // throw.
      switch(this.taskType) {
      // Adds view signals to impression URIs: owner is the processor, payload a list of Uri and
      // extra a wrapped View.
      case 0: {
         UrlProcessor processor = (UrlProcessor)this.owner;
         List uris = (List)this.payload;
         IObjectWrapper viewWrapper = (IObjectWrapper)this.extra;
         b7_2 signalGenerator = processor.signals.generator;
         String viewSignals;
         // With no signal generator the signals stay empty, which makes the check below throw, so
         // a missing generator fails the task.
         if (signalGenerator != null) {
            viewSignals = signalGenerator.i(processor.adId, (View)ObjectWrapper.unwrap(viewWrapper), null);
         } else {
            viewSignals = "";
         }

         if (TextUtils.isEmpty(viewSignals)) {
            throw new Exception("Failed to get view signals.");
         }

         ArrayList impressionUris = new ArrayList<>();

         // Only URIs that pass the host and domain check get the "ms" parameter; any other URI is
         // logged and kept unchanged, so the output keeps the input's length and order.
         for (Uri uri : (List<Uri>)uris) {
            if (UrlProcessor.isGoogleUrl(uri, processor.trustedHosts, processor.trustedDomains)) {
               impressionUris.add(UrlProcessor.appendQueryParam(uri, "ms", viewSignals));
            } else {
               String uriText = String.valueOf(uri);
               int logTag = LogConstants.tag;
               Logger.warn("Not a Google URL: ".concat(uriText));
               impressionUris.add(uri);
            }
         }

         // Every input URI is added above, so this throws only when the input list itself was
         // empty.
         if (impressionUris.isEmpty()) {
            throw new Exception("Empty impression URLs result.");
         }

         return impressionUris;
      }
      // Adds click signals to one URI: owner is the processor, payload the click Uri and extra a
      // wrapped View.
      case 1: {
         UrlProcessor processor = (UrlProcessor)this.owner;
         Uri clickUri = (Uri)this.payload;
         IObjectWrapper viewWrapper = (IObjectWrapper)this.extra;

         tu clickUrlProvider;
         try {
            ga clickSignalsFlag = ka.vd;
            // The alternate provider is used only when the flag is on and
            // processor.clickUrlProvider is non-null; the assignment inside the condition keeps
            // that provider for the else branch.
            if (!(Boolean)GlobalSettings.settings.flagReader.getFlag(clickSignalsFlag) || (clickUrlProvider = processor.clickUrlProvider) == null) {
               clickUri = processor.signals.appendSignals(clickUri, processor.adId, (View)ObjectWrapper.unwrap(viewWrapper), null);
            } else {
               clickUri = clickUrlProvider.a(clickUri, processor.adId, (View)ObjectWrapper.unwrap(viewWrapper), null);
            }
         } catch (e7_2 exception) {
            int logTag = LogConstants.tag;
            Logger.error("", exception);
         }

         // Success is judged only by whether an "ms" query parameter is present, so an input URI
         // that already carried "ms" passes even if no signals were added.
         if (clickUri.getQueryParameter("ms") == null) {
            throw new Exception("Failed to append spam signals to click url.");
         } else {
            return clickUri;
         }
      }
      // Passes the processor's ad id, the four fields of the payload request and the extra Bundle
      // straight to createSignals and returns its result.
      case 2: {
         UrlProcessor processor = (UrlProcessor)this.owner;
         Sf request = (Sf)this.payload;
         Bundle bundle = (Bundle)this.extra;
         return processor.createSignals(processor.adId, request.a, request.b, request.c, request.d, bundle);
      }
      // Loads a banner with the loader's context and returns TRUE once loadAd returns; anything
      // loadAd throws propagates out of call().
      case 3: {
         BannerAdLoader loader = (BannerAdLoader)this.owner;
         BannerRequest request = (BannerRequest)this.payload;
         AdContext adContext = (AdContext)this.extra;
         ProductDetailsParams.loadAd(loader.context, AdFormat.BANNER, request, adContext);
         return Boolean.TRUE;
      }
      case 4:
         return ((E_2)this.owner).b((String)this.payload, (JSONObject)this.extra);
      // Acknowledges a purchase: owner is the client, payload the callback and extra the
      // parameters holding the purchase token. The three precondition exits report status 3 and
      // reply null with the matching result.
      case 5: {
         BillingClientImpl client = (BillingClientImpl)this.owner;
         CallbackAdapter callback = (CallbackAdapter)this.payload;
         AcknowledgeParams params = (AcknowledgeParams)this.extra;

         Bundle response;
         // The try also covers the precondition checks, so an unexpected exception from any of
         // them goes to notifyAckError as ERROR.
         try {
            if (!client.isReady()) {
               d1_2 errorCode = d1_2.SERVICE_CONNECTION_NOT_READY;
               BillingResult billingResult = BillingResponseCodes.SERVICE_DISCONNECTED;
               client.reportStatus(3, errorCode, billingResult);
               callback.replyNull(billingResult);
               return null;
            }

            if (TextUtils.isEmpty(params.purchaseToken)) {
               u_2.h("BillingClient", "Please provide a valid purchase token.");
               d1_2 errorCode = d1_2.EMPTY_PURCHASE_TOKEN;
               BillingResult billingResult = BillingResponseCodes.EMPTY_PURCHASE_TOKEN;
               client.reportStatus(3, errorCode, billingResult);
               callback.replyNull(billingResult);
               return null;
            }

            // Acknowledging needs pending-purchases mode; without it the caller gets
            // FEATURE_NOT_SUPPORTED.
            if (!client.enablePendingPurchases) {
               d1_2 errorCode = d1_2.API_VERSION_NOT_V9;
               BillingResult billingResult = BillingResponseCodes.FEATURE_NOT_SUPPORTED;
               client.reportStatus(3, errorCode, billingResult);
               callback.replyNull(billingResult);
               return null;
            }

            c_2 service;
            synchronized (client.lock) {
               service = client.service;
            }

            // A reset service is reported through notifyAckError like a call failure, but it
            // carries the reset-to-null code and no exception.
            if (service == null) {
               client.notifyAckError(callback, BillingResponseCodes.SERVICE_DISCONNECTED, d1_2.SERVICE_RESET_TO_NULL, null);
               return null;
            }

            String packageName = client.context.getPackageName();
            String purchaseToken = params.purchaseToken;
            String libraryVersion = client.libraryVersion;
            String appId = client.appId;
            long requestTimeout = client.requestTimeout;
            int defaultCode = u_2.a;
            Bundle extraParams = new Bundle();
            u_2.b(requestTimeout, extraParams, libraryVersion, appId);
            response = ((a_2)service).W3(packageName, extraParams, purchaseToken);
         } catch (DeadObjectException exception) {
            client.notifyAckError(callback, BillingResponseCodes.SERVICE_DISCONNECTED, d1_2.ACKNOWLEDGE_PURCHASE_SERVICE_CALL_EXCEPTION, exception);
            return null;
         } catch (Exception exception) {
            client.notifyAckError(callback, BillingResponseCodes.ERROR, d1_2.ACKNOWLEDGE_PURCHASE_SERVICE_CALL_EXCEPTION, exception);
            return null;
         }

         // Once the remote call returns, the bundle's code and message complete the callback's
         // task source whether the code means success or failure; this path never calls
         // notifyAckError.
         BillingResult billingResult = BillingResponseCodes.createResult(u_2.a("BillingClient", response), u_2.f("BillingClient", response));
         TaskSource taskSource = (TaskSource)callback.target;
         TaskCompleter.complete(TaskConverter.toTask(billingResult), taskSource);
         return null;
      }
      // Consumes a purchase: owner is the client, payload the callback and extra the parameters
      // holding the token. Every outcome ends with either the callback target's task being
      // completed or a notifyConsumeError call.
      case 6: {
         BillingClientImpl client = (BillingClientImpl)this.owner;
         CallbackAdapter callback = (CallbackAdapter)this.payload;
         ConsumeParams params = (ConsumeParams)this.extra;
         // When the client is not ready, status 4 is reported and the callback's task is completed
         // directly with SERVICE_DISCONNECTED, with no error helper involved.
         if (!client.isReady()) {
            d1_2 errorCode = d1_2.SERVICE_CONNECTION_NOT_READY;
            BillingResult billingResult = BillingResponseCodes.SERVICE_DISCONNECTED;
            client.reportStatus(4, errorCode, billingResult);
            BridgeTarget target = (BridgeTarget)callback.target;
            TaskCompleter.complete(TaskConverter.toTask(billingResult), target);
         } else {
            String purchaseToken = params.purchaseToken;
            try {
               u_2.g("BillingClient", "Consuming purchase with token: " + purchaseToken);
               c_2 service;
               synchronized (client.lock) {
                  service = client.service;
               }

               if (service == null) {
                  client.notifyConsumeError(callback, BillingResponseCodes.SERVICE_DISCONNECTED, d1_2.SERVICE_RESET_TO_NULL, "Service has been reset to null.", null);
               } else {
                  int responseCode;
                  String debugMessage;
                  // In pending mode the consume call carries an extra-parameter bundle, and its
                  // code is read from the RESPONSE_CODE key.
                  if (client.enablePendingPurchases) {
                     String packageName = client.context.getPackageName();
                     boolean enablePendingPurchases = client.enablePendingPurchases;
                     String libraryVersion = client.libraryVersion;
                     String appId = client.appId;
                     long requestTimeout = client.requestTimeout;
                     Bundle extraParams = new Bundle();
                     if (enablePendingPurchases) {
                        u_2.b(requestTimeout, extraParams, libraryVersion, appId);
                     }

                     Bundle response = ((a_2)service).X3(packageName, extraParams, purchaseToken);
                     responseCode = response.getInt("RESPONSE_CODE");
                     debugMessage = u_2.f("BillingClient", response);
                  } else {
                     // The other mode writes a raw parcel of 3, the package name and the token,
                     // then sends it as transaction 5; only an int code is read back, so the debug
                     // message is always empty.
                     String packageName = client.context.getPackageName();
                     BillingServiceProxy proxy = (a_2)service;
                     Parcel request = proxy.obtainParcel();
                     request.writeInt(3);
                     request.writeString(packageName);
                     request.writeString(purchaseToken);
                     Parcel reply = proxy.transact(request, 5);
                     responseCode = reply.readInt();
                     // The reply parcel is recycled after its code has been read, returning it to
                     // Parcel's pool.
                     reply.recycle();
                     debugMessage = "";
                  }

                  BillingResult billingResult = BillingResponseCodes.createResult(responseCode, debugMessage);
                  // Only code 0 completes the task as a success; any other code goes to
                  // notifyConsumeError with the service's own BillingResult.
                  if (responseCode == 0) {
                     u_2.g("BillingClient", "Successfully consumed purchase.");
                     BridgeTarget target = (BridgeTarget)callback.target;
                     TaskCompleter.complete(TaskConverter.toTask(billingResult), target);
                  } else {
                     client.notifyConsumeError(callback, billingResult, d1_2.BILLING_RESULT_RECEIVED_FROM_PHONESKY, "Error consuming purchase with token. Response code: " + responseCode, null);
                  }
               }
            } catch (DeadObjectException exception) {
               client.notifyConsumeError(callback, BillingResponseCodes.SERVICE_DISCONNECTED, d1_2.CONSUME_PURCHASE_SERVICE_CALL_EXCEPTION, "Error consuming purchase!", exception);
            } catch (Exception exception) {
               client.notifyConsumeError(callback, BillingResponseCodes.ERROR, d1_2.CONSUME_PURCHASE_SERVICE_CALL_EXCEPTION, "Error consuming purchase!", exception);
            }
         }

         return null;
      }
      // Looks up product details: owner is the client, payload the listener and extra the query
      // parameters. The listener always receives a QueryResult built with 23 and two lists.
      case 7: {
         BillingClientImpl client = (BillingClientImpl)this.owner;
         SkuDetailsResponseListener listener = (SkuDetailsResponseListener)this.payload;
         ProductDetailsParams params = (ProductDetailsParams)this.extra;
         if (!client.isReady()) {
            d1_2 errorCode = d1_2.SERVICE_CONNECTION_NOT_READY;
            BillingResult billingResult = BillingResponseCodes.SERVICE_DISCONNECTED;
            client.reportStatus(7, errorCode, billingResult);
            Object emptyResult = QueryResult.EMPTY;
            o_2 emptyListHolder = q_2.b;
            v_2 emptyItems = v_2.e;
            listener.onSkuDetailsResponse(billingResult, new QueryResult(23, emptyItems, emptyItems));
         } else {
            // Without product-details support, the code skips the batch loop and reaches the
            // unsupported exit after this block.
            if (client.productDetailsSupported) {
               ArrayList productDetailsList = new ArrayList<>();
               ArrayList unfetchedProducts = new ArrayList<>();
               // The product type of the first query item is used for every batch, so the query
               // list must be non-empty and its items should share one type.
               String productType = ((ProductQueryItem)((q_2)params.queryItems).get(0)).productType;
               List queryItems = (q_2)params.queryItems;
               int size = queryItems.size();
               int start = 0;
               ProductDetailsResult detailsResult;

               // Product ids are queried in batches of 20.
               batches:
               while(true) {
                  // The loop succeeds only after every batch has been processed, producing code 0,
                  // an empty message and the lists gathered across all batches.
                  if (start >= size) {
                     detailsResult = new ProductDetailsResult(0, "", productDetailsList, unfetchedProducts);
                     break;
                  }

                  // Batches hold at most 20 items. With 45 items they cover 0–20, 20–40 and 40–45;
                  // the end is clamped for subList, while start moves to the unclamped end, which
                  // reaches at least size after the last batch.
                  int end = start + 20;
                  List batch = queryItems.subList(start, end > size ? size : end);
                  // Copying the subList gives a standalone list instead of a view backed by
                  // queryItems.
                  ArrayList batchItems = new ArrayList<>(batch);
                  ArrayList<String> productIds = new ArrayList<>();
                  int batchSize = batchItems.size();

                  for(int index = 0; index < batchSize; ++index) {
                     productIds.add(((ProductQueryItem)batchItems.get(index)).productId);
                  }

                  Bundle request = new Bundle();
                  request.putStringArrayList("ITEM_ID_LIST", productIds);
                  String libraryVersion = client.libraryVersion;
                  request.putString("playBillingLibraryVersion", libraryVersion);
                  Bundle response;
                  try {
                     c_2 service;
                     synchronized (client.lock) {
                        service = client.service;
                     }

                     if (service == null) {
                        detailsResult = client.createProductDetailsResult(BillingResponseCodes.SERVICE_DISCONNECTED, d1_2.SERVICE_RESET_TO_NULL, "Service has been reset to null.", null);
                        break;
                     }

                     boolean pendingForSubscriptions = client.supportsSubscriptions && client.pendingOptions.enabled;
                     client.verifyState();
                     client.verifyState();
                     client.verifyState();
                     client.verifyState();
                     RequestFlags flags = new RequestFlags(pendingForSubscriptions, false);
                     // API level 20 is used when useLatestApi is set, 17 otherwise.
                     int apiVersion = true != client.useLatestApi ? 17 : 20;
                     String packageName = client.context.getPackageName();
                     Bundle extraParams = u_2.d(libraryVersion, client.appId, batchItems, flags, client.requestTimeout);
                     response = ((a_2)service).c4(apiVersion, packageName, productType, request, extraParams);
                  } catch (DeadObjectException exception) {
                     detailsResult = client.createProductDetailsResult(BillingResponseCodes.SERVICE_DISCONNECTED, d1_2.GET_SKU_DETAILS_SERVICE_CALL_EXCEPTION, "queryProductDetailsAsync got a remote exception (try to reconnect).", exception);
                     break;
                  } catch (Exception exception) {
                     detailsResult = client.createProductDetailsResult(BillingResponseCodes.ERROR, d1_2.GET_SKU_DETAILS_SERVICE_CALL_EXCEPTION, "queryProductDetailsAsync got a remote exception (try to reconnect).", exception);
                     break;
                  }

                  if (response == null) {
                     detailsResult = client.createProductDetailsResult(BillingResponseCodes.NULL_RESPONSE, d1_2.NULL_BUNDLE_FROM_GET_SKU_DETAILS_SERVICE_CALL, "queryProductDetailsAsync got empty product details response.", null);
                     break;
                  }

                  // A response without DETAILS_LIST is a failure either way: a nonzero code is
                  // passed through, while a zero code becomes code 6, because success without a
                  // list is inconsistent.
                  if (!response.containsKey("DETAILS_LIST")) {
                     int responseCode = u_2.a("BillingClient", response);
                     String debugMessage = u_2.f("BillingClient", response);
                     if (responseCode != 0) {
                        detailsResult = client.createProductDetailsResult(BillingResponseCodes.createResult(responseCode, debugMessage), d1_2.BILLING_RESULT_RECEIVED_FROM_PHONESKY, Strings.appendCode(responseCode, "getSkuDetails() failed for queryProductDetailsAsync. Response code: "), null);
                     } else {
                        detailsResult = client.createProductDetailsResult(BillingResponseCodes.createResult(6, debugMessage), d1_2.MISSING_DETAILS_LIST_IN_GET_SKU_DETAILS_RESPONSE, "getSkuDetails() returned a bundle with neither an error nor a product detail list for queryProductDetailsAsync.", null);
                     }
                     break;
                  }

                  List detailsJsonList = response.getStringArrayList("DETAILS_LIST");
                  if (detailsJsonList == null) {
                     detailsResult = client.createProductDetailsResult(BillingResponseCodes.NULL_RESPONSE, d1_2.NULL_DETAILS_LIST_IN_GET_SKU_DETAILS_RESPONSE, "queryProductDetailsAsync got null response list", null);
                     break;
                  }

                  ArrayList batchDetails = new ArrayList<>();
                  int detailsCount = detailsJsonList.size();
                  // One undecodable details string abandons all batches, including details
                  // gathered from earlier ones, through the labelled break.
                  for(int index = 0; index < detailsCount; ++index) {
                     String detailsJson = (String)detailsJsonList.get(index);

                     ProductDetails productDetails;
                     try {
                        productDetails = new ProductDetails(detailsJson);
                     } catch (JSONException exception) {
                        detailsResult = client.createProductDetailsResult(BillingResponseCodes.createResult(6, "Error trying to decode SkuDetails."), d1_2.ERROR_DECODING_SKU_DETAILS, "Got a JSON exception trying to decode ProductDetails. \n Exception: ", exception);
                        break batches;
                     }

                     u_2.g("BillingClient", "Got product details: ".concat(productDetails.toString()));
                     batchDetails.add(productDetails);
                  }

                  List unfetchedJsonList = response.getStringArrayList("UNFETCHED_PRODUCT_LIST");
                  new ArrayList<>();
                  ArrayList batchUnfetched;

                  try {
                     batchUnfetched = new ArrayList<>();
                     // An unfetched list returned by the service is used as is; otherwise
                     // unfetched entries are worked out from the batch itself.
                     if (unfetchedJsonList != null) {
                        for (String unfetchedJson : (List<String>)unfetchedJsonList) {
                           UnfetchedProduct unfetchedProduct = new UnfetchedProduct(unfetchedJson);
                           u_2.g("BillingClient", "Got unfetchedProduct: ".concat(unfetchedProduct.toString()));
                           batchUnfetched.add(unfetchedProduct);
                        }
                     } else {
                        // Every queried item without returned details is reported as unfetched.
                        items:
                        for (ProductQueryItem item : (ArrayList<ProductQueryItem>)batchItems) {
                           // An item counts as fetched when some returned detail matches both its
                           // id and its type. For example, querying "a" and "b" when only "a"
                           // comes back adds one unfetched entry for "b", with statusCode 0.
                           for (ProductDetails productDetails : (ArrayList<ProductDetails>)batchDetails) {
                              if (item.productId.equals(productDetails.productId) && item.productType.equals(productDetails.productType)) {
                                 continue items;
                              }
                           }

                           String unfetchedJson = new JSONObject().put("productId", item.productId).put("type", item.productType).put("statusCode", 0).toString();
                           batchUnfetched.add(new UnfetchedProduct(unfetchedJson));
                        }
                     }
                  } catch (JSONException exception) {
                     detailsResult = client.createProductDetailsResult(BillingResponseCodes.createResult(6, "Error trying to decode SkuDetails."), d1_2.ERROR_DECODING_SKU_DETAILS, "Got a JSON exception trying to decode UnfetchedProduct. \n Exception: ", exception);
                     break;
                  }

                  // A batch's results are merged only after the whole batch has decoded, so a
                  // failing batch adds nothing to the running lists.
                  productDetailsList.addAll(batchDetails);
                  unfetchedProducts.addAll(batchUnfetched);
                  start = end;
               }

               // The final result, whether success or a failure built inside the loop, becomes the
               // BillingResult given to the listener together with its lists.
               BillingResult billingResult = BillingResponseCodes.createResult(detailsResult.responseCode, (String)detailsResult.debugMessage);
               Object emptyResult = QueryResult.EMPTY;
               ArrayList resultDetails = (ArrayList)detailsResult.productDetailsList;
               ArrayList resultUnfetched = (ArrayList)detailsResult.unfetchedProducts;
               listener.onSkuDetailsResponse(billingResult, new QueryResult(23, resultDetails, resultUnfetched));
               return null;
            }

            // Reached only when the client does not support product details; status 7 is reported
            // like the not-ready case.
            u_2.h("BillingClient", "Querying product details is not supported.");
            d1_2 errorCode = d1_2.PRODUCT_DETAILS_NOT_SUPPORTED;
            BillingResult billingResult = BillingResponseCodes.PRODUCT_DETAILS_NOT_SUPPORTED;
            client.reportStatus(7, errorCode, billingResult);
            Object emptyResult = QueryResult.EMPTY;
            o_2 emptyListHolder = q_2.b;
            v_2 emptyItems = v_2.e;
            listener.onSkuDetailsResponse(billingResult, new QueryResult(23, emptyItems, emptyItems));
         }

         return null;
      }
      case 8:
         return this.queryPurchases();
      // Any other task type requests a bundle for one SKU and type from the service. A reset
      // service or a call failure instead returns a bundle built from the error code and result,
      // so the caller gets a bundle rather than an exception.
      default: {
         BillingClientImpl client = (BillingClientImpl)this.owner;
         String sku = (String)this.payload;
         String skuType = (String)this.extra;

         BaseBundle bundle;
         try {
            c_2 service;
            synchronized (client.lock) {
               service = client.service;
            }

            if (service == null) {
               BillingResult billingResult = BillingResponseCodes.SERVICE_DISCONNECTED;
               bundle = u_2.c(d1_2.SERVICE_RESET_TO_NULL, billingResult);
            } else {
               String packageName = client.context.getPackageName();
               bundle = ((a_2)service).Y3(packageName, sku, skuType);
            }
         } catch (DeadObjectException exception) {
            BillingResult billingResult = BillingResponseCodes.SERVICE_DISCONNECTED;
            d1_2 errorCode = d1_2.LAUNCH_BILLING_FLOW_EXCEPTION;
            String logDetails = BillingDebugInfo.fromException(exception);
            bundle = u_2.c(errorCode, billingResult);
            // Extra log details are added only when fromException returns some.
            if (logDetails != null) {
               bundle.putString("ADDITIONAL_LOG_DETAILS", logDetails);
            }
         } catch (Exception exception) {
            BillingResult billingResult = BillingResponseCodes.ERROR;
            d1_2 errorCode = d1_2.LAUNCH_BILLING_FLOW_EXCEPTION;
            String logDetails = BillingDebugInfo.fromException(exception);
            bundle = u_2.c(errorCode, billingResult);
            if (logDetails != null) {
               bundle.putString("ADDITIONAL_LOG_DETAILS", logDetails);
            }
         }

         return bundle;
      }
      }
   }

   /**
    * Constructor for the owned-purchase query: it fixes taskType 8 and puts the callback in owner
    * and the client in extra, the slots queryPurchases reads.
    */
   public PurchaseQueryTask(BillingClientImpl client, CallbackAdapter callback, String productType) {
      this.taskType = 8;
      this.owner = callback;
      this.payload = productType;
      this.extra = client;
   }
}

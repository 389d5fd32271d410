package billing;

import billingimpl.BillingResponseCodes;

/** The fixed billing results under the name TaskRunnable uses; the constants live in BillingResponseCodes. */
public final class BillingResults extends BillingResponseCodes {
   private BillingResults() {}
}

// Stand-in for the billing library's PurchasesUpdatedListener (shrunk into this package).
package work;

import java.util.List;

import billing.BillingResult;

public interface ProductDetailsParams {
    void deliver(BillingResult result, List<?> purchases);
}

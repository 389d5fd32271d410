package tasks;

import billing.BillingResult;

/** Turns a billing result into the form the plug-in replies with (the same conversion as BillingConverters). */
public final class TaskConverter {
   private TaskConverter() {}

   public static Object toTask(BillingResult result) {
      return BillingConverters.fromResponse(result);
   }
}

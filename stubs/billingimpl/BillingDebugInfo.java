// Stand-in for the billing library's helper that turns an exception into log details.
package billingimpl;

public final class BillingDebugInfo {
   private BillingDebugInfo() {}

   public static String fromException(Exception exception) {
      if (exception == null) {
         return null;
      }
      String message = exception.getMessage();
      return message == null ? exception.getClass().getSimpleName() : exception.getClass().getSimpleName() + ": " + message;
   }
}

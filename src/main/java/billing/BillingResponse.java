package billing;

/** What a billing call answered: its response code and debug message (read by the plug-in's converters). */
public interface BillingResponse {
   int getResponseCode();

   String getDebugMessage();
}

// Stand-in for the billing library's per-request feature flags.
package billingflags;

public final class RequestFlags {
   public final boolean pendingForSubscriptions;
   public final boolean autoServiceReconnection;

   public RequestFlags(boolean pendingForSubscriptions, boolean autoServiceReconnection) {
      this.pendingForSubscriptions = pendingForSubscriptions;
      this.autoServiceReconnection = autoServiceReconnection;
   }
}

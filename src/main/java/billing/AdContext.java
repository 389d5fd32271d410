package billing;

/** The callback of a banner query-info request: keeps what the generation answered. */
public class AdContext {
   public volatile String queryInfo;
   public volatile String error;

   public void onSuccess(String queryInfo) {
      this.queryInfo = queryInfo;
   }

   public void onFailure(String error) {
      this.error = error;
   }
}

// Stand-in for the billing library's shrunk result pair: (billing result, items), or (kind, details, unfetched).
package results;

public final class QueryResult {
   public static final QueryResult EMPTY = new QueryResult(null, null);
   public final int kind;
   public final Object billingResult;
   public final Object items;
   public final Object unfetched;

   public QueryResult(Object billingResult, Object items) {
      this.kind = 0;
      this.billingResult = billingResult;
      this.items = items;
      this.unfetched = null;
   }

   public QueryResult(int kind, Object items, Object unfetched) {
      this.kind = kind;
      this.billingResult = null;
      this.items = items;
      this.unfetched = unfetched;
   }
}

// Stand-in for androidx.loader's ModernAsyncTask.Status.
package loading;

public enum LoadStatus { PENDING, RUNNING, FINISHED }

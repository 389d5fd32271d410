// Stand-in for the in-app-purchase plug-in's pigeon reply (the Result a host call answers through).
package completion;

public interface TaskSource {
   void success(Object result);
}

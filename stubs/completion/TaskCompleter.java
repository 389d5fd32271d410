// Stand-in for the plug-in's helper that answers a pigeon reply with a converted value.
package completion;

public final class TaskCompleter {
   private TaskCompleter() {}

   public static void complete(Object value, TaskSource target) {
      target.success(value);
   }
}

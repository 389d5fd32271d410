// Stand-in for the consent SDK's shrunk storage handler for messages from the consent form.
package com.google.android.gms.internal.consent_sdk;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONObject;

public class E_2 {
   public final Map<String, Object> storage = new ConcurrentHashMap<>();

   /** "writeToStorage" stores the args' keys, "clearStorage" removes them; other actions are not handled. */
   public Object b(String action, JSONObject args) {
      boolean write = "writeToStorage".equals(action);
      if (!write && !"clearStorage".equals(action)) {
         return Boolean.FALSE;
      }
      for (Iterator<String> keys = args.keys(); keys.hasNext(); ) {
         String key = keys.next();
         if (write) {
            storage.put(key, args.opt(key));
         } else {
            storage.remove(key);
         }
      }
      return Boolean.TRUE;
   }
}

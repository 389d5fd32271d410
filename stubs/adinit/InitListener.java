// Stand-in for the ads SDK's OnInitializationCompleteListener.
package adinit;

import java.util.Map;

public interface InitListener {
    void onComplete(Map<String, String> status);
}

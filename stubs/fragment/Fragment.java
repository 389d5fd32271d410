// Stand-in for androidx.fragment's Fragment: its parent fragment, hosting activity and owning manager.
package fragment;

import android.app.Activity;

public class Fragment {
    public Fragment parentFragment;
    public Activity hostActivity;
    public FragmentManager manager;

    public Fragment getParentFragment() { return parentFragment; }

    public Activity activity() { return hostActivity; }

    public FragmentManager parentManager() { return manager; }
}

// Stand-in for Material's SwipeDismissBehavior (shrunk member a = its drag helper).
package com.google.android.material.behavior;

import drag.DragHelper;

public class SwipeDismissBehavior {
    public DragHelper a;
}

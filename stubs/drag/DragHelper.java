// Stand-in for androidx.customview's ViewDragHelper settling: moves a view toward its target left edge.
package drag;

import android.view.View;

public final class DragHelper {
    private final View view;
    private final int targetLeft;
    private final int step;

    public DragHelper(View view, int targetLeft, int step) {
        this.view = view;
        this.targetLeft = targetLeft;
        this.step = step;
    }

    public boolean settle() {
        int dx = targetLeft - view.getLeft();
        if (dx == 0) return false;
        view.offsetLeftAndRight(Math.max(-step, Math.min(step, dx)));
        return view.getLeft() != targetLeft;
    }
}

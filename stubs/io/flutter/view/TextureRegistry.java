// Stand-in for Flutter's TextureRegistry: a surface producer keeps its size and makes a Surface of it.
package io.flutter.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public interface TextureRegistry {
    interface SurfaceProducer {
        interface Callback {
            void onSurfaceAvailable();

            void onSurfaceCleanup();
        }

        void setCallback(Callback callback);

        void setSize(int width, int height);

        Surface getSurface();
    }
}

// Stand-in for the ads SDK's overlay background loader.
package adoverlay;

public final class OverlayLoader {
    public final Object overlay;

    public OverlayLoader(AdOverlay overlay) { this.overlay = overlay; }
}

// Stand-in for the ads SDK's script target (the view scripts are run in).
package adweb;

public final class ScriptTarget {
    public final Object view;

    public ScriptTarget(AdWebView view) { this.view = view; }
}

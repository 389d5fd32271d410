// Stand-in for the components library's component description (what a Binder binds to a type).
package component;

public interface ComponentSpec {
}

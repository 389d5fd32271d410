// Stand-in for Play services' IObjectWrapper (an object passed across the dynamite boundary).
package wrappers;

public interface ViewWrapper {
}

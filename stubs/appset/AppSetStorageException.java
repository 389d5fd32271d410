// Stand-in for the app set ID library's storage failure.
package appset;

public final class AppSetStorageException extends Exception {
    public AppSetStorageException(String message) { super(message); }
}

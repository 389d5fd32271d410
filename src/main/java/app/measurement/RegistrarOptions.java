package app.measurement;

/** Options of a vision module registrar (the cache key of ComponentFactory kind 0). */
public final class RegistrarOptions {
}

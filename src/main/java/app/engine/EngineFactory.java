package app.engine;

/** Marks a provider of platform engines (crypto engines, cookie manager, proxy selector). */
public interface EngineFactory {
}

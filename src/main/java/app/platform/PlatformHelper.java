package app.platform;

/** The ads SDK's API-level helper (the ad-side members live on FlagProvider). */
public final class PlatformHelper {
}

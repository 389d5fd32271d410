/*
 * Enumerates platform-query method names, each constant paired with the snake_case string that
 * getMethod returns.
 */
package app.ipc;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlatformMethod {
    IsIgnoringBatteryOptimizations("is_ignoring_battery_optimizations"),
    RequestIgnoreBatteryOptimizations("request_ignore_battery_optimizations"),
    GetInstalledPackages("get_installed_packages"),
    /**
     * The string differs from the constant name in number: GetPackagesIcon maps to
     * "get_package_icon".
     */
    GetPackagesIcon("get_package_icon");

    private static final EnumEntries<PlatformMethod> entries = EnumEntriesKt.enumEntries(values());

    private final String method;

    private PlatformMethod(String method) {
        this.method = method;
    }

    public final String getMethod() {
        return this.method;
    }
}

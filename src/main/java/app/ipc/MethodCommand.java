/*
 * Enumerates command names, each constant paired with the snake_case string that getMethod
 * returns.
 */
package app.ipc;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MethodCommand {
    Setup("setup"),
    Start("start"),
    Stop("stop"),
    Restart("restart"),
    AddGrpcClientPublicKey("add_grpc_client_public_key"),
    GetGrpcServerPublicKey("get_grpc_server_public_key");

    private static final EnumEntries<MethodCommand> entries = EnumEntriesKt.enumEntries(values());

    private final String method;

    private MethodCommand(String method) {
        this.method = method;
    }

    /**
     * Returns the paired string, not the constant name; for example, Setup gives "setup".
     */
    public final String getMethod() {
        return this.method;
    }
}

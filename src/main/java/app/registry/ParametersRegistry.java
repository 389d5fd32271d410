/*
 * Holds one process-wide table from parameter names to key parameters, filled once when the
 * singleton is built, so callers look entries up by name.
 */
package app.registry;

import app.keys.Parameters;

import java.util.HashMap;
import java.util.Map;

/** Named key parameters. Readers lock on the registry. */
public final class ParametersRegistry {
    public static final ParametersRegistry INSTANCE = new ParametersRegistry();

    public final Map<String, Parameters> entries = new HashMap<>();

    private ParametersRegistry() {
        // Entries that share an algorithm differ only in the last argument, which equals the bit
        // count in the name divided by eight: 256BITTAG gives 32.
        entries.put("AES_CMAC", new Parameters("AesCmac", 32, 16));
        entries.put("HMAC_SHA256_128BITTAG", new Parameters("HmacSha256", 32, 16));
        entries.put("HMAC_SHA256_256BITTAG", new Parameters("HmacSha256", 32, 32));
        entries.put("HMAC_SHA512_256BITTAG", new Parameters("HmacSha512", 64, 32));
        entries.put("HMAC_SHA512_512BITTAG", new Parameters("HmacSha512", 64, 64));
    }
}

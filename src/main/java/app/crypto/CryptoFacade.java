/*
 * Wraps a CipherFactory in one of three engine sources, picked at construction from the runtime
 * platform, and exposes it as primitive. The two static instances are the ones kept for use
 * elsewhere; MacThreadLocal fetches its Mac engines through secondaryInstance.
 */
package app.crypto;

import app.measurement.FlagProvider;
import chacha.ChaChaFactory;
import ctrhmac.AesCtrHmacFactory;
import defaults.DefaultProvider;
import eax.AesEaxFactory;
import gcm.AesGcmKeyFactory;
import hmac.HmacKeyFactory;
import keystore.AndroidKeystoreProvider;
import platform.PlatformDetector;
import providers.AndroidProvider;
import rawkeys.RawKeyFactory;

public final class CryptoFacade {

    public static final CryptoFacade primaryInstance = new CryptoFacade(new AesGcmKeyFactory(25));
    public static final CryptoFacade secondaryInstance = new CryptoFacade(new HmacKeyFactory(25));

    public final EngineSource primitive;

    // These instances are built and then discarded.
    static {
        new CryptoFacade(new AesCtrHmacFactory(25));
        new CryptoFacade(new AesEaxFactory(25));
        new CryptoFacade(new FlagProvider(25));
        new CryptoFacade(new ChaChaFactory(25));
        new CryptoFacade(new RawKeyFactory(25));
    }

    public CryptoFacade(CipherFactory factory) {
        // Restricted mode is tested first, so it wins even on the Android runtime; the vendor
        // check only runs when it is off.
        if (PlatformDetector.isRestrictedMode()){
            primitive = new AndroidKeystoreProvider(factory, 15);
        } else if ("The Android Project".equals(System.getProperty("java.vendor"))) {
            primitive = new AndroidProvider(factory, 10);
        } else {
            // Any other JVM, where java.vendor holds a different value, gets the default source.
            primitive = new DefaultProvider(factory, 14);
        }
    }
}

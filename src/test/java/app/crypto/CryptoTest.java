/*
 * Checks the crypto helpers under Robolectric. One test checks how CryptoFacade picks its
 * EngineSource from the java.vendor and crypto.restricted system properties. Another checks that
 * AndroidKeystoreProvider refuses when no lookup succeeds. MacThreadLocal is checked for handing
 * each thread its own ready Mac. HmacAead is checked for the tag layout of each key form. The
 * hmacSha256 and hmacKey helpers share one key, so a JCE reference MAC can be compared byte for
 * byte with HmacAead output.
 */
package app.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.measurement.FlagProvider;
import bytes.KeyBytesHolder;
import bytes.SecretBytes;
import com.google.android.gms.internal.ads.J5_2;
import defaults.DefaultProvider;
import hmac.HmacKeyFactory;
import keys.AesKeyMaterial;
import keys.AesMacParameters;
import keys.HashType;
import keys.HmacHashVariant;
import keys.HmacKeyMaterial;
import keys.HmacParameters;
import keys.HmacVariant;
import keystore.AndroidKeystoreProvider;
import providers.AndroidProvider;
import tasks.ByteArrays;

import java.security.InvalidAlgorithmParameterException;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.concurrent.CompletableFuture;

import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {
    private static final HexFormat HEX = HexFormat.of();
    /**
     * A 32-byte key, used both by the reference MAC and by the HmacKeyMaterial keys, so their tags
     * are comparable.
     */
    private static final byte[] KEY = HEX.parseHex("000102030405060708090a0b0c0d0e0f101112131415161718191a1b1c1d1e1f");

    /**
     * Reference tag: JCE HmacSHA256 cut to its first 16 bytes. That is the tag length the prefixed
     * assertions expect after the 5 prefix bytes.
     */
    private static byte[] hmacSha256(byte[] data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(KEY, "HMAC"));
        return Arrays.copyOf(mac.doFinal(data), 16);
    }

    /**
     * Key id 0x01020304 is what the tag-prefix assertions expect to see as four bytes after the
     * variant byte.
     */
    private static HmacAead hmacKey(HmacHashVariant variant) throws Exception {
        return new HmacAead(new HmacKeyMaterial(new HmacParameters(32, 16, HashType.SHA256, variant),
                new SecretBytes(KeyBytesHolder.copyFrom(KEY)), 0x01020304));
    }

    @Test
    public void facadePicksKeystoreWhenRestrictedThenAndroidVendorElseDefault() throws Exception {
        // The shared instances are made first, on this JVM's own vendor.
        assertTrue(CryptoFacade.secondaryInstance.primitive instanceof DefaultProvider);
        // The real vendor is restored in finally so later facades, and any failed assertion, leave
        // the JVM's vendor intact.
        String vendor = System.getProperty("java.vendor");
        try {
            System.setProperty("java.vendor", "The Android Project");
            System.setProperty("crypto.restricted", "true");
            // The Android vendor together with crypto.restricted selects the keystore-backed
            // source; without the flag it selects the plain Android one.
            assertTrue(new CryptoFacade(new HmacKeyFactory(25)).primitive instanceof AndroidKeystoreProvider);
            System.clearProperty("crypto.restricted");
            assertTrue(new CryptoFacade(new HmacKeyFactory(25)).primitive instanceof AndroidProvider);
        } finally {
            System.setProperty("java.vendor", vendor);
        }
        // Once the vendor is restored, the default source is chosen, and it still serves
        // HmacSHA256 as a Mac.
        EngineSource source = new CryptoFacade(new HmacKeyFactory(25)).primitive;
        assertTrue(source instanceof DefaultProvider);
        assertTrue(source.getInstance("HmacSHA256") instanceof Mac);
        // Passing a FlagProvider instead of an HmacKeyFactory also gives a source that serves ECDH
        // as a KeyAgreement.
        assertTrue(new CryptoFacade(new FlagProvider(25)).primitive.getInstance("ECDH") instanceof KeyAgreement);
    }

    @Test
    public void restrictedSourceRefusesWhenNoVettedProviderServes() {
        // The lookup fails for every algorithm and provider, so no provider can serve. Any
        // GeneralSecurityException subtype, including NoSuchAlgorithmException itself, satisfies
        // assertThrows.
        AndroidKeystoreProvider source = new AndroidKeystoreProvider((algorithm, provider) -> {
            throw new java.security.NoSuchAlgorithmException(algorithm);
        }, 15);
        assertThrows(java.security.GeneralSecurityException.class, () -> source.getInstance("HmacSHA256"));
    }

    @Test
    public void macThreadLocalGivesEachThreadItsOwnInitialisedMac() throws Exception {
        for (Object owner : new Object[] {new HmacPrf("HMACSHA256", new SecretKeySpec(KEY, "HMAC")),
                new J5_2("HMACSHA256", new SecretKeySpec(KEY, "HMAC"))}) {
            // The selector follows the owner's type: 0 for HmacPrf and 1 for the other owner.
            MacThreadLocal macs = new MacThreadLocal(owner, owner instanceof HmacPrf ? 0 : 1);
            Mac here = (Mac) macs.get();
            // supplyAsync runs on a common-pool thread, so this get() reads a different thread's
            // slot than the line above.
            Mac there = CompletableFuture.supplyAsync(() -> (Mac) macs.get()).get();
            assertNotSame(here, there);
            // The two instances are distinct but initialised with the same key, so equal input
            // must give equal tags.
            assertArrayEquals(here.doFinal(new byte[] {1}), there.doFinal(new byte[] {1}));
        }
    }

    @Test
    public void hmacTagIsPrefixThenPrfAndLegacyAppendsZero() throws Exception {
        byte[] msg = "hello".getBytes("UTF-8");
        // TINK form: the byte 0x01, then the id bytes 01 02 03 04, then the 16-byte MAC of the
        // message, 21 bytes in all.
        assertArrayEquals(ByteArrays.concat(HEX.parseHex("0101020304"), hmacSha256(msg)),
                hmacKey(HmacHashVariant.TINK).encrypt(msg));
        // LEGACY form: the byte 0x00, then the id, then a MAC over the message with one zero byte
        // appended.
        assertArrayEquals(ByteArrays.concat(HEX.parseHex("0001020304"), hmacSha256(ByteArrays.concat(msg, new byte[1]))),
                hmacKey(HmacHashVariant.LEGACY).encrypt(msg));
    }

    @Test
    public void aesKeyTagsAreCmacPerRfc4493() throws Exception {
        // An AES key with NO_PREFIX and a null id, so the output is the bare 16-byte tag with no
        // prefix bytes.
        HmacAead mac = new HmacAead(new AesKeyMaterial(new AesMacParameters(16, 16, HmacVariant.NO_PREFIX),
                KeyBytesHolder.copyFrom(HEX.parseHex("2b7e151628aed2a6abf7158809cf4f3c")), null));
        assertArrayEquals(HEX.parseHex("bb1d6929e95937287fa37d129b756746"), mac.encrypt(new byte[0]));
        // The message is 40 bytes, two full 16-byte blocks plus 8, so the last block is incomplete
        // and takes the padded path.
        assertArrayEquals(HEX.parseHex("dfa66747de9ae63030ca32611497c827"), mac.encrypt(HEX.parseHex(
                "6bc1bee22e409f96e93d7e117393172aae2d8a571e03ac9c9eb76fac45af8e5130c81c46a35ce411")));
    }

    @Test
    public void rawFormRefusesTagsUnderTenBytes() throws Exception {
        HmacPrf prf = new HmacPrf("HMACSHA256", new SecretKeySpec(KEY, "HMAC"));
        // Nine bytes is refused at construction. Ten is accepted and gives the first 10 bytes of
        // the full HMAC.
        assertThrows(InvalidAlgorithmParameterException.class, () -> new HmacAead(prf, 9));
        byte[] msg = {7};
        assertArrayEquals(Arrays.copyOf(hmacSha256(msg), 10), new HmacAead(prf, 10).encrypt(msg));
    }
}

/*
 * Computes CMAC tags of up to 16 bytes with one AES key. create checks the key length, the
 * constructor derives two subkeys from the encryption of a zero block, and compute chains the data
 * blocks through AES, masking the last block with one subkey. Each subkey derivation and each
 * compute call fetches and initializes a fresh cipher through CryptoFacade.
 */
package prf;

import app.crypto.CryptoFacade;
import bytes.KeyBytesHolder;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES-CMAC (RFC 4493) as a PRF, on the JCE's AES/ECB/NoPadding. */
public final class AesCtrFactory implements Prf {
    private final SecretKeySpec key;
    private final byte[] subKey1;
    private final byte[] subKey2;

    private AesCtrFactory(SecretKeySpec key) throws GeneralSecurityException {
        this.key = key;
        subKey1 = dbl(cipher().doFinal(new byte[16]));
        subKey2 = dbl(subKey1);
    }

    public static Prf create(AesKeyBuilder parameters, KeyBytesHolder keyBytes) throws GeneralSecurityException {
        if (keyBytes.size() != parameters.keySizeBytes) {
            throw new InvalidAlgorithmParameterException("key size mismatch");
        }
        return new AesCtrFactory(new SecretKeySpec(keyBytes.toByteArray(), "AES"));
    }

    private Cipher cipher() throws GeneralSecurityException {
        Cipher cipher = (Cipher) CryptoFacade.primaryInstance.primitive.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher;
    }

    /**
     * Shifts the whole 16-byte block left by one bit, carrying each byte's top bit into the byte
     * before it. When the bit shifted out of byte 0 was set, 0x87 is folded into the last byte.
     */
    private static byte[] dbl(byte[] block) {
        byte[] out = new byte[16];
        for (int i = 0; i < 16; i++) {
            out[i] = (byte) ((block[i] << 1) | (i < 15 ? (block[i + 1] & 0xff) >>> 7 : 0));
        }
        if ((block[0] & 0x80) != 0) {
            out[15] ^= (byte) 0x87;
        }
        return out;
    }

    @Override
    public byte[] compute(byte[] data, int outputLength) throws GeneralSecurityException {
        if (outputLength > 16) {
            throw new InvalidAlgorithmParameterException("output length too large: " + outputLength);
        }
        Cipher cipher = cipher();
        // Empty data still counts as one block. 17 bytes give two blocks, and 32 bytes also give
        // two.
        int blocks = Math.max(1, (data.length + 15) / 16);
        // Empty data is treated as incomplete, so it is padded too.
        boolean complete = data.length > 0 && data.length % 16 == 0;
        byte[] last = Arrays.copyOfRange(data, (blocks - 1) * 16, blocks * 16);
        if (!complete) {
            // The padding byte goes right after the data, and copyOfRange has zero-filled the
            // rest. For 17 bytes, index 0 holds byte 16 and index 1 holds 0x80. For empty data,
            // index 0 holds 0x80.
            last[data.length - (blocks - 1) * 16] = (byte) 0x80;
        }
        // A full last block is masked with the first subkey and a padded one with the second.
        byte[] subKey = complete ? subKey1 : subKey2;
        byte[] state = new byte[16];
        for (int b = 0; b < blocks; b++) {
            for (int i = 0; i < 16; i++) {
                // Every block but the last is XORed in raw. The last is XORed in already masked.
                state[i] ^= b < blocks - 1 ? data[b * 16 + i] : (byte) (last[i] ^ subKey[i]);
            }
            state = cipher.doFinal(state);
        }
        return Arrays.copyOf(state, outputLength);
    }
}

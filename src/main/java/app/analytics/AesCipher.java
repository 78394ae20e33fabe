/*
 * Turns a string into AES ciphertext written as uppercase hex, and turns such hex back into the
 * original string, using the fixed 16-byte KEY. Both directions use the "AES" transformation and
 * the platform default charset, and each call creates its own Cipher, so KEY is the only state the
 * two methods share.
 */
package app.analytics;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesCipher {
    // Placeholder; supply the real 16-byte AES key.
    public static final byte[] KEY = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Reads the input as two hex digits per byte; for example "0aFF" gives {10, -1}, because 255
     * narrowed to a byte is -1. An odd trailing character is ignored by the halved length, and a
     * non-hex pair throws NumberFormatException.
     */
    public static String decrypt(String s) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        "PLACEHOLDER_SECRET".getBytes();
        byte[] bArr = new byte[s.length() / 2];
        for (int i = 0; i < bArr.length; i++) {
            int i2 = i * 2;
            bArr[i] = Integer.valueOf(s.substring(i2, i2 + 2), 16).byteValue();
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(KEY, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        // Mode 2 is Cipher.DECRYPT_MODE.
        cipher.init(2, secretKeySpec);
        return new String(cipher.doFinal(bArr));
    }

    public static String encrypt(String s) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        "PLACEHOLDER_SECRET".getBytes();
        byte[] bytes = s.getBytes();
        SecretKeySpec secretKeySpec = new SecretKeySpec(KEY, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, secretKeySpec);
        byte[] bArrDoFinal = cipher.doFinal(bytes);
        if (bArrDoFinal == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer(bArrDoFinal.length * 2);
        for (int i = 0; i < bArrDoFinal.length; i++) {
            byte b = bArrDoFinal[i];
            // Shifting sign-extends a negative byte, so masking with 15 keeps only one nibble;
            // byte -1 gives 15 for both halves and encodes as "FF".
            stringBuffer.append("0123456789ABCDEF".charAt(b >> 4 & 15));
            stringBuffer.append("0123456789ABCDEF".charAt(b & 15));
        }
        return stringBuffer.toString();
    }
}

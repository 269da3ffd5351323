/*
 * Decrypts hex-encoded DES ciphertext into a string. The constructor turns the key string into
 * exactly 8 bytes and prepares separate encrypt and decrypt ciphers. decrypt parses the hex into
 * bytes, runs the decrypt cipher and builds a string from the result with the platform charset.
 */
package com.galmetra.ohcalendar.util;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
    private Cipher encryptCipher = null;
    private Cipher decryptCipher = null;

    public DesCipher() throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        this(defaultKey());
    }

    public DesCipher(String strKey) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        super();
        Key key = buildKey(strKey.getBytes());
        // Plain "DES" takes the provider's default mode and padding, so ciphertext must have been
        // made with that same transformation.
        encryptCipher = Cipher.getInstance("DES");
        encryptCipher.init(Cipher.ENCRYPT_MODE, key);
        decryptCipher = Cipher.getInstance("DES");
        decryptCipher.init(Cipher.DECRYPT_MODE, key);
    }

    // default key: a two-character piece repeated four times
    private static String defaultKey() {
        String str = "" + (char) 104 + 'a';
        String ret = "";
        for (int i = 0; i < 4; i++)
            ret += str;
        return ret;
    }

    // DES needs 8 key bytes: the key is truncated or zero-padded
    private Key buildKey(byte[] key) {
        byte[] data = new byte[8];
        int len1 = key.length;
        int len2 = data.length;
        // Example: a 5-byte key fills data[0] to data[4] and leaves three zero bytes, while a
        // 10-byte key keeps only its first 8.
        for (int i = 0; i < len1 && i < len2; i++) data[i] = key[i];
        return new SecretKeySpec(data, "DES");
    }

    public static byte[] hexToBytes(String content) {
        byte[] bContent = content.getBytes();
        int len = bContent.length;
        byte[] ret = new byte[len / 2];
        // Each pair of characters becomes one byte: "0aff" gives 0x0a and then -1, since 255 wraps
        // when cast. The input must have an even length because every step reads two characters.
        for (int i = 0; i < len; i += 2) {
            String str = new String(bContent, i, 2);
            ret[i / 2] = (byte) Integer.parseInt(str, 16);
        }
        return ret;
    }

    public String decrypt(String content) throws BadPaddingException,
            IllegalBlockSizeException {
        return new String(decryptBytes(hexToBytes(content)));
    }

    public byte[] decryptBytes(byte[] content) throws BadPaddingException,
            IllegalBlockSizeException {
        return decryptCipher.doFinal(content);
    }
}

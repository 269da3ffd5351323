/*
 * Helpers for AES-CBC string encryption and decryption, MD5 hashing of files, and Android checks
 * for network connectivity and installed packages. The key and IV come from getKey and getIv,
 * which build strings from the int tables and pass them through DesCipher. encrypt pads its input
 * with spaces to a 16-byte multiple before ciphering, because the cipher uses NoPadding. decrypt
 * reverses it but leaves those spaces in place. A static recordsChanged flag is also kept here;
 * this file only sets and reads it.
 */
package com.galmetra.ohcalendar.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.util.Base64;

import com.galmetra.ohcalendar.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    /**
     * Process-wide flag that persists across calls. Only the setter and getter below touch it.
     */
    private static boolean recordsChanged = false;
    /**
     * Character codes for getKey. Each int is cast to a char, in order, to form the encoded key
     * string.
     */
    private static int[] keyBytes = {
            57, 51, 100, 98, 56, 52, 48, 53, 49, 98, 54, 55, 98, 98, 102, 55, 100, 52, 53,
            52, 55, 56, 52, 99, 99, 100, 57, 48, 48, 102, 49, 53, 99, 57, 48, 56, 55, 98,
            98, 53, 51, 99, 57, 55, 101, 100, 51, 102};
    /**
     * Character codes for getIv, converted the same way as keyBytes.
     */
    private static int[] ivBytes = {
            53, 55, 50, 52, 99, 99, 100, 99, 53, 57, 100, 53, 52, 101, 100, 101, 99, 56, 98,
            100, 53, 49, 52, 55, 48, 100, 52, 51, 55, 54, 97, 101, 99, 57, 48, 56, 55, 98,
            98, 53, 51, 99, 57, 55, 101, 100, 51, 102};

    // Builds the encoded key from its characters and decodes it
    public static String getKey() {
        // Built one character at a time by string concatenation, one step per entry in keyBytes.
        String key = "";
        for (int i=0; i<keyBytes.length; i++) {
            key += (char) keyBytes[i];
        }
        try {
            // If DesCipher.decrypt throws, the exception is swallowed and the undecoded string
            // built above is returned instead.
            key = new DesCipher().decrypt(key);
        } catch (Exception e) {

        }
        return key;
    }

    /**
     * Returns the lowercase hex MD5 of the file's contents. Returns null if MD5 is unavailable,
     * the file cannot be opened, or a read fails.
     */
    public static String fileMd5(File file) {
        String md5 = null;
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ignore) {
            return md5;
        }
        InputStream is;
        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException ignore) {
            return md5;
        }
        byte[] buffer = new byte[8192];
        int read;
        try {
            // read returns -1 at end of stream, which ends the loop. A zero-length read cannot
            // happen with this non-empty buffer.
            while ((read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            byte[] md5bytes = digest.digest();
            BigInteger bigInt = new BigInteger(1, md5bytes);
            // BigInteger drops leading zero bytes, so the hex can be shorter than 32 digits. A
            // 31-digit result is right-aligned by %32s and its one leading space becomes '0'.
            md5 = String.format("%32s", bigInt.toString(16)).replace(' ', '0');
        } catch (IOException ignore){
        } finally {
            try {
                is.close();
            } catch (IOException ignore) {

            }
        }
        return md5;
    }

    public static String padWithSpaces(String data) {
        // Measures length in bytes of the default charset, not in characters. "abc" is 3 bytes, so
        // 13 spaces are added to reach 16. An empty string is already a multiple of 16 and comes
        // back unchanged.
        while (data.getBytes().length % 16 != 0) {
            data += " ";
        }
        return data;
    }

    public static String decrypt(String key, String initVector, String encrypted) {
        String out = null;
        try {
            // The IV must be 16 bytes and the key 16, 24 or 32 bytes once UTF-8 encoded. Otherwise
            // init throws and null is returned.
            IvParameterSpec iv = new IvParameterSpec(initVector.getBytes("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            // With NoPadding the decoded ciphertext must be a multiple of 16 bytes. Any spaces
            // added by padWithSpaces remain in the returned string.
            byte[] original = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
            out = new String(original);
        } catch (Exception e) {
            AppLog.logError("decrypt error ", e);
        }
        return out;
    }

    public static String encrypt(String key, String initVector, String value) {
        String out = null;
        try {
            IvParameterSpec iv = new IvParameterSpec(initVector.getBytes("UTF-8"));
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
            // Padding is required because NoPadding rejects input that is not a whole number of
            // 16-byte blocks.
            value = CryptoUtil.padWithSpaces(value);
            byte[] encrypted = cipher.doFinal(value.getBytes());
            out = Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            AppLog.log("encrypt.error" + e.toString());
        }
        return out;
    }

    // Builds the encoded iv from its characters and decodes it
    public static String getIv() {
        String iv = "";
        for (int i=0; i<ivBytes.length; i++) {
            iv += (char)ivBytes[i];
        }
        try {
            iv = new DesCipher().decrypt(iv);
        } catch (Exception e) {

        }
        return iv;
    }

    public static void setRecordsChanged(boolean recordsChanged) {
        CryptoUtil.recordsChanged = recordsChanged;
    }

    public static boolean isRecordsChanged() {
        return recordsChanged;
    }

    /**
     *
     * @param context
     *            the activity of the current context
     * @return NetworkConnect boolean value
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true only when there is an active network and it reports as connected.
        // getActiveNetworkInfo is queried twice.
        return cm.getActiveNetworkInfo() != null ? cm.getActiveNetworkInfo()
                .isConnected() : false;
    }

    /**
     * Method : To check if App has been installed on the device
     *
     * @param context
     *            the activity of the current context
     * @param pname
     *            the package name of the App
     * @return Install boolean value
     */
    public static boolean isAppInstalled(Context context, String pname) {
        PackageManager pm = context.getPackageManager();
        // Scans every installed application with no extra flags. The cost grows with the number of
        // installed packages, and ToolCache calls this once per tool entry.
        List<ApplicationInfo> list = pm.getInstalledApplications(0);
        for (ApplicationInfo p : list) {
            if (p.packageName.equals(pname)) {
                return true;
            }
        }
        return false;
    }
}

package com.velsanix.foundation.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Utility class for AES encryption and decryption operations on streams, files, and strings.
 */
public class CryptoUtils {
    private static final String BUILT_IN_KEY = "REPLACE_WITH_32_BYTE_AES_KEY_XXX";

    /**
     * Decrypts encrypted data in the given InputStream using AES.
     * @param input InputStream containing encrypted data
     * @return Decrypted InputStream or null on failure
     */
    public static InputStream decryptStream(InputStream input) {
        InputStream decryptedStream = null;
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = input.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            byte[] encryptedBytes = buffer.toByteArray();
            byte[] decryptedBytes = decryptAes(encryptedBytes, BUILT_IN_KEY);
            decryptedStream = new ByteArrayInputStream(decryptedBytes);
            decryptedStream.available();
        } catch (Exception e) {
            e.printStackTrace();
            decryptedStream = null;
        }
        return decryptedStream;
    }

    /**
     * Decrypts an AES encrypted string given as hex to a plain string.
     * @param encryptedHex Hex encoded encrypted string
     * @return Decrypted string or null on failure
     */
    public static final String decryptString(String encryptedHex) {
        String decrypted = null;
        try {
            byte[] bytes = hexToBytes(encryptedHex.getBytes());
            byte[] data = decryptAes(bytes, BUILT_IN_KEY);
            decrypted = new String(data);
        } catch (Exception e) {
            // ignore
        }
        return decrypted;
    }

    /**
     * Converts byte array to hex string representation.
     * @param bytes byte array
     * @return hex string
     */
    public static String bytesToHex(byte[] bytes) {
        String result = "";
        for (int i = 0; i < bytes.length; i++) {
            int val = bytes[i] & 0xFF;
            String hexStr = Integer.toHexString(val);
            if (hexStr.length() == 1) {
                result += "0" + hexStr;
            } else {
                result += hexStr;
            }
        }
        return result.toUpperCase();
    }

    /**
     * Recursively encrypts all files in the source directory to the target directory.
     * @param sourcePath input directory path
     * @param targetPath output directory path
     */
    private static void encryptDirectory(String sourcePath, String targetPath) {
        File sourceDir = new File(sourcePath);
        File targetDir = new File(targetPath);
        File[] files = sourceDir.listFiles();

        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }

        for (File file : files) {
            if (file.isFile()) {
                if (file.getName().indexOf(".DS_Store") < 0) {
                    encryptFile(file.getPath(), targetPath + File.separator + file.getName());
                }
            } else if (file.isDirectory()) {
                encryptDirectory(file.getPath(), targetPath + File.separator + file.getName());
            }
        }
    }

    /**
     * Processes either encryption or decryption on the directory depending on flag.
     * @param sourcePath input directory path
     * @param targetPath output directory path
     * @param mode 0 for encrypt, 1 for decrypt
     */
    private static void processDirectory(String sourcePath, String targetPath, int mode) {
        if (mode == 0) {
            encryptDirectory(sourcePath, targetPath);
        } else if (mode == 1) {
            decryptDirectory(sourcePath, targetPath);
        }
    }

    /**
     * Encrypts the given byte array using AES in CBC mode with zero IV.
     * @param data byte array to encrypt
     * @param key encryption key string
     * @return Encrypted byte array
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static byte[] encryptAes(byte[] data, String key) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec("0000000000000000".getBytes());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
        return cipher.doFinal(data);
    }

    /**
     * Encrypts a plain string to hex encoded AES ciphertext.
     * @param plainText plain text string
     * @return hex encoded encrypted string or null on failure
     */
    public static final String encryptString(String plainText) {
        String encryptedHex = null;
        try {
            byte[] encryptedBytes = encryptAes(plainText.getBytes(), BUILT_IN_KEY);
            encryptedHex = bytesToHex(encryptedBytes);
        } catch (Exception e) {
            // ignore
        }
        return encryptedHex;
    }

    /**
     * Encrypts a file at sourcePath and writes encrypted data to targetPath.
     */
    private static void encryptFile(String sourcePath, String targetPath) {
        try {
            File targetFile = new File(targetPath);
            InputStream in = new FileInputStream(sourcePath);
            OutputStream out = new FileOutputStream(targetFile);
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            byte[] raw = new byte[in.available()];
            in.read(raw);
            out.write(encryptAes(raw, BUILT_IN_KEY));
            out.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts a byte array representation of hex string to its byte array equivalent.
     * @param hexBytes input byte array containing hex chars
     * @return byte array of decoded hex
     * @throws IllegalArgumentException if input length is not even
     */
    public static byte[] hexToBytes(byte[] hexBytes) {
        if (hexBytes.length % 2 != 0) {
            throw new IllegalArgumentException("IllegalArgumentException");
        }
        byte[] result = new byte[hexBytes.length / 2];
        for (int i = 0; i < hexBytes.length; i += 2) {
            String hexPair = new String(hexBytes, i, 2);
            result[i / 2] = (byte) Integer.parseInt(hexPair, 16);
        }
        return result;
    }

    /**
     * Decrypts AES encrypted data.
     * @param encryptedData encrypted byte array
     * @param key decryption key string
     * @return decrypted byte array
     */
    public static byte[] decryptAes(byte[] encryptedData, String key) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec("0000000000000000".getBytes());
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
        return cipher.doFinal(encryptedData);
    }

    /**
     * Recursively decrypts all files in the source directory to the target directory.
     */
    private static void decryptDirectory(String sourcePath, String targetPath) {
        File sourceDir = new File(sourcePath);
        File targetDir = new File(targetPath);
        File[] files = sourceDir.listFiles();

        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }

        for (File file : files) {
            if (file.isFile()) {
                if (file.getName().indexOf(".DS_Store") < 0) {
                    decryptFile(file.getPath(), targetPath + File.separator + file.getName());
                }
            } else if (file.isDirectory()) {
                decryptDirectory(file.getPath(), targetPath + File.separator + file.getName());
            }
        }
    }

    /**
     * Decrypts a file at sourcePath and writes decrypted data to targetPath.
     */
    private static void decryptFile(String sourcePath, String targetPath) {
        try {
            File targetFile = new File(targetPath);
            InputStream in = new FileInputStream(sourcePath);
            OutputStream out = new FileOutputStream(targetFile);
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            byte[] raw = new byte[in.available()];
            in.read(raw);
            out.write(decryptAes(raw, BUILT_IN_KEY));
            out.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.quasarel.simple.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AESEnc {

    public AESEnc() {
        this.aesKey = new SecretKeySpec(this.createKey("AES_KEY_PLACEHOLDER"), KEY_ALGORITHM);
    }

    private final String KEY_ALGORITHM = "AES";
    private final String mode = "AES/ECB/PKCS7Padding";
    private SecretKey aesKey;

    /** 将密钥字符串用 "0" 补足或截断为 32 字节 */
    private byte[] createKey(String password) {
        if (password == null)
            password = "";
        StringBuffer buf = new StringBuffer(32);
        buf.append(password);
        while (buf.length() < 32) {
            buf.append("0");
        }
        if (buf.length() > 32) {
            buf.setLength(32);
        }
        byte[] keyAlgorithms = null;
        try {
            keyAlgorithms = buf.toString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keyAlgorithms;
    }

    /**
     * AES加密
     */
    public String encrypt(String content) {
        String result = "";
        try {
            byte[] b = encrypt(content.getBytes());

            result = Base64.encodeToString(b, 0);
        } catch (Exception e) {

        }
        return result;
    }


    /**
     * AES加密
     */
    private byte[] encrypt(byte[] content) throws Exception {
        byte[] result = null;
        try {
            Cipher cipher = Cipher.getInstance(mode);
            cipher.init(Cipher.ENCRYPT_MODE, aesKey);
            result = cipher.doFinal(content);

        } catch (Exception e) {
        }
        return result;
    }


    /**
     * AES解密
     */
    public String decrypt(String content) {
        String result = "";
        try {
            byte[] b = decrypt(Base64.decode(content, 0));
            result = new String(b);
        } catch (Exception e) {

        }
        return result;
    }


    /**
     * AES解密
     */
    private byte[] decrypt(byte[] content) {
        byte[] result = null;
        try {
            Cipher cipher = Cipher.getInstance(mode);
            cipher.init(Cipher.DECRYPT_MODE, aesKey);
            result = cipher.doFinal(content);

        } catch (Exception e) {

        }
        return result;
    }
}

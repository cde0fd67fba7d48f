/*
 * Holds the symmetric and public-key crypto state for one connection. setKey, or generateKey which
 * makes a random 256-bit AES key and passes it to setKey, must run before encrypt or decrypt.
 * initRsa, or initFromCertificate which takes the public key from an X.509 certificate, must run
 * before rsaEncrypt or verifySignature. The AES ciphers use no padding of their own, so data is
 * framed by Utils.padAes before encryption and stripped by Utils.unpad after decryption.
 */
package com.selrovel.lws.protocol;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class StreamCipher {
    public Cipher decryptCipher;
    public Cipher encryptCipher;
    private byte[] key;

    public Cipher rsaCipher;

    public Signature signature;

    public byte[] decrypt(byte[] content) throws GeneralSecurityException {
        // Because of NoPadding, content must be a multiple of 16 bytes, or doFinal throws.
        return Utils.unpad(decryptCipher.doFinal(content));
    }

    /** Encrypt  */
    public byte[] encrypt(byte[] originalContent) throws GeneralSecurityException {
        return encryptRange(originalContent, 0, originalContent.length);
    }

    /** Encrypt */
    public byte[] encryptRange(byte[] originalContent, int offset, int length) throws GeneralSecurityException {
        // For example, 20 bytes become 32 after padAes, so the result is 32 bytes.
        return encryptCipher.doFinal(Utils.padAes(originalContent, offset, length));
    }

    public byte[] rsaEncrypt(byte[] content) throws GeneralSecurityException {
        return rsaCipher.doFinal(content);
    }

    public void generateKey() throws Exception {

        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        keyGen.init(256);
        SecretKey secretKey = keyGen.generateKey();

        key = secretKey.getEncoded();

        setKey(key);
    }

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] key) throws Exception {
        this.key = key;

        SecretKey secretKey = new SecretKeySpec(key, "AES");

        // Separate Cipher objects are kept because each one is initialized for a single mode.
        decryptCipher = Cipher.getInstance("AES/ECB/NoPadding");
        decryptCipher.init(Cipher.DECRYPT_MODE, secretKey);

        encryptCipher = Cipher.getInstance("AES/ECB/NoPadding");
        encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey);

    }

    public void initRsa(PublicKey publicKey) throws GeneralSecurityException {
        signature = Signature.getInstance("MD5withRSA");
        signature.initVerify(publicKey);

        // With PKCS#1 padding, rsaEncrypt accepts at most the key size in bytes minus 11, for
        // example 245 bytes with a 2048-bit key.
        rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
        rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey);
    }

    public void initFromCertificate(byte[] cert) throws GeneralSecurityException {
        CertificateFactory factory = CertificateFactory.getInstance("X509");

        Certificate certificate = factory.generateCertificate(new ByteArrayInputStream(cert));

        initRsa(certificate.getPublicKey());
    }

    public boolean verifySignature(byte[] content, byte[] sign) throws SignatureException {
        // verify resets the Signature after checking, so the same object serves the next call.
        signature.update(content);

        return signature.verify(sign);
    }
}

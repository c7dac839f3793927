package com.zalronia.lib_common.utils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Public keys travel as Base64 X.509 encodings and private keys as Base64 PKCS#8, which matches
 * what encodePublicKey and encodePrivateKey produce.
 */
public class RsaUtils {

    public static final String ALGORITHM = "RSA";
    public static final int KEY_SIZE = 2048;
    /**
     * PKCS#1 v1.5 padding caps one doFinal at key length minus 11 bytes. With a 2048-bit key that
     * is 256 - 11 = 245 bytes of plaintext, and longer input throws IllegalBlockSizeException.
     */
    public static final String CIPHER_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    public static final String SIGNATURE_ALGORITHM = "SHA256WithRSA";

    /**
     * Encrypt a string with the public key
     *
     * @param source string to be encrypted
     * @param base64PublicKey public key encoded in base64
     * @return encrypted string encoded in base64
     */
    public static String encryptWithPublicKey(String source, String base64PublicKey) {

        // Every failure, including a bad key or over-long input, is logged and turns into a null
        // result rather than an exception.
        String output = null;
        try {
            byte[] publicKeyBytes = fromBase64(base64PublicKey);
            X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyBytes);
            KeyFactory facory = KeyFactory.getInstance(ALGORITHM);
            PublicKey convertedPublicKey = facory.generatePublic(publicKeySpec);

            Cipher encryptCipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            encryptCipher.init(Cipher.ENCRYPT_MODE, convertedPublicKey);

            // Uses the platform default charset. decryptWithPrivateKey rebuilds the string with
            // the default charset too, so both ends must agree on it.
            byte[] encryptedBytes = encryptCipher.doFinal(source.getBytes());
            output = toBase64(encryptedBytes);
        } catch (Exception e) {
            ErrorUtils.logError(e);
        }

        return output;
    }

    /**
     * Decrypt a string with the private key
     *
     * @param source string to be decrypted
     * @param base64PrivateKey private key encoded in base64
     * @return decrypted string
     * @throws IOException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static String decryptWithPrivateKey(String source, String base64PrivateKey)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // Unlike encryptWithPublicKey, failures here reach the caller as checked exceptions.
        byte[] keyBytes = fromBase64(base64PrivateKey);
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory factory = KeyFactory.getInstance(ALGORITHM);
        PrivateKey privateKey = factory.generatePrivate(pkcs8KeySpec);
        Cipher decryptCipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        decryptCipher.init(Cipher.DECRYPT_MODE, privateKey);
        return new String(decryptCipher.doFinal(fromBase64(source)));
    }

    /**
     *
     * @param data string to be signed
     * @param base64PrivateKey private key encoded in base64
     * @return the signature encoded in base64
     * @throws IOException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws SignatureException
     * @throws InvalidKeySpecException
     */
    public static String signWithPrivateKey(String data, String base64PrivateKey)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException,
            SignatureException, InvalidKeySpecException {

        String output = null;
        Decoder.Base64Decoder b64dec = new Decoder.Base64Decoder();
        byte[] pkcs8EncodedBytes = b64dec.decode(base64PrivateKey);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(pkcs8EncodedBytes);
        KeyFactory kf = KeyFactory.getInstance(ALGORITHM);
        PrivateKey privateKey = kf.generatePrivate(keySpec);
        Signature privateSignature = Signature.getInstance(SIGNATURE_ALGORITHM);
        privateSignature.initSign(privateKey);
        // The signature covers the default-charset bytes of data, and verify must hash exactly the
        // same bytes.
        privateSignature.update(data.getBytes());
        Decoder.Base64Encoder b64enc = new Decoder.Base64Encoder();
        output = b64enc.encode(privateSignature.sign());
        return output;
    }

    public static String toBase64( byte[] b ){
        Decoder.Base64Encoder enc = new Decoder.Base64Encoder();
        return enc.encode( b );
    }


    public static byte[] fromBase64( String s )throws IOException {

        Decoder.Base64Decoder dec = new Decoder.Base64Decoder();
        return dec.decode( s );
    }

    /**
     * getEncoded on an RSA private key yields PKCS#8, the form decryptWithPrivateKey and
     * signWithPrivateKey parse back.
     */
    public static String encodePrivateKey(RSAPrivateKey privateKey){
        Decoder.Base64Encoder enc = new Decoder.Base64Encoder();
        return enc.encode( privateKey.getEncoded() );
    }

    public static String encodePublicKey(RSAPublicKey publicKey){
        Decoder.Base64Encoder enc = new Decoder.Base64Encoder();
        return enc.encode( publicKey.getEncoded() );
    }

    public static byte[] getPrivateKeyBytes(RSAPrivateKey privateKey){
        return privateKey.getEncoded();
    }

    public static byte[] getPublicKeyBytes(RSAPublicKey publicKey){
        return publicKey.getEncoded();
    }

    /**
     * Raw-byte variant with the same 245-byte input limit for a 2048-bit key. Here publicKeyBytes
     * are X.509 bytes, not Base64.
     */
    public static byte[] encryptBytes(byte[] bytes, byte[] publicKeyBytes)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
        PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(bytes);
    }

    public static byte[] decryptBytes(byte[] bytes, byte[] privateKeyBytes)
            throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(privateKeyBytes);
        KeyFactory factory = KeyFactory.getInstance(ALGORITHM);
        PrivateKey privateKey = factory.generatePrivate(pkcs8KeySpec);
        Cipher decryptCipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        decryptCipher.init(Cipher.DECRYPT_MODE, privateKey);
        return decryptCipher.doFinal(bytes);
    }

    /**
     * Generates an assymetric key pair
     *
     * @param keyLength length of the key in bits
     * @return KeyPair object with the freshly generated keys
     */
    public static KeyPair generateKeyPair(int keyLength) {
        KeyPairGenerator kpg;
        try {
            kpg = KeyPairGenerator.getInstance(ALGORITHM);
            // An unsupported keyLength makes initialize throw the unchecked
            // InvalidParameterException, which is not caught here.
            kpg.initialize(keyLength);
            KeyPair kp = kpg.genKeyPair();
            return kp;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when no provider offers RSA.
        return null;
    }

    /**
     * Generates a 2048 bits asymmetric key pair
     *
     * @return KeyPair object with the freshly generated keys
     */
    public static KeyPair getKeyPair() {
        return generateKeyPair(KEY_SIZE);
    }

    public static void main(String[] args) {
        RsaUtils.getKeyPair();
    }

    /**
     * Verify a signature using the public key
     *
     * @param data string to be verified
     * @param base64PublicKey public key encoded in base64
     * @param base64Signature signature string encoded in base64
     * @return true if the signature is valid, false otherwise
     * @throws IOException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws SignatureException
     * @throws InvalidKeySpecException
     */
    public static boolean verify(String data, String base64PublicKey, String base64Signature)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException,
            SignatureException, InvalidKeySpecException {

        Decoder.Base64Decoder b64dec = new Decoder.Base64Decoder();
        byte[] bytes = b64dec.decode(base64PublicKey);

        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(bytes);
        // These literals match ALGORITHM and SIGNATURE_ALGORITHM, so changing those constants does
        // not change verify.
        KeyFactory kf = KeyFactory.getInstance("RSA");
        PublicKey publicKey = kf.generatePublic(keySpec);

        Signature publicSignature = Signature.getInstance("SHA256WithRSA");
        publicSignature.initVerify(publicKey);
        publicSignature.update(data.getBytes());

        byte[] signatureBytes = new Decoder.Base64Decoder().decode(base64Signature);

        // A well-formed signature that does not match returns false. A malformed signature can
        // throw SignatureException instead.
        return publicSignature.verify(signatureBytes);
    }
}

/*
 * RSA helpers that take Base64-encoded keys and data: SHA1withRSA signing and verification, plus
 * private-key decryption of Base64 ciphertext. Public keys are X.509 encodings and private keys
 * are PKCS#8. sign and verifySignature catch every exception, print it, and return null or false.
 * decrypt and loadPrivateKey let their exceptions reach the caller.
 */
package app.cache.pay;

import com.callenia.util.Base64Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA签名
 */

public class RsaSigner {
    /**
     * Shared by sign and verifySignature, so signer and verifier always use the same digest.
     */
    public static final String SIGNATURE_ALGORITHM="SHA1WithRSA";
    /**
     * RSA验签名检查
     * @param content 待签名数据
     * @param sign 签名值
     * @param publicKey 分配给开发商公钥
     * @param inputCharset 编码格式
     * @return 布尔值
     */
    public static boolean verifySignature(String content, String sign, String publicKey, String inputCharset){
        try{
            KeyFactory keyFactory=KeyFactory.getInstance("RSA");
            byte[] encodedKey= Base64Util.decode(publicKey);

            PublicKey pubKey=keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            java.security.Signature signature=java.security.Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initVerify(pubKey);
            // The charset turns content into bytes, so signer and verifier must use the same one
            // or verification fails.
            signature.update(content.getBytes(inputCharset));

            // The signature is Base64-decoded before the check; malformed input ends in the catch
            // block and returns false.
            boolean bverify=signature.verify(Base64Util.decode(sign));
            return bverify;
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // A bad key, an unknown charset or a decode error also ends here, so false does not tell a
        // failure apart from a signature that does not match.
        return false;
    }
    /**
     * RSA签名
     * @param content 待签名数据
     * @param privateKey 商户私钥
     * @param inputCharset 编码格式
     * @return 签名值
     */
    public static String sign(String content, String privateKey, String inputCharset){
        try{
            // The private key must be Base64-encoded PKCS#8, decoded the same way as in
            // loadPrivateKey.
            PKCS8EncodedKeySpec priPKCS8=new PKCS8EncodedKeySpec(
                    Base64Util.decode(privateKey));
            KeyFactory key_factory=KeyFactory.getInstance("RSA");
            PrivateKey priKey=key_factory.generatePrivate(priPKCS8);
            java.security.Signature signature=java.security.Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(priKey);
            signature.update(content.getBytes(inputCharset));
            byte[] signed=signature.sign();
            return Base64Util.encode(signed);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // null signals any failure, so callers must check the result before using the signature.
        return null;
    }

    public static String decrypt(String content,String privateKey, String inputCharset) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        PrivateKey priKey=loadPrivateKey(privateKey);

        int InputLen = 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // One cipher instance is reused for every block, and each block is finished with its own
        // doFinal call.
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, priKey);
        InputStream in = new ByteArrayInputStream(Base64Util.decode(content));

        // 128-byte blocks match the ciphertext size of a 1024-bit key. Each block is decrypted
        // alone and the plaintexts are joined; for example, 256 bytes of ciphertext take two
        // doFinal calls.
        byte[] cache =new byte[128] ;
        // 对数据分段解密
        while ((InputLen = in.read(cache)) != -1) {
            if(cache.length==InputLen){
                out.write(cipher.doFinal(cache));
            }else{
                // A short final read is copied into an array of exactly that length, so doFinal
                // sees no leftover bytes from the previous block.
                byte[] temp = new byte[InputLen];
                for(int k=0;k<InputLen;k++){
                    temp[k]=cache[k];
                }

                out.write(cipher.doFinal(temp));
            }
        }

        // Empty content skips the loop and results in an empty string.
        byte[] output = out.toByteArray();
        return new String(output,inputCharset);
    }

    /**
     * Decodes Base64 into PKCS#8 bytes and builds the key; decode and key-spec errors propagate to
     * the caller.
     */
    public static PrivateKey loadPrivateKey(String privateKey) throws NoSuchAlgorithmException, InvalidKeySpecException {

        byte[] keyBytes;
        keyBytes = Base64Util.decode(privateKey);


        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey key = keyFactory.generatePrivate(keySpec);
        return key;
    }
}

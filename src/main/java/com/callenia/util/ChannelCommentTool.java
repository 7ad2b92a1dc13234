/*
 * Stores a short payload in a zip file's comment, reads it back and removes it, with optional AES
 * encryption under a password. Everything is found from the end of the file: readCommentInfo
 * checks the trailing magic and version and returns an offset, and readCommentBytes and
 * deleteComment step backwards from it. A write first removes any existing comment, then rewrites
 * the zip's final 2-byte comment-length field and appends the trailer after it. main maps
 * command-line flags onto read, write and delete, and hands type v2 to ChannelCommentToolV2.
 */
package com.callenia.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipFile;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Zip注释内的内容
 *
 * Apk文件是标准的Zip文件，CommentLen为Zip的注释长度字段，
 * CommentLen以后的内容均为本工具增加
 *
 * Charset = UTF8
 *
 * 其余布局如下：
 * > 加密数据
 * > 加密数据字节数
 * > 是否加密（byte）
 * > VersionString （默认utf-8）
 * > Version总长度
 * > magic
 *
 */

public class ChannelCommentTool {

    /**
     * A space goes before every part, so log("a", "b") prints " a b" with a leading space.
     */
    public static void log(String ...str){
        String s = "";
        for (String anStr : str) {
            s += " " + anStr;
        }
        System.out.println(s);
    }

    private static final String aesAlgorithm = "AES";
    /**
     * Ends every trailer this class writes; readCommentInfo reads no further unless the file's
     * last 4 bytes equal these.
     */
    private static final String magic = "LCSE";
    /**
     * Written into each trailer and compared on read and delete; a trailer with another version
     * string is not decoded.
     */
    private static final String version = "0.0.1";
    private static final String charsetName = "UTF-8";
    /**
     * Used for both encrypt and decrypt, so a payload decrypts only with the same password and
     * this same array, which must stay 16 bytes long (the AES block size).
     */
    private static final byte iv[] = new byte[]{0x01, 0x03, 0x05, 0x07, 0x09, 0x01, 0x03, 0x05, 0x07, 0x09 ,0x02 ,0x04 , 0x06 ,0x08 , 0x00 ,0x01};

    /**
     * 读取zip注释（byte）
     *
     * > 加密数据
     * > 加密数据字节数
     * > 是否加密（byte）
     * > Version
     * > Version总长度
     * > magic
     *
     */
    private static byte[] readCommentBytes (File file, String password) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] data = null;
        RandomAccessFile raf = null;

        try {
            raf = new RandomAccessFile(file, "r");

            // info[0] is the offset where the version string starts; the flag byte, the 2-byte
            // length and the data lie directly before it.
            Object[] info = readCommentInfo(raf);
            long commentLenAddr = Long.parseLong(info[0].toString());
            String versionTag = (String) info[1];

            // A missing magic (null version) or a different version leaves data null.
            if (version.equals(versionTag)) {
                byte[] encryptType = new byte[1];
                readFully(raf, commentLenAddr - encryptType.length, encryptType);
                boolean isEncrypt = encryptType[0] == 1;
                byte[] singDataLen = new byte[2];
                readFully(raf, commentLenAddr - encryptType.length - singDataLen.length, singDataLen);
                int singDataLength = readShortLE(singDataLen, 0);
                byte[] resultData = new byte[singDataLength];
                // Example: for a 3-byte payload, version "0.0.1" and file length L, the offset is
                // L-11, the flag is at L-12, the length at L-14 and the data at L-17.
                readFully(raf, commentLenAddr - encryptType.length - singDataLen.length - singDataLength, resultData);
                // If the flag is set but no password is given, the ciphertext is returned as it
                // is; without the flag a password is ignored.
                if (isEncrypt && password != null && password.length() > 0) {
                    resultData = decrypt(password, resultData);
                }
                data = resultData;
            }

        }  finally {
            closeQuietly(raf);
        }
        return data;
    }

    /**
     * 将注释（String）写入Zip
     */
    private static void writeComment(File file, String comment, String password, boolean canReWrite) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        writeCommentBytes(file, comment.getBytes(charsetName), password, canReWrite);
    }

    /**
     * 将注释（BYTE[]）写入Zip
     */
    private static void writeCommentBytes(File file, byte[] comment, String password, boolean canReWrite) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        RandomAccessFile raf = null;
        // With canReWrite false, any existing comment makes the call fail. With true,
        // deleteComment runs first so that the comment-length field is again the file's last two
        // bytes.
        boolean hasComment = hasComment(file);
        if (hasComment && !canReWrite) {
            throw new IllegalStateException("Zip comment is exists, Repeated write is not recommended.");

        } else if (hasComment && canReWrite){
            deleteComment(file);
        }

        byte[] data = comment;
        boolean encrypt = password != null && password.length() > 0;
        if (encrypt) {
            data = encrypt(password, data);
        }

        byte[] versionHeaderData = version.getBytes(charsetName);
        byte[] singData = null;

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            byteArrayOutputStream.write(data);
            // data is part of singData, so the 32767 check below also rejects any data length this
            // short cast would wrap.
            byteArrayOutputStream.write(shortToBytesLE((short) data.length));
            byteArrayOutputStream.write(encrypt ? 1 : 0);
            byteArrayOutputStream.write(versionHeaderData);
            byteArrayOutputStream.write(shortToBytesLE((short) versionHeaderData.length));
            byteArrayOutputStream.write(magic.getBytes(charsetName));

            singData = byteArrayOutputStream.toByteArray();
        } finally {
            closeQuietly(byteArrayOutputStream);

        }

        if (isNull(singData)) {
            throw new IllegalStateException("write data is null");
        } else if (singData.length > 32767){
            throw new IllegalStateException("Zip comment length > 32767.");
        }

        log("data length", String.valueOf(singData.length));

        try {
            raf = new RandomAccessFile(file, "rw");
            // Overwrites the end record's comment-length field, taken to be the last 2 bytes (true
            // when the comment is empty), then appends the trailer. Example: "abc" unencrypted
            // gives a 17-byte trailer, so 0x11 0x00 is written and the file grows by 17 bytes.
            raf.seek(file.length() - 2);
            raf.write(shortToBytesLE((short) singData.length));
            raf.write(singData);
        } finally {
            closeQuietly(raf);
        }
    }

    /**
     * Calls getPackageCodePath by reflection (an Android Context has it); any failure is swallowed
     * and yields null.
     */
    private static String getApkPath(Object app){
        String apkPath = null;

        try {
            java.lang.reflect.Method mm = app.getClass().getMethod("getPackageCodePath");
            apkPath = (String) mm.invoke(app);

        } catch (Exception e) {
        }
        return apkPath;
    }

    private static byte[] encrypt(String password, byte[] data) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return cipher(Cipher.ENCRYPT_MODE, password, data);
    }

    private static boolean hasComment(File file) {
        boolean hasComment = true;
        ZipFile zipFile = null;

        try {
            zipFile = new ZipFile(file);
            // Any IllegalArgumentException counts as a comment being present; any other exception,
            // such as an unreadable file, counts as none.
            hasComment = zipFile.getComment() != null;
        } catch (Exception e) {
            hasComment = false;
            if (e instanceof IllegalArgumentException) {
                hasComment = true;
            }
        } finally {
            if (!isNull(zipFile)) {
                closeQuietly(zipFile);
            }
        }

        return hasComment;
    }

    public static void main(String[] args) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String paramPath = "-path";
        String paramComment = "-contents";
        String paramDelete = "-delete";
        String paramVersion = "-version";
        String paramPassword = "-password";
        String paramEncryptType = "-type";

        String supportedParams = "用法：java -jar channel-tool.jar [" + paramPath + "] [arg0] [" + paramEncryptType + "] [arg1] [" + paramComment + "] [arg2] [" + paramPassword + "] [arg3] [" + paramDelete +"]\n" +
                paramPath + "\t\tAPK文件路径\n" +
                paramComment + "\t写入内容, 当没有“" +paramComment+ "”参数时输出文件中已有的contents\n" +
                paramPassword + "\t加密密钥（可选），长度8位以上，如果没有该参数，不加密\n" +
                paramVersion +"\t显示channel-tool版本号\n" +
                paramDelete + "         删除comment\n" +
                paramEncryptType + "           加解密方式(可选) v1|v2 默认为v1";

        // No arguments or a blank first argument prints the usage text.
        if (args.length == 0
                || args[0] == null || args[0].trim().length() == 0) {
            System.out.println(supportedParams);
            return;
        }

        String comment = null;
        String password = null;
        boolean isDelete = false;
        String encryptType = "v1";

        if (args.length > 0) {
            // -version is honoured only as the sole argument; anywhere else it is paired with the
            // next value like any other flag.
            if (args.length == 1 && paramVersion.equals(args[0])) {
                System.out.println("version: " + version);
                return;
            }

            Map<String, String> argsConfig = new LinkedHashMap<>();


            // Arguments are read as flag/value pairs, and only -delete stands alone. A value
            // starting with '-' aborts, a last flag with no value is skipped, and a repeated flag
            // keeps its last value. Example: -path a.apk -delete -contents x gives three entries.
            for (int i = 0; i < args.length ; ) {
                if (!paramDelete.equals(args[i].trim())) {
                    if (i + 1 < args.length) {
                        if (args[i+1].startsWith("-")) {
                            throw new IllegalStateException("args is error, help: \n" + supportedParams);
                        }
                        argsConfig.put(args[i], args[i + 1]);
                    }
                    i += 2;
                } else {
                    argsConfig.put(args[i], "delete");
                    i += 1;
                }

            }

            File file = argsConfig.containsKey(paramPath) ? new File(argsConfig.get(paramPath)) : null;
            comment = argsConfig.containsKey(paramComment)? argsConfig.get(paramComment) : null;
            password = argsConfig.get(paramPassword);
            isDelete = argsConfig.get(paramDelete) != null;
            encryptType = argsConfig.containsKey(paramEncryptType) ? argsConfig.get(paramEncryptType) : "v1";

            // Without -path nothing happens, and a -type other than v1 or v2 matches no case, so
            // it also does nothing.
            if (file != null) {

                System.out.println("Encrypt type: " + encryptType);
                // For both types -delete wins over -contents, and a missing -contents means read;
                // v2 receives no password.
                switch (encryptType) {
                    case "v2":
                        if (isDelete) {
                            System.out.println("Delete comment");
                            ChannelCommentToolV2.deleteComment(file);
                        }

                        else if (comment == null) {
                            System.out.println("Read comment");

                            String readComment = ChannelCommentToolV2.readComment(file);
                            System.out.println("Comment: " + readComment);
                        }
                        else {
                            System.out.println("Write comment");
                            ChannelCommentToolV2.writeComment(file, comment, true);
                        }

                        break;
                    case "v1":
                        if (isDelete) {
                            System.out.println("Delete comment");
                            deleteComment(file);
                        }

                        else if (comment == null) {
                            System.out.println("Read comment");

                            String readComment = readComment(file, password);
                            System.out.println("Comment: " + readComment);
                        }
                        else {
                            System.out.println("Write comment");
                            writeComment(file, comment, password, true);
                        }

                        break;

                }
            }


        }

    }

    private static void deleteComment(File file) throws IOException {
        if (!hasComment(file)) {
            System.out.println("Zip not have comment");
            return;
        }

        byte[] bytes = null;
        int commentSize = 0;
        RandomAccessFile raf = null;

        try {
            raf = new RandomAccessFile(file, "r");
            // The whole file is held in memory because the FileOutputStream below truncates it
            // before the rewrite.
            bytes = new byte[(int) raf.length()];
            readFully(raf, 0, bytes);

            // commentSize adds up the trailer from the end: magic, version length field and
            // version, and then, for a matching version, flag, data length field and data.
            commentSize += magic.getBytes(charsetName).length;

            Object[] info = readCommentInfo(raf);
            long commentLenAddr = Long.parseLong(info[0].toString());
            String versionTag = (String) info[1];

            // The trailing magic is required; without it versionTag is null and getBytes throws
            // before anything is written.
            commentSize += shortToBytesLE((short) versionTag.getBytes(charsetName).length).length + versionTag.getBytes(charsetName).length;

            if (version.equals(versionTag)) {
                byte[] encryptType = new byte[1];
                readFully(raf, commentLenAddr - encryptType.length, encryptType);
                commentSize += encryptType.length;

                byte[] singDataLen = new byte[2];
                readFully(raf, commentLenAddr - encryptType.length - singDataLen.length, singDataLen);
                commentSize += singDataLen.length;

                int singDataLength = readShortLE(singDataLen, 0);
                commentSize += singDataLength;
            }

        }  finally {
            closeQuietly(raf);
        }

        if (isNull(bytes) || commentSize < 1) {
            throw new IllegalStateException("Zip comment length is 0");
        }

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);

            // The kept prefix stops 2 bytes before the trailer, dropping the old comment-length
            // field, and two zero bytes put it back as length 0. Example: the 17-byte "abc"
            // trailer shrinks the file by 17 bytes.
            ByteBuffer bb = ByteBuffer.allocate(bytes.length - commentSize);
            byte[] writeByte = Arrays.copyOfRange(bytes, 0, bytes.length - commentSize - 2);

            bb.put(writeByte);
            bb.put((byte) 0);
            bb.put((byte) 0);

            fileOutputStream.write(bb.array());
            fileOutputStream.flush();
        } finally {
            closeQuietly(fileOutputStream);
        }

    }

    /**
     * Returns {offset, version}. When the file ends with the magic, the offset is where the
     * version string starts (L-11 for length L and a 5-byte version); otherwise it is where the
     * magic would start and version is null.
     */
    private static Object[] readCommentInfo(RandomAccessFile raf) throws IOException {
        byte[] eocdTag = magic.getBytes(charsetName);
        byte[] eocdTagReal =  new byte[eocdTag.length];

        long eocdTagAddr = raf.length() - eocdTag.length;
        readFully(raf, eocdTagAddr, eocdTagReal);
        boolean isShess = Arrays.equals(eocdTagReal, eocdTag);
        long commentLenAddr = eocdTagAddr;
        String versionTag = null;
        if (isShess) {
            byte[] versionTagLen = new byte[2];
            readFully(raf, commentLenAddr - versionTagLen.length, versionTagLen);
            int vLen = readShortLE(versionTagLen, 0);
            commentLenAddr = commentLenAddr - versionTagLen.length - vLen;
            byte[] versionTagBytes = new byte[vLen];
            readFully(raf, commentLenAddr, versionTagBytes);
            versionTag = new String(versionTagBytes, charsetName);
        }

        // The offset is autoboxed to a Long, which callers turn back into a long with
        // Long.parseLong(toString()).
        return new Object[]{commentLenAddr, versionTag};
    }

    /**
     * Seeks to an absolute offset and fills buf completely, throwing EOFException if the file ends
     * first.
     */
    private static void readFully(RandomAccessFile raf, long seek, byte[] buf) throws IOException {
        raf.seek(seek);
        raf.readFully(buf);
    }

    /**
     * Every exception yields null, including cipher failures and the one the String constructor
     * throws on the null array left by a missing or different-version trailer.
     */
    public static String readComment(File file, String password) {
        try {
            return new String(readCommentBytes(file, password), charsetName);
        } catch (Exception e) {
            return null;
        }
    }

    public static String readApkComment(Object app, String password, String defValue){
        String comment = readComment(new File(getApkPath(app)), password);
        // A null or empty comment falls back to defValue.
        if (comment == null || comment.length() == 0) {

            return defValue;
        }

        return comment;
    }

    private static byte[] decrypt(String password, byte[] data) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return cipher(Cipher.DECRYPT_MODE, password, data);
    }

    /**
     * The password's UTF-8 bytes are the AES key as they are, so they must be 16, 24 or 32 bytes
     * long or init throws InvalidKeyException. PKCS5 padding rounds up to whole 16-byte blocks: 3
     * bytes encrypt to 16, and 16 bytes to 32.
     */
    private static byte[] cipher(int opmode, String password, byte[] data) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] enCodeFormat = password.getBytes(charsetName);

        SecretKeySpec secretKey = new SecretKeySpec(enCodeFormat, aesAlgorithm);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init( opmode , secretKey, ivParameterSpec);
        byte[] result = cipher.doFinal(data);

        return result;
    }

    /**
     * Reads a signed little-endian short: 0x11 0x00 gives 17, and values from 0x8000 up come back
     * negative.
     */
    private static short readShortLE(byte[] data, int start)  {
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put(data[start + 0]);
        bb.put(data[start + 1]);

        return bb.getShort(0);

    }

    /**
     * Returns the 2-byte backing array low byte first, so 17 becomes {0x11, 0x00}; flip moves only
     * position and limit.
     */
    private static byte[] shortToBytesLE(short value) {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putShort(value);

        ((Buffer) buffer).flip();
        return buffer.array();
    }

    /**
     * Ignores null and swallows an IOException from close, so it cannot replace an exception
     * already leaving a finally block.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (!isNull(closeable)) closeable.close();

        } catch (IOException e) {}
    }

    public static boolean isNull(Object object){
        return object == null;
    }
}

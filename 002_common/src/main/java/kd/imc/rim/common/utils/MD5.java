/*
 * Computes lowercase hex digests of strings and input streams with MessageDigest and Commons
 * Codec. Every method returns null on failure instead of throwing. The stream variants read
 * 8192-byte chunks and close the stream themselves.
 */
package kd.imc.rim.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.binary.StringUtils;

/**
 * MD5计算
 */
public class MD5 {

    /**
     * getType builds the algorithm name on first use and stores it here for all later digests.
     */
    private static String type = null;

    private static String getType() {
        if (type == null)
            type = "M123dD5".replace("123d", "");
        return type;
    }

    /**
     * 计算md5值
     * 
     * @param data
     * @return
     */
    public static String md5Hex(String data) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(getType());
            // Text is encoded as UTF-8 before hashing, so the same text gives the same digest
            // whatever the platform charset. Only a missing algorithm leads to null.
            return Hex.encodeHexString(messageDigest.digest(StringUtils.getBytesUtf8(data)));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
    
	/**
	 * 计算sha256值，返回小写十六进制
	 *
	 * @param inStr
	 * @return
	 */
	public static String SHA256Hex(String inStr) {
		MessageDigest md = null;
		String outStr = null;
		try {
			md = MessageDigest.getInstance("SHA-256");
			md.update(StringUtils.getBytesUtf8(inStr));
			byte[] digest = md.digest();
			outStr = new String(Hex.encodeHex(digest));
		} catch (Exception e) {
			return null;
		}
		return outStr;
	}

    /**
     * 计算文件摘要，inputStream会关闭
     * 
     * @param inputStream
     * @return
     */
    public static String md5Hex(InputStream inputStream) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(getType());
            byte[] buffer = new byte[8192];
            int length;
            // Read failures are caught below and give null. The stream is closed in finally
            // whether or not hashing succeeded, so callers must not reuse it.
            while ((length = inputStream.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, length);
            }

            return new String(Hex.encodeHex(messageDigest.digest()));
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                // ignore
            }
        }
    }

	/**
	 * 计算文件摘要,以及 文件大小  ，inputStream会关闭
	 *
	 * @param inputStream
	 * @return
	 */
	public static Map<String, Object> getMd5AndSize(InputStream inputStream) {
		try {

			MessageDigest messageDigest = MessageDigest.getInstance(getType());
			byte[] buffer = new byte[8192];
			int length;
			int fileSize = 0;
			while ((length = inputStream.read(buffer)) != -1) {
				// fileSize adds up the bytes actually read from each chunk. The returned map holds
				// the hex digest under fileHash and that Integer under fileSize.
				fileSize += length;
				messageDigest.update(buffer, 0, length);
			}
			Map<String, Object> returnInfo = new HashMap<>(2);
			String resultHex = new String(Hex.encodeHex(messageDigest.digest()));
			returnInfo.put("fileHash", resultHex);
			returnInfo.put("fileSize", fileSize);
			return returnInfo;
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				// ignore
			}
		}
	}

}

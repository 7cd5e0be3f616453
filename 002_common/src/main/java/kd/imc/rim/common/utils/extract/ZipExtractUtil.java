/*
 * Reads zip archives held in memory and picks out invoice XML text. extractFile and
 * extractFileForXml both decode every non-directory entry as UTF-8 into a name-to-text map; the
 * first keeps line breaks, the second drops them. extractXbrl searches the first map for names
 * containing an XBRL keyword, extractXml takes the second map only when it has at most one entry,
 * and getInvoiceJSON feeds that single xml text to XmlUtil.getInvoiceJSON.
 */
package kd.imc.rim.common.utils.extract;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

import org.dom4j.DocumentException;

public class ZipExtractUtil {

    private static Log logger = LogFactory.getLog(ZipExtractUtil.class);

    /**
     * XBRL文件名关键字
     */
    private static final List<String> XBRLNAME_LIST = Stream.of("inv_ord_issuer", "inv_ord_receiver", "inv_spcl_issuer", "inv_spcl_receiver").collect(Collectors.toList());


    /**
     * Returns null when no entry name contains a keyword and ends with "xml". When several entries
     * match, the one visited last in HashMap order wins, because each match replaces xbrlInfo.
     */
    public static JSONObject extractXbrl(byte[] fileBytes,boolean verifySign) {
        JSONObject xbrlInfo = null;
        Map<String, String> zipResult = extractFile(fileBytes);
        logger.info("解析出的附件：{}", zipResult.keySet());
        String source = "";
        for (Map.Entry<String, String> zipItem : zipResult.entrySet()) {
            for (String xbrlName : XBRLNAME_LIST) {
                if (zipItem.getKey().contains(xbrlName)) {
                    if (zipItem.getKey().endsWith("xml")) {
                        source = zipItem.getValue();
                        xbrlInfo = new JSONObject();
                        xbrlInfo.put("name", zipItem.getKey());
                        xbrlInfo.put("message", source);
                    } else if (verifySign&& zipItem.getKey().endsWith("sign")) {
                        //签名文件暂不校验
                    }
                }
            }
        }
        logger.info("xbrl解析结果：" + xbrlInfo);
        return xbrlInfo;
    }

    /**
     * Any read error is logged and whatever entries were already read are returned, so a corrupt
     * archive gives a partial or empty map rather than an exception.
     */
    public static Map<String, String> extractFile(byte[] fileBytes) {
        Map<String, String> result = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(fileBytes));
             BufferedReader br = new BufferedReader(new InputStreamReader(in, "utf-8"))) {
            ZipEntry ze;
            String line;
            while ((ze = in.getNextEntry()) != null) {
                if (!ze.isDirectory()) {
                    while ((line = br.readLine()) != null) {
                        // merge stores the first line and then appends each later line after "\n",
                        // so lines "<a>" and "</a>" become "<a>\n</a>". An entry with no lines
                        // never gets a key.
                        result.merge(ze.getName(), line, (text, next) -> text + "\n" + next);
                    }
                }
            }
        } catch (Exception e) {
            logger.error("zip解析失败", e);
        }
        return result;
    }

    public static Map<String, String> extractFileForXml(byte[] fileBytes) {
        Map<String, String> result = new HashMap<>(1);
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(fileBytes));
             BufferedReader br = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            ZipEntry ze;
            String line;
            while ((ze = in.getNextEntry()) != null) {
                if (!ze.isDirectory()) {
                    // Unlike extractFile, lines are joined with no separator, and an empty entry
                    // is still stored with "" as its value.
                    StringBuilder sb = new StringBuilder();
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    result.put(ze.getName(), sb.toString());
                }
            }
        } catch (Exception e) {
            logger.error("zip解析失败", e);
        }
        return result;
    }

    /**
     * 解析zip中唯一的xml文件，包含多个文件时返回null
     */
    public static JSONObject extractXml(byte[] fileBytes,boolean verifySign) {
        JSONObject xmlInfo = null;
        Map<String, String> zipResult = extractFileForXml(fileBytes);
        logger.info("解析出的附件：{}", zipResult.keySet());
        // Two or more file entries return null at once. Zero entries, or one entry whose name does
        // not end in "xml", also end with null after the loop.
        if(zipResult.size()>1){
            return null;
        }
        String source = "";
        for (Map.Entry<String, String> zipItem : zipResult.entrySet()) {
            if (zipItem.getKey().endsWith("xml")) {
                source = zipItem.getValue();
                xmlInfo = new JSONObject();
                xmlInfo.put("name", zipItem.getKey());
                xmlInfo.put("message", source);
            } else if (verifySign&& zipItem.getKey().endsWith("sign")) {
                    String value = zipItem.getValue();
            }
        }
        logger.info("xml解析结果：" + xmlInfo);
        return xmlInfo;
    }

    public static JSONObject getInvoiceJSON(byte[] fileBytes,boolean verifySign) throws DocumentException {
        JSONObject extractXml = extractXml(fileBytes,verifySign);
        // extractXml returns either null or an object holding name and message, so the filter
        // rejects the null case. A missing xml then raises IllegalArgumentException with a
        // localized text before XmlUtil is called.
        String message = Optional.ofNullable(extractXml)
                .filter(xml -> !xml.isEmpty())
                .map(msg -> msg.getString("message")).orElseThrow(()-> new IllegalArgumentException(ResManager.loadKDString("不支持解析的文件", "ZipExtractUtil_0", "imc-rim-common", new Object[0])));
        return XmlUtil.getInvoiceJSON(message);
    }

}

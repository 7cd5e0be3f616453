/*
 * Thin entry points over ZipExtractUtil for reading an invoice zip as XBRL text, as a single xml
 * file, or as parsed invoice JSON. Only getInvoiceJSON turns failures into an error object.
 */
package kd.imc.rim.common.utils;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.resource.ResManager;
import kd.imc.rim.common.utils.extract.ZipExtractUtil;

public class ZipUtil {

    public static JSONObject getXbrl(byte[] fileBytes) {
       return ZipExtractUtil.extractXbrl(fileBytes,false);
    }

    public static JSONObject getXbrl(byte[] fileBytes,boolean verifySign) {
        return ZipExtractUtil.extractXbrl(fileBytes,true);
    }

    /**
     * Any exception, including the IllegalArgumentException raised when the zip does not hold
     * exactly one xml file, becomes a JSON with error, type "1" and a localized description, so
     * callers check for the error key instead of catching.
     */
    public static JSONObject getInvoiceJSON(byte[] fileBytes) {
        try {
            return ZipExtractUtil.getInvoiceJSON(fileBytes,false);
        } catch (Exception e) {
            JSONObject returnJSON = new JSONObject();
            returnJSON.put("error", e.getMessage());
            returnJSON.put("type", "1");
            returnJSON.put("description", ResManager.loadKDString("不支持的全电票xml-zip文件", "ZipUtil_0", "imc-rim-common", new Object[0]));
            return returnJSON;
        }
    }

    /**
     * Returns null when the archive has more than one file entry or no entry ending in "xml".
     */
    public static JSONObject getXml(byte[] fileBytes) {
        return ZipExtractUtil.extractXml(fileBytes,false);
    }
}

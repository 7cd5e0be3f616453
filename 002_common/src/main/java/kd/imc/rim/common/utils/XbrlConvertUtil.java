/*
 * Parses an XBRL XML string into a map with XmlUtil2.xmlToMap and checks for the TypeOfInvoice key
 * that marks the VAT-style electronic invoice. Null or empty input returns null before any parsing
 * is attempted.
 */
package kd.imc.rim.common.utils;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import kd.imc.rim.file.utils.XmlUtil2;

import org.dom4j.DocumentException;

public class XbrlConvertUtil {

    /**
     * Qualified element names that identify different receipt layouts; ELE_VAT is the key tested
     * against the parsed map.
     */
    private static final String RAI="rai:ElectronicInvoiceRailwayETicketNumber",ATR="atr:ElectronicInvoiceAirTransportReceiptNumber",BKER="bker:IdentifyingCode",
    NTREV="ntrev:HEADER",BKRS="bkrs:IdentificationCodeOfIssuer",ELE_VAT="TypeOfInvoice",OTHER="other";

    public static JSONObject toInvoiceJson(String xbrlXml) throws DocumentException {
        JSONObject resultInvoice=null;
        // A DocumentException from the XML parse propagates to the caller.
        if(kd.bos.util.StringUtils.isEmpty(xbrlXml)){
            return resultInvoice;
        }
        Map<String,Object> xbrlMap=XmlUtil2.xmlToMap(xbrlXml,false);
        //电子发票（增值税专用发票【增值税票样式】）
        boolean isEleVat = xbrlMap.containsKey(ELE_VAT);
        if(isEleVat){
            String invoiceCode=(String)xbrlMap.get("CodeOfInvoice");
            String s = (String)xbrlMap.get("NumberOfInvoice");
        }
        System.out.println(1);
        return null;
    }



}

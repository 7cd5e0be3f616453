/*
 * Turns a passing check into a failure when the invoice is dated after a cutoff recorded for its
 * buyer.
 */
package kd.imc.rim.common.invoice.verify.service.impl;

import java.util.Date;
import java.util.Map;

import kd.imc.rim.common.invoice.verify.dto.VerifyItem;
import kd.imc.rim.common.invoice.verify.service.VerifyItemService;

public class BuyerNameItemService implements VerifyItemService {


    @Override
    public boolean secondCompare(boolean firstResult, VerifyItem item, Object invoiceValue, String cp, Object compareValue, Map<String, Object> invoiceMap) {
        try {
            if(!firstResult){
                return firstResult;
            }
            // Maps buyer tax number joined with buyer name to a cutoff date; a missing map or
            // entry keeps the first result.
            Map<String,Date> extParm = (Map) item.getExtParam();
            if(extParm == null || extParm.isEmpty()){
                return firstResult;
            }
            String buyer_tax_no = (String) invoiceMap.get("buyer_tax_no");
            String buyerName = (String) invoiceMap.get("buyer_name");
            Date buyerDate = extParm.get(buyer_tax_no+buyerName);
            if(buyerDate == null){
                return firstResult;
            }
            Date invoiceDate = (Date) invoiceMap.get("invoice_date");
            // Example: with a cutoff on the 10th, an invoice on the 10th keeps true and one on the
            // 11th returns false.
            if(invoiceDate.compareTo(buyerDate) <= 0){
                return firstResult;
            }
            return false;
        }catch (Exception e){
            return firstResult;
        }
    }
}

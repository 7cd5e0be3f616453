/*
 * Picks the compare service for a verification item by its key.
 */
package kd.imc.rim.common.invoice.verify.service;

import kd.imc.rim.common.invoice.verify.dto.VerifyItem;
import kd.imc.rim.common.invoice.verify.service.impl.VerifyItemDefService;

public class VerifyItemServiceFactory {

    public static VerifyItemService getItemService(VerifyItem item){
        String key = item.getKey();
        if("buyer_name_and_tax_no".equals(key)){
        }
        // Returns a fresh default service, which passes the first result through.
        return new VerifyItemDefService();
    }
}

/*
 * Hook for a second pass over an item's comparison result; the default keeps the first result
 * unchanged.
 */
package kd.imc.rim.common.invoice.verify.service;

import java.util.Map;

import kd.imc.rim.common.invoice.verify.dto.VerifyItem;

public interface VerifyItemService {

    default boolean secondCompare(boolean firstResult, VerifyItem item , Object invoiceValue, String cp, Object compareValue,
                                  Map<String, Object> invoiceMap){
        return firstResult;
    }

}

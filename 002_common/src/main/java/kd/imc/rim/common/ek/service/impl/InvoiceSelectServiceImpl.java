package kd.imc.rim.common.ek.service.impl;

import kd.imc.rim.common.ek.service.InvoiceSelectService;

/**
 * 功能描述：发票选取二开服务默认实现（不做任何处理）<br/>
 */
public class InvoiceSelectServiceImpl implements InvoiceSelectService {
}

package kd.imc.rim.common.ek.service.impl;

import kd.imc.rim.common.ek.service.InvoiceQueryEkService;

/**
 * 功能描述：发票查询二开服务默认实现（不做任何处理）<br/>
 */
public class InvoiceQueryEkServiceImpl implements InvoiceQueryEkService {
}

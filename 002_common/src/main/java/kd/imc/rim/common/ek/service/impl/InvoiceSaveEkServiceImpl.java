package kd.imc.rim.common.ek.service.impl;

import kd.imc.rim.common.ek.service.InvoiceSaveEkService;

/**
 * 功能描述：发票保存二开服务默认实现（不做任何处理）<br/>
 */
public class InvoiceSaveEkServiceImpl implements InvoiceSaveEkService {
}

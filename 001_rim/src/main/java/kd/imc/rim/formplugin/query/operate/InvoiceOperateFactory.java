package kd.imc.rim.formplugin.query.operate;

import java.util.function.Consumer;

import kd.bos.form.plugin.AbstractFormPlugin;
import kd.imc.rim.formplugin.query.operate.impl.BatchDeductLoginOperateService;
import kd.imc.rim.formplugin.query.operate.impl.DownInvoiceLoginOperateService;

/**
 * Gives the operate service for an operation key (InvoiceOperateService.OPERATE_TYPE_*).
 */
public class InvoiceOperateFactory {

    /**
     * @param type the operation key
     * @param currentOrgId the current org; 0 takes each tax number's own org
     * @param plugin the plug-in the service works for
     * @param showResult told when the operation has been handed on (batch deduction)
     * @return the service; a key without its own service gets a base service that does nothing
     */
    public static InvoiceOperateService newInstance(String type, Long currentOrgId, AbstractFormPlugin plugin,
            Consumer<String> showResult) {
        InvoiceOperateService service;
        if (InvoiceOperateService.OPERATE_TYPE_DEDUCT_LOGIN_BATCH_DEDUCT.equals(type)) {
            // The batch deduction service takes the org and the consumer in its constructor, and
            // returns here.
            return new BatchDeductLoginOperateService(type, currentOrgId, plugin, showResult);
        } else if (InvoiceOperateService.OPERATE_TYPE_DEDUCT_LOGIN_DOWN_INVOICE.equals(type)) {
            // Its result is gathered in the page cache and shown when all tax numbers are done.
            return new DownInvoiceLoginOperateService(type, currentOrgId, plugin);
        } else if (InvoiceOperateService.OPERATE_TYPE_CLASS_INVOICE.equals(type)) {
            service = new ClassInvoiceService(type, plugin);
        } else if (InvoiceOperateService.OPERATE_TYPE_COLLECT_INVOICE.equals(type)) {
            service = new CollectInvoiceService(type, plugin);
        } else {
            // The base service's fields are set directly, as it has no constructor taking them.
            service = new InvoiceOperateService();
            service.type = type;
            service.plugin = plugin;
        }
        // Only the services built in the later branches get the org and the consumer here; the
        // download service is never given the consumer.
        service.currentOrgId = currentOrgId;
        service.showResult = showResult;
        return service;
    }
}

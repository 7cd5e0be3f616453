/*
 * Lets a user replace the class entries of one invoice from a list hyperlink. operate stores the
 * clicked invoice id in the page cache under "selectedValue", reads the invoice's current
 * mul_class entries, and opens the "rim_chose_invoice_class" list modally with those classes
 * preselected. closedCallBack reads the cached id back, overwrites the invoice's mul_class entries
 * with the returned class ids, saves, and refreshes the "billlistap" list. operate must run first,
 * because closedCallBack returns early when the cached id is empty.
 */
package kd.imc.rim.formplugin.query.hyperlink;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.CloseCallBack;
import kd.bos.form.ShowType;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.BillList;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.aws.ofd.util.pdf.StringUtil;
import kd.imc.rim.formplugin.query.operate.InvoiceOperateService;

import org.apache.commons.collections.CollectionUtils;

/**
 * 类别
 *
 */
public class ClassInvoiceHyperLinkService extends InvoiceOperateService {


    /**
     * type becomes the CloseCallBack action id, so the plugin can route the chooser's close event
     * back to this service.
     */
    public ClassInvoiceHyperLinkService(String type, AbstractFormPlugin plugin) {
        this.plugin = plugin;
        this.type = type;
    }

    @Override
    public void operate(ListSelectedRow listSelectedRow) {
        Object primaryKeyValue = listSelectedRow.getPrimaryKeyValue();
        // Stored as a string; closedCallBack later parses it with Long.parseLong, so the key must
        // be a numeric id.
        plugin.getPageCache().put("selectedValue", primaryKeyValue + "");
        DynamicObject invoices = BusinessDataServiceHelper.loadSingle("rim_invoice", "id, mul_class", new QFilter[]{new QFilter("id", "=", primaryKeyValue)});
        // If the invoice is missing or has no class entries yet, no chooser opens and nothing is
        // shown to the user.
        if (invoices == null) {
            return;
        }
        DynamicObjectCollection mulClass = invoices.getDynamicObjectCollection("mul_class");
        if (CollectionUtils.isEmpty(mulClass)) {
            return;
        }
        // Collects the referenced class primary keys, e.g. two mul_class entries give a
        // two-element array used to preselect those rows.
        Object[] ids = new Object[mulClass.size()];
        int index = 0;
        for (DynamicObject obj : mulClass) {
            DynamicObject sysOrg = obj.getDynamicObject("fbasedataid");
            ids[index] = sysOrg.getPkValue();
            index++;
        }

        ListShowParameter param = new ListShowParameter();
        param.getOpenStyle().setShowType(ShowType.Modal);

        param.setSelectedRows(ids);
        param.setFormId("rim_chose_invoice_class");
        CloseCallBack closeCallBack = new CloseCallBack(plugin, type);
        param.setCloseCallBack(closeCallBack);
        plugin.getView().showForm(param);
    }

    @Override
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {

        String postResult = (String) plugin.getPageCache().get("selectedValue");

        if (StringUtil.isEmpty(postResult)) {
            return;
        }
        Object returnData = closedCallBackEvent.getReturnData();
        Object[] classIds;
        // Return data comes in two shapes: a HashMap carrying a "choseIds" array, or a
        // ListSelectedRowCollection. A null collection means the dialog was cancelled, so the list
        // is only reset and nothing is saved.
        if (returnData instanceof HashMap) {
            classIds = (Object[]) ((Map) returnData).get("choseIds");
        } else {
            ListSelectedRowCollection classList = (ListSelectedRowCollection) returnData;
            if (classList == null) {
                BillList billlist = plugin.getControl("billlistap");
                // 取消
                billlist.clearSelection();
                billlist.refresh();
                return;
            }
            classIds = classList.getPrimaryKeyValues();
        }

        // Reloads the full entry collection by the cached id so it can be modified and saved.
        DynamicObject[] invoices = BusinessDataServiceHelper.load("rim_invoice", "id, mul_class", new QFilter[]{new QFilter("id", "=", Long.parseLong(postResult))});
        if (invoices != null) {
            for (DynamicObject invoice : invoices) {
                DynamicObjectCollection mul_class = invoice.getDynamicObjectCollection("mul_class");
                // Clearing before adding makes this a replacement rather than a merge; an empty
                // classIds array leaves the invoice with no classes.
                mul_class.clear();
                for (Object classid : classIds) {
                    DynamicObject classInfo = mul_class.addNew();
                    classInfo.set("fbasedataid_id", classid);
                }
                SaveServiceHelper.save(new DynamicObject[]{invoice});
            }
        }
        // 清除缓存
        plugin.getPageCache().remove("selectedValue");
        plugin.getView().showSuccessNotification(ResManager.loadKDString("操作成功", "ClassInvoiceHyperLinkService_0", "imc-rim-formplugin", new Object[0]));

        // Clearing the selection and refreshing shows the saved classes in the list.
        BillList billlist = plugin.getControl("billlistap");
        billlist.clearSelection();
        billlist.refresh();

    }
}

/*
 * Sets invoice labels on the invoices ticked in a list view. operate checks the selection and
 * loads each chosen invoice's mul_class entries. If any invoice already has labels, it asks for
 * confirmation before opening the rim_chose_invoice_class modal. confirmCallBack opens that same
 * modal only on Yes. closedCallBack then reads the chosen label ids from the modal's return data
 * and replaces every selected invoice's mul_class with them.
 */
package kd.imc.rim.formplugin.query.operate;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.CloseCallBack;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.ConfirmTypes;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.ShowType;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.BillList;
import kd.bos.list.IListView;
import kd.bos.list.ListShowParameter;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

import org.apache.commons.collections.CollectionUtils;

public class ClassInvoiceService extends InvoiceOperateService {
    /**
     * type is the operation key, and operate acts only for "class_invoice". plugin must be a list
     * plugin whose view is an IListView, because operate and closedCallBack both cast it.
     */
    public ClassInvoiceService(String type, AbstractFormPlugin plugin) {
        this.type = type;
        this.plugin = plugin;
    }

    @Override
    public void operate() {
        // 列表界面
        AbstractListPlugin listPlugin = (AbstractListPlugin) plugin;
        // 勾选的发票
        ListSelectedRowCollection selectCollection = ((IListView) listPlugin.getView()).getSelectedRows();
        // An empty selection shows a tip for 2000 ms and stops before anything is loaded.
        if (CollectionUtils.isEmpty(selectCollection)) {
            plugin.getView().showTipNotification(ResManager.loadKDString("请先选择发票", "ClassInvoiceService_0", "imc-rim-formplugin", new Object[0]), 2000);
            return;
        }
        Object[] invoiceIds = selectCollection.getPrimaryKeyValues();
        // Only id and mul_class are loaded, which is all the label check needs.
        DynamicObject[] invoices = BusinessDataServiceHelper.load("rim_invoice", "id, mul_class", new QFilter[]{new QFilter("id", "in", invoiceIds)});
        if (invoices == null) {
            return;
        }
        if ("class_invoice".equals(type)) {
            //判断所选的发票是不是有存在发票标签的,有的话需要提示用户
            boolean flag = false;
            //批量修改和选中的发票有发票标签的时候需要进行提示
            for (DynamicObject invoice : invoices) {
                DynamicObjectCollection mul_class = invoice.getDynamicObjectCollection("mul_class");
                // One invoice with a non-empty mul_class is enough. With three selected and only
                // the second labelled, the loop stops at the second and the confirm is shown.
                if (CollectionUtils.isNotEmpty(mul_class)) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                //构建自定义操作按钮
                Map<Integer, String> confirmBtnNameMaps = new HashMap<>(2);
                confirmBtnNameMaps.put(MessageBoxResult.No.getValue(), ResManager.loadKDString("取消", "ClassInvoiceService_1", "imc-rim-formplugin", new Object[0]));
                confirmBtnNameMaps.put(MessageBoxResult.Yes.getValue(), ResManager.loadKDString("确认", "ClassInvoiceService_2", "imc-rim-formplugin", new Object[0]));
                //提示提示框
                plugin.getView().showConfirm(ResManager.loadKDString("所选发票已有发票标签，请确认是否修改？", "ClassInvoiceService_3", "imc-rim-formplugin", new Object[0]), "",
                        MessageBoxOptions.YesNo, ConfirmTypes.Delete, new ConfirmCallBackListener(type), confirmBtnNameMaps);
                // Returning here defers the label form to confirmCallBack, so it opens only after
                // the user answers.
                return;
            }

            // 打开选择发票标签界面
            ListShowParameter param = new ListShowParameter();
            param.getOpenStyle().setShowType(ShowType.Modal);
            param.setFormId("rim_chose_invoice_class");
            CloseCallBack closeCallBack = new CloseCallBack(plugin, type);
            // The close callback is tied to plugin with type as its id, so the chosen labels come
            // back when the modal closes.
            param.setCloseCallBack(closeCallBack);
            plugin.getView().showForm(param);
        }
    }

    @Override
    public void confirmCallBack(MessageBoxClosedEvent messageBoxClosedEvent) {
        // Any answer other than Yes leaves the invoices untouched and opens nothing.
        if (MessageBoxResult.Yes.equals(messageBoxClosedEvent.getResult())) {
            // 打开选择发票标签界面
            ListShowParameter param = new ListShowParameter();
            param.getOpenStyle().setShowType(ShowType.Modal);
            param.setFormId("rim_chose_invoice_class");
            CloseCallBack closeCallBack = new CloseCallBack(plugin, type);
            param.setCloseCallBack(closeCallBack);
            plugin.getView().showForm(param);
        }
    }

    @Override
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        // 勾选的发票
        IListView listViewAp = (IListView) plugin.getView();
        // The selection is read again here, so the rows ticked when the modal closes are the ones
        // changed.
        ListSelectedRowCollection selectCollection = listViewAp.getSelectedRows();
        if (CollectionUtils.isEmpty(selectCollection)) {
            plugin.getView().showTipNotification(ResManager.loadKDString("请先选择发票", "ClassInvoiceService_0", "imc-rim-formplugin", new Object[0]), 2000);
            return;
        }
        Object[] invoiceIds = selectCollection.getPrimaryKeyValues();

        Object returnData = closedCallBackEvent.getReturnData();
        Object[] classIds;
        // The modal returns either a HashMap whose choseIds entry holds the label ids, or a
        // selected-row collection whose primary keys are used. A null return, such as closing
        // without choosing, changes nothing.
        if (returnData instanceof HashMap) {
            classIds = (Object[]) (Object[]) ((Map) returnData).get("choseIds");
        } else {
            ListSelectedRowCollection classList = (ListSelectedRowCollection) returnData;
            if (classList == null) {
                return;
            }
            classIds = classList.getPrimaryKeyValues();
        }
        DynamicObject[] invoices = BusinessDataServiceHelper.load("rim_invoice", "id, mul_class", new QFilter[]{new QFilter("id", "in", invoiceIds)});
        if (invoices != null) {
            for (DynamicObject invoice : invoices) {
                DynamicObjectCollection mul_class = invoice.getDynamicObjectCollection("mul_class");
                // Clearing first makes this a replace, not a merge. An invoice labelled A and B,
                // given choseIds [C], ends with only C.
                mul_class.clear();
                for (Object classid : classIds) {
                    DynamicObject classInfo = mul_class.addNew();
                    classInfo.set("fbasedataid_id", classid);
                }
                // Each invoice is saved on its own, so n selected invoices mean n saves.
                SaveServiceHelper.save(new DynamicObject[]{invoice});
            }
        }
        plugin.getView().showSuccessNotification(ResManager.loadKDString("操作成功", "ClassInvoiceService_4", "imc-rim-formplugin", new Object[0]));
        // Clearing and refreshing billlistap shows the new labels and drops the old ticks.
        BillList billlist = plugin.getControl("billlistap");
        billlist.clearSelection();
        billlist.refresh();
    }
}

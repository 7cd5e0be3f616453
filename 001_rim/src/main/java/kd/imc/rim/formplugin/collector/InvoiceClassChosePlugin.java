/*
 * Backs a chooser over invoice class records shown in the billlistap list, with add, confirm and
 * delete buttons. Add opens the rim_invoice_class form as a modal with personAdd set to "1", and
 * when that form closes, closedCallBack clears the selection and reloads the list. Confirm hands
 * the selected primary keys to the parent form under "choseIds" and closes this view. Delete
 * removes only non-default classes, first clearing their rows in two linked tables inside one
 * transaction.
 */
package kd.imc.rim.formplugin.collector;

import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.base.BaseShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.CloseCallBack;
import kd.bos.form.ShowType;
import kd.bos.form.control.Control;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.BillList;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.compress.utils.Lists;

public class InvoiceClassChosePlugin extends AbstractFormPlugin {

    @Override
    public void registerListener(EventObject e) {
        // Only these three keys are routed to click.
        this.addClickListeners(new String[]{"add", "btnok", "del"});
    }
    @Override
    public void click(EventObject evt) {
        String key = ((Control) evt.getSource()).getKey();
        if (StringUtils.equals("add", key)) {
            BaseShowParameter param = new BaseShowParameter();
            param.getOpenStyle().setShowType(ShowType.Modal);
            param.setFormId("rim_invoice_class");
            param.setCustomParam("personAdd", "1");
            // The callback id sends the closing of this modal back to closedCallBack.
            CloseCallBack closeCallBack = new CloseCallBack(this,"saveCallBack");
            param.setCloseCallBack(closeCallBack);
            this.getView().showForm(param);
        }else if(StringUtils.equals("btnok", key)){
            BillList billList = (BillList)this.getControl("billlistap");
            ListSelectedRowCollection selectCollection = billList.getSelectedRows();
            Object[] primaryKeyValues = selectCollection.getPrimaryKeyValues();
            Map<String, Object> returnMap = new HashMap<>();
            returnMap.put("choseIds", primaryKeyValues);
            // The parent receives the keys as an Object array, and the view then closes.
            this.getView().returnDataToParent(returnMap);
            this.getView().close();
        }else if("del".equals(key)){
            BillList billList = (BillList) this.getControl("billlistap");
            ListSelectedRowCollection selectCollection = billList.getSelectedRows();
            if(CollectionUtils.isEmpty(selectCollection)){
                return;
            }
            Object[] primaryKeyValues = selectCollection.getPrimaryKeyValues();
            // Only id and isdefault are loaded, which is enough to separate default classes from
            // custom ones.
            DynamicObject[] loads = BusinessDataServiceHelper.load("rim_invoice_class", "id, isdefault", new QFilter[]{new QFilter("id", "in", primaryKeyValues)});
            List<Long> ids = Lists.newArrayList();
            for (DynamicObject load : loads) {
                String isdefault = load.getString("isdefault");
                // Classes with isdefault "1" are kept; any other value counts as deletable.
                if(!"1".equals(isdefault)){
                    ids.add(load.getLong("id"));
                }
            }
            // When no deletable id is left, for example because every selected row is a default,
            // nothing is deleted and only a notice is shown.
            if(ids.size() == 0){
                this.getView().showSuccessNotification(ResManager.loadKDString("默认标签不能删除", "InvoiceClassChosePlugin_1", "imc-rim-formplugin"), 2000);
                return;
            }
            // Link rows are deleted first and the class records after them, all in one
            // transaction, so any failure rolls back the whole batch and shows an error instead of
            // leaving partial deletes.
            try (TXHandle h = TX.required()) {
                try {
                    String deleteSql = "delete from t_rim_invoice_mul_class where fbasedataid = ?";
                    String deleteSql2 = "delete from t_rim_class_bill where fid = ?";
                    for(Long id : ids){
                        DB.execute(new DBRoute("taxc"), deleteSql, new Object[]{id});
                        DB.execute(new DBRoute("taxc"), deleteSql2, new Object[]{id});
                    }
                    DeleteServiceHelper.delete("rim_invoice_class", new QFilter[]{new QFilter("id", "in", ids)});
                } catch (Throwable e) {
                    h.markRollback();
                    this.getView().showErrorNotification(ResManager.loadKDString("删除失败", "InvoiceClassChosePlugin_3", "imc-rim-formplugin", 2000));
                    return;
                }
            }
            // Example: with three rows selected and one of them a default, ids holds two, and 3 >
            // 2 gives the mixed message; when all three are deleted, the plain message is shown.
            if(primaryKeyValues.length == ids.size()) {
                this.getView().showSuccessNotification(ResManager.loadKDString("已成功删除自定义标签", "InvoiceClassChosePlugin_0", "imc-rim-formplugin"), 2000);
            }else if(primaryKeyValues.length > ids.size()){
                this.getView().showSuccessNotification(ResManager.loadKDString("默认标签不能删除，已成功删除自定义标签", "InvoiceClassChosePlugin_2", "imc-rim-formplugin"), 2000);
            }
            // The list is reloaded so the deleted rows disappear, then the selection is cleared.
            billList.refresh();
            billList.clearSelection();
        }
    }

    @Override
    public void closedCallBack( ClosedCallBackEvent closedCallBackEvent) {
        // Runs whenever a child form opened from this plugin closes, so a newly added class shows
        // up in the list.
        BillList billlist = (BillList)this.getControl("billlistap");
        billlist.clearSelection();
        billlist.refresh();
    }

}

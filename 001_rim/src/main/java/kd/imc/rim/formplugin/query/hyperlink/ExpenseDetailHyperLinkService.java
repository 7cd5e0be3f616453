/*
 * Opens reimbursement-document details for an invoice from a list hyperlink. operate reads the
 * invoice's serial_no, caches it as "expense_serialno", and looks up rim_expense_relation rows
 * with that serial number. No rows gives a tip, one row opens its detail directly, and several
 * rows open the "rim_expense_list" chooser modally. closedCallBack handles what the dialogs
 * return: a list-refresh flag, an edited manual expense, or a chosen row whose detail is then
 * opened. Manual expenses open in "rim_add_expense" through showEnterExpenseDetail; other expenses
 * open "rim_expense_detail" in a new main tab through showDetail, which first checks that the
 * target record exists.
 */
package kd.imc.rim.formplugin.query.hyperlink;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.BillList;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.imc.rim.common.constant.ExpenseConstant;
import kd.imc.rim.common.invoice.fpzs.ExpenseRelationService;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.MetadataUtil;
import kd.imc.rim.common.utils.ViewUtil;
import kd.imc.rim.formplugin.query.operate.InvoiceOperateService;

public class ExpenseDetailHyperLinkService extends InvoiceOperateService {

    private static Log logger = LogFactory.getLog(ExpenseDetailHyperLinkService.class);

    /**
     * type is used as the CloseCallBack action id for every dialog opened here, so all of their
     * close events come back to closedCallBack.
     */
    public ExpenseDetailHyperLinkService(String type, AbstractFormPlugin plugin) {
        this.plugin = plugin;
        this.type = type;
    }


    @Override
    public void operate(ListSelectedRow listSelectedRow) {

        // The cast requires the list's primary key to be a Long; any other key type throws
        // ClassCastException.
        Long mainId = (Long) listSelectedRow.getPrimaryKeyValue();
        QFilter filter = new QFilter("id", "=", mainId);

        DynamicObject invoice = QueryServiceHelper.queryOne("rim_invoice", "id,serial_no,expense_num", new QFilter[]{filter});

        // A missing invoice or an empty serial_no ends the method silently, with no notification.
        if (invoice != null) {
            String serialNo = invoice.getString("serial_no");
            if (StringUtils.isNotEmpty(serialNo)) {
                // Cached because closedCallBack and updateEnterExpense need the serial number but
                // do not receive it from the dialogs.
                plugin.getPageCache().put("expense_serialno", serialNo);
                // 根据流水号查询报销单关联信息
                QFilter serialNofilter = new QFilter("serial_no", "=", serialNo);
                DynamicObjectCollection list = QueryServiceHelper.query("rim_expense_relation",
                        "resource,view_page,entityid,expense_id,expense_num,expense_type,create_time,reimbursingid,serial_no", new QFilter[]{serialNofilter});
                if (CollectionUtils.isEmpty(list)) {
                    plugin.getView().showTipNotification(ResManager.loadKDString("没有报销单信息", "ExpenseDetailHyperLinkService_7", "imc-rim-formplugin", new Object[0]), 2000);
                } else if (list.size() == 1) {
                    DynamicObject expense = list.get(0);
                    String expenseType = expense.getString("expense_type");
                    String resource = expense.getString("resource");
                    String expenseId = expense.getString("expense_id");
                    String entityid = expense.getString("entityid");
                    // The stored entityid is resolved together with expense_id.
                    // MetadataUtil.exists then decides between opening a system bill and treating
                    // the row as a manual entry.
                    entityid = ExpenseConstant.getExpenseEntityId(expenseId, entityid);
                    if (MetadataUtil.exists(entityid)) {
                        String expenseid = expense.getString("expense_id");
                        String reimbursingid = expense.getString("reimbursingid");
                        // 优先取保存的字段，为空时再通过报销单id获取
                        if (StringUtils.isEmpty(reimbursingid)) {
                            reimbursingid = ExpenseConstant.getExpenseReimbursingid(expenseid, entityid);
                        }
                        // Logs the resolved entity and reimbursing id before the detail is opened.
                        logger.info("打开报销单详情{}:{}", entityid, reimbursingid);
                        showDetail(reimbursingid, entityid);
                    } else {
                        // 手动录入的报销单
                        if (ExpenseConstant.isEnterExpense(expenseType, resource)) {
                            showEnterExpenseDetail(expenseId, serialNo);
                        } else {
                            plugin.getView().showTipNotification(ResManager.loadKDString("没有报销单详情", "ExpenseDetailHyperLinkService_8", "imc-rim-formplugin", new Object[0]), 2000);
                        }
                    }
                } else {
                    // With several relation rows, the whole collection is passed as a list of maps
                    // under "expense". The user's choice comes back through closedCallBack.
                    FormShowParameter showParameter = new FormShowParameter();
                    Map<String, Object> customParams = new HashMap<String, Object>(8);
                    List<Map<String, Object>> expenseList = DynamicObjectUtil.dynamicObjectColletction2ListMap(list);

                    customParams.put("expense", expenseList);
                    showParameter.setCustomParams(customParams);
                    showParameter.setFormId("rim_expense_list");
                    showParameter.getOpenStyle().setShowType(ShowType.Modal);

                    //设置返回的Closed事件对象，传入插件标识以接收返回值
                    CloseCallBack closeCallBack = new CloseCallBack(plugin, type);
                    showParameter.setCloseCallBack(closeCallBack);
                    plugin.getView().showForm(showParameter);
                }
            }
        }
    }


    @Override
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        @SuppressWarnings("unchecked")
        Map<String, Object> returnData = (Map<String, Object>) closedCallBackEvent.getReturnData();
        // A null map, for example from a dialog closed without data, does nothing.
        if (returnData != null) {

            // Checks run in order: the refresh flag "1" first, then the manual-expense form id,
            // and otherwise the map is treated as a row chosen in the list dialog.
            if ("1".equals(returnData.get("updateBillList"))) {
                BillList billlist = plugin.getControl("billlistap");
                billlist.clearSelection();
                billlist.refresh();
                return;
            } else if ("rim_add_expense".equals(returnData.get("form_id"))) {
                updateEnterExpense(returnData);
                return;
            }
            // 查询详情
            String expenseid = (String) returnData.get("reimbursingId");
            // The chosen row supplies reimbursingId as the bill id for showDetail, while a manual
            // entry uses expenseId instead.
            String entityid = (String) returnData.get("entityid");
            String expenseType = (String) returnData.get("expenseType");
            String resource = (String) returnData.get("resource");
            // 手动录入的报销单
            if (ExpenseConstant.isEnterExpense(expenseType, resource)) {
                // The serial number comes from the cache set in operate, because the chooser's
                // return map is not read for it.
                String serialNo = plugin.getPageCache().get("expense_serialno");
                String expenseId = (String) returnData.get("expenseId");
                showEnterExpenseDetail(expenseId, serialNo);
                return;
            }

            showDetail(expenseid, entityid);

        }
    }

    /**
     * 更新手动录入的报销单信息
     *
     * @param returnData 弹窗返回的数据
     */
    private void updateEnterExpense(Map<String, Object> returnData) {
        // The cached serial number identifies which relation rows ExpenseRelationService updates.
        if (returnData == null) {
            return;
        }
        String serialNo = plugin.getPageCache().get("expense_serialno");

        try {
            ExpenseRelationService expenseRelationService = new ExpenseRelationService();
            expenseRelationService.updateEnterExpense(returnData, serialNo);

            BillList billlist = plugin.getControl("billlistap");
            billlist.clearSelection();
            billlist.refresh();
        } catch (MsgException e) {
            plugin.getView().showErrorNotification(String.format(ResManager.loadKDString("操作失败:%1$s", "ExpenseDetailHyperLinkService_11", "imc-rim-formplugin", new Object[0]), e.getMessage()));
        }
    }

    /**
     * closedCallBack sends return maps whose form_id is "rim_add_expense" to updateEnterExpense,
     * so saving in this dialog updates the manual expense.
     */
    private void showEnterExpenseDetail(String expenseId, String serialNo) {
        Map<String, Object> customParams = new HashMap<>(8);
        customParams.put("expenseId", expenseId);
        customParams.put("serials", serialNo);
        ViewUtil.openDialog(plugin,
                ResManager.loadKDString("查看报销单信息", "ExpenseDetailHyperLinkService_10", "imc-rim-formplugin", new Object[0]),
                customParams, "rim_add_expense", type);
    }

    private void showDetail(String expenseid, String entityid) {
        // The id text goes through BigDecimalUtil before longValue. A result below 1, such as "0",
        // or an empty entityid counts as no detail.
        Long pkId = BigDecimalUtil.transDecimal(expenseid).longValue();
        if (pkId < 1 || StringUtils.isEmpty(entityid)) {
            plugin.getView().showTipNotification(ResManager.loadKDString("没有报销单详情", "ExpenseDetailHyperLinkService_8", "imc-rim-formplugin", new Object[0]), 2000);
            return;
        }

        QFilter filter = new QFilter("id", "=", pkId);
        // Checks that the record still exists in the target entity, so a removed bill gives a tip
        // naming the id instead of opening an empty form.
        DynamicObject obj = QueryServiceHelper.queryOne(entityid, "id", new QFilter[]{filter});
        if (obj == null) {
            plugin.getView().showTipNotification(String.format(ResManager.loadKDString("id:%1$s单据不存在", "ExpenseDetailHyperLinkService_6", "imc-rim-formplugin", new Object[0]), expenseid), 2000);
            return;
        }
        // The entity's display name, when present, becomes the tab caption.
        MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType(entityid);

        FormShowParameter showParameter = new FormShowParameter();
        Map<String, Object> customParams = new HashMap<String, Object>(8);
        customParams.put("entityid", entityid);
        customParams.put("pkId", pkId);
        showParameter.setCustomParams(customParams);
        showParameter.setFormId("rim_expense_detail");

        if (mainEntityType.getDisplayName() != null) {
            showParameter.setCaption(mainEntityType.getDisplayName().getLocaleValue());
        }

        // Unlike the modal chooser, the detail opens in a new main tab; its close event still
        // reaches closedCallBack.
        showParameter.getOpenStyle().setShowType(ShowType.MainNewTabPage);

        //设置返回的Closed事件对象，传入插件标识以接收返回值
        CloseCallBack closeCallBack = new CloseCallBack(plugin, type);
        showParameter.setCloseCallBack(closeCallBack);
        plugin.getView().showForm(showParameter);
    }


}

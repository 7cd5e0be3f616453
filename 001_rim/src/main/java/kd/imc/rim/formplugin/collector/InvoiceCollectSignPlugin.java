/*
 * Lets the user confirm signing of invoices grouped by invoice type. On new data, initView fills
 * the sign_list entry from the signArray JSON passed by the opener, one row per group, each
 * carrying its comma-joined serial numbers. The submit button collects the serial numbers of the
 * selected rows and signs them through InvoiceCollectService. On success it notifies the expense
 * side, returns the result to the parent and closes.
 */
package kd.imc.rim.formplugin.collector;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.control.Button;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.imc.rim.common.expense.service.ExpenseCallBackService;
import kd.imc.rim.common.invoice.collector.InvoiceCollectService;

import org.apache.commons.lang3.StringUtils;

public class InvoiceCollectSignPlugin extends AbstractFormPlugin {

    private final static String submitButton = "submitbutton";

    /**
     * One service instance is created per plugin instance.
     */
    private InvoiceCollectService invoiceCollectService = new InvoiceCollectService();

    @Override
    public void afterCreateNewData(EventObject e) {
        initView();
    }

    @Override
    public void registerListener(EventObject e) {
        Button submitbutton = this.getControl(submitButton);
        // Only the submit button is registered, so click runs only for it.
        submitbutton.addClickListener(this);
    }
    @Override
    public void click(EventObject evt) {
        EntryGrid entryGrid = this.getControl("sign_list");
        int[] selectRows = entryGrid.getSelectRows();
        // Nothing is signed without a selection; a three-second tip is shown instead.
        if (selectRows.length == 0) {
            getView().showTipNotification(ResManager.loadKDString("请至少选择一条数据!", "InvoiceCollectSignPlugin_0", "imc-rim-formplugin"), 3000);
            return ;
        }
        List<String> serialNosList = new ArrayList<>();
        for (int i = 0 ; i < selectRows.length; i++) {
            DynamicObject dynamicObject = (DynamicObject)getView().getModel().getEntryEntity("sign_list").get(selectRows[i]);
            String serialNos = dynamicObject.getString("serialnos");
            // Each row's serialnos is split on commas and merged, so rows "a,b" and "c" give [a,
            // b, c].
            serialNosList.addAll(Arrays.asList(serialNos.split(",")));
        }
        Map<String, Object> params = getView().getFormShowParameter().getCustomParams();
        // Status comes from the opener's custom params and falls back to "1" when it is missing or
        // empty.
        String status = (String) params.get("status");
        if (StringUtils.isEmpty(status)) {
            status =  "1";
        }
        boolean signResult = invoiceCollectService.signInvoice(serialNosList, status);
        if (!signResult) {
            getView().showTipNotification(ResManager.loadKDString("保存失败！", "InvoiceCollectSignPlugin_1", "imc-rim-formplugin"));
        } else {
            // Reached only after signInvoice reports success; the expense callback is passed "1".
            ExpenseCallBackService.signInvoiceBatch(serialNosList, "1");
            Map<String, Object> customParams = new HashMap<>(1);
            customParams.put("result", Boolean.TRUE);
            // The numbers are rejoined with commas, so the parent gets one string such as "a,b,c"
            // along with result true.
            String serialNos = serialNosList.stream().collect(Collectors.joining(","));
            customParams.put("serialNos", serialNos);
            this.getView().returnDataToParent(customParams);
            this.getView().close();
        }
    }

    private void initView() {
        Map<String, Object> customParams = this.getView().getFormShowParameter().getCustomParams();
        // signArray must be present in the custom params and is parsed from its string form as a
        // JSON array.
        JSONArray signArray = JSONObject.parseArray(customParams.get("signArray").toString());
        int size = signArray.size();
        for (int i = 0; i < size; i ++) {
            JSONObject sign = signArray.getJSONObject(i);
            int row = getModel().createNewEntryRow("sign_list");
            getModel().setValue("invoicetype", sign.getString("invoiceType"), row);
            getModel().setValue("invoicetypename", sign.getString("invoiceTypeName"), row);
            // The count is shown through a localized pattern, with the value filling the %1$s
            // slot.
            getModel().setValue("invoicecount", String.format(ResManager.loadKDString("%1$s份", "InvoiceCollectSignPlugin_2", "imc-rim-formplugin"), sign.getString("invoiceCount")), row);
            getModel().setValue("invoicetotalamount", sign.getString("invoiceTotalAmount"), row);
            getModel().setValue("serialnos", sign.getString("serialNos"), row);
        }
    }
}

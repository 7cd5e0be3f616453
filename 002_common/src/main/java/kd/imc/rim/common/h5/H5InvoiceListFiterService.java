/*
 * Opens two floating mobile filter forms from an invoice list page, seeds each with the page's
 * current filter values, and writes the values a form returns back into the page model.
 * openInvoiceFilter reads the sort, status, type and date fields, fills blanks with defaults and
 * passes them as custom parameters. openInvoiceClassFiter passes the selected class ids and an
 * optional user id, loads the classes that can be chosen, and stops with a tip when there are
 * none. Each form registers a close callback on the plugin tagged with its own action key.
 * closeCallBack takes the returned JSON for either form and sets the model fields inside a
 * beginInit/endInit pair before refreshing the controls.
 */
package kd.imc.rim.common.h5;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.CloseCallBack;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.Vector;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.imc.rim.common.invoice.fpzs.InvoiceClassService;
import kd.imc.rim.common.utils.BigDecimalUtil;

import org.apache.commons.lang3.StringUtils;

public class H5InvoiceListFiterService {

    public static final String OPEN_INVOICE_CLASS_FILTER_ACTION_KEY = "openInvoiceClassFilter";
    public static final String OPEN_INVOICE_FILTER_ACTION_KEY = "openInvoiceFilter";

    private static H5InvoiceListFiterService service;

    /**
     * The lock makes concurrent first calls create exactly one shared instance; later calls return
     * that same object.
     */
    public static H5InvoiceListFiterService getInstance() {
        synchronized (H5InvoiceListFiterService.class) {
            if (service == null) {
                service = new H5InvoiceListFiterService();
            }
        }
        return service;
    }

    /**
     * 发票筛选
     *
     * @param plugin
     */
    public void openInvoiceFilter(AbstractFormPlugin plugin) {
        // The icon class is switched before the form opens; closeCallBack later sets both vectors
        // to a different class.
        Vector vector = plugin.getView().getControl("vt_invoice_filter");
        ((Vector) vector).setFontClass("kdfont kdfont-guolvxia");
        MobileFormShowParameter mfsp = new MobileFormShowParameter();
        mfsp.setShowTitle(false);
        mfsp.setShowClose(false);
        mfsp.setFormId("rim_inv_collect_filter_mb");
        mfsp.setCloseCallBack(new CloseCallBack(plugin, OPEN_INVOICE_FILTER_ACTION_KEY));
        mfsp.getOpenStyle().setShowType(ShowType.Floating);
        Map<String, Object> customParams = Maps.newHashMapWithExpectedSize(2);
        // A blank sort is sent as "0", so the form always receives a value.
        String sort = (String) plugin.getView().getModel().getValue("sort_drop");
        if (StringUtils.isBlank(sort)) {
            sort = "0";
        }
        customParams.put("sort", sort);
        String status = (String) plugin.getView().getModel().getValue("expense_status_muldrop");
        if (StringUtils.isBlank(status)) {
            status = "0";
        }
        customParams.put("status", status);
        // The type is a comma-separated multi-select value. A blank value, or one made only of
        // separators such as "," or ",,", has no non-blank pieces after the split and becomes
        // ",0,". A value such as ",3,5," is passed through unchanged.
        String type = (String) plugin.getView().getModel().getValue("invoice_type_muldrop");
        if (StringUtils.isBlank(type) || Arrays.stream(type.split(","))
            .filter(v -> StringUtils.isNotBlank(v)).collect(Collectors.toList()).isEmpty()) {
            type = ",0,";
        }
        customParams.put("type", type);
        // 日期控制
        String date = (String) plugin.getView().getModel().getValue("invoice_date_drop");
        // Option "7" is the custom range. Its start and end dates are sent as epoch-millisecond
        // strings, which closeCallBack parses back with Long.parseLong, and a null date is left
        // out. For any other option, a blank value defaults to "0" and no dates are sent.
        if (StringUtils.equals(date, "7")) {
            Date startdate = (Date) plugin.getView().getModel().getValue("startdate");
            if (startdate != null) {
                customParams.put("startdate", startdate.getTime() + "");
            }
            Date enddate = (Date) plugin.getView().getModel().getValue("enddate");
            if (enddate != null) {
                customParams.put("enddate", enddate.getTime() + "");
            }
        } else {
            if (StringUtils.isBlank(date)) {
                date = "0";
            }
        }

        customParams.put("date", date);
        mfsp.setCustomParams(customParams);
        plugin.getView().showForm(mfsp);
    }

    /**
     * 标签筛选
     *
     * @param plugin
     */
    public void openInvoiceClassFiter(AbstractFormPlugin plugin) {
        Vector vector = plugin.getView().getControl("vt_class_filter");
        ((Vector) vector).setFontClass("kdfont kdfont-guolvxia");

        MobileFormShowParameter mfsp = new MobileFormShowParameter();
        mfsp.setShowTitle(false);
        mfsp.setShowClose(false);
        mfsp.setFormId("rim_inv_class_filter_mb");
        mfsp.setCloseCallBack(new CloseCallBack(plugin, OPEN_INVOICE_CLASS_FILTER_ACTION_KEY));
        mfsp.getOpenStyle().setShowType(ShowType.Floating);
        Map<String, Object> customParams = Maps.newHashMapWithExpectedSize(2);
        // The selected ids are sent as a JSON array string, for example [101,102], or [] when
        // nothing is selected.
        customParams.put("classId", JSONObject.toJSONString(getClassIds(plugin)));
        //借用人不为0时，将报销人设置为借用人
        Long rim_user = BigDecimalUtil.transDecimal(plugin.getView().getFormShowParameter().getCustomParam("rim_user")).longValue();
        if (rim_user > 0) {
            customParams.put("rim_user", rim_user);
        }
        JSONArray classInfos = InvoiceClassService.getInstance().getUserAllInvoiceUesedClass(customParams);
        // With no classes the method shows a tip and returns before showForm, although the icon
        // has already been switched.
        if (classInfos.isEmpty()) {
            plugin.getView().showTipNotification(ResManager.loadKDString("请先给发票添加标签。", "H5InvoiceListFiterService_0", "imc-rim-common"));
            return;
        }
        // The class list is added after the query, so it is not part of the query's input.
        customParams.put("show_class_infos", classInfos.toJSONString());
        mfsp.setCustomParams(customParams);
        plugin.getView().showForm(mfsp);
    }

    /**
     * Maps each row of the mul_class collection to its fbasedataid_id as a Long, keeping row
     * order; an empty collection gives an empty list.
     */
    private List<Long> getClassIds(AbstractFormPlugin plugin) {
        DynamicObjectCollection mulClass = (DynamicObjectCollection) plugin.getView().getModel().getValue("mul_class");
        return mulClass.stream().map(v -> v.getLong("fbasedataid_id")).collect(Collectors.toList());
    }

    /**
     * returnData must be a JSON string. Fields are set between beginInit and endInit, and the
     * updateView calls afterwards push the changed fields to the client.
     */
    public void closeCallBack(AbstractFormPlugin plugin, Object returnData) {
        JSONObject backData = JSONObject.parseObject((String) returnData);
        plugin.getView().getModel().beginInit();

        // When a classId array is returned, it replaces the whole mul_class selection with those
        // ids.
        if (backData.get("classId") != null) {
            List<Long> classId = backData.getJSONArray("classId").toJavaList(Long.class);
            plugin.getView().getModel().setValue("mul_class", classId.toArray());
        }

        // Any non-blank all_not resets every filter and ignores the other returned keys. Sort
        // becomes "createtime" rather than the "0" default sent when the form opens, the other
        // drops become "0", and both dates are cleared.
        if (StringUtils.isNotBlank(backData.getString("all_not"))) {
            plugin.getView().getModel().setValue("sort_drop", "createtime");
            plugin.getView().getModel().setValue("expense_status_muldrop", "0");
            plugin.getView().getModel().setValue("invoice_type_muldrop", "0");
            plugin.getView().getModel().setValue("invoice_date_drop", "0");
            plugin.getView().getModel().setValue("startdate", null);
            plugin.getView().getModel().setValue("enddate", null);
        } else {
            if (backData.get("sort") != null) {
                plugin.getView().getModel().setValue("sort_drop", backData.get("sort"));
            }
            if (backData.get("status") != null) {
                plugin.getView().getModel().setValue("expense_status_muldrop", backData.get("status"));
            }
            if (backData.get("type") != null) {
                plugin.getView().getModel().setValue("invoice_type_muldrop", backData.get("type"));
            }
            // Start and end are applied only together with a returned date option. They are read
            // as strings of epoch milliseconds, the form that openInvoiceFilter sends.
            if (backData.get("date") != null) {
                plugin.getView().getModel().setValue("invoice_date_drop", backData.get("date"));
                if (backData.get("startdate") != null) {
                    plugin.getView().getModel().setValue("startdate", new Date(Long.parseLong((String) backData.get("startdate"))));
                }
                if (backData.get("enddate") != null) {
                    plugin.getView().getModel().setValue("enddate", new Date(Long.parseLong((String) backData.get("enddate"))));
                }
            }
        }

        plugin.getView().getModel().endInit();

        plugin.getView().updateView("sort_drop");
        plugin.getView().updateView("expense_status_muldrop");
        plugin.getView().updateView("invoice_type_muldrop");
        plugin.getView().updateView("invoice_date_drop");
        plugin.getView().updateView("startdate");
        plugin.getView().updateView("enddate");
        // Both vectors get the same class whichever form closed.
        Vector vtClassFilter = plugin.getView().getControl("vt_class_filter");
        vtClassFilter.setFontClass("kdfont kdfont-guolvshang");
        Vector vtInvoiceFilter = plugin.getView().getControl("vt_invoice_filter");
        vtInvoiceFilter.setFontClass("kdfont kdfont-guolvshang");
    }
}

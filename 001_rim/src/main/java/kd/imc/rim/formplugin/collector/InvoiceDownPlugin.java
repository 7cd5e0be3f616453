/*
 * Downloads invoice header records for a chosen organization, shows them in the entry grid and
 * hands them off to be saved. The download button checks permission and the date range, then
 * resolves the organization's tax number and deduction type and logs in through a deduction
 * service. A successful login, or a login dialog that closes with data, starts downInvoice. That
 * method runs the download on a pool thread and stores the serialized result in a shared cache
 * under a key built from the page id and a per-batch random id. Each progress-bar tick in
 * onProgress polls that key, and when a result appears it stops the bar, fills the grid and starts
 * a background save. Which filter panels are visible depends on the deduction type and is
 * recomputed whenever the organization changes.
 */
package kd.imc.rim.formplugin.collector;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.control.Label;
import kd.bos.form.control.ProgressBar;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.control.events.ProgressEvent;
import kd.bos.form.control.events.ProgresssListener;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.DateRangeEdit;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.threads.ThreadPools;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.constant.RimPermItemEnum;
import kd.imc.rim.common.invoice.collector.InvoiceMainInfoDownService;
import kd.imc.rim.common.invoice.deduction.DeductInvoiceOperateService;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.invoice.deduction.DeductServiceFactory;
import kd.imc.rim.common.license.LicenseFormPlugin;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.PermissionUtils;
import kd.imc.rim.common.utils.TenantUtils;
import kd.imc.rim.common.utils.UUID;
import kd.imc.rim.common.utils.ViewUtil;

/**
 * 进项发票主要信息下载入口
 */
public class InvoiceDownPlugin extends LicenseFormPlugin implements BeforeF7SelectListener, ProgresssListener {

    private static final String BTN_DOWN = "btn_down";

    private static final String BTN_RESET = "btn_reset";

    private static final String ENTRYENTITY = "entryentity";

    /**
     * Toolbar item that afterCreateNewData hides through ViewUtil.hideToolbar.
     */
    private static final String toolBarExit = "baritemap2";

    private static final String PARAM_INVOICE_START_DATE = "invoice_date_start";

    private static final String PARAM_INVOICE_END_DATE = "invoice_date_end";

    private static final String PARAM_INVOICE_TYPE = "invoice_type_group";

    private static final String PARAM_DEDUCT_FLAG = "deduct_flag_group";

    private static final String PARAM_MANAGE_STATUS = "manage_status_group";

    private static final String PARAM_INVOICE_STATUS = "invoice_status_group";

    private static final String DOWN_ORG = "org";

    private static final String KEY_PROGRESSBAR = "progressbarap";

    /**
     * Page-cache key holding the current batch id; downInvoice writes it and onProgress reads it
     * to rebuild the result cache key.
     */
    private static final String BATCH_NO = "batch_no";

    /**
     * Prefix of the shared result cache key; the full key is prefix + page id + batch id, so two
     * pages or two batches never read each other's result.
     */
    private static final String RESULT_CACHE = "result_cache:";

    @Override
    public void registerListener(EventObject e) {
        this.addItemClickListeners("toolbarap");
        BasedataEdit base = (BasedataEdit) this.getView().getControl(DOWN_ORG);
        base.addBeforeF7SelectListener(this);
        ProgressBar progressbar = (ProgressBar) this.getControl(KEY_PROGRESSBAR);
        progressbar.addProgressListener(this);
    }

    @Override
    public void afterCreateNewData(EventObject e) {

        // Builds the two-line remark text from localized resources, joined by a newline.
        Label label = (Label) this.getControl("label_remark");
        StringBuilder sb = new StringBuilder();
        sb.append(ResManager.loadKDString("1、下载进项发票表头信息，该功能不限制下载次数。下载结果与税局数据有1小时时差。", "InvoiceDownPlugin_7", "imc-rim-formplugin", new Object[0])).append("\n");
        sb.append(ResManager.loadKDString("2、由于全票面信息需要通过查验获取，当下载的发票数据较多时，数据同步至全票池可能存在时差，请您耐心等候！", "InvoiceDownPlugin_8", "imc-rim-formplugin", new Object[0]));
        label.setText(sb.toString());


        // Panel visibility must be set before initCondition so it matches the organization the
        // form starts with.
        setVisibleFlex();
        initCondition();
        ViewUtil.hideToolbar(this, toolBarExit);

        // The progress bar stays hidden when the form opens; downInvoice only starts it.
        this.getView().setVisible(Boolean.FALSE, KEY_PROGRESSBAR);
    }

    /**
     * Takes the tax number of the selected organization (falling back to the login organization)
     * and derives dkType. The two checks are independent: for example, dkType "2" shows
     * status_flex and manage_flex with both red radios, but hides dect_flex.
     */
    private void setVisibleFlex() {
        String taxNo = TenantUtils.getTaxNoByOrgId(this.getCurrentOrgId());
        String dkType = DeductionConstant.getDkType(taxNo);
        /*控制申报抵扣的条件*/
        if ("3".equals(dkType)) {
            this.getView().setVisible(Boolean.TRUE, "dect_flex");
            this.getView().setVisible(Boolean.FALSE, "status_flex", "radio_ydq");
        } else {
            this.getView().setVisible(Boolean.FALSE, "dect_flex");
            this.getView().setVisible(Boolean.TRUE, "status_flex");
        }
        /*控制认证状态的条件*/
        if ("2".equals(dkType)) {
            this.getView().setVisible(Boolean.TRUE, "manage_flex", "radio_red", "radio_red_uncheck");

        } else {
            this.getView().setVisible(Boolean.FALSE, "manage_flex", "radio_red", "radio_red_uncheck");
        }


    }

    /**
     * Resets every filter to its default and clears the grid; the reset button also calls it.
     * Dates are limited to 2017-01-01 through today, with the range defaulting from the first day
     * of the current month to today, for example the 1st to the 15th when opened on the 15th.
     */
    private void initCondition() {

        /*开票日期*/
        DateRangeEdit dateRangeEdit = (DateRangeEdit) this.getControl("invoice_date_field");
        dateRangeEdit.setMinDate(DateUtils.stringToDate("2017-01-01"));
        dateRangeEdit.setMaxDate(new Date());
        this.getModel().setValue(PARAM_INVOICE_START_DATE, DateUtils.getFirstDateOfMonth(new Date()));
        this.getModel().setValue(PARAM_INVOICE_END_DATE, new Date());

        /*发票类型*/
        this.getModel().setValue(PARAM_INVOICE_TYPE, "-1");

        /*抵扣状态*/
        this.getModel().setValue(PARAM_DEDUCT_FLAG, "-1");

        /*认证状态*/
        this.getModel().setValue(PARAM_MANAGE_STATUS, "0");

        /*发票状态*/
        this.getModel().setValue(PARAM_INVOICE_STATUS, "0");

        /*下载主体*/
        this.getModel().setValue(DOWN_ORG, RequestContext.get().getOrgId());


        /*清除数据*/
        this.getModel().deleteEntryData(ENTRYENTITY);
    }


    /**
     * Only a change of the organization field triggers a refresh; other filter changes leave panel
     * visibility as it is.
     */
    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        String fieldKey = e.getProperty().getName();
        if (DOWN_ORG.equals(fieldKey)) {
            setVisibleFlex();
        }
    }


    @Override
    public void itemClick(ItemClickEvent evt) {
        String itemKey = evt.getItemKey();
        if (BTN_DOWN.equals(itemKey)) {

            // 权限, 下载 权限点
            PermissionUtils.checkPermission(this, RimPermItemEnum.BTN_DOWNLOAD, BTN_DOWN);

            Date startDate = (Date) this.getModel().getValue(PARAM_INVOICE_START_DATE);
            Date endDate = (Date) this.getModel().getValue(PARAM_INVOICE_END_DATE);
            // Both ends of the date range are required; a missing one stops here, before the grid
            // is cleared.
            if (startDate == null || endDate == null) {
                this.getView().showErrorNotification(ResManager.loadKDString("开票日期范围不能为空", "InvoiceDownPlugin_1", "imc-rim-formplugin", new Object[0]));
                return;
            }

            /*开始下载发票*/
            this.getModel().deleteEntryData(ENTRYENTITY);
            // Uses the organization picked on the form, or the login organization when none is
            // picked.
            Long orgId = this.getCurrentOrgId();
            String taxNo = TenantUtils.getTaxNoByOrgId(orgId);
            String dkType = DeductionConstant.getDkType(taxNo);
            // For dkType "5" or "6" no login or download is attempted; a tip is shown for 2000 ms
            // instead.
            if ("5".equals(dkType) || "6".equals(dkType)) {
                this.getView().showTipNotification(
                        ResManager.loadKDString("所选收票通道暂不支持此功能，请前往【全量发票数据同步设置】配置归集任务",
                                "InvoiceDownPlugin_2",
                                "imc-rim-formplugin",
                                new Object[0]), 2000);
                return;
            }

            // The service is chosen by dkType. login receives the button key and this plugin, so
            // the deduction service can interact with the form during login.
            DeductService service = DeductServiceFactory.newInstanceForDeduct(dkType, orgId);
            JSONObject loginResult = service.login(taxNo, BTN_DOWN, this);
            if (ResultContant.isSuccess(loginResult)) {
                downInvoice(orgId, taxNo);
            } else {
                // The error is suppressed only when both errcode and description equal the
                // NEED_LOGIN values; in that case the download can still start later through
                // closedCallBack.
                if (!ErrorType.NEED_LOGIN.getCode().equals(loginResult.getString("errcode")) || !ErrorType.NEED_LOGIN.getName().equals(loginResult.getString("description"))) {
                    this.getView().showErrorNotification(loginResult.getString("description"));
                }
            }

        } else if (BTN_RESET.equals(itemKey)) {
            this.initCondition();
        }
    }

    /**
     * Each call gets a fresh batch id, so a result stored under an earlier batch id is no longer
     * polled once a new download starts.
     */
    private void downInvoice(Long orgId, String taxNo) {
        // 随机数,标识批次
        String batchNo = UUID.randomUUID();
        this.getPageCache().put(BATCH_NO, batchNo);
        // 缓存key
        String cacheKey = RESULT_CACHE + this.getView().getPageId() + batchNo;
        // Clears any entry already under the key so that onProgress cannot pick up a stale result.
        CacheHelper.remove(cacheKey);

        ProgressBar progressbar = (ProgressBar) this.getControl(KEY_PROGRESSBAR);
        progressbar.start();

        this.getView().showLoading(new LocaleString(ResManager.loadKDString("发票下载中", "InvoiceDownPlugin_3", "imc-rim-formplugin", new Object[0])));
        // The request context is captured on the calling thread and copied into the pool thread,
        // so the services called there run with the same context.
        RequestContext requestContext = RequestContext.get();
        ThreadPools.executeOnceIncludeRequestContext("AsyncDownInvoiceRun", () -> {
            RequestContext.copyAndSet(requestContext);
            String dkType = DeductionConstant.getDkType(taxNo);
            InvoiceMainInfoDownService downService = DeductServiceFactory.newInstanceForInvoiceMainInfoDown(dkType, orgId, this);
            // The worker builds the query from the form model, and the JSON-serialized result is
            // stored with a lifetime argument of 60 for onProgress to find.
            JSONObject result = downService.downInvoice(getPageParam());
            CacheHelper.put(cacheKey, SerializationUtils.toJsonString(result), 60);
        });
    }


    /**
     * 根据页面参数 组建参数
     *
     * @return 下载参数
     */
    private JSONObject getPageParam() {
        // Dates are passed as Date objects; invoice code and number come from invoice_code1 and
        // invoice_no1 and are passed unchecked, even when empty.
        Date startDate = (Date) this.getModel().getValue(PARAM_INVOICE_START_DATE);
        Date endDate = (Date) this.getModel().getValue(PARAM_INVOICE_END_DATE);
        String deductFlag = (String) this.getModel().getValue(PARAM_DEDUCT_FLAG);
        String invoiceType = (String) this.getModel().getValue(PARAM_INVOICE_TYPE);
        String manageStatus = (String) this.getModel().getValue(PARAM_MANAGE_STATUS);
        String invoiceStatus = (String) this.getModel().getValue(PARAM_INVOICE_STATUS);
        String invoiceCode = (String) this.getModel().getValue("invoice_code1");
        String invoiceNo = (String) this.getModel().getValue("invoice_no1");

        JSONObject param = new JSONObject();
        param.put("deductFlag", deductFlag);
        param.put("invoiceType", invoiceType);
        param.put("manageStatus", manageStatus);
        param.put("invoiceStatus", invoiceStatus);
        param.put("startDate", startDate);
        param.put("endDate", endDate);
        param.put("invoiceCode", invoiceCode);
        param.put("invoiceNo", invoiceNo);
        return param;
    }


    @Override
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        // A callback without an action id is ignored.
        String actionId = closedCallBackEvent.getActionId();
        if (actionId == null) {
            return;
        }
        // Only action ids starting with "loginAfter" that come back with non-blank data start a
        // download; the organization and tax number are resolved again at that moment.
        if (actionId.startsWith("loginAfter")) {
            if (!StringUtils.isBlank(closedCallBackEvent.getReturnData())) {
                Long orgId = this.getCurrentOrgId();
                String taxNo = TenantUtils.getTaxNoByOrgId(orgId);
                downInvoice(orgId, taxNo);
            }
        }
    }

    private void saveInvoice(JSONObject result) {
        // The tax number comes from the organization selected when the result arrives, not the one
        // in effect when the download started.
        Long orgId = this.getCurrentOrgId();
        String taxNo = TenantUtils.getTaxNoByOrgId(orgId);
        saveInvoice(result, taxNo);
    }

    /**
     * 发票保存
     */
    private void saveInvoice(JSONObject result, String taxNo) {
        // orgId, userId and the request context are read on this thread because the save below
        // runs on a pool thread.
        Long orgId = this.getCurrentOrgId();
        RequestContext requestContext = RequestContext.get();
        String userId = requestContext.getUserId();
        // On success every element of "data" becomes a grid row in array order and is collected
        // for the save. A missing or empty array skips both steps, yet success is still reported.
        if (ResultContant.isSuccess(result)) {
            /*显示下载的发票*/
            JSONArray invoiceArray = result.getJSONArray("data");
            if (!CollectionUtils.isEmpty(invoiceArray)) {
                List<JSONObject> invoiceList = new ArrayList<>(invoiceArray.size());
                for (int i = 0; i < invoiceArray.size(); i++) {
                    JSONObject invoice = invoiceArray.getJSONObject(i);
                    invoiceList.add(invoice);
                    this.showInvoice(invoice);
                }

                // The save runs without waiting, so the success notice appears before the invoices
                // are stored.
                ThreadPools.executeOnceIncludeRequestContext("AsyncSaveInvoiceRun2", () -> {
                    RequestContext.copyAndSet(requestContext);
                    DeductInvoiceOperateService deductInvoiceOperateService = new DeductInvoiceOperateService();
                    deductInvoiceOperateService.asyncSaveDownInvoice(invoiceList, orgId, userId, taxNo);

                });

            }
            // The loading mask opened in downInvoice is hidden on both outcomes.
            this.getView().hideLoading();
            this.getView().showSuccessNotification(ResManager.loadKDString("下载成功", "InvoiceDownPlugin_4", "imc-rim-formplugin", new Object[0]));
        } else {
            // A null result gives the plain failure text; otherwise the result's description fills
            // the %1$s placeholder.
            String description = ResManager.loadKDString("下载失败", "InvoiceDownPlugin_5", "imc-rim-formplugin", new Object[0]);
            if (result != null) {
                description = String.format(ResManager.loadKDString("下载失败:%1$s", "InvoiceDownPlugin_6", "imc-rim-formplugin", new Object[0]), result.getString("description"));
            }
            this.getView().hideLoading();
            this.getView().showTipNotification(description, 5000);
        }
    }

    /**
     * 前端展示下载的发票
     *
     * @param invoice 下载的发票数据
     */
    private void showInvoice(JSONObject invoice) {

        // Each call appends one row and writes every field at the returned index. invoiceType is
        // mapped through InputInvoiceTypeEnum, while the other values are copied as strings.
        int index = this.getModel().createNewEntryRow(ENTRYENTITY);
        String invoiceType = invoice.getString("invoiceType");
        this.getModel().setValue("invoice_type", InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoiceType), index);
        this.getModel().setValue("invoice_code", invoice.getString("invoiceCode"), index);
        this.getModel().setValue("invoice_no", invoice.getString("invoiceNo"), index);
        this.getModel().setValue("invoice_date", invoice.getString("invoiceDate"), index);
        this.getModel().setValue("saler_name", invoice.getString("salerName"), index);
        this.getModel().setValue("invoice_amount", invoice.getString("invoiceAmount"), index);
        this.getModel().setValue("effective_tax_amount", invoice.getString("effectiveTaxAmount"), index);
        String invoiceStatus = invoice.getString("invoiceStatus");

        this.getModel().setValue("invoice_status", invoiceStatus, index);
        this.getModel().setValue("select_time", invoice.getString("selectTime"), index);
        this.getModel().setValue("manage_status", invoice.getString("manageStatus"), index);
        this.getModel().setValue("tax_amount", invoice.getString("taxAmount"), index);
        this.getModel().setValue("tax_amount", invoice.getString("taxAmount"), index);
        String authenticateFlag = invoice.getString("authenticateFlag");
        String authenticateTime = null;
        // The authentication time depends on the flag: "2" uses selectAuthenticateTime, "3" uses
        // scanAuthenticateTime, and any other value leaves it null.
        if ("2".equals(authenticateFlag)) {
            authenticateTime = invoice.getString("selectAuthenticateTime");
        } else if ("3".equals(authenticateFlag)) {
            authenticateTime = invoice.getString("scanAuthenticateTime");
        }
        this.getModel().setValue("authenticate_flag", authenticateFlag, index);
        this.getModel().setValue("authenticate_time", authenticateTime, index);
        String deductionPurpose = invoice.getString("deductionPurpose");
        this.getModel().setValue("deduction_purpose", deductionPurpose, index);
        // not_deductible_type is filled only when deductionPurpose is "2"; otherwise that cell
        // stays unset.
        if ("2".equals(deductionPurpose)) {
            this.getModel().setValue("not_deductible_type", invoice.getString("notDeductibleType"), index);
        }
    }


    private Long getCurrentOrgId() {
        // Reads the organization from the form; the login organization is the fallback when the
        // field is empty.
        DynamicObject org = (DynamicObject) this.getModel().getValue(DOWN_ORG);
        Long orgId = RequestContext.get().getOrgId();
        if (org != null) {
            orgId = org.getLong("id");
        }
        return orgId;
    }

    @Override
    public void beforeF7Select(BeforeF7SelectEvent arg0) {
        // Restricts the organization lookup to organizations the user holds the given permission
        // on. No filter is added when the user has all organizations.
        HasPermOrgResult hasPermOrgResult = PermissionUtils.getAllPermOrgs(this.getView(), "rim_invoice_down_shuipan", "47150e89000000ac");
        if (!hasPermOrgResult.hasAllOrgPerm()) {
            QFilter idQFilter = new QFilter("id", "in", hasPermOrgResult.getHasPermOrgs());
            ListShowParameter formShowParameter = (ListShowParameter) arg0.getFormShowParameter();
            formShowParameter.getListFilterParameter().getQFilters().add(idQFilter);
        }
    }

    @Override
    public void onProgress(ProgressEvent progressEvent) {

        // An empty batch id means no download has started on this page, so polling stops and any
        // loading mask is hidden.
        String batchNo = this.getPageCache().get(BATCH_NO);
        if (StringUtils.isEmpty(batchNo)) {
            this.stop();
            this.getView().hideLoading();
            return;
        }
        String cacheKey = RESULT_CACHE + this.getView().getPageId() + batchNo;
        // If the result is not cached yet, nothing happens and the next tick polls again.
        String resultString = CacheHelper.get(cacheKey);

        if (!StringUtils.isEmpty(resultString)) {
            // The bar is stopped and the key removed once the result is found, so the same result
            // is saved and shown only once.
            this.stop();
            JSONObject result = JSONObject.parseObject(resultString);
            this.saveInvoice(result);
            CacheHelper.remove(cacheKey);
        }
    }
    /**
     * Stops the progress bar, which ends the onProgress ticks.
     */
    private void stop() {
        ProgressBar progressbar = (ProgressBar) this.getControl(KEY_PROGRESSBAR);
        progressbar.stop();
    }


}

/*
 * Runs the current-period deduction statistics page: it shows the taxpayer of the chosen org and
 * tax org, embeds a filtered invoice list, and queries, creates, cancels or confirms the period's
 * statistics table through a DeductService that DeductServiceFactory picks from the dk type of the
 * tax number. Toolbar operations pass a login check in beforeDoOperation, then reach doOperate,
 * which either runs a query at once, asks a Yes/No question answered in confirmCallBack, or opens
 * a modal form answered in closedCallBack. Every result that carries a table goes through
 * addCurrentStatisticsModel, which rewrites the labels, the tjbb_status field, button visibility,
 * the wizard step and the entry rows. For dk types 3 and 5, batch numbers kept in the page cache
 * feed client callbacks that read the result again a second later. The tax_no, company_name and
 * tjbb_status model fields are the state that most methods share.
 */
package kd.imc.rim.formplugin.deduction;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.CloseCallBack;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.ConfirmTypes;
import kd.bos.form.FormShowParameter;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.ShowType;
import kd.bos.form.container.Tab;
import kd.bos.form.container.Wizard;
import kd.bos.form.control.Label;
import kd.bos.form.control.events.TabSelectEvent;
import kd.bos.form.control.events.TabSelectListener;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClientCallBackEvent;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.form.operate.FormOperate;
import kd.bos.list.ListFilterParameter;
import kd.bos.list.ListShowParameter;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.ErrorType;
import kd.imc.rim.common.constant.HolytaxInvoiceTypeEnum;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.constant.StatisticsStatusEnum;
import kd.imc.rim.common.invoice.deduction.DeductInvoiceOperateService;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.invoice.deduction.DeductServiceFactory;
import kd.imc.rim.common.invoice.deduction.DeductStatisticsService;
import kd.imc.rim.common.license.LicenseFormPlugin;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.RimConfigUtils;
import kd.imc.rim.common.utils.TenantUtils;

/**
 * Form plugin for the statistics page; it also listens for tab selection and for F7 selection on
 * the org field.
 */
public class CurrentDeductStatisticsPlugin extends LicenseFormPlugin implements TabSelectListener, BeforeF7SelectListener {

    private static Log LOGGER = LogFactory.getLog(CurrentDeductStatisticsPlugin.class);

    /**
     * Entry entity holding one row per invoice type; it is filled in addCurrentStatisticsModel,
     * cleared in initView and passed to the Excel export.
     */
    private static final String CURRENT_STATISTICSE_NTRYENTITY = "entryentity_cur";
    private static final String CURRENT_WIZARDAP = "wizardap";

    /**
     * Container key into which showInvoiceLists opens the embedded invoice list.
     */
    private static final String KEY_DATA_FLEX = "flex_current_invoice";
    /**
     * Page cache key for the batch number of a create request; createStatistics writes it for dk
     * types 3 and 5, clientCallBack reads it, and addCurrentStatisticsModel removes it unless the
     * table status is "21".
     */
    private static final String BATCH_NO_CREATE_STATISTICS = "batch_no_create_statistics";
    /**
     * Page cache key for the batch number of a cancel request; cancelStatistics writes it whenever
     * the result has data, and addCurrentStatisticsModel removes it once invoices may be checked
     * again.
     */
    private static final String BATCH_NO_CANCEL_STATISTICS = "batch_no_cancel_statistics";
    /**
     * Page cache key for the batch number of a confirm request; confirmStatistics writes it for dk
     * types 3 and 5, and updateInvoiceStatus removes it when it updates invoice flags.
     */
    private static final String BATCH_NO_CONFIRM_STATISTICS = "batch_no_confirm_statistics";
    /**
     * Model field that holds the taxpayer number set by setCompanyInfo; the dk type, tax period
     * and every service call are derived from it.
     */
    private static final String TAX_NO = "tax_no";
    private static final String COMPANY_NAME = "company_name";

    /**
     * Operation key of the query button; beforeDoOperation also gates it behind the login check.
     */
    public static final String QUERY_CURRENT_STATISTICS = "query_current_statistics";
    /**
     * These strings serve at once as operation keys, button keys, Yes/No callback ids, client
     * callback names and, for confirm, the close-callback action id, so renaming one must keep all
     * these uses in step.
     */
    private static final String CANCE_STATISTICS = "cance_statistics";
    private static final String CONFIRM_STATISTICS = "confirm_statistics";
    private static final String CREATE_STATISTICS = "create_statistics";

    @Override
    public void registerListener(EventObject e) {
        // Item clicks on both toolbars and F7 on the org field are routed to this plugin.
        final Tab tab = this.getView().getControl("tabap");
        tab.addTabSelectListener(this);
        addItemClickListeners("toolbarap");
        BasedataEdit base = this.getView().getControl("org");
        base.addBeforeF7SelectListener(this);
        addItemClickListeners("advcontoolbarap11");
    }

    @Override
    public void initialize() {
        super.initialize();
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        // The org defaults to the request's org before the taxpayer is looked up, because
        // setCompanyInfo reads the org from the model.
        this.getModel().setValue("org", Long.valueOf(RequestContext.get().getOrgId()));
        setCompanyInfo();
        initView();
        // With unit_test_flag "1" the invoice list loads at once; otherwise a "queryInvoice"
        // client callback loads it 100 ms later through clientCallBack.
        String unittestFlag = RimConfigUtils.getConfig("unit_test_flag");
        if ("1".equals(unittestFlag)) {
            showInvoiceLists(getCurrentOrgId());
        } else {
            this.getView().addClientCallBack("queryInvoice", 100);
        }
    }

    /**
     * 初始化页面
     */
    private void initView() {
        // The buttons stay hidden until a query result sets them visible again through its isAllow
        // flags.
        this.getView().setVisible(Boolean.FALSE, new String[]{"cance_statistics", "confirm_statistics", "create_statistics"});
        setStep(CURRENT_WIZARDAP, 0, "process");
        Label labelCurPeriod = (Label) getView().getControl("label_cur_period");
        labelCurPeriod.setText(String.format(ResManager.loadKDString("当前属期:%s", "CurrentDeductStatisticsPlugin_49", "imc-rim-formplugin", new Object[0]), ""));

        setStatisticsStatus("");

        Label labelUpdateTime = (Label) getView().getControl("label_cur_updatetime");
        labelUpdateTime.setText(String.format(ResManager.loadKDString("统计表更新时间:%s", "CurrentDeductStatisticsPlugin_50", "imc-rim-formplugin", new Object[0]), ""));
        this.getModel().setValue("updatetime", null);
        this.getModel().deleteEntryData("entryentity_cur");
    }

    /**
     * Looks up the taxpayer name and number for the current org and tax org, writes them to the
     * labels and the tax_no and company_name fields, and shows the tax period; missing or empty
     * values become "".
     */
    private void setCompanyInfo() {
        // 设置纳税人信息
        Map<String, String> companyInfo = DeductStatisticsService.getCompanyNameAndTaxNo(getCurrentOrgId(), getTaxOrgId());
        String taxNo = "";
        String companyName = "";
        if (!CollectionUtils.isEmpty(companyInfo)) {
            taxNo = Optional.ofNullable(companyInfo.get("taxNo")).filter(StringUtils::isNotEmpty).orElse("");
            companyName = Optional.ofNullable(companyInfo.get("name")).filter(StringUtils::isNotEmpty).orElse("");
        }
        Label labeCurrentName = (Label) getView().getControl("label_cur_name");
        labeCurrentName.setText(String.format(ResManager.loadKDString("纳税人名称:%s", "CurrentDeductStatisticsPlugin_51", "imc-rim-formplugin", new Object[0]), companyName));
        Label labelCurrentTaxno = (Label) this.getView().getControl("label_cur_taxno");
        labelCurrentTaxno.setText(String.format(ResManager.loadKDString("纳税人识别号:%s", "CurrentDeductStatisticsPlugin_52", "imc-rim-formplugin", new Object[0]), taxNo));
        // 设置税期
        String dkType = DeductionConstant.getDkType(taxNo);
        DeductService deductService = DeductServiceFactory.newInstanceForDeduct(dkType, getCurrentOrgId(), this);
        // getTaxPeriod runs only when the factory returns a service; the period label reads
        // DeductionConstant.getSkssq, not this call's return value.
        if (deductService != null) {
            deductService.getTaxPeriod();
        }
        Label labeCurrentTaxPeriod = (Label) this.getView().getControl("label_curr_tax_period");
        labeCurrentTaxPeriod.setText(DeductionConstant.getSkssq(taxNo));
        this.getModel().setValue(TAX_NO, taxNo);
        this.getModel().setValue(COMPANY_NAME, companyName);
    }

    /**
     * 显示当期抵扣发票列表
     */
    private void showInvoiceLists(Long orgId) {
        String taxNo = (String) getModel().getValue(TAX_NO);


        ListShowParameter showParameter = new ListShowParameter();
        ListFilterParameter listFilterParameter = new ListFilterParameter();
        showParameter.setFormId("bos_list");
        // This form's own custom params are copied into the list's params, so values given to this
        // page also reach the list.
        Map<String, Object> parameter = this.getView().getFormShowParameter().getCustomParams();
        // 主操作发票是否发票综合查询
        String formId = "rim_invoice";
        // A mainformid custom param replaces rim_invoice as the bill form shown in the list.
        Object mainFormId = parameter.get("mainformid");
        if (StringUtils.isNotBlank(mainFormId)) {
            formId = mainFormId.toString();
        }
        showParameter.setBillFormId(formId);

        Map<String, Object> customParams = new HashMap<>();
        customParams.putAll(parameter);


        customParams.put("querytype", "current_period");
        customParams.put("invoicetype", 0L);
        String skssq = DeductionConstant.getSkssq(taxNo);
        // The tax period defaults to the first day of the current month and is replaced by the
        // cached skssq when one exists; skssq is parsed as yyyyMM.
        Date taxPeriod = DateUtils.getFirstDateOfMonth(new Date());
        if (StringUtils.isNotEmpty(skssq)) {
            taxPeriod = DateUtils.stringToDate(skssq, "yyyyMM");
        }

        // org and tax_org are put into the list's filter JSON only when set; tax_period is always
        // put.
        JSONObject orgFilter = new JSONObject();
        if (orgId != null) {
            orgFilter.put("org", orgId);
        }
        Long taxOrgId = getTaxOrgId();
        if (taxOrgId != null) {
            orgFilter.put("tax_org", taxOrgId);
        }
        orgFilter.put("tax_period", taxPeriod);
        customParams.put("filters", orgFilter);
        // 发票列表过滤条件
        List<QFilter> filters = new ArrayList<>(5);
        filters.add(new QFilter("invoice_type", "in", InputInvoiceTypeEnum.getDeductionTypes()));
        QFilter tenantFilter = new QFilter("tenant_no", "=", TenantUtils.getTenantNo());
        QFilter delFilter = new QFilter("delete", "=", "1");
        QFilter taxNoFilter = new QFilter("buyer_tax_no", "=", taxNo);
        QFilter taxPeriodFilter = new QFilter("tax_period", "=", taxPeriod);
        // Unverified invoices are shown only when show_uncheck is set to something other than
        // blank or "0"; otherwise the check_status filter is added.
        String showUncheckConfig = RimConfigUtils.getConfig("show_uncheck");
        Boolean needShow = Boolean.TRUE;
        if (StringUtils.isBlank(showUncheckConfig) || "0".equals(showUncheckConfig)) {
            needShow = Boolean.FALSE;
        }
        // 没有配置显示未验证，只显示验证通过的发票
        if (!needShow) {
            QFilter checkFilter = new QFilter("check_status", "in", new String[]{"1", "4"});
            filters.add(checkFilter);
        }
        // 只筛选抵扣用途为抵扣的发票
        QFilter deductionPurposeFilter = new QFilter("deduction_purpose", "in", new String[]{"1", "2"});

        // 只筛选勾选确认状态
        QFilter authenticateFilter = new QFilter("authenticate_flag", "in", new String[]{"1", "2", "3"});
        filters.add(deductionPurposeFilter);
        filters.add(tenantFilter);
        filters.add(delFilter);
        filters.add(taxNoFilter);
        filters.add(authenticateFilter);
        filters.add(taxPeriodFilter);
        listFilterParameter.setQFilters(filters);
        showParameter.setCaption(ResManager.loadKDString("当期抵扣勾选发票", "CurrentDeductStatisticsPlugin_53",
                "imc-rim-formplugin", new Object[0]));
        showParameter.setShowTitle(false);
        showParameter.setCustomParams(customParams);
        // The close callback id "rim_invoice" lets closedCallBack close this page when the list
        // returns "close".
        showParameter.setCloseCallBack(new CloseCallBack(this, "rim_invoice"));
        showParameter.setListFilterParameter(listFilterParameter);
        showParameter.getOpenStyle().setShowType(ShowType.InContainer);
        showParameter.getOpenStyle().setTargetKey(KEY_DATA_FLEX);
        this.getView().showForm(showParameter);
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        // A change of either org reloads the taxpayer, resets the page and schedules a fresh
        // invoice list through the "queryInvoice" callback.
        final String fieldKey = e.getProperty().getName();
        if ("org".equals(fieldKey) || "taxorg".equals(fieldKey)) {
            // 组织变化后重新加载纳税人信息并重置页面
            setCompanyInfo();
            initView();
            this.getView().addClientCallBack("queryInvoice", 100);
        }
    }

    @Override
    public void clientCallBack(ClientCallBackEvent e) {
        String name = e.getName();
        String batchNo = null;
        // 加载发票列表
        if ("queryInvoice".equals(name)) {
            showInvoiceLists(getCurrentOrgId());
        } else if (CREATE_STATISTICS.equals(name)) {
            batchNo = getView().getPageCache().get(BATCH_NO_CREATE_STATISTICS);
            queryStatisticeResult(batchNo, "1");
        } else if (CANCE_STATISTICS.equals(name)) {
            batchNo = getView().getPageCache().get(BATCH_NO_CANCEL_STATISTICS);
            queryStatisticeResult(batchNo, "0");
        } else if (CONFIRM_STATISTICS.equals(name)) {
            batchNo = getView().getPageCache().get(BATCH_NO_CONFIRM_STATISTICS);
            // An empty or missing confirm batch number makes the callback do nothing, so clearing
            // the cache key ends the polling.
            if (StringUtils.isNotEmpty(batchNo)) {
                String taxNo = (String) this.getModel().getValue(TAX_NO);
                JSONObject queryParam = new JSONObject();
                queryParam.put("batchNo", batchNo);
                queryParam.put("taxNo", taxNo);
                String dkType = DeductionConstant.getDkType(taxNo);
                DeductService deductService = DeductServiceFactory.newInstanceForDeduct(dkType, getCurrentOrgId(), this);
                if (deductService == null) {
                    getView().showErrorNotification(ResManager.loadKDString("税局接口配置错误", "CurrentDeductStatisticsPlugin_54",
                            "imc-rim-formplugin", new Object[0]));
                    return;
                }
                JSONObject resultJson = deductService.queryConfirmStatisticTable(queryParam);
                // A failed confirm query is not shown to the user and no new callback is
                // scheduled.
                if (ResultContant.isSuccess(resultJson)) {
                    handleConfirmStatistics(resultJson, dkType);
                }
            }
        }
    }

    /**
     * 轮询查询生成统计表信息结果
     *
     * @param batchNo
     */
    private void queryStatisticeResult(String batchNo, String status) {
        // No batch number means nothing is queried and the page is left unchanged.
        if (StringUtils.isNotEmpty(batchNo)) {
            String taxNo = (String) this.getModel().getValue(TAX_NO);
            String dkType = DeductionConstant.getDkType(taxNo);
            DeductService deductService = DeductServiceFactory.newInstanceForDeduct(dkType, getCurrentOrgId(), this);
            if (deductService == null) {
                getView().showErrorNotification(ResManager.loadKDString("税局接口配置错误", "CurrentDeductStatisticsPlugin_54",
                        "imc-rim-formplugin", new Object[0]));
                return;
            }
            JSONObject param = new JSONObject();
            param.put("batchNo", batchNo);
            param.put("taxNo", taxNo);
            param.put("tjbz", status);
            JSONObject resultJson = null;
            String tjbbStatus = (String) getModel().getValue("tjbb_status");
            // For dk type 5 with the table already confirmed, the confirm-table query is used
            // instead of the plain statistics query.
            if ("5".equals(dkType) && StatisticsStatusEnum.CONFIRMED.getCode().equals(tjbbStatus)) {
                resultJson = deductService.queryConfirmStatisticTable(param);
            } else {
                resultJson = deductService.queryStatisticTable(param);
            }
            // A failed result is ignored, and this method never schedules another callback itself.
            if (ResultContant.isSuccess(resultJson)) {
                addCurrentStatisticsModel(resultJson);
                if ("0".equals(status)) {
                    updateInvoiceStatus("1", dkType, resultJson);
                }
            }
        }
    }

    @Override
    public void tabSelected(TabSelectEvent tabSelectEvent) {
        tabSelectEvent.getTabKey();
    }

    @Override
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        String actionId = closedCallBackEvent.getActionId();

        if (CONFIRM_STATISTICS.equals(actionId)) {
            Object confirmSecret = closedCallBackEvent.getReturnData();
            // An empty return from the confirm modal means the user gave no secret, so nothing is
            // sent.
            if (ObjectUtils.isEmpty(confirmSecret)) {
                return;
            }
            confirmStatistics((String) confirmSecret);
        } else if ("fpdk_dkgx_dktjcx".equals(actionId)) {
            if ("success".equals(closedCallBackEvent.getReturnData())) {
                queryCurrentStatistics();
            }
        } else if ("fpdk_scdktjbb".equals(actionId)) {
            if ("success".equals(closedCallBackEvent.getReturnData())) {
                createStatistics();
            }
        } else if ("fpdk_qxdktjbb".equals(actionId)) {
            if ("success".equals(closedCallBackEvent.getReturnData())) {
                cancelStatistics();
            }
        } else if ("fpdk_gxConfirm".equals(actionId)) {
            if ("success".equals(closedCallBackEvent.getReturnData())) {

            }
        } else if ("rim_invoice".equals(actionId)) {
            // 发票查询关闭 返回
            if ("close".equals(closedCallBackEvent.getReturnData())) {
                getView().close();
            }
        } else if (actionId != null && actionId.indexOf("loginAfter") == 0
                && StringUtils.isNotBlank(closedCallBackEvent.getReturnData())) {
            //扫码登录成功后调用税控相关操作
            doOperate(actionId.replace("loginAfter", ""));
        }

    }

    /**
     * 导出数据
     */
    private void exportData() {
        String tjbbStatus = (String) getModel().getValue("tjbb_status");
        // 只有以下统计表状态允许导出
        boolean isAllowExport = "02".equals(tjbbStatus) || "03".equals(tjbbStatus) || "04".equals(tjbbStatus)
                || "05".equals(tjbbStatus) || "24".equals(tjbbStatus) || "25".equals(tjbbStatus);
        if (!isAllowExport) {
            getView().showTipNotification(ResManager.loadKDString("暂无统计数据", "CurrentDeductStatisticsPlugin_55",
                    "imc-rim-formplugin", new Object[0]));
            return;
        }
        String taxNo = (String) this.getModel().getValue(TAX_NO);
        String taxperiod = DeductionConstant.getSkssq(taxNo);
        String dkType = DeductionConstant.getDkType(taxNo);
        DeductService deductService = DeductServiceFactory.newInstanceForDeduct(dkType, getCurrentOrgId(), this);
        if (deductService == null) {
            getView().showTipNotification(ResManager.loadKDString("税局接口配置错误", "CurrentDeductStatisticsPlugin_54",
                    "imc-rim-formplugin", new Object[0]), 2000);
            return;
        }
        // The cached period in yyyyMM form is reformatted to yyyy-MM for the history query.
        JSONObject queryJson = deductService.queryHistoryStatistics(taxNo,
                DateUtils.format(DateUtils.stringToDate(taxperiod, "yyyyMM"),
                        "yyyy-MM"));
        if (null == queryJson || !ResultContant.isSuccess(queryJson)) {
            String description = (null != queryJson) ? queryJson.getString("description") : "";
            getView().showTipNotification(String.format(ResManager.loadKDString("查询已勾选发票明细失败：%1$s", "CurrentDeductStatisticsPlugin_57",
                    "imc-rim-formplugin", new Object[0]), description), 2000);
            return;
        }
        // The export needs a non-empty data array of invoice details; an empty one stops with a
        // tip.
        if (CollectionUtils.isEmpty(queryJson.getJSONArray("data"))) {
            getView().showTipNotification(ResManager.loadKDString("未查询到已勾选发票明细", "CurrentDeductStatisticsPlugin_56",
                    "imc-rim-formplugin", new Object[0]), 2000);
            return;
        }
        DynamicObjectCollection entryEntity = this.getModel().getEntryEntity(CURRENT_STATISTICSE_NTRYENTITY);
        Date updateTime = (Date) this.getModel().getValue("updatetime");
        Long orgId = getCurrentOrgId();
        // A page with no org selected falls back to the request's org for the export.
        if (orgId == null) {
            orgId = RequestContext.get().getOrgId();
        }
        String companyName = (String) this.getModel().getValue(COMPANY_NAME);
        JSONObject result = DeductStatisticsService.exportData(entryEntity, queryJson, orgId, taxNo, companyName, updateTime,
                ResManager.loadKDString("当期抵扣发票统计表", "CurrentDeductStatisticsPlugin_58",
                        "imc-rim-formplugin", new Object[0]),
                taxperiod);

        if (ResultContant.isSuccess(result)) {
            String urls = result.getString("data");
            // A successful result with no URL is still reported as a failed export.
            if (StringUtils.isEmpty(urls)) {
                getView().showTipNotification(ResManager.loadKDString("导出Excel失败，请稍后再试。", "CurrentDeductStatisticsPlugin_59",
                        "imc-rim-formplugin", new Object[0]), 5000);
                return;
            }
            this.getView().openUrl(urls);
        } else {
            getView().showTipNotification(result.getString("description"), 5000);
        }
    }

    /**
     * 访问成功刷新按钮
     *
     * @param result
     */
    private void handleConfirmStatistics(JSONObject result, String dkType) {
        JSONObject data = result.getJSONObject("data");
        String createTjbbStatus = "05";
        if (data != null && StringUtils.isNotEmpty(data.getString("createTjbbStatus"))) {
            createTjbbStatus = data.getString("createTjbbStatus");
        }
        setStatisticsStatus(createTjbbStatus);
        Boolean visiable = Boolean.FALSE;
        //隐藏确认统计表按钮
        getView().setVisible(visiable, new String[]{"confirm_statistics"});
        setStep(CURRENT_WIZARDAP, 2, "finish");
        updateInvoiceStatus("2", dkType, result);
    }

    /**
     * Sets the authenticate flag of the tax number's invoices in the current period; for dk types
     * 3 and 5 it does so only when the result says isFinish, and for other types it always does.
     */
    private void updateInvoiceStatus(String authenticateFlag, String dkTpye, JSONObject result) {
        boolean update = true;
        if ("3".equals(dkTpye) || "5".equals(dkTpye)) {
            update = isFinish(result);
        }
        if (update) {
            String taxNo = (String) this.getModel().getValue(TAX_NO);
            // The confirm batch key is removed whenever the flags are updated, which makes any
            // later confirm callback do nothing.
            getView().getPageCache().remove(BATCH_NO_CONFIRM_STATISTICS);
            DeductInvoiceOperateService deductInvoiceOperateService = new DeductInvoiceOperateService();
            deductInvoiceOperateService.updateAuthenticateFlag(authenticateFlag, taxNo,
                    DateUtils.stringToDate(DeductionConstant.getSkssq(taxNo), "yyyyMM"),
                    new String[]{"1", "2"});
        }
    }

    @Override
    public void confirmCallBack(MessageBoxClosedEvent messageBoxClosedEvent) {
        super.confirmCallBack(messageBoxClosedEvent);
        String callBackId = messageBoxClosedEvent.getCallBackId();
        if (!MessageBoxResult.Yes.equals(messageBoxClosedEvent.getResult())) {
            return;
        }
        if (CANCE_STATISTICS.equals(callBackId)) {
            // 执行取消
            cancelStatistics();
        } else if (CREATE_STATISTICS.equals(callBackId)) {
            // 生成统计表
            createStatistics();
        } else if (CONFIRM_STATISTICS.equals(callBackId)) {
            // 确认统计表
            confirmStatistics("");
        }
    }

    /**
     * Sends the confirm request with the secret as both password and confirmSecret; on success it
     * refreshes the page, sets up polling for dk types 3 and 5, and logs the action with type "8".
     */
    private void confirmStatistics(String confirmSecret) {
        String taxNo = (String) getModel().getValue(TAX_NO);
        String dkType = DeductionConstant.getDkType(taxNo);
        DeductService deductService = DeductServiceFactory.newInstanceForDeduct(dkType, getCurrentOrgId(), this);
        String batchNo = "";
        String taskNo = "";
        JSONObject param = new JSONObject();
        param.put("taxNo", taxNo);
        param.put("password", confirmSecret);
        param.put("confirmSecret", confirmSecret);
        param.put("sqbz", "1");
        param.put("userId", RequestContext.get().getUserId());
        JSONObject createResult = deductService.confirmStatisticTable(param);
        if (ResultContant.isSuccess(createResult)) {
            getView().showSuccessNotification(ResManager.loadKDString("确认抵扣统计表成功", "CurrentDeductStatisticsPlugin_60",
                    "imc-rim-formplugin", new Object[0]));
            // 刷新统计表状态
            handleConfirmStatistics(createResult, dkType);

            JSONObject data = createResult.getJSONObject("data");
            if (!ObjectUtils.isEmpty(data)) {
                batchNo = data.getString("batchNo");
                taskNo = data.getString("taskNo");
            }
            // For dk types 3 and 5 the batch is cached even when the result is already finished,
            // and a callback one second later is scheduled only when it is not.
            if ("3".equals(dkType) || "5".equals(dkType)) {
                // 轮询查状态
                if (!isFinish(createResult)) {
                    getView().addClientCallBack(CONFIRM_STATISTICS, 1000);
                }
                getView().getPageCache().put(BATCH_NO_CONFIRM_STATISTICS, batchNo);
            }
            inserSelectLog(taskNo, batchNo, "8");
        } else {
            getView().showTipNotification(
                    String.format(ResManager.loadKDString("确认抵扣统计表失败:%1$s", "CurrentDeductStatisticsPlugin_61",
                            "imc-rim-formplugin", new Object[0]),
                            (createResult != null ? createResult.getString("description") : "")));
        }
    }

    /**
     * 生成统计表
     */
    private void createStatistics() {
        String taxNo = (String) getModel().getValue(TAX_NO);
        String dkType = DeductionConstant.getDkType(taxNo);
        DeductService deductService = DeductServiceFactory.newInstanceForDeduct(dkType, getCurrentOrgId(), this);
        if (deductService == null) {
            getView().showErrorNotification(ResManager.loadKDString("税局接口配置错误", "CurrentDeductStatisticsPlugin_54",
                    "imc-rim-formplugin", new Object[0]));
            return;
        }
        String batchNo = "";
        String taskNo = "";
        JSONObject param = new JSONObject();
        param.put("taxNo", taxNo);
        param.put("userId", RequestContext.get().getUserId());
        param.put("tjbz", "1");
        JSONObject createResult = deductService.createStatisticTable(param);
        // A failed result with null from the service shows no message.
        if (ResultContant.isSuccess(createResult)) {
            getView().showSuccessNotification(
                    ResManager.loadKDString("生成抵扣统计表成功", "CurrentDeductStatisticsPlugin_62",
                            "imc-rim-formplugin", new Object[0]));
            // The create result is shown at once through addCurrentStatisticsModel, so it must
            // carry a data object like a query result.
            addCurrentStatisticsModel(createResult);
            JSONObject data = createResult.getJSONObject("data");
            if (!ObjectUtils.isEmpty(data)) {
                batchNo = data.getString("batchNo");
                taskNo = data.getString("taskNo");
            }
            if ("3".equals(dkType) || "5".equals(dkType)) {
                // 需要轮询查状态
                getView().getPageCache().put(BATCH_NO_CREATE_STATISTICS, batchNo);
                // 如果生成统计表是已完成，开始轮询
                if (isFinish(createResult)) {
                    getView().addClientCallBack(CREATE_STATISTICS, 1000);
                }

            }
            inserSelectLog(taskNo, batchNo, "7");
        } else {
            if (null != createResult) {
                getView().showTipNotification(
                        String.format(ResManager.loadKDString("生成抵扣统计表失败:%1$s", "CurrentDeductStatisticsPlugin_63",
                                "imc-rim-formplugin", new Object[0]),
                                createResult.getString("description")));
            }
        }
    }

    /**
     * 取消统计表
     */
    private void cancelStatistics() {
        String taxNo = (String) this.getModel().getValue(TAX_NO);
        String dkType = DeductionConstant.getDkType(taxNo);
        DeductService deductService = DeductServiceFactory.newInstanceForDeduct(dkType, getCurrentOrgId(), this);
        if (deductService == null) {
            getView().showErrorNotification(ResManager.loadKDString("税局接口配置错误", "CurrentDeductStatisticsPlugin_54",
                    "imc-rim-formplugin", new Object[0]));
            return;
        }
        String batchNo = "";
        String taskNo = "";
        JSONObject param = new JSONObject();
        param.put("taxNo", taxNo);
        param.put("userId", RequestContext.get().getUserId());
        param.put("tjbz", "0");
        param.put("tjbbStatus", getModel().getValue("tjbb_status"));
        JSONObject cancelResult = deductService.cancelStatisticTable(param);
        if (ResultContant.isSuccess(cancelResult)) {
            getView().showSuccessNotification(ResManager
                    .loadKDString("抵扣统计表撤销成功，您可以继续勾选发票然后再次生成统计", "CurrentDeductStatisticsPlugin_64",
                            "imc-rim-formplugin", new Object[0]));

            JSONObject data = cancelResult.getJSONObject("data");
            // The cancel batch is cached for every dk type when data is present, but only dk types
            // 3 and 5 with an unfinished result schedule the callback that reads it.
            if (!ObjectUtils.isEmpty(data)) {
                batchNo = data.getString("batchNo");
                taskNo = data.getString("taskNo");
                getView().getPageCache().put(BATCH_NO_CANCEL_STATISTICS, batchNo);
            }
            if (("3".equals(dkType) || "5".equals(dkType)) && !isFinish(cancelResult)) {
                // 轮询查撤销结果
                getView().addClientCallBack(CANCE_STATISTICS, 1000);
            }
            // 统计表是否已确认
            boolean flag = StatisticsStatusEnum.CONFIRMED.getCode().equals(this.getModel().getValue("tjbb_status"));
            // For dk types 5 and 6, cancelling a confirmed table moves it to CREATED_CONFIRM and
            // shows the confirm button again; every other case resets the page through initView.
            if (("5".equals(dkType) || "6".equals(dkType)) && flag) {
                setStatisticsStatus(StatisticsStatusEnum.CREATED_CONFIRM.getCode());
                getView().setVisible(Boolean.TRUE, new String[]{"confirm_statistics"});
            } else {
                initView();
            }
            // The create button is shown after any successful cancel, even after initView has
            // hidden it.
            getView().setVisible(Boolean.TRUE, new String[]{"create_statistics"});
            updateInvoiceStatus("1", dkType, cancelResult);
            inserSelectLog(taskNo, batchNo, "-7");
        } else {
            if (cancelResult != null) {
                getView().showTipNotification(
                        String.format(ResManager.loadKDString("撤销统计表失败:%1$s", "CurrentDeductStatisticsPlugin_65",
                                "imc-rim-formplugin", new Object[0]), cancelResult.getString("description")));
            }
        }
    }

    /**
     * 查询当期统计表
     */
    private void queryCurrentStatistics() {
        setStep(CURRENT_WIZARDAP, 0, "process");

        String taxNo = (String) this.getModel().getValue(TAX_NO);
        String dkType = DeductionConstant.getDkType(taxNo);
        DeductService deductService = DeductServiceFactory.newInstanceForDeduct(dkType, getCurrentOrgId(), this);
        if (deductService == null) {
            getView().showErrorNotification(ResManager.loadKDString("税局接口配置错误", "CurrentDeductStatisticsPlugin_54",
                    "imc-rim-formplugin", new Object[0]));
            return;
        }
        JSONObject param = new JSONObject();
        param.put("taxNo", taxNo);
        JSONObject queryJson = deductService.getStatisticTable(param);
        if (ResultContant.isSuccess(queryJson)) {
            addCurrentStatisticsModel(queryJson);
        } else if (queryJson != null) {
            getView().showTipNotification(
                    String.format(ResManager.loadKDString("查询统计表失败:%1$s", "CurrentDeductStatisticsPlugin_48",
                            "imc-rim-formplugin", new Object[0]), queryJson.getString("description")));
        }
    }

    /**
     * 添加明细
     *
     * @param queryJson
     */
    private void addCurrentStatisticsModel(JSONObject queryJson) {
        JSONObject data = queryJson.getJSONObject("data");
        // 标题更新
        Label labelCurrPeriod = (Label) getView().getControl("label_cur_period");
        String taxPeriod = data.getString("taxPeriod");
        labelCurrPeriod
                .setText(String.format(ResManager.loadKDString("当前属期:%s", "CurrentDeductStatisticsPlugin_49",
                        "imc-rim-formplugin", new Object[0]), taxPeriod));
        // 设置确认统计表的属期
        if (StringUtils.isNotEmpty(taxPeriod)) {
            Label labeCurrentTaxPeriod = (Label) this.getView().getControl("label_curr_tax_period");
            labeCurrentTaxPeriod.setText(taxPeriod);
        }
        Label labelUpdateTime = (Label) getView().getControl("label_cur_updatetime");
        String updateTime = data.getString("updateTime");
        updateTime = Optional.ofNullable(updateTime).orElse("");
        labelUpdateTime.setText(String.format(ResManager.loadKDString("统计表更新时间:%s", "CurrentDeductStatisticsPlugin_50",
                "imc-rim-formplugin", new Object[0]), updateTime));
        // The update time is parsed as yyyy-MM-dd HH:mm:ss into the updatetime field that the
        // export uses; an empty value clears the field.
        if (StringUtils.isNotEmpty(updateTime)) {
            this.getModel().setValue("updatetime", DateUtils.stringToDate(updateTime, "yyyy-MM-dd HH:mm:ss"));
        } else {
            this.getModel().setValue("updatetime", null);
        }
        // 更新统计表状态
        setStatisticsStatus(data.getString("createTjbbStatus"));

        // 缓存属期
        String skssq = data.getString("skssq");
        // A returned skssq is cached under the tax number through cacheSkssq.
        if (StringUtils.isNotEmpty(skssq)) {
            String taxNo = (String) this.getModel().getValue(TAX_NO);
            DeductionConstant.cacheSkssq(taxNo, skssq);
        }
        Boolean show = Boolean.TRUE;
        Boolean hide = Boolean.FALSE;
        // The cancel button follows isAllowQxTj; when cancel is allowed, status "05" puts the
        // wizard at step 2 and any other status at step 1, both as finished.
        if ("true".equals(data.getString("isAllowQxTj"))) {
            getView().setVisible(show, new String[]{"cance_statistics"});
            if ("05".equals(data.getString("createTjbbStatus"))) {
                setStep(CURRENT_WIZARDAP, 2, "finish");
            } else {
                setStep(CURRENT_WIZARDAP, 1, "finish");
            }
        } else {
            getView().setVisible(hide, new String[]{"cance_statistics"});
        }
        if ("true".equals(data.getString("isAllowQrtj"))) {
            //判断统计表更新时间是否在属期当月
            if (checkPreStatistic(taxPeriod, updateTime)) {
                setStatisticsStatus("25");
                getView().setVisible(hide, new String[]{"confirm_statistics"});
            } else {
                getView().setVisible(show, new String[]{"confirm_statistics"});
            }
        } else {
            getView().setVisible(hide, new String[]{"confirm_statistics"});
        }
        // When invoices may be checked again, the create button is shown and the wizard goes back
        // to step 0, which overrides the step set above; the cancel batch is dropped so that no
        // further cancel callback reads it.
        if ("true".equals(data.getString("isAllowGxInvoice"))) {
            getView().setVisible(show, new String[]{"create_statistics"});
            setStep(CURRENT_WIZARDAP, 0, "process");
            // 能执行勾选时不再轮询撤销统计表结果
            getView().getPageCache().remove(BATCH_NO_CANCEL_STATISTICS);
        } else {
            if (!"21".equals(data.getString("createTjbbStatus"))) {
                // 统计表状态为21时保留生成统计表的轮询批次
                getView().getPageCache().remove(BATCH_NO_CREATE_STATISTICS);
            }
            getView().setVisible(hide, new String[]{"create_statistics"});
        }
        // 添加明细信息
        JSONArray statistics = data.getJSONArray("tjxx");
        if (CollectionUtils.isEmpty(statistics)) {
            statistics = data.getJSONArray("tjInfoArr");
        }
        this.getModel().deleteEntryData(CURRENT_STATISTICSE_NTRYENTITY);
        if (!CollectionUtils.isEmpty(statistics)) {
            for (int i = 0; i < statistics.size(); i++) {
                JSONObject item = statistics.getJSONObject(i);
                // 99表示合计，不展示
                if ("99".equals(item.getString("invoiceType"))) {
                    continue;
                }
                int row = this.getModel().createNewEntryRow(CURRENT_STATISTICSE_NTRYENTITY);
                // 发票类型
                this.getModel().setValue("c_deduct_invoice_type", item.getString("invoiceType"), row);
                // 抵扣发票数量
                this.getModel().setValue("c_deduct_num", item.get("deductibleNum"), row);
                // 抵扣发票金额
                this.getModel().setValue("c_deduct_invoice_amount",
                        BigDecimalUtil.transDecimal(item.get("deductibleAmount")), row);
                // 抵扣税额
                this.getModel().setValue("c_deducteffectiveamount",
                        BigDecimalUtil.transDecimal(item.get("deductibleTax")), row);
                // 不抵扣发票数量
                this.getModel().setValue("c_undeduct_num", item.get("unDeductibleNum"), row);
                // 不抵扣发票金额
                this.getModel().setValue("c_undeduct_invoice_amount",
                        BigDecimalUtil.transDecimal(item.get("unDeductibleAmount")), row);
                // 不抵扣税额
                this.getModel().setValue("c_undeducteffectiveamount",
                        BigDecimalUtil.transDecimal(item.get("unDeductibleTax")), row);
            }
        } else if (StringUtils.isNotEmpty(data.getString("tjInfo"))) {
            // The fallback tjInfo text holds rows split by ";" and cells split by "=" in fixed
            // order: type, deductible count, amount, tax, then the three non-deductible values;
            // for example "T=3=100.00=13.00" has 4 cells, so only the type and the three
            // deductible fields are set.
            String[] rows = data.getString("tjInfo").split(";");
            for (String row : rows) {
                String[] cells = row.split("=");
                int size = cells.length;
                // 合计不展示
                if ("99".equals(cells[0])) {
                    continue;
                }
                // 无法转换的发票类型不展示
                String invoiceTpye = HolytaxInvoiceTypeEnum.getAwsTypeByHolytaxType(cells[0]);
                if (StringUtils.isEmpty(invoiceTpye)) {
                    continue;
                }
                int index = this.getModel().createNewEntryRow(CURRENT_STATISTICSE_NTRYENTITY);
                // 发票类型
                this.getModel().setValue("c_deduct_invoice_type", invoiceTpye, index);
                // 抵扣发票数量
                if (size > 1) {
                    this.getModel().setValue("c_deduct_num", cells[1], index);
                }
                // 抵扣发票金额
                if (size > 2) {
                    this.getModel().setValue("c_deduct_invoice_amount", cells[2], index);
                }
                // 抵扣税额
                if (size > 3) {
                    this.getModel().setValue("c_deducteffectiveamount", cells[3], index);
                }
                // 不抵扣发票数量
                if (size > 4) {
                    this.getModel().setValue("c_undeduct_num", cells[4], index);
                }
                // 不抵扣发票金额
                if (size > 5) {
                    this.getModel().setValue("c_undeduct_invoice_amount", cells[5], index);
                }
                // 不抵扣税额
                if (size > 6) {
                    this.getModel().setValue("c_undeducteffectiveamount", cells[6], index);
                }
            }
        } else {
            // With neither an array nor a tjInfo string there are no rows, and the wizard returns
            // to step 0.
            setStep(CURRENT_WIZARDAP, 0, "process");
        }
    }

    /**
     * 统计表更新时间是否在属期当月
     *
     * @param taxPeriod
     * @param updateTime
     */
    private boolean checkPreStatistic(String taxPeriod, String updateTime) {
        if (StringUtils.isEmpty(taxPeriod) || StringUtils.isEmpty(updateTime)) {
            return false;
        }
        Date updateDate = DateUtils.stringToDate(updateTime);
        return StringUtils.equals(taxPeriod, DateUtils.format(updateDate, "yyyyMM"));
    }

    /**
     * 设置当前状态
     */
    private void setStep(String key, int step, String status) {
        Wizard wizard = (Wizard) this.getControl(key);
        Map<String, Object> currentStepMap = new HashMap<>();
        currentStepMap.put("currentStep", step);
        currentStepMap.put("currentStatus", status);
        wizard.setWizardCurrentStep(currentStepMap);
    }

    /**
     * Returns the id of the selected org, or null when no org is selected.
     */
    private Long getCurrentOrgId() {
        DynamicObject org = (DynamicObject) this.getModel().getValue("org");
        Long orgId = null;
        if (org != null) {
            orgId = org.getLong("id");
        }
        return orgId;
    }

    /**
     * Returns the id of the selected tax org, or null when none is selected.
     */
    private Long getTaxOrgId() {
        DynamicObject taxorg = (DynamicObject) this.getModel().getValue("taxorg");
        Long taxorgId = null;
        if (taxorg != null) {
            taxorgId = taxorg.getLong("id");
        }
        return taxorgId;
    }

    /**
     * 设置统计表状态
     *
     * @param status
     */
    private void setStatisticsStatus(String status) {
        String statusName = "";
        if (StringUtils.isNotEmpty(status)) {
            statusName = StatisticsStatusEnum.getNameByCode(status);
        }
        Label labelStatus = (Label) this.getView().getControl("label_statistics_status");
        labelStatus
                .setText(String.format(ResManager.loadKDString("统计表状态:%s", "CurrentDeductStatisticsPlugin_66",
                        "imc-rim-formplugin", new Object[0]), statusName));
        this.getModel().setValue("tjbb_status", status);
    }

    @Override
    public void beforeF7Select(BeforeF7SelectEvent beforeF7SelectEvent) {

    }

    /**
     * Logs a statistics action for the current tax period; the tax org stands in for the org when
     * no org is selected.
     */
    private void inserSelectLog(String taskNo, String batchNo, String operateType) {
        String taxNo = (String) this.getModel().getValue(TAX_NO);
        Long orgId = getCurrentOrgId() != null ? getCurrentOrgId() : getTaxOrgId();
        DeductStatisticsService.inserSelectLog(taskNo, batchNo, taxNo, orgId, operateType,
                DeductionConstant.getSkssq(taxNo));
    }

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        final FormOperate oprate = (FormOperate) args.getSource();
        final String operationKey = oprate.getOperateKey();
        if (QUERY_CURRENT_STATISTICS.equals(operationKey)
                || CANCE_STATISTICS.equals(operationKey)
                || CREATE_STATISTICS.equals(operationKey)
                || CONFIRM_STATISTICS.equals(operationKey)) {
            String taxNo = (String) this.getModel().getValue(TAX_NO);
            String dkType = DeductionConstant.getDkType(taxNo);
            DeductService service = DeductServiceFactory.newInstanceForDeduct(dkType, getCurrentOrgId());
            JSONObject loginResult = service.login(taxNo, operationKey, this);
            if (!ResultContant.isSuccess(loginResult)) {
                // The error is hidden only when both errcode and description equal the NEED_LOGIN
                // values; any other failure shows its description.
                if (!ErrorType.NEED_LOGIN.getCode().equals(loginResult.getString("errcode"))
                        || !ErrorType.NEED_LOGIN.getName().equals(loginResult.getString("description"))) {
                    getView().showErrorNotification(loginResult.getString("description"));
                }
                args.setCancel(true);
            }
        }
    }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs afterDoOperationEventArgs) {
        String operateKey = afterDoOperationEventArgs.getOperateKey();
        doOperate(operateKey);
    }

    /**
     * Runs a toolbar action by key once at least one of the org and the tax org is set; cancel and
     * create first ask Yes/No, and confirm either asks Yes/No or opens a form to enter the secret.
     */
    private void doOperate(String operateKey) {
        DynamicObject org = (DynamicObject) getModel().getValue("org");
        DynamicObject taxorg = (DynamicObject) getModel().getValue("taxorg");
        if (ObjectUtils.isEmpty(org) && ObjectUtils.isEmpty(taxorg)) {
            this.getView().showErrorNotification(
                    ResManager.loadKDString("核算组织和税务组织不能同时为空", "CurrentDeductStatisticsPlugin_67",
                            "imc-rim-formplugin", new Object[0]));
            return;
        }
        switch (operateKey) {
            case "query_current_statistics":
                queryCurrentStatistics();
                break;
            case "cance_statistics":
                this.getView().showConfirm(ResManager.loadKDString("确定要撤销统计表吗?",
                        "CurrentDeductStatisticsPlugin_68", "imc-rim-formplugin", new Object[0]), "",
                        MessageBoxOptions.YesNo, ConfirmTypes.Default, new ConfirmCallBackListener(CANCE_STATISTICS), null);
                break;
            case "create_statistics":
                this.getView().showConfirm(ResManager.loadKDString("确定要申请生成统计表吗?",
                        "CurrentDeductStatisticsPlugin_69", "imc-rim-formplugin", new Object[0]), "",
                        MessageBoxOptions.YesNo, ConfirmTypes.Default, new ConfirmCallBackListener(CREATE_STATISTICS), null);
                break;
            case "confirm_statistics":
                // 判断是否需要显示输入确认密码的提示界面
                String taxNo = (String) this.getModel().getValue(TAX_NO);
                String dkType = DeductionConstant.getDkType(taxNo);
                // dk types 4, 5 and 6 confirm without a secret; other types open
                // rim_confirm_statistics, whose return value closedCallBack passes to
                // confirmStatistics as the secret.
                if ("5".equals(dkType) || "4".equals(dkType) || "6".equals(dkType)) {
                    this.getView().showConfirm(ResManager.loadKDString("确定要确认签名吗?",
                            "CurrentDeductStatisticsPlugin_70", "imc-rim-formplugin", new Object[0]),
                            "", MessageBoxOptions.YesNo, ConfirmTypes.Default,
                            new ConfirmCallBackListener(CONFIRM_STATISTICS), null);
                } else {
                    FormShowParameter showParameter = new FormShowParameter();
                    Map<String, Object> customParams = new HashMap<>(8);
                    customParams.put("dkType", dkType);
                    showParameter.setCustomParams(customParams);
                    showParameter.setFormId("rim_confirm_statistics");
                    showParameter.getOpenStyle().setShowType(ShowType.Modal);
                    CloseCallBack closeCallBack = new CloseCallBack(this, CONFIRM_STATISTICS);
                    showParameter.setCloseCallBack(closeCallBack);
                    this.getView().showForm(showParameter);
                }
                break;
            case "export":
                // 导出按钮事件
                try {
                    getView().showLoading(
                            new LocaleString(ResManager.loadKDString("数据导出中",
                                    "CurrentDeductStatisticsPlugin_71",
                                    "imc-rim-formplugin",
                                    new Object[0])));
                    exportData();
                } finally {
                    getView().hideLoading();
                }
                break;
            default:
                break;
        }
    }

    /**
     * True only for a successful result whose data object has isFinish equal to "true"; a missing
     * data object or flag counts as not finished.
     */
    private boolean isFinish(JSONObject result) {
        return ResultContant.isSuccess(result) && result.getJSONObject("data") != null
                && "true".equals(result.getJSONObject("data").getString("isFinish"));
    }
}

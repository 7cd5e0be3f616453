/*
 * Configures invoice download setup on a bill form. When a bill is created it fills in defaults:
 * the current org, a start date twelve months back and a download-day string. The org picker is
 * limited to the orgs the user has permission for, and each picked org's row gets that org's
 * company name and tax number. A page-cache flag records edits to the fields that drive the first
 * download. After a successful save, the plugin clears the cached entries for each org and tax
 * number. If the bill is in use and the flag is set, a background task writes one initial apply
 * log per accepted direction and invoice type, then runs the apply.
 */
package kd.imc.rim.formplugin.deduction;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.EventObject;
import java.util.List;
import java.util.Map;

import kd.bos.bill.AbstractBillPlugIn;
import kd.bos.bill.BillOperationStatus;
import kd.bos.bill.IBillView;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.control.Control;
import kd.bos.form.control.Label;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.form.operate.FormOperate;
import kd.bos.list.ListShowParameter;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.threads.ThreadPools;
import kd.bos.util.StringUtils;
import kd.imc.rim.common.invoice.download.InputOutInvoiceApplyService;
import kd.imc.rim.common.invoice.download.InvoiceApplyLogService;
import kd.imc.rim.common.invoice.download.InvoiceDownServiceFactory;
import kd.imc.rim.common.utils.CacheHelper;
import kd.imc.rim.common.utils.CommonUtils;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.PermissionUtils;
import kd.imc.rim.common.utils.TenantUtils;
import kd.imc.rim.common.utils.UUID;

import org.apache.commons.compress.utils.Lists;

public class DownInitBillPlugin extends AbstractBillPlugIn implements BeforeF7SelectListener {
    private static final Log LOGGER = LogFactory.getLog(DownInitBillPlugin.class);

    /**
     * Passed to UUID.getNumber together with the entity id when a number is generated for an
     * unsaved bill.
     */
    private static final String CACHE_KEY = "DownInitBillPluginNumber";

    private static final String ORG = "org";
    private static final String TAXNO = "taxNo";

    private static final String BEGIN = "begin";

    /**
     * Page-cache key holding "1" once any field in INIT_FILEDS has changed since the last
     * successful save; dealDate reads it and then removes it.
     */
    private static final String INIT_FLAG_CACHE = "init_flag";
    /**
     * Edits to these fields mark the bill as needing an initial download apply. Choosing an org
     * also counts, because setOrgTaxNo writes taxpayer_tax_no.
     */
    private static final String[] INIT_FILEDS = new String[]{"taxpayer_tax_no", "output_download", "invoice_type", "begin"};

    @Override
    public void registerListener(EventObject e) {
        // F7 selection on taxpayer_org goes to beforeF7Select, and clicks on both labels go to
        // click.
        BasedataEdit base = this.getView().getControl("taxpayer_org");
        base.addBeforeF7SelectListener(this);

        Label openflex = this.getControl("openflex");
        openflex.addClickListener(this);

        Label closeflex = this.getControl("closeflex");
        closeflex.addClickListener(this);
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        // A new bill starts out owned by the org of the current request.
        Long orgId = RequestContext.get().getOrgId();
        this.getModel().setValue(ORG, orgId);

        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar is lenient by default, so a negative month rolls back into the previous year.
        // For example, month index 2 minus 12 gives -10, which becomes month 2 of the year before.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 12);
        date = calendar.getTime();
        this.getModel().setValue(BEGIN, date);

        // Semicolon-separated days of the month, matching the default download frequency described
        // in the tips text.
        this.getModel().setValue("down_frequency", "5;10;15;20;26");
    }

    private void setNumber() {
        // The prefix is "FPYDW" plus today's date as yyyyMMdd; UUID.getNumber builds the full
        // number from that prefix.
        String numberPre = "FPYDW" + DateUtils.format(new Date(), "yyyyMMdd");
        String number = UUID.getNumber(numberPre, CACHE_KEY, this.getView().getEntityId());
        getModel().setValue("number", number);
    }

    @Override
    public void click(EventObject evt) {
        // Each label hides itself and shows the other, so only one toggle is visible at a time.
        // Opening also shows text_tips, and closing hides it.
        Control control = (Control) evt.getSource();
        String key = control.getKey();
        if ("openflex".equals(key)) {
            this.getView().setVisible(Boolean.TRUE, new String[]{"text_tips", "closeflex"});
            this.getView().setVisible(Boolean.FALSE, new String[]{"openflex"});
        } else if ("closeflex".equals(key)) {
            this.getView().setVisible(Boolean.FALSE, new String[]{"text_tips", "closeflex"});
            this.getView().setVisible(Boolean.TRUE, new String[]{"openflex"});
        }
    }

    /**
     * 按组织权限过滤可选组织
     */
    public void beforeF7Select(BeforeF7SelectEvent event) {
        // Without all-org permission, an id "in" filter is added so the list offers only permitted
        // orgs. With full permission, no filter is added. The cast assumes the F7 opens a list
        // form.
        HasPermOrgResult hasPermOrgResult = PermissionUtils.getAllPermOrgs(this.getView(),
                "rim_down_init", "47150e89000000ac");
        if (!hasPermOrgResult.hasAllOrgPerm()) {
            QFilter idQFilter = new QFilter("id", "in", hasPermOrgResult.getHasPermOrgs());
            ListShowParameter formShowParameter = (ListShowParameter) event.getFormShowParameter();
            formShowParameter.getListFilterParameter().getQFilters().add(idQFilter);
        }
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        String name = e.getProperty().getName();
        if ("taxpayer_org".equals(name)) {
            // Only the first change entry is used. When the org is cleared (a null new value), the
            // row keeps its old name and tax number.
            ChangeData[] changeData = e.getChangeSet();
            ChangeData changeDatum = changeData[0];
            int rowIndex = changeDatum.getRowIndex();
            DynamicObject newValue = (DynamicObject) changeDatum.getNewValue();
            if (newValue != null) {
                setOrgTaxNo(newValue, rowIndex);
            }
        } else if ("output_download".equals(name)) {
            setMustInput();
        }

        // Any tracked field change sets the flag, whether the user made it or code did. It is
        // written only while the flag is empty.
        if (Arrays.asList(INIT_FILEDS).contains(name)
                && StringUtils.isEmpty(this.getPageCache().get(INIT_FLAG_CACHE))) {
            this.getPageCache().put(INIT_FLAG_CACHE, "1");
        }

    }

    /**
     * 下载类型包含3时，是否查验必录
     */
    private void setMustInput() {
        // This only ever turns must-input on. If "3" is later removed from output_download,
        // nothing here turns the requirement off again.
        String outputDownload = (String) getModel().getValue("output_download");
        if (StringUtils.isNotEmpty(outputDownload) && outputDownload.contains("3")) {
            ComboEdit control = (ComboEdit) this.getControl("is_check");
            if (null != control) {
                control.setMustInput(true);
            }
        }
    }

    /**
     * The lookup runs on the org id. When no map comes back, or its tax number is empty, both name
     * and tax number on the row are cleared rather than left stale.
     */
    private void setOrgTaxNo(DynamicObject org, int rowIndex) {
        long orgId = org.getLong("id");
        Map<String, String> companyNameAndTaxNo = TenantUtils.getCompanyNameAndTaxNoByOrgId(orgId);
        if (companyNameAndTaxNo == null || StringUtils.isEmpty(companyNameAndTaxNo.get(TAXNO))) {
            getModel().setValue("taxpayer_name", null, rowIndex);
            getModel().setValue("taxpayer_tax_no", null, rowIndex);
            return;
        }
        getModel().setValue("taxpayer_name", companyNameAndTaxNo.get("name"), rowIndex);
        getModel().setValue("taxpayer_tax_no", companyNameAndTaxNo.get(TAXNO), rowIndex);
    }

    @Override
    public void afterBindData(EventObject e) {
        // A primary key of zero or less means the bill has not been saved yet, so it still needs a
        // generated number.
        DynamicObject dataEntity = this.getModel().getDataEntity();
        Long pkValue = (Long) dataEntity.getPkValue();
        if (pkValue <= 0) {
            setNumber();
        }

        // Thirteen localized tip lines are joined with newlines into the text_tips label.
        StringBuilder sb = new StringBuilder();
        sb.append(ResManager.loadKDString("1、请确定税号是否已申请软证书、并且在发票云公有云是否开启软证书模式；", "DownInitBillPlugin_14", "imc-rim-formplugin")).append("\n");
        sb.append(ResManager.loadKDString("2、税局规定同一个开票月份的每一类发票每24小时申请下载请求不超过1次；", "DownInitBillPlugin_15", "imc-rim-formplugin")).append("\n");
        sb.append(ResManager.loadKDString("3、税局规定当前开票月份的每一类发票最多申请5次发票下载，历史开票月份的每一类发票每30天可申请一次发票下载；", "DownInitBillPlugin_16", "imc-rim-formplugin")).append("\n");
        sb.append(ResManager.loadKDString("4、提交的申请一般在24小时内归集完成；月底和月初前5日，系统较为繁忙，此时提交的申请，会在高峰期过后 24小时内处理； ", "DownInitBillPlugin_17", "imc-rim-formplugin")).append("\n");
        sb.append(ResManager.loadKDString("5、电子专用发票和电子普通发票进销项下载，包含数电票；", "DownInitBillPlugin_18", "imc-rim-formplugin")).append("\n");
        sb.append(ResManager.loadKDString("6、当前月进销项全量发票下载默认频率：每月5号、10号、15号、20号、26号各申请下载一次；", "DownInitBillPlugin_19", "imc-rim-formplugin")).append("\n");
        sb.append(ResManager.loadKDString("7、每月2号全量下载上个月销项发票，6号全量下载上个月进项发票；", "DownInitBillPlugin_20", "imc-rim-formplugin")).append("\n");
        sb.append(ResManager.loadKDString("8、每月12号全量下载前一个月进销项发票；", "DownInitBillPlugin_21", "imc-rim-formplugin")).append("\n");
        sb.append(ResManager.loadKDString("9、每天增量获取状态改变的进项发票数据；", "DownInitBillPlugin_22", "imc-rim-formplugin")).append("\n");
        sb.append(ResManager.loadKDString("10、航信接口只支持进项发票下载；", "DownInitBillPlugin_23", "imc-rim-formplugin")).append("\n");
        sb.append(ResManager.loadKDString("11、航信接口支持的发票下载类型：电子专用发票，纸质专用发票，通行费电子发票，机动车销售发票，海关缴款书；", "DownInitBillPlugin_24", "imc-rim-formplugin")).append("\n");
        sb.append(ResManager.loadKDString("12、每天增量获取前一天进销项发票（乐企）；", "DownInitBillPlugin_25", "imc-rim-formplugin")).append("\n");
        sb.append(ResManager.loadKDString("13、每个月获取一次最近三个月未勾选的发票状态（乐企）。", "DownInitBillPlugin_12", "imc-rim-formplugin")).append("\n");


        // Only openflex is hidden here; text_tips and closeflex keep whatever visibility the form
        // gives them.
        this.getView().setVisible(Boolean.FALSE, new String[]{"openflex"});
        Label label = this.getControl("text_tips");
        label.setText(sb.toString());

        // Must-input state on the control is not kept with the data, so it is applied again on
        // every load.
        setMustInput();
    }

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        // Save is cancelled with an error when output_download contains "3" and is_check is empty.
        // The test looks for the character 3 anywhere in the raw multi-value string.
        FormOperate operate = (FormOperate) args.getSource();
        String operationKey = operate.getOperateKey();
        if ("save".equals(operationKey)) {
            String outputDownload = (String) getModel().getValue("output_download");
            if (StringUtils.isNotEmpty(outputDownload) && outputDownload.contains("3")
                    && ObjectUtils.isEmpty(getModel().getValue("is_check"))) {
                this.getView().showErrorNotification(
                        ResManager.loadKDString("请选择\"进项状态更新是否查验\"。", "DownInitBillPlugin_13", "imc-rim-formplugin"));
                args.setCancel(true);
            }
        }
    }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs afterDoOperationEventArgs) {
        String operateKey = afterDoOperationEventArgs.getOperateKey();
        OperationResult operationResult = afterDoOperationEventArgs.getOperationResult();
        // Only a successful save switches the view to edit status and runs the follow-up work.
        if ("save".equals(operateKey) && operationResult.isSuccess()) {
            ((IBillView) this.getView()).setBillStatus(BillOperationStatus.EDIT);

            DynamicObject dynamicObject = this.getModel().getDataEntity();
            dealDate(dynamicObject);

            // Each row evicts three cached entries, one keyed by org id and two by tax number, so
            // later reads reload the saved setup.
            DynamicObjectCollection orgList = dynamicObject.getDynamicObjectCollection("userorg");
            for (DynamicObject object : orgList) {
                CacheHelper.remove("down_check_config_key" + DynamicObjectUtil.getDynamicObjectLongValue(object.get("taxpayer_org")));
                CacheHelper.remove("down_org_taxno_key" + object.getString("taxpayer_tax_no"));
                CacheHelper.remove("down_file_taxno_key" + object.getString("taxpayer_tax_no"));
            }
            this.getPageCache().remove(INIT_FLAG_CACHE);
        }
    }

    private void dealDate(DynamicObject dynamicObject) {
        // The flag is taken and removed before the checks below. An unused bill therefore still
        // clears it, and its edits do not trigger an apply on a later save.
        String flag = this.getPageCache().get(INIT_FLAG_CACHE);
        this.getPageCache().remove(INIT_FLAG_CACHE);

        boolean usestate = dynamicObject.getBoolean("usestate");
        if (!usestate || StringUtils.isEmpty(flag)) {
            return;
        }

        // Runs once on a pool thread with the request context. It captures the data entity as it
        // stood after the save.
        ThreadPools.executeOnceIncludeRequestContext("DownInitBillPlugin.dealDate", () -> {
            DynamicObjectCollection orgList = dynamicObject.getDynamicObjectCollection("userorg");
            List<Map<String, Date>> initDateList = Lists.newArrayList();

            List<String> outputDownloads = CommonUtils.getMultiValues(dynamicObject.getString("output_download"));
            List<String> invoiceTypes = CommonUtils.getMultiValues(dynamicObject.getString("invoice_type"));

            Date begin = dynamicObject.getDate(BEGIN);
            // The start date is clamped: if today is in month M, the earliest allowed start is day
            // 1 of month M one year earlier, and an older begin is moved up to it.
            Date oneYearDate = DateUtils.getFirstDateOfMonth(DateUtils.addMonth(new Date(), -12));
            if (begin.compareTo(oneYearDate) < 0) {
                begin = oneYearDate;
            }

            InvoiceApplyLogService service = new InvoiceApplyLogService();
            for (DynamicObject orgObj : orgList) {
                Long orgId = DynamicObjectUtil.getDynamicObjectLongValue(orgObj.get("taxpayer_org"));
                String taxNo = orgObj.getString("taxpayer_tax_no");
                InputOutInvoiceApplyService applyService = InvoiceDownServiceFactory.newInstanceForApply(taxNo);
                // initDateList is filled by the first service whose dealMonth returns dates. It is
                // then shared, unchanged, across all later orgs.
                if (CollectionUtils.isEmpty(initDateList)) {
                    applyService.dealMonth(begin, initDateList);
                }
                // Every combination of download direction and invoice type is tried for each org.
                // A log is saved only for pairs that checkDownCustom accepts for this tax number.
                for (String outputDownload : outputDownloads) {
                    for (String invoiceType : invoiceTypes) {
                        if (!applyService.checkDownCustom(outputDownload, invoiceType, taxNo)) {
                            continue;
                        }
                        service.saveInitApplyLog(orgId, taxNo, outputDownload, invoiceType, initDateList);
                    }
                }
            }
            // The apply runs once, after the logs for all orgs have been saved.
            service.executeApply();
        });
    }
}

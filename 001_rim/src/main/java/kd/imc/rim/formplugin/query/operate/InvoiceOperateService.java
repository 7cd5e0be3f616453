/*
 * Builds the operation toolbar of an invoice query form and decides which buttons a user sees,
 * based on the form's query type. addToolItems picks one of the static operation lists. It turns
 * each operation key into a BarItemAp, which is either a plain button, a button with dropdown
 * entries, or an entry merged into a shared group button. Most keys are filtered through
 * checkPermission against the current RequestContext user and org, and the finished controls go to
 * the Toolbar in one addControls call. getItemName supplies the localized caption for each key in
 * its switch. Instances carry the host plugin, operation type, org and a result callback, and
 * expose empty hook methods.
 */
package kd.imc.rim.formplugin.query.operate;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.form.control.Toolbar;
import kd.bos.form.control.events.UploadEvent;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.entity.commonfield.DropdownItem;
import kd.bos.metadata.form.control.BarItemAp;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.utils.BigDecimalUtil;

/**
 * The string values of these constants serve as toolbar item keys, operation keys, dropdown keys
 * and permission lookup keys, so renaming a value changes what every one of those comparisons
 * matches.
 */
public class InvoiceOperateService {
    /**
     * Used here only to log how long addToolItems takes.
     */
    private static Log logger = LogFactory.getLog(InvoiceOperateService.class);

    public static final String OPERATE_TYPE_EXPENSE = "add_expense";//维护报销状态
    public static final String OPERATE_TYPE_VOUCH = "add_vouch";//维护入账信息
    public static final String OPERATE_TYPE_EXPORT = "export";//导出发票
    public static final String OPERATE_TYPE_EXPORT_HEAD = "export_head";//不含明细导出
    public static final String OPERATE_TYPE_SELECT = "deduction_select";//发票勾选
    public static final String OPERATE_TYPE_UNSELECT = "deduction_unselect";//撤销勾选
    public static final String OPERATE_TYPE_TAX_SELECT = "deduction_tax";//旅客运输税额抵扣
    public static final String OPERATE_TYPE_TAX_UNSELECT = "undeduction_tax";//撤销旅客运输税额抵扣
    public static final String OPERATE_TYPE_INVOICE_SIGN = "invoice_sign";//发票签收
    public static final String OPERATE_TYPE_GENERATE_VOUCHER="generatevoucher";// 生成提交凭证的标识
    public static final String OPERATE_TYPE_DELETE = "delete_invoice";// 删除发票

    public static final String OPERATE_TYPE_CHANGE_ROG = "change_org";// 核算组织
    public static final String OPERATE_TYPE_CHANGE_TAXROG = "change_taxorg";// 税务组织
    public static final String OPERATE_TYPE_DOWNLOAD = "download_invoice";// 发票下载
    public static final String OPERATE_TYPE_DOWNLOAD_XML = "download_xml";// 数电票下载

    /**
     * This key names the grouped import button; OPERATE_IMPORT_INVOICE supplies its operation key
     * and caption, and the template download and import result keys become its dropdown entries.
     */
    public static final String OPERATE_IMPORT_ITEM = "item_import";// 引入下拉菜单
    public static final String OPERATE_DOWNLOAD_TEMPLATE = "download_template";// 引入模板下载
    public static final String OPERATE_IMPORT_INVOICE = "import_invoice";// 引入发票
    public static final String OPERATE_IMPORT_RESULT = "import_result";// 查看引入结果
    public static final String OPERATE_TYPE_INVOICE_UNSIGN = "invoice_unsign";  // 发票反签收
    public static final String OPERATE_TYPE_INVOICE_DETAIL = "invoice_detail";  // 查发票明细
    public static final String OPERATE_TYPE_INVOICE_TAG = "invoice_tag";  // 维护标注
    public static final String OPERATE_TYPE_EXPORT_CONFIG = "export_config";  // 设置导出模板

    public static final String OPERATE_TYPE_DEDUCT_LOGIN = "deduct_login";//重新登录

    public static final String OPERATE_TYPE_DEDUCT_LOGIN_SELECT = "deduct_login_select";//勾选

    public static final String OPERATE_TYPE_DEDUCT_LOGIN_BATCH_DEDUCT = "deduct_login_batch_deduct";//批量勾选

    public static final String OPERATE_TYPE_DEDUCT_LOGIN_DOWN_INVOICE = "deduct_login_down_invoice";//下载发票

    public static final String OPERATE_TYPE_DEDUCT_LOGIN_READY_SELECT = "deduct_login_ready_select";//发票预勾选列表
    public static final String OPERATE_TYPE_DEDUCT_LOGIN_GET_ASYNC_RESULT = "deduct_login_get_async_result";//获取异步操作结果
    public static final String OPERATE_TYPE_EXCEL_SELECT = "excel_select";//Excel清单勾选
    /**
     * These two keys become dropdown entries of the Excel list selection button; getItemName gives
     * them the same resource ids as the import template and import result captions, so they
     * display identical text.
     */
    public static final String OPERATE_TYPE_EXCEL_SELECT_DOWN = "excel_select_upload";//引入模板下载
    public static final String OPERATE_TYPE_EXCEL_SELECT_RESULT = "excel_select_result";//查看引入结果
    public static final String OPERATE_TYPE_COLLECT_INVOICE = "collect_invoice";//发票采集
    public static final String OPERATE_TYPE_RELAY_INVOICE = "relay_invoice";//发票指派
    public static final String OPERATE_TYPE_DEL_PERSON_INVOICE = "delete_person_invoice";//删除发票
    public static final String OPERATE_TYPE_CLASS_INVOICE = "class_invoice";//发票标签

    /**
     * Each list is an anonymous ArrayList subclass filled by an instance initializer, which is why
     * it declares its own serialVersionUID. The capacity 8 is only a starting size, and this list
     * grows to 13 entries. Order matters: single buttons appear in this order, while the org,
     * import and sign groups and the tag button are appended after the loop in addToolItems.
     */
    protected static final List<String> OPERATE_LIST_TICKETPOOL = new ArrayList<String>(8) {

        private static final long serialVersionUID = 2608083843312492009L;

        {
            add(OPERATE_TYPE_DELETE);
            add(OPERATE_TYPE_EXPENSE);
            add(OPERATE_TYPE_VOUCH);
            add(OPERATE_TYPE_EXPORT);
            add(OPERATE_TYPE_CHANGE_ROG);
            add(OPERATE_TYPE_CHANGE_TAXROG);
            add(OPERATE_TYPE_DOWNLOAD);
            add(OPERATE_DOWNLOAD_TEMPLATE);
            add(OPERATE_IMPORT_RESULT);
            add(OPERATE_TYPE_INVOICE_SIGN);
            add(OPERATE_TYPE_INVOICE_UNSIGN);
            add(OPERATE_TYPE_INVOICE_DETAIL);
            add(OPERATE_TYPE_INVOICE_TAG);
        }
    };

    /**
     * Only invoice_detail in this list has a visibility rule in addToolItems. The other keys have
     * no entry in checkPermission, so they always pass and become plain buttons through
     * createBarItemAp.
     */
    protected static final List<String> OPERATE_LIST_PERSON_TICKET = new ArrayList<String>(8) {

        private static final long serialVersionUID = 2608083843312492010L;

        {
            add(OPERATE_TYPE_COLLECT_INVOICE);
            add(OPERATE_TYPE_CLASS_INVOICE);
            add(OPERATE_TYPE_RELAY_INVOICE);
            add(OPERATE_TYPE_INVOICE_DETAIL);
            add(OPERATE_TYPE_DEL_PERSON_INVOICE);
        }
    };

    /**
     * Shared by the deduction, undeduction, drawback and both ready-select deduction views. Export
     * and Excel selection skip checkPermission in addToolItems because they are built by their own
     * helpers.
     */
    protected static final List<String> OPERATE_LIST_DEDUCTION = new ArrayList<String>(8) {
        private static final long serialVersionUID = -6885475032400568610L;

        {
            add(OPERATE_TYPE_SELECT);
            add(OPERATE_TYPE_UNSELECT);
            add(OPERATE_TYPE_EXPORT);
            add(OPERATE_TYPE_EXCEL_SELECT);
        }
    };

    /**
     * generatevoucher here is rendered by createVouchItem as a button with preview, trace and
     * delete voucher entries rather than as a plain button.
     */
    protected static final List<String> OPERATE_LIST_TAXDEDUCTION = new ArrayList<String>(8) {
        private static final long serialVersionUID = -2347131220272156200L;

        {
            add(OPERATE_TYPE_TAX_SELECT);
            add(OPERATE_TYPE_TAX_UNSELECT);
            add(OPERATE_TYPE_GENERATE_VOUCHER);
            add(OPERATE_TYPE_EXPORT);
        }
    };

    protected static final List<String> OPERATE_LIST_CURRENT_PERIOD = new ArrayList<String>(8) {
        private static final long serialVersionUID = -4996653280240286307L;

        {
            add(OPERATE_TYPE_GENERATE_VOUCHER);
            add(OPERATE_TYPE_EXPORT);
        }
    };

    /**
     * Fallback for any query type not matched in addToolItems, including a null one, so such views
     * get only the export button plus refresh and close.
     */
    protected static final List<String> OPERATE_LIST_DEFAULT = new ArrayList<String>(8) {
        private static final long serialVersionUID = -4657705082311191174L;

        {
            add(OPERATE_TYPE_EXPORT);
        }
    };

    /**
     * The form plugin this operation runs inside; the base class only stores it.
     */
    protected AbstractFormPlugin plugin;//承载的插件
    /**
     * Operation key that the instance checkPermission() looks up.
     */
    protected String type;//主界面类型 票池、抵扣等

    protected Long currentOrgId;//当前组织

    /**
     * Callback that receives a result message string; the base class never calls it.
     */
    protected Consumer<String> showResult;//处理结果

    /**
     * Hook with an empty body here, so calling it on the base class has no effect.
     */
    public void operate(){

    }

    //批量操作
    public void operate(ListSelectedRow row){

    }


    //弹出框回调
    public void closedCallBack(ClosedCallBackEvent evt){

    }
    //确定回调
    public void confirmCallBack(MessageBoxClosedEvent evt){

    }

    /**
     * Upload hook with an empty body in the base class.
     */
    public void afterUpload(UploadEvent evt){

    }

    /**
     * Fills the toolbar for one query view. queryType selects the operation list, and invoiceType
     * decides whether the detail button appears and which export variants are offered. For
     * example, "ticket_pool" with every permission granted yields the delete, expense, vouch,
     * export, download and detail buttons in list order. Then come one org group, one import
     * group, one sign button with an unsign entry, the tag button, refresh and close.
     */
    public static void addToolItems(String queryType, String invoiceType, Toolbar toolbar) {
        // Start time for the elapsed milliseconds logged at the end.
        long start = System.currentTimeMillis();
        List<String> items = null;
        // The string literals are compared on the left, so a null queryType matches no branch and
        // falls through to OPERATE_LIST_DEFAULT instead of throwing.
        if ("ticket_pool".equals(queryType)) {
            items = OPERATE_LIST_TICKETPOOL;
        } else if ("person_ticket".equals(queryType)) {
            items = OPERATE_LIST_PERSON_TICKET;
        } else if ("deduction".equals(queryType)
                || "undeduction".equals(queryType)
                || "drawback".equals(queryType)
                || "readyselect_deduction".equals(queryType)
                || "readyselect_undeduction".equals(queryType)) {
            items = OPERATE_LIST_DEDUCTION;
            if ("drawback".equals(queryType)) {//退税 不要excel勾选
                // The static lists are shared by every call, so the drawback view removes Excel
                // selection from a fresh copy; removing it from OPERATE_LIST_DEDUCTION itself
                // would hide the button for the other deduction views too.
                items = new ArrayList<String>(OPERATE_LIST_DEDUCTION);
                items.remove("excel_select");
            }
        } else if ("taxdeduction".equals(queryType)
                || "readyselect_taxdeduction".equals(queryType)) {
            items = OPERATE_LIST_TAXDEDUCTION;
        } else if ("current_period".equals(queryType)) {
            items = OPERATE_LIST_CURRENT_PERIOD;
        } else {
            items = OPERATE_LIST_DEFAULT;
        }
        if (items != null) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(items.size());
            // Group buttons are created lazily by the first matching item and added only after the
            // loop. Grouped operations therefore always appear to the right of the single buttons,
            // whatever their position in the list.
            BarItemAp orgItemAp = null;
            BarItemAp importItemAp = null;
            BarItemAp signItemAp = null;
            int singBtnSize = 0;
            for (String item : items) {
                // Export does not go through checkPermission here. createExportBarItemAp performs
                // its own two-level permission check and returns null when neither permission is
                // present, in which case no export button is added.
                if (item.equals(OPERATE_TYPE_EXPORT)) {
                    BarItemAp exportItemAp = createExportBarItemAp(queryType, invoiceType);
                    if(exportItemAp != null) {
                        list.add(exportItemAp.createControl());
                    }
                } else if (item.equals(OPERATE_TYPE_EXCEL_SELECT)) {
                    BarItemAp exportItemAp = createExcelSelectBarItemAp(queryType, invoiceType);
                    list.add(exportItemAp.createControl());
                } else if (item.equals(OPERATE_TYPE_EXCEL_SELECT_DOWN)
                        || item.equals(OPERATE_TYPE_EXCEL_SELECT_RESULT)) {
                    // The same importItemAp variable is shared with the template and result branch
                    // below, and whichever branch runs first fixes the group button's key and
                    // name.
                    if (importItemAp == null) {
                        importItemAp = new BarItemAp();
                        importItemAp.setKey(item);
                        importItemAp.setName(new LocaleString(InvoiceOperateService.getItemName(item)));
                    }
                    DropdownItem downItem = new DropdownItem(item, InvoiceOperateService.getItemName(item), " ", " ", " ");
                    downItem.setIsSwitch(true);
                    importItemAp.getDropdownItems().add(downItem);
                }  else if (item.equals(OPERATE_TYPE_DOWNLOAD)) {
                    // The download button and its XML entry are added without calling
                    // checkPermission here.
                    BarItemAp downItemAp = createDownInvoiceFileBarItemAp(queryType, invoiceType);
                    list.add(downItemAp.createControl());
                } else if (checkPermission(item)) {
                    // 明细按钮只在汇总界面或支持明细的票种下显示
                    if (OPERATE_TYPE_INVOICE_DETAIL.equals(item) && !"0".equals(invoiceType)) {
                        if (!Arrays.asList(InputInvoiceTypeEnum.getDetialType())
                                .contains(InputInvoiceTypeEnum.getInvoiceType(invoiceType))) {
                            continue;
                        }
                    }
                    if (OPERATE_TYPE_CHANGE_ROG.equals(item)
                            || OPERATE_TYPE_CHANGE_TAXROG.equals(item)) {
                        // change_org and change_taxorg share one permission item, so they normally
                        // pass or fail together and appear as two dropdown entries of a single
                        // "item_org" button.
                        if (orgItemAp == null) {
                            orgItemAp = new BarItemAp();
                            orgItemAp.setKey("item_org");
                            orgItemAp.setName(new LocaleString(ResManager
                                    .loadKDString("维护组织信息", "InvoiceOperateService_0", "imc-rim-formplugin")));
                        }
                        DropdownItem downItem = new DropdownItem(item, InvoiceOperateService.getItemName(item), " ", " ", " ");
                        downItem.setIsSwitch(true);
                        orgItemAp.getDropdownItems().add(downItem);
                    } else if (OPERATE_DOWNLOAD_TEMPLATE.equals(item)
                            || OPERATE_IMPORT_RESULT.equals(item)) {
                        // The import group button is itself uploadable and carries import_invoice
                        // as its operation key; template download and import result hang under it
                        // as switch entries.
                        if (importItemAp == null) {
                            importItemAp = new BarItemAp();
                            importItemAp.setKey(OPERATE_IMPORT_ITEM);
                            importItemAp.setName(new LocaleString(InvoiceOperateService.getItemName(OPERATE_IMPORT_INVOICE)));
                            importItemAp.setOperationKey(OPERATE_IMPORT_INVOICE);
                            importItemAp.setUploadable(true);
                        }
                        DropdownItem downItem = new DropdownItem(item, InvoiceOperateService.getItemName(item), " ", " ", " ");
                        downItem.setIsSwitch(true);
                        importItemAp.getDropdownItems().add(downItem);
                    } else if (OPERATE_TYPE_INVOICE_SIGN.equals(item)
                            || OPERATE_TYPE_INVOICE_UNSIGN.equals(item)) {
                        // Counts the permitted sign and unsign keys. Trace with both permitted, in
                        // ticket pool order: sign creates the button with key invoice_sign; unsign
                        // raises the count to 2, sets the operation key to invoice_sign and adds
                        // an unsign dropdown entry. If only unsign is permitted, the button gets
                        // key invoice_unsign with no operation key and no dropdown.
                        singBtnSize++;
                        if (signItemAp == null) {
                            signItemAp = new BarItemAp();
                            signItemAp.setKey(item);
                            signItemAp.setName(new LocaleString(InvoiceOperateService.getItemName(item)));
                        }
                        if(singBtnSize>1) {
                            signItemAp.setOperationKey(OPERATE_TYPE_INVOICE_SIGN);
                            DropdownItem downItem = new DropdownItem(OPERATE_TYPE_INVOICE_UNSIGN, InvoiceOperateService.getItemName(OPERATE_TYPE_INVOICE_UNSIGN), " ", " ", " ");
                            downItem.setIsSwitch(true);
                            signItemAp.getDropdownItems().add(downItem);
                        }
                    } else if (item.equals(OPERATE_TYPE_GENERATE_VOUCHER)) {
                        list.add(createVouchItem().createControl());
                    } else if (OPERATE_TYPE_INVOICE_TAG.equals(item)) {
                        // The tag button is skipped here and appended after the group buttons, so
                        // it always sits right after them.
                        continue;
                    } else {
                        list.add(createBarItemAp(item).createControl());
                    }
                }
            }
            // Fixed order after the single buttons: org group, import group, sign button, then
            // tag.
            if (orgItemAp != null) {
                list.add(orgItemAp.createControl());
            }
            if (importItemAp != null) {
                list.add(importItemAp.createControl());
            }
            if (signItemAp != null) {
                list.add(signItemAp.createControl());
            }
            // This test only checks list membership, not checkPermission.
            if (items.contains(OPERATE_TYPE_INVOICE_TAG)) {
                list.add(createBarItemAp(OPERATE_TYPE_INVOICE_TAG).createControl());
            }
                // Refresh and close are appended last for every query type, after all operation
                // buttons.
                BarItemAp refresh = new BarItemAp();
                refresh.setKey("refresh");
                refresh.setOperationKey("refresh");
                refresh.setName(new LocaleString(ResManager
                        .loadKDString("刷新", "InvoiceOperateService_1", "imc-rim-formplugin")));
                list.add(refresh.createControl());
                BarItemAp close = new BarItemAp();
                close.setKey("close");
                close.setOperationKey("close");
                close.setName(new LocaleString(ResManager
                        .loadKDString("退出", "InvoiceOperateService_2", "imc-rim-formplugin")));
                list.add(close.createControl());
                // All controls are handed to the toolbar in one call, in the order they were
                // collected.
                toolbar.addControls(list);
        }
		// Logs elapsed milliseconds for building the toolbar.
		logger.info("addToolItems:" + (System.currentTimeMillis() - start));
    }

    /**
     * 创建按钮 固定风格的按钮
     */
    private static BarItemAp createBarItemAp(String item) {
        // Sets only the key and caption; unlike the export, import, sign and voucher buttons, no
        // operation key is set.
        BarItemAp barItemAp = new BarItemAp();
        barItemAp.setKey(item);
        barItemAp.setName(new LocaleString(getItemName(item)));
        return barItemAp;
    }


    private static BarItemAp createExportBarItemAp(String queryType, String invoiceType) {
        // The invoice type string is converted through BigDecimalUtil to a long and mapped to its
        // entity name, which decides whether a head-only export variant exists.
        String typeEntity = InputInvoiceTypeEnum.getEntity(BigDecimalUtil.transDecimal(invoiceType).longValue());
        Boolean hasItem = Boolean.FALSE;
        // Only these four entities set hasItem, which adds or switches to the
        // export-without-detail option below.
        if ("rim_inv_ordinary".equals(typeEntity)
                || "rim_inv_special".equals(typeEntity)
                || "rim_inv_toll".equals(typeEntity)
                || "rim_inv_electric".equals(typeEntity)) {
            hasItem = Boolean.TRUE;
        }
        RequestContext request = RequestContext.get();
        // Checks the same permission item that checkPermission maps to export. If it is granted,
        // the full export button is built.
        int checkPerm = PermissionServiceHelper.checkPermission(Long.parseLong(request.getUserId()), request.getOrgId(), "rim", "rim_invoice", "4730fc9f000004ae");
        if (checkPerm > 0) {
            BarItemAp exportItemAp = new BarItemAp();
            exportItemAp.setKey(OPERATE_TYPE_EXPORT);
            exportItemAp.setOperationKey(OPERATE_TYPE_EXPORT);
            exportItemAp.setName(new LocaleString(getItemName(OPERATE_TYPE_EXPORT)));
            // With full export permission and an entity that has items, the head-only export is
            // offered as an extra dropdown entry beside the export template setting.
            if (hasItem) {
                DropdownItem downItem = new DropdownItem(OPERATE_TYPE_EXPORT_HEAD, InvoiceOperateService.getItemName(OPERATE_TYPE_EXPORT_HEAD), " ", " ", " ");
                downItem.setIsSwitch(true);
                exportItemAp.getDropdownItems().add(downItem);
            }
            DropdownItem downItem = new DropdownItem(OPERATE_TYPE_EXPORT_CONFIG, InvoiceOperateService.getItemName(OPERATE_TYPE_EXPORT_CONFIG), " ", " ", " ");
            downItem.setIsSwitch(true);
            exportItemAp.getDropdownItems().add(downItem);
            return exportItemAp;
        } else {
            //不含明细的导出权限
            checkPerm = PermissionServiceHelper.checkPermission(Long.parseLong(request.getUserId()), request.getOrgId(), "rim", "rim_invoice", "29ROM/MNM/2K");
            if (checkPerm > 0) {
                String operkey = OPERATE_TYPE_EXPORT;
                // For example, a user who has only the head-only permission and views one of the
                // four entities gets a button keyed export_head; for any other entity the same
                // user gets a plain export button.
                if (hasItem) {
                    operkey = OPERATE_TYPE_EXPORT_HEAD;
                }
                BarItemAp exportItemAp = new BarItemAp();
                exportItemAp.setKey(operkey);
                exportItemAp.setOperationKey(operkey);
                exportItemAp.setName(new LocaleString(getItemName(operkey)));
                DropdownItem downItem = new DropdownItem(OPERATE_TYPE_EXPORT_CONFIG, InvoiceOperateService.getItemName(OPERATE_TYPE_EXPORT_CONFIG), " ", " ", " ");
                downItem.setIsSwitch(true);
                exportItemAp.getDropdownItems().add(downItem);
                return exportItemAp;
            }
            // Neither permission granted: returns null, and addToolItems then adds no export
            // button.
            return null;
        }
    }

    /**
     * Builds the uploadable Excel list selection button with template download and import result
     * as dropdown entries. No permission check runs here or at its call site.
     */
    private static BarItemAp createExcelSelectBarItemAp(String queryType, String invoiceType) {
        BarItemAp exportItemAp = new BarItemAp();
        exportItemAp.setKey("excel_select");
        exportItemAp.setOperationStyle(1);
        exportItemAp.setName(new LocaleString(getItemName("excel_select")));
        exportItemAp.setUploadable(true);

        DropdownItem downItem = new DropdownItem(OPERATE_TYPE_EXCEL_SELECT_DOWN, getItemName(OPERATE_TYPE_EXCEL_SELECT_DOWN), " ", " ", " ");
        downItem.setIsSwitch(true);
        exportItemAp.getDropdownItems().add(downItem);

        DropdownItem downItem2 = new DropdownItem(OPERATE_TYPE_EXCEL_SELECT_RESULT, getItemName(OPERATE_TYPE_EXCEL_SELECT_RESULT), " ", " ", " ");
        downItem2.setIsSwitch(true);
        exportItemAp.getDropdownItems().add(downItem2);
        return exportItemAp;
    }

    /**
     * Builds the invoice download button with the XML download as its only dropdown entry.
     */
    private static BarItemAp createDownInvoiceFileBarItemAp(String queryType, String invoiceType) {
        BarItemAp exportItemAp = new BarItemAp();
        exportItemAp.setKey("download_invoice");
        exportItemAp.setOperationStyle(1);
        exportItemAp.setName(new LocaleString(getItemName("download_invoice")));

        DropdownItem downItem = new DropdownItem(OPERATE_TYPE_DOWNLOAD_XML, getItemName(OPERATE_TYPE_DOWNLOAD_XML), " ", " ", " ");
        downItem.setIsSwitch(true);
        exportItemAp.getDropdownItems().add(downItem);
        return exportItemAp;
    }

    /**
     * Builds the voucher button whose operation key is generatevoucher, with preview, trace and
     * delete voucher entries added as switch items in that order.
     */
    private static BarItemAp createVouchItem() {
        BarItemAp orgItemAp = new BarItemAp();
        orgItemAp.setKey(OPERATE_TYPE_GENERATE_VOUCHER);
        orgItemAp.setName(new LocaleString(ResManager.loadKDString("生成凭证", "InvoiceOperateService_3", "imc-rim-formplugin")));
        orgItemAp.setOperationKey(OPERATE_TYPE_GENERATE_VOUCHER);

        DropdownItem downItem = new DropdownItem("previewvoucher", ResManager.loadKDString("预览凭证", "InvoiceOperateService_4", "imc-rim-formplugin"), " ", "previewvoucher", " ");
        downItem.setIsSwitch(true);
        orgItemAp.getDropdownItems().add(downItem);

        downItem = new DropdownItem("tracevoucher", ResManager.loadKDString("联查凭证", "InvoiceOperateService_5", "imc-rim-formplugin"), " ", "tracevoucher", " ");
        downItem.setIsSwitch(true);
        orgItemAp.getDropdownItems().add(downItem);

        downItem = new DropdownItem("deletevoucher", ResManager.loadKDString("删除凭证", "InvoiceOperateService_6", "imc-rim-formplugin"), " ", "deletevoucher", " ");
        downItem.setIsSwitch(true);
        orgItemAp.getDropdownItems().add(downItem);

        return orgItemAp;
    }

    /**
     * Maps an operation key to its localized caption and returns an empty string for any key not
     * listed, such as "refresh" or "item_org".
     */
    public static String getItemName(String item) {
        // A switch on a String throws NullPointerException for a null item, so callers must pass a
        // non-null key.
        switch (item) {
            case OPERATE_TYPE_EXPENSE:
                return ResManager.loadKDString("维护报销状态", "InvoiceOperateService_7", "imc-rim-formplugin");
            case OPERATE_TYPE_VOUCH:
                return ResManager.loadKDString("维护入账信息", "InvoiceOperateService_8", "imc-rim-formplugin");
            case OPERATE_TYPE_EXPORT:
                return ResManager.loadKDString("导出发票", "InvoiceOperateService_9", "imc-rim-formplugin");
            case OPERATE_TYPE_EXPORT_HEAD:
                return ResManager.loadKDString("不含明细导出", "InvoiceOperateService_10", "imc-rim-formplugin");
            case OPERATE_TYPE_INVOICE_SIGN:
                return ResManager.loadKDString("发票签收", "InvoiceOperateService_11", "imc-rim-formplugin");
            case OPERATE_TYPE_INVOICE_UNSIGN:
                return ResManager.loadKDString("发票反签收", "InvoiceOperateService_12", "imc-rim-formplugin");
            case OPERATE_TYPE_DELETE:
                return ResManager.loadKDString("删除", "InvoiceOperateService_13", "imc-rim-formplugin");
            case OPERATE_TYPE_CHANGE_ROG:
                return ResManager.loadKDString("核算组织", "InvoiceOperateService_14", "imc-rim-formplugin");
            case OPERATE_TYPE_CHANGE_TAXROG:
                return ResManager.loadKDString("税务组织", "InvoiceOperateService_15", "imc-rim-formplugin");
            case OPERATE_TYPE_GENERATE_VOUCHER:
                // Reuses resource id InvoiceOperateService_3, the same caption createVouchItem
                // sets on the voucher button.
                return ResManager.loadKDString("生成凭证", "InvoiceOperateService_3", "imc-rim-formplugin");
            case OPERATE_TYPE_SELECT:
                return ResManager.loadKDString("发票勾选", "InvoiceOperateService_16", "imc-rim-formplugin");
            case OPERATE_TYPE_UNSELECT:
                return ResManager.loadKDString("撤销勾选", "InvoiceOperateService_17", "imc-rim-formplugin");
            case OPERATE_TYPE_TAX_SELECT:
                return ResManager.loadKDString("旅客运输税额抵扣", "InvoiceOperateService_18",
                        "imc-rim-formplugin");
            case OPERATE_TYPE_TAX_UNSELECT:
                return ResManager.loadKDString("撤销旅客运输税额抵扣", "InvoiceOperateService_19",
                        "imc-rim-formplugin");
            case OPERATE_TYPE_DOWNLOAD:
                return ResManager.loadKDString("发票下载", "InvoiceOperateService_20", "imc-rim-formplugin");
            case OPERATE_TYPE_DOWNLOAD_XML:
                return ResManager.loadKDString("下载数电票XML", "InvoiceOperateService_28", "imc-rim-formplugin");
            case OPERATE_DOWNLOAD_TEMPLATE:
                return ResManager.loadKDString("引入模板下载", "InvoiceOperateService_21", "imc-rim-formplugin");
            case OPERATE_IMPORT_INVOICE:
                return ResManager.loadKDString("引入发票", "InvoiceOperateService_22", "imc-rim-formplugin");
            case OPERATE_IMPORT_RESULT:
                return ResManager.loadKDString("查看引入结果", "InvoiceOperateService_23", "imc-rim-formplugin");
            case OPERATE_TYPE_EXPORT_CONFIG:
                return ResManager.loadKDString("设置导出模板", "InvoiceOperateService_24", "imc-rim-formplugin");
            case OPERATE_TYPE_INVOICE_DETAIL:
                return ResManager.loadKDString("查看发票明细", "InvoiceOperateService_25", "imc-rim-formplugin");
            case OPERATE_TYPE_INVOICE_TAG:
                return ResManager.loadKDString("维护标注", "InvoiceOperateService_26", "imc-rim-formplugin");
            case OPERATE_TYPE_EXCEL_SELECT:
                return ResManager.loadKDString("引入清单勾选", "InvoiceOperateService_27", "imc-rim-formplugin");
            case OPERATE_TYPE_EXCEL_SELECT_DOWN:
                // Shares resource ids with the import template and import result cases, so both
                // pairs display the same text.
                return ResManager.loadKDString("引入模板下载", "InvoiceOperateService_21", "imc-rim-formplugin");
            case OPERATE_TYPE_EXCEL_SELECT_RESULT:
                return ResManager.loadKDString("查看引入结果", "InvoiceOperateService_23", "imc-rim-formplugin");
            case OPERATE_TYPE_COLLECT_INVOICE:
                return ResManager.loadKDString("发票采集", "InvoiceOperateService_30", "imc-rim-formplugin");
            case OPERATE_TYPE_RELAY_INVOICE:
                return ResManager.loadKDString("发票指派", "InvoiceOperateService_31", "imc-rim-formplugin");
            case OPERATE_TYPE_DEL_PERSON_INVOICE:
                // Shares the delete caption resource with OPERATE_TYPE_DELETE.
                return ResManager.loadKDString("删除", "InvoiceOperateService_13", "imc-rim-formplugin");
            case OPERATE_TYPE_CLASS_INVOICE:
                return ResManager.loadKDString("发票标签", "InvoiceOperateService_32", "imc-rim-formplugin");
            default:
                return "";
        }
    }

    /**
     * 校验权限 true有权限 false没有权限
     */
    public boolean checkPermission() {
        // Checks the instance's own type field. A null or unmapped type finds no permission item
        // and returns true.
        return checkPermission(type);
    }

    /**
     * 校验权限 true有权限 false没有权限
     */
    public static boolean checkPermission(String type) {
        // The user id from the request context is parsed with Long.parseLong, which throws
        // NumberFormatException if it is not a plain number.
        RequestContext request = RequestContext.get();
        String permItem = null;
        // Maps each guarded operation key to its permission item on the rim_invoice entity of the
        // rim app. Keys not listed, such as invoice_detail, invoice_tag and the personal ticket
        // operations, get no item.
        if (OPERATE_TYPE_EXPENSE.equals(type)) {
            permItem = "1VXP2FHHEP00";
        } else if (OPERATE_TYPE_DELETE.equals(type)) {
            permItem = "4715e1f1000000ac";
        } else if (OPERATE_TYPE_VOUCH.equals(type)) {
            permItem = "1VXP5307OTUT";
        } else if (OPERATE_TYPE_INVOICE_SIGN.equals(type)) {
            permItem = "1VXP9=N6T3O6";
        } else if (OPERATE_TYPE_INVOICE_UNSIGN.equals(type)) {
            permItem = "2633TNGWR5RK";
        } else if (OPERATE_TYPE_EXPORT.equals(type)) {
            permItem = "4730fc9f000004ae";
        } else if (OPERATE_TYPE_EXPORT_HEAD.equals(type)) {
            // export_head carries two comma-separated items, so either the full export or the
            // head-only export permission allows it.
            permItem = "4730fc9f000004ae,29ROM/MNM/2K";
        } else if (OPERATE_TYPE_CHANGE_TAXROG.equals(type)
                || OPERATE_TYPE_CHANGE_ROG.equals(type)) {
            permItem = "1VXP/DD9OOIH";
        } else if (OPERATE_DOWNLOAD_TEMPLATE.equals(type)
                || OPERATE_IMPORT_RESULT.equals(type)) {
            permItem = "251PPI92VIL5";
        } else if (OPERATE_TYPE_DOWNLOAD.equals(type) || OPERATE_TYPE_DOWNLOAD_XML.equals(type)) {
            permItem = "23+Y3P5F6LEE";
        } else if (OPERATE_TYPE_SELECT.equals(type)) {
            permItem = "23/JY+G53AJ7";
        } else if (OPERATE_TYPE_GENERATE_VOUCHER.equals(type)) {
            permItem = "/LRTO/JV2TYZ";
        } else if (OPERATE_TYPE_UNSELECT.equals(type)) {
            permItem = "23/K1GA7A6R+";
        } else if (OPERATE_TYPE_TAX_SELECT.equals(type)) {
            permItem = "1JF99PN24IWY";//旅客运输税额抵扣
        } else if (OPERATE_TYPE_TAX_UNSELECT.equals(type)) {
            permItem = "23/K8T1S32++";//撤销旅客运输税额抵扣
        } else if (OPERATE_TYPE_EXCEL_SELECT.equals(type)) {
            permItem = "3A9CRV=AEPBN";//引入清单勾选
        }
        // No mapped permission item means the operation is always allowed.
        if (permItem != null) {
            // 多个权限项时有任一权限即可
            if (permItem.indexOf(',') > 0) {
                String pers[] = permItem.split(",");
                for (String per : pers) {
                    int checkPerm = PermissionServiceHelper.checkPermission(Long.parseLong(request.getUserId()), request.getOrgId(), "rim", "rim_invoice", per);
                    if (checkPerm > 0) {
                        return true;
                    }
                }
                return false;
            }
            // A single item is allowed only when PermissionServiceHelper returns a positive value.
            int checkPerm = PermissionServiceHelper.checkPermission(Long.parseLong(request.getUserId()), request.getOrgId(), "rim", "rim_invoice", permItem);
            return checkPerm > 0;
        } else {
            return true;
        }
    }

    /**
     * Hook for actions after a deduction login; the base class does nothing with its arguments.
     */
    public void afterLoginDoOperation(String dkType, String taxNo, JSONObject configObj, String failMsg){

    }
}

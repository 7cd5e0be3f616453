/*
 * Tells an external FPY image system that an expense bill's invoices are to be scanned, keeping
 * one header log record per bill with a detail row per attempt. The ExpenseDTO entry point runs
 * only when rim_config need_notify is "1", builds one JSON payload per cover number, and processes
 * them in a background task; the list entry point parses ready-made JSON strings and processes
 * them on the caller's thread. For each payload, excute first ensures a header row exists through
 * createInfoLog, then notify resolves the URL and credentials from bas_imageconfig, signs the
 * payload and posts it. Each outcome is passed to createResultLog, which appends only when the
 * header row can be found. The two static image-number helpers call ImageServiceHelper on their
 * own.
 */
package kd.imc.rim.common.expense.service;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.image.pojo.ImageInfo;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.image.ImageServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.user.UserServiceHelper;
import kd.bos.threads.ThreadPools;
import kd.imc.rim.common.expense.domain.ExpenseCoverDTO;
import kd.imc.rim.common.expense.domain.ExpenseDTO;
import kd.imc.rim.common.utils.AwsFpyService;
import kd.imc.rim.common.utils.HttpUtil;
import kd.imc.rim.common.utils.ImcConfigUtil;
import kd.imc.rim.common.utils.MD5;

import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;

/**
 * 通知发票扫描影像的service
 */
public class InvoiceImageNotifyService  {
    private static Log LOGGER = LogFactory.getLog(InvoiceImageNotifyService.class);

    public static void imageNotify(ExpenseDTO billExpense) {
    	String needNotify = ImcConfigUtil.getValue("rim_config", "need_notify");
        // Any value other than "1", including a missing one, skips notification entirely.
        if (!StringUtils.equals(needNotify, "1")) {
            return;
        }
        // Payloads are built inside the task, so the user lookup runs on the pool thread with the
        // copied request context.
        ThreadPools.executeOnceIncludeRequestContext("InvoiceImageNotifyService", () -> {
            InvoiceImageNotifyService service = new InvoiceImageNotifyService();
            List<JSONObject> params = service.buildParams(billExpense);
            // excute catches exceptions from createInfoLog and notify, so such a failure is
            // recorded for that payload instead of propagating.
            for (JSONObject param : params) {
                service.excute(param);
            }
        });
    }

    public static void imageNotify(List<String> params) {
        InvoiceImageNotifyService service = new InvoiceImageNotifyService();
        for (String param : params) {
            service.excute(JSONObject.parseObject(param));
        }
    }

    private void excute(JSONObject param) {
        try {
            if (param != null) {
                //记录单据的基础信息
                createInfoLog(param);
                //通知影像系统
                notify(param);
            }
        } catch (Exception e) {
        	// The exception message becomes the error_info of a detail row with an empty URL.
        	LOGGER.info("【影像通知】执行通知过程出现错误：{}", e);
            //结果记录到数据库
            createResultLog("", param, e.getMessage(), true);
        }
    }

    private List<JSONObject> buildParams(ExpenseDTO billExpense) {
        List<JSONObject> params = Lists.newArrayList();
        // One payload per cover entry, each cover number becoming fscanBillNo; for example, two
        // covers give two payloads.
        if (billExpense.getCoverDTOList() != null && !billExpense.getCoverDTOList().isEmpty()) {
            for (int i = 0; i < billExpense.getCoverDTOList().size(); i++) {
                params.add(buildParam(billExpense, ((ExpenseCoverDTO) billExpense.getCoverDTOList().get(i)).getCoverNo()));
            }
        } else {
            // Without covers, the scan number comes from an existing log record matched on expense
            // id and type; if none exists, no payload is built and nothing is sent.
            DynamicObject query = query(billExpense.getExpenseId(), billExpense.getExpenseType(), "");
            if (query != null) {
                params.add(buildParam(billExpense, query.getString("scan_bill_no")));
            }

        }
        return params;
    }

    /**
     * 构建通知影像系统的数据
     * fsource 来源，固定为 4
     */
    private JSONObject buildParam(ExpenseDTO billExpense, String coverNo) {
        JSONObject param = new JSONObject();
        param.put("fexpenseId", billExpense.getExpenseId());
        param.put("fexpenseNum",  billExpense.getExpenseNum());
        param.put("expense_type", billExpense.getExpenseType());
        param.put("fscanBillNo", coverNo);
        param.put("fsource", "4");
        // A missing bill user defaults to the current request user, and this also changes the
        // caller's DTO.
        if (billExpense.getBillUser() == null) {
            billExpense.setBillUser(RequestContext.get().getUserId());
        }
        param.put("fcreatorId", billExpense.getBillUser());
        // billUser must parse as a long; a non-numeric value throws here.
        Map<String, Object> userInfo = UserServiceHelper.getUserInfoByID(Long.parseLong(billExpense.getBillUser()));
        if (userInfo != null) {
            // Name, phone and email are added only when present, so absent fields are left out of
            // the JSON rather than sent as null.
            if (userInfo.get("name") != null) param.put("fcreatorName", userInfo.get("name"));
            if (userInfo.get("phone") != null) param.put("fcreatorPhone", userInfo.get("phone"));
            if (userInfo.get("email") != null) param.put("fcreatorEmail", userInfo.get("email"));
        }
        return param;
    }

    /**
     * 通知影像系统
     */
    private void notify(JSONObject param) {
    	String url = "";
        try {
            //1、取发票影像扫描通知的配置url
            DynamicObject notifyUrlInfo = getNotifyUrl();
            // With no enabled FPY row, the attempt is recorded as an error and no request is made.
            if (notifyUrlInfo == null) {
                //结果记录到数据库
                createResultLog("", param, ResManager.loadKDString("未启用FPY影像系统",
                        "InvoiceImageNotifyService_0", "imc-rim-common",
                        new Object[0]), true);
                return;
            }
            String notifyUrl = notifyUrlInfo.getString("imageurl");
            if (StringUtils.isBlank(notifyUrl)) {
                //结果记录到数据库
                createResultLog("", param, ResManager.loadKDString("未配置影像系统url",
                        "InvoiceImageNotifyService_1", "imc-rim-common",
                        new Object[0]), true);
                return;
            }
            //2、生成接口信息
            //拼接请求url
            if (!notifyUrl.endsWith("/")) {
                notifyUrl += "/";
            }
            url = notifyUrl + "imgsys/outside/match/fpzs/inform";
            //获取生成sign校验接口调用者身份的key  clientid和clientsecret
            //调用图像系统返回的clientid
            String clientId = notifyUrlInfo.getString("clientid");
            //调用图像系统返回的clientsecret
            String clientSecret = notifyUrlInfo.getString("clientsecret");
            // Only a blank clientId triggers the fallback, and then both id and secret are
            // replaced from the global config, so a row secret with no id is not used.
            if (StringUtils.isBlank(clientId)) {
                JSONObject globalConfig = AwsFpyService.newInstance().getGlobalConfig();
                clientId = globalConfig.getString("client_id");
                clientSecret = globalConfig.getString("client_secret");
            }
            Long timestamp = new Date().getTime();
            // The sign is the MD5 hex of clientId, clientSecret and the millisecond timestamp
            // concatenated as strings; that same timestamp is sent in the payload.
            String sign = MD5.md5Hex(clientId + clientSecret+timestamp);
            // These fields are added to the payload itself, so the request JSON and the later
            // result log both include the client id, sign and timestamp.
            param.put("fclientId", clientId);
            param.put("sign", sign);
            param.put("timestamp", timestamp);
            //3、调用FPY,通知扫描发票图像
            LOGGER.info("通知影像url：{}，参数：{}", url, param.toJSONString());
            // The raw response string is logged as a normal result; its content is not checked
            // here.
            String s = HttpUtil.doPostJson(url, null, null, param.toJSONString());
            //4、记录扫描信息通知记录（先查询日志记录，记录调用结果信息）
            createResultLog(url, param, s,   false);
        } catch (Exception e) {
            LOGGER.info("通知影像过程中出现问题：{}", e);
            //结果记录到数据库
            createResultLog(url, param,   e.getMessage(), true);
        }
    }

    /**
     * 保存基础数据
     */
    private void createInfoLog(JSONObject param) {
        // These three values must match what createResultLog reads later, because both locate the
        // header row through query.
        String fexpenseId = param.getString("fexpenseId");
        String expenseType = param.getString("expense_type");
        String fscanBillNo = param.getString("fscanBillNo");
        // The header creator is the current request user, not the payload's fcreatorId.
        long fcreatorId = Long.parseLong(RequestContext.get().getUserId());

        DynamicObject infoLog = query(fexpenseId, expenseType, fscanBillNo);
        // An existing match is left untouched, so repeat notifications for the same bill reuse one
        // header row.
        if (infoLog == null) {
            infoLog = BusinessDataServiceHelper.newDynamicObject("rim_image_notify_log");
            infoLog.set("expense_type", expenseType);
            infoLog.set("expense_id", fexpenseId);
            infoLog.set("scan_bill_no", fscanBillNo);
            infoLog.set("json", param.toJSONString());
            infoLog.set("creater_id", fcreatorId);
            final Date date = new Date(System.currentTimeMillis());
            infoLog.set("createdate", date);
            infoLog.set("modifydate", date);
            SaveServiceHelper.save(new DynamicObject[]{infoLog});
        }
    }

    private DynamicObject query(String fexpenseId, String fexpenseType, String fscanBillNo) {
        QFilter expenseIdQf = new QFilter("expense_id", "=", fexpenseId);
        // The type takes precedence over the scan number. With a type set, the scan number is
        // ignored, so payloads for different covers of the same bill resolve to the same header
        // row.
        if (StringUtils.isNotBlank(fexpenseType)) {
            expenseIdQf.and(new QFilter("expense_type", "=", fexpenseType));
        } else if (StringUtils.isNotBlank(fscanBillNo)) {
            expenseIdQf.and(new QFilter("scan_bill_no", "=", fscanBillNo));
        }
        String selectProperties = "id";
        // The cached lookup supplies only the id; the full entity is then loaded by that id so its
        // detail collection can be appended to and saved.
        DynamicObject loadSingleFromCache = BusinessDataServiceHelper.loadSingleFromCache("rim_image_notify_log", selectProperties, new QFilter[]{expenseIdQf});
        if (loadSingleFromCache == null) {
            return null;
        }
        return BusinessDataServiceHelper.loadSingle(loadSingleFromCache.get("id"),
                BusinessDataServiceHelper.newDynamicObject("rim_image_notify_log").getDynamicObjectType());

    }

    /**
     * 保存单据调用接口日志结果信息
     */
    private void createResultLog(String url, JSONObject param, String result, boolean isError) {
        String fexpenseId = param.getString("fexpenseId");
        String expenseType = param.getString("expense_type");
        String fscanBillNo = param.getString("fscanBillNo");
        DynamicObject infoLog = query(fexpenseId, expenseType, fscanBillNo);
        // This happens when createInfoLog did not save a header, for example if it threw before
        // saving.
        if (infoLog == null) {
            LOGGER.info("【影像通知】数据错误。请求后未查询到对应的数据日志");
            return;
        }
        DynamicObjectCollection detailLogColl = infoLog.getDynamicObjectCollection("rim_notify_log_detail");
        final Date updateDate = new Date(System.currentTimeMillis());
        infoLog.set("modifydate", updateDate);
        DynamicObject newLog = detailLogColl.addNew();
        newLog.set("url", url);
        newLog.set("param", param.toJSONString());
        // post_data receives the same moment as the header's modifydate.
        newLog.set("post_data", updateDate);
        newLog.set("user_id", Long.parseLong(RequestContext.get().getUserId()));
        // Results longer than 250 characters are cut to their first 250; for example, a
        // 300-character message keeps 250.
        if (StringUtils.isNotBlank(result) && result.length() > 250) {
            result = result.substring(0, 250);
        }
        // The flag chooses the column: error_info for failures, result for responses.
        if (isError) {
            newLog.set("error_info", result);
        } else {
            newLog.set("result", result);
        }
        // Saving the header also persists the newly added detail row.
        SaveServiceHelper.save(new DynamicObject[]{infoLog});
    }

    //从基础资料获取发票扫描影像系统的接口url
    private DynamicObject getNotifyUrl() {
        //从数据库获取
        QFilter enableFilter = new QFilter("enable", "=", "A");
        // Requires both an enabled status "A" and the number FPY; queryOne supplies only the URL
        // and the credential columns.
        enableFilter.and(new QFilter("number", "=", "FPY"));
        return QueryServiceHelper.queryOne("bas_imageconfig",
                "imageurl,clientid,clientsecret", new QFilter[]{enableFilter});
    }

    public static String getImageNumber(String billType, String billId) {
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setBillId(billId);
        imageInfo.setBilltype(billType);
        LOGGER.info("getImageNumber param: "+billType+", "+billId);
        ImageInfo result = ImageServiceHelper.getImageInfoInside(imageInfo);
        // An empty string signals that no image info was found, so callers test for emptiness
        // rather than null.
        if(result == null){
            LOGGER.info("【发票云服务】保存服务，影像编码未查询到");
            return StringUtils.EMPTY;
        }
        LOGGER.info("【发票云服务】保存服务，影像编码: {}",result.getImageNo());
        return result.getImageNo();
    }

    //创建影像号
    public static String createImageNumber(String billId,String billNo,String userId,String orgId,String billType){
        // Starts empty so that any exception from createImageInfo is logged, swallowed, and
        // returned to the caller as an empty string.
        String imageNum = StringUtils.EMPTY;
        try{
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setBillId(billId);
            imageInfo.setBillNo(billNo);
            imageInfo.setCreator(userId);
            imageInfo.setBilltype(billType);
            imageInfo.setOrgId(orgId);

            //创建影像号
            imageNum = ImageServiceHelper.createImageInfo(imageInfo);
            LOGGER.info("【发票云服务】保存服务，推送发票影像数据前创建影像编码成功：{}",imageNum);
        }catch (Exception e){
            LOGGER.info("【发票云服务】保存服务，推送发票影像数据前创建影像编码失败,异常类型：{}",e);
        }
        return imageNum;
    }

}

/*
 * Downloads historical invoices from a remote invoice service and saves them locally, keeping a
 * per-client record in rim_his_sync_log. sync looks up the client's credentials with getConfig,
 * takes a distributed lock on the client id, pages through the service in getData, and writes the
 * outcome to the log through setLogObject. Each page is handed to saveInvoice, which submits every
 * invoice to a shared six-thread pool and drains the pending futures in batches. queryClients
 * lists every enabled client that is not paused. syncExpenseInfo fetches specific invoices by
 * serial number, or by the serial numbers that belong to an expense id, and reuses saveInvoice.
 */
package kd.imc.rim.common.invoice.collector;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.dlock.DLock;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.threads.ThreadPool;
import kd.bos.threads.ThreadPools;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.save.InvoiceSaveResult;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.AwsFpyService;
import kd.imc.rim.common.utils.BigDecimalUtil;
import kd.imc.rim.common.utils.DynamicObjectUtil;
import kd.imc.rim.common.utils.LockUtils;
import kd.imc.rim.common.utils.MD5;
import kd.imc.rim.common.utils.RimConfigUtils;

/**
 * @title 历史发票下载
 */

public class InvoiceHisDataSyncService {

    private static Log LOGGER = LogFactory.getLog(InvoiceHisDataSyncService.class);

    /**
     * Shared by every call to saveInvoice. Its six threads match the batch size at which wait
     * drains pending saves.
     */
    private static ThreadPool hisDataSaveThreadPool =ThreadPools.newFixedThreadPool("InvoiceHisDataSyncService", 6);

    public static final String KEY_ORG_ID="org_id";
    public static final String KEY_DATA_START_DATE="data_start_time";
    public final static String KEY_START_TIME="start_time";
    public final static String KEY_END_TIME="end_time";
    public final static String KEY_COUNT="count";
    public final static String KEY_STATUS="status";
    public final static String KEY_MSG="message";
    public static final String KEY_CACHE = "rim_history_data";

    /**
     * Status values stored in the status field of rim_his_sync_log. sync only reprocesses a log
     * that is STATUS_WAITING, marks it STATUS_SYNCING while it runs, and setLogObject ends it as
     * STATUS_SUCCESS or STATUS_FAIL.
     */
    public static final String STATUS_FAIL="0";
    public static final String STATUS_SUCCESS="1";
    public static final String STATUS_WAITING="2";
    public static final String STATUS_SYNCING="3";

    /**
     * 是否开启下载开关
     */
    public static boolean needSync(){
        // Reads the sync_his setting. getData checks it again before every page, so clearing it
        // stops a download that is already running.
        return "1".equals(RimConfigUtils.getConfig("sync_his"));
    }


    /**
     *所有队列都启动一次同步
     */
    public static void  start(){
        // Does nothing while the switch is off. Otherwise it runs InvoiceHisDataSyncThread once,
        // carrying the caller's request context.
        if(!needSync()){
            return;
        }
        InvoiceHisDataSyncThread thread =new InvoiceHisDataSyncThread(RequestContext.get());
        ThreadPools.executeOnceIncludeRequestContext("InvoiceHisDataSyncService-start",thread);
    }

    /**
     *
     * @param logId 补跑时传值，仅处理等待同步状态的日志
     * @param syncType 同步类型
     */
    public static void sync(Long logId,Long orgId,String clientId,String startTime,String endTime,String syncType){

        // A positive logId loads an existing log, and the method returns unless that log is
        // waiting. If no log is found for the id, the method carries on as if no id were given.
        DynamicObject logObj =null;
        if(logId!=null && logId>0){
            logObj = BusinessDataServiceHelper.loadSingle(logId, "rim_his_sync_log");
            if(logObj!=null){
                String status =logObj.getString("status");
                if(!STATUS_WAITING.equals(status)){
                    return;
                }
            }
        }

       // With no enabled configuration for the client id, nothing is logged or downloaded.
       Map<String,Object> config = getConfig(orgId,clientId);
       if(config==null){
           return ;
       }
       String clientSecret = (String)config.get("client_secret");
       String taxNo=(String)config.get("tax_no");
       String companyName=(String)config.get("company_name");

       String key = "InvoiceHisDataSyncService" + clientId;
       // The lock key is built from the client id, so two downloads for the same client cannot
       // overlap. If tryLock fails, the call returns without writing a log.
       DLock lock = LockUtils.createDLockByMd5(key, "下载历史发票锁");
       if (lock.tryLock()) {
           try {
               //如果不存在则创建
               if(logObj==null) {
                   // With no log loaded, this reuses the log for the same org, client, sync type
                   // and data date, or creates a new one. A reloaded waiting log is first saved as
                   // syncing, with a fresh start time.
                   logObj = getSyncLogObj(orgId, clientId, syncType, startTime);
               }else{
                   logObj.set("status",STATUS_SYNCING);
                   logObj.set("start_time",new Date());
                   SaveServiceHelper.save(new DynamicObject[]{logObj});
               }
               JSONObject getDataResult = getData(orgId, clientId,clientSecret,startTime,endTime);
               LOGGER.info("下载历史发票数据{},{}",clientId,getDataResult.toJSONString());
               logObj.set("org",orgId);
               logObj.set("tax_no",taxNo);
               logObj.set("company_name",companyName);
               logObj.set("clientid",clientId);
               logObj.set("data_date",startTime);
               logObj.set("sync_type",syncType);
               // setLogObject copies the page counters and timings from getData's result and sets
               // the final status, so the log must be saved after it.
               setLogObject(getDataResult,logObj);
               SaveServiceHelper.save(new DynamicObject[]{logObj});

               //相同数据日期的其他批次一并置为成功
               if(STATUS_SUCCESS.equals(logObj.getString("status"))){
                   QFilter orgFilter =new QFilter("org","=",orgId);
                   QFilter idFilter =new QFilter("id","!=",logId);
                   QFilter clientidFilter =new QFilter("clientid","=",clientId);
                   QFilter dataDateFilter =null;
                   if(null!=startTime){
                         dataDateFilter =new QFilter("data_date","=",startTime);
                   }
                   List<Object> list =QueryServiceHelper.queryPrimaryKeys("rim_his_sync_log", new QFilter[]{orgFilter, clientidFilter,idFilter,dataDateFilter}, null, 100);
                   if(!CollectionUtils.isEmpty(list)){
                       MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType("rim_his_sync_log");
                       DynamicObject[] logList =BusinessDataServiceHelper.load(list.toArray(),mainEntityType);
                       for(DynamicObject log:logList){
                           log.set("status",STATUS_SUCCESS);
                           log.set("end_time",new Date());
                       }
                       SaveServiceHelper.save(logList);
                   }
               }
           } finally {
               //释放锁
               lock.unlock();
           }
       }
    }

    /**
     * 设置日志对象
     */
    public static void setLogObject(JSONObject getDataResult,DynamicObject logObj){
        // deal_times is read through BigDecimalUtil and incremented, so each processed result adds
        // one to the count.
        int dealTimes=BigDecimalUtil.transDecimal(logObj.get("deal_times")).intValue();
        logObj.set("deal_times",dealTimes+1);
        logObj.set("start_time",getDataResult.get("startTime"));
        logObj.set("end_time",getDataResult.get("endTime"));
        logObj.set("success",getDataResult.get("successCount"));
        logObj.set("page_no",getDataResult.get("pageNo"));
        String errorCode = getDataResult.getString("errcode");
        StringBuilder sb = new StringBuilder();
        // Only errcode "0000" counts as success, and getData sets it only when an empty page ends
        // the loop. For example, httpTime 1200 and saveTime 800 give "成功：请求耗时：1200ms,处理耗时800". Any
        // other code, such as 8001 for a forced stop, marks the log failed and records the code,
        // the description and the request time.
        if("0000".equals(errorCode)){
            //成功
            logObj.set("status",STATUS_SUCCESS);
            sb.append("成功：请求耗时：").append(getDataResult.get("httpTime")).append("ms");
            sb.append(",处理耗时").append(getDataResult.get("saveTime"));
        }else{
            //失败
            logObj.set("status",STATUS_FAIL);
            sb.append("失败：").append(getDataResult.getString("errcode"));
            sb.append(getDataResult.getString("description"));
            sb.append(",请求耗时：").append(getDataResult.get("httpTime"));
        }
        logObj.set("msg",sb.toString());
    }

    /**
     * 查询已有同步日志，不存在则新建
     */
    private static DynamicObject getSyncLogObj(Long orgId, String clientId, String syncType, String dataDate){
        QFilter orgFilter =new QFilter("org","=",orgId);
        QFilter clientidFilter =new QFilter("clientid","=",clientId);
        QFilter synTypeFilter =new QFilter("sync_type","=",syncType);
        QFilter appidFilter =new QFilter("appid","=","rim");
        QFilter dataDateFilter =null;
        if(null!=dataDate){
            dataDateFilter = new QFilter("data_date","=",dataDate);
        }
        // The query asks for at most two keys, and only the first one is used. A new log starts
        // with deal_times at 1 and appid "rim". An existing one has its count raised by one.
        List<Object> pks = QueryServiceHelper.queryPrimaryKeys("rim_his_sync_log", new QFilter[]{orgFilter, clientidFilter,synTypeFilter, dataDateFilter, appidFilter}, null, 2);
        DynamicObject obj =null;
        if(pks==null || pks.isEmpty()){
             obj = BusinessDataServiceHelper.newDynamicObject("rim_his_sync_log");
             obj.set("appid","rim");
             obj.set("deal_times",1);
        }else{
            obj = BusinessDataServiceHelper.loadSingle(pks.get(0),"rim_his_sync_log");
            int times =obj.getInt("deal_times");
            obj.set("deal_times",times+1);
        }
        return obj;
    }

    /**
     * 分页下载发票数据
     */
    public static JSONObject getData(Long orgId, String clientId, String clientSecret,String startTime,String endTime){
        // The result always carries errcode, description, httpTime, saveTime, successCount,
        // startTime, endTime and pageNo, even when an exception ends the download.
        JSONObject resultObject =new JSONObject();
        resultObject.put("startTime",new Date());
        //从第一页开始
        int pageNo=0;
        resultObject.put("pageNo",pageNo);
        String errorCode="";
        String errorMsg="";
        long httpTime=0;
        long saveTime=0;
        int successCount=0;
        try{
            AwsFpyService service = AwsFpyService.newInstance("sync_his");
            //1、获取token
            String token = null;
            try {
                token = service.getAccessToken(clientId, clientSecret);
            } catch (MsgException e) {
                // A MsgException from the token call passes through unchanged. Any other failure
                // is wrapped with code 0001, and the outer handlers turn either one into errcode
                // and description.
                throw e;
            } catch (Exception e) {
                throw new MsgException(e, "0001", "获取token失败");
            }
            String url = service.getUrl("query_invoice", token);

            RequestContext request = RequestContext.get();

            //2、调用下载接口
            JSONObject param = new JSONObject();
            param.put("erpTenantId", request.getTenantId());

            //一页大小，默认300
            int pageSize = BigDecimalUtil.transDecimal(RimConfigUtils.getConfig("synchis_pagesize")).intValue();
            if(pageSize<1 || pageSize>500){
                pageSize=300;
            }
            param.put("pageSize", pageSize);
            if(StringUtils.isNotEmpty(startTime)){
                param.put("updateTimeStart", startTime);
            }

            if (StringUtils.isNotEmpty(endTime)) {
                param.put("updateTimeEnd", endTime);
            }


            do{
                //1、如果关闭了开关，则立即停止
                if(!needSync()){
                    errorCode ="8001";
                    errorMsg="强制停止";
                    LOGGER.info("下载历史发票数据rim_config_synchis_stop开关打开，强制停止同步");
                    break;
                }
                pageNo++;
                param.put("pageNo",pageNo);
                param.put("expenseInfo","1");
                param.put("syncWcy","1");
                // The request id is the MD5 of the client id joined with the page number. Page 3
                // for a given client therefore always sends the same id.
                param.put("requestId", MD5.md5Hex(clientId+pageNo));
                LOGGER.info("下载历史发票数据{},{},{}",clientId,param.toJSONString(),url);
                long start=System.currentTimeMillis();
                JSONObject result = service.postAppJson(url, param.toJSONString());
                // A null response is retried once. If the retry is also null, the page fails with
                // errcode 8002.
                if(result==null){
                    result = service.postAppJson(url, param.toJSONString());
                }
                httpTime+=(System.currentTimeMillis()-start);
                // The loop stops at the first page that fails, and saved pages are not rolled
                // back. The service's errcode and description go into the result.
                if(!ResultContant.isSuccess(result)){
                    //任何一页请求异常，结束
                    if(result!=null){
                        errorCode=result.getString("errcode");
                        errorMsg=result.getString("description");
                    }else{
                        errorCode="8002";
                    }
                    LOGGER.info("下载历史发票失败"+clientId+",result:"+result);
                    break;
                }else{
                    JSONArray  data =result.getJSONArray("data");
                    if(data!=null &&!data.isEmpty()){
                        //保存数据
                        long startSave=System.currentTimeMillis();
                        int size =data.size();
                        LOGGER.info("下载历史发票数据"+clientId+"耗时1："+(System.currentTimeMillis()-start)+"ms,pageNo"+pageNo+",size:"+size);

                        // successCount adds what saveInvoice returns, which is one per invoice
                        // submitted on the page.
                        successCount +=saveInvoice(orgId,request, data);
                        saveTime+=(System.currentTimeMillis()-startSave);
                        //记录同步页签
                        resultObject.put("pageNo",pageNo);
                        LOGGER.info("下载历史发票数据"+clientId+"耗时2："+(System.currentTimeMillis()-start)+"ms,pageNo:"+pageNo);
                    }else{
                        //如果没有数据，结束
                        errorCode="0000";
                        break;
                    }
                }
            }while(true);
        }catch(MsgException e){
            errorCode=e.getErrorCode();
            errorMsg=e.getMessage();
        }catch(Exception e){
            LOGGER.error("处理错误8008",e);
            errorCode="8008";
            errorMsg=e.getMessage();
        }

        resultObject.put("errcode",errorCode);
        resultObject.put("description",errorMsg);
        resultObject.put("httpTime",httpTime);
        resultObject.put("saveTime",saveTime);
        resultObject.put("successCount",successCount);
        resultObject.put("endTime",new Date());
        return resultObject;
    }

    /**
     * 多线程保存发票，每6张等待一次
     */
    public static int saveInvoice(Long orgId,RequestContext request,JSONArray data) {
        List<Future<InvoiceSaveResult>> futureList =new ArrayList<>(8);
        int successCount=0;
        for(int i=0; i<data.size(); i++){
            JSONObject invoice = data.getJSONObject(i);
            // Each invoice is tagged with the org and with the override flags before it is
            // submitted. overrideOrg "0" keeps downloaded data from being queried by other
            // organisations.
            invoice.put("org_id",orgId);
            invoice.put("override","1");
            //下载的数据不给其他组织查
            invoice.put("overrideOrg","0");
            InvoiceHisDataSaveCallable callable =new InvoiceHisDataSaveCallable(request,invoice);
            futureList.add(hisDataSaveThreadPool.submit(callable));
            // wait is passed the loop index, not the list size. For 14 invoices, it drains seven
            // futures at i=6 and six at i=12, and the call after the loop drains the last one.
            wait(futureList,i);
            successCount++;
        }
        // Passing 6 always meets the batch condition, so every save still pending is awaited
        // before the count is returned.
        wait(futureList,6);
        return successCount;
    }

    /**
     * Runs only when index is a positive multiple of 6. It blocks on each future in turn and
     * ignores any exception from a save, then clears the expense cache through
     * InvoiceHisDataSaveCallable and empties the list.
     */
    private static void wait(List<Future<InvoiceSaveResult>> futureList,int index){
        if(index>0 && (index%6)==0){
            if(!futureList.isEmpty()){
                for (Future<InvoiceSaveResult> future : futureList) {
                    try {
                        future.get();
                    } catch (Exception e) {
                    }
                }
                InvoiceHisDataSaveCallable.deleteExpenseFromCache();
                futureList.clear();
            }
        }
    }

    /**
     * 查询配置
     */
    public static Map<String, Object> getConfig(Long orgId,String clientId){
        // The per-org configuration table is tried first, and the group table only if no enabled
        // row matches. Only the first matching row is used. The org in the returned map is always
        // the orgId passed in, not the one stored in the row. Returns null if neither table has an
        // enabled row for the client.
        QFilter filter = new QFilter("client_id", "=", clientId);
        QFilter enableQFilter = new QFilter("enable","=",true);
        DynamicObjectCollection configResult = QueryServiceHelper.query("er_bd_kdinvoicecloudcfg", "id,org,taxregnum,firmname,client_id,client_secret,encrypt_key",
                new QFilter[]{filter, enableQFilter});
        if(!CollectionUtils.isEmpty(configResult)){
            DynamicObject obj = (DynamicObject)configResult.get(0);
            Map<String, Object> client = new HashMap<>(8);
            client.put("org",orgId);
            client.put("tax_no",obj.get("taxregnum"));
            client.put("clientid",obj.get("client_id"));
            client.put("company_name",obj.get("firmname"));
            client.put("client_secret",obj.get("client_secret"));
            client.put("encrypt_key",obj.get("encrypt_key"));
            return  client;
        }else{
            DynamicObjectCollection groupResult = QueryServiceHelper.query("er_bd_kdinvoicecloudcfgct", "client_id,client_secret,encrypt_key,createorg,taxregnum,firmname", new QFilter[]{filter,enableQFilter});
            if(!CollectionUtils.isEmpty(groupResult)){
                DynamicObject obj = (DynamicObject)groupResult.get(0);
                Map<String, Object> client = new HashMap<>(8);
                client.put("org",orgId);
                client.put("tax_no",obj.get("taxregnum"));
                client.put("clientid",obj.get("client_id"));
                client.put("client_secret",obj.get("client_secret"));
                client.put("encrypt_key",obj.get("encrypt_key"));
                client.put("company_name",obj.get("firmname"));
                return  client;
            }
        }
        return null;
    }

    /**
     * 查询所有下载的企业
     */
    public static List<Map<String,Object>> queryClients(){
        // The set starts with every client whose rim_his_sync_config status is "0". Because
        // set.add fails for those ids, paused clients never reach the result.
        Set<String> set =new HashSet<>(8);

        //1)第一优先级，人工暂停状态的数据排除掉
        QFilter filter = new QFilter("status", "=", "0");
        DynamicObjectCollection  collect =QueryServiceHelper.query("rim_his_sync_config","clientid",new QFilter[]{filter});
        for(DynamicObject obj:collect){
            set.add(obj.getString("clientid"));
        }

        //2)查询第一个表
        boolean enable=true;
        QFilter enableQFilter = new QFilter("enable","=",enable);
        DynamicObjectCollection configResult = QueryServiceHelper.query("er_bd_kdinvoicecloudcfg", "id,org,taxregnum,firmname,client_id,client_secret,encrypt_key",
                new QFilter[]{enableQFilter});
        List<Map<String,Object>> clientList = new ArrayList<>(8);
        for(DynamicObject obj:configResult){
            String clientId =obj.getString("client_id");
            // Rows with a null or blank client id are skipped.
            if(clientId==null||"".equals(clientId.trim())){
                continue;
            }
            //去重
            if(set.add(clientId)){
                Map<String, Object> client = new HashMap<>(8);
                client.put("org",DynamicObjectUtil.getDynamicObjectLongValue(obj.get("org")));
                client.put("tax_no",obj.get("taxregnum"));
                client.put("clientid",obj.get("client_id"));
                client.put("company_name",obj.get("firmname"));
                client.put("client_secret",obj.get("client_secret"));
                client.put("encrypt_key",obj.get("encrypt_key"));
                clientList.add(client);
            }
        }

        //3)再查集团口径的配置表
        DynamicObjectCollection groupResult = QueryServiceHelper.query("er_bd_kdinvoicecloudcfgct", "client_id,client_secret,encrypt_key,createorg,taxregnum,firmname", new QFilter[]{enableQFilter});
        for(DynamicObject obj:groupResult){
            String clientId =obj.getString("client_id");
            if(clientId==null||"".equals(clientId.trim())){
                continue;
            }
            //去重
            if(set.add(clientId)){
                Map<String, Object> client = new HashMap<>(8);
                // The group table keeps its org in createorg, so that column supplies the org
                // here.
                client.put("org",DynamicObjectUtil.getDynamicObjectLongValue(obj.get("createorg")));
                client.put("tax_no",obj.get("taxregnum"));
                client.put("clientid",obj.get("client_id"));
                client.put("client_secret",obj.get("client_secret"));
                client.put("encrypt_key",obj.get("encrypt_key"));
                client.put("company_name",obj.get("firmname"));
                clientList.add(client);
            }
        }
        return clientList;
    }


    /**
     * Tries the per-org table first and then the group table, as getConfig does, but the map uses
     * camel-case keys and string values. String.valueOf turns a null column into the text "null".
     * Returns null when neither table has an enabled row.
     */
    private static Map<String,String> getClient(String clientId){
        boolean enable=true;
        QFilter filter =new QFilter("client_id","=",clientId);
        QFilter enableQFilter = new QFilter("enable","=",enable);
        DynamicObjectCollection configResult = QueryServiceHelper.query("er_bd_kdinvoicecloudcfg", "id,org,taxregnum,firmname,client_id,client_secret,encrypt_key",
                new QFilter[]{enableQFilter,filter});
        if(configResult==null || configResult.isEmpty()){
            DynamicObjectCollection groupResult = QueryServiceHelper.query("er_bd_kdinvoicecloudcfgct", "client_id,client_secret,encrypt_key,createorg,taxregnum,firmname", new QFilter[]{enableQFilter,filter});
            if (groupResult != null && !groupResult.isEmpty()) {
                Map<String,String> client =new HashMap<>(4);
                DynamicObject obj=groupResult.get(0);
                client.put("clientId",String.valueOf(obj.get("client_id")));
                client.put("clientSecret",String.valueOf(obj.get("client_secret")));
                client.put("encryptKey",String.valueOf(obj.get("encrypt_key")));
                client.put("org",String.valueOf(DynamicObjectUtil.getDynamicObjectLongValue(obj.get("createorg"))));
                return client;
            }
        }else {
            Map<String,String> client =new HashMap<>(4);
            DynamicObject obj=configResult.get(0);
            client.put("clientId",String.valueOf(obj.get("client_id")));
            client.put("clientSecret",String.valueOf(obj.get("client_secret")));
            client.put("encryptKey",String.valueOf(obj.get("encrypt_key")));
            client.put("org",String.valueOf(DynamicObjectUtil.getDynamicObjectLongValue(obj.get("org"))));
            return client;
        }
        return null;
    }

    /**
     * 根据报销单或流水号同步发票
     * @param serialList 不传则根据报销单查询
     * @return 同步的发票数量
     */
    public static int syncExpenseInfo(Long orgId,String clientId,String expenseId,JSONArray serialList){
        // The client id is required, and so is either an expense id or a non-empty serial list.
        // Otherwise code 9999 is thrown.
        if(StringUtils.isEmpty(clientId) ||(StringUtils.isEmpty(expenseId)&&(serialList==null ||serialList.isEmpty()))){
            throw new KDException(new ErrorCode("9999", "参数为空"));
        }
        //查询appid
        Map<String,String> client =getClient(clientId);
        if(client==null){
            throw new KDException(new ErrorCode("9999", "配置错误"));
        }

        //优先使用传入的组织
        if(orgId==null|| orgId<1){
            orgId =BigDecimalUtil.transDecimal(client.get("org")).longValue();
        }
        //使用当前用户的第二优先级
        RequestContext context = RequestContext.get();
        if(orgId==null ||orgId<1) {
            orgId = context.getOrgId();
        }

        AwsFpyService service = AwsFpyService.newInstance("sync_his");
        //1、获取token
        String token = null;
        try {
            token = service.getAccessToken(client.get("clientId"), client.get("clientSecret"));
        } catch (IOException e) {
            throw new KDException(e, new ErrorCode("9999", "获取token失败"));
        }
        //根据报销单id查询发票流水号
        if(serialList==null || serialList.isEmpty()){
            serialList =getSerialByExpense(orgId,expenseId,context, service,token);
        }
        return syncBySerials(orgId,context, service,token,serialList);
    }

    /**
     * 根据报销id获取serialNo
     */
    private static JSONArray getSerialByExpense(Long orgId,String expenseId,RequestContext context,AwsFpyService service,String token){
        JSONObject param =new JSONObject();
        param.put("expenseId",expenseId);
        String url=service.getUrl("msg_getInvoiceByExpense", token);
        JSONObject expenseInfo =null;
        try {
            expenseInfo = service.postAppJson(url, param.toJSONString());
        } catch (IOException e) {
            throw new KDException(e, new ErrorCode("9999", "获取报销单信息失败"));
        }
        if(!ResultContant.isSuccess(expenseInfo)){
            throw new KDException(new ErrorCode("9999", "查询报销单失败"));
        }
        // A successful response is expected to hold data.invoice. An empty invoice list throws a
        // business exception ("发票不存在") instead of returning an empty array.
        JSONObject data =expenseInfo.getJSONObject("data");
        JSONArray array = data.getJSONArray("invoice");
        if(CollectionUtils.isEmpty(array)){
            throw new KDBizException(new ErrorCode("9999", "发票不存在"));
        }else{
            JSONArray serialList =new JSONArray();
            for(int i=0;i<array.size();i++){
                JSONObject invoice =array.getJSONObject(i);
                serialList.add(invoice.getString("serialNo"));
            }
            return serialList;
        }
    }

    private static int syncBySerials(Long orgId,RequestContext context,AwsFpyService service,String token,JSONArray serialList){
        // An empty list returns 0 without any request. Otherwise every serial number is sent in a
        // single request, with the same syncWcy and expenseInfo flags that getData uses.
        if(serialList==null||serialList.isEmpty()){
            return 0;
        }
        String syncUrl =service.getUrl("query_invoice", token);
        JSONObject param =new JSONObject();
        param.put("serialNo",serialList);
        param.put("syncWcy","1");
        param.put("expenseInfo","1");
        try{
            LOGGER.info("同步aws发票{},{}",syncUrl,param.toJSONString());
            JSONObject result = service.postAppJson(syncUrl, param.toJSONString());
            if(!ResultContant.isSuccess(result)){
                throw new KDException(new ErrorCode("9999", "同步失败"));
            }
            JSONArray invoiceData = result.getJSONArray("data");
            saveInvoice(orgId,context, invoiceData);
            // The count returned is the number of invoices in the response, not the value from
            // saveInvoice. A failed response or an IOException becomes a KDException with code
            // 9999.
            return invoiceData.size();
        } catch (IOException e) {
            throw new KDException(e, new ErrorCode("9999", "下载发票数据失败"));
        }
    }

}

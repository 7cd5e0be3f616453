/*
 * After a login for one tax number, looks up the tax authority's statistics table through a
 * DeductService picked by channel and org. If the table is not yet created it is created, and it
 * is then confirmed with the configured secret; a successful confirmation also updates the
 * invoices of that tax period. Every path ends in exactly one insertLog call, which writes a
 * SelectLog with the batch number, the failure message and the latest table data. statisticData
 * starts empty and is replaced by each successful response. insertLog reads the period and status
 * from it, so a failure before the first query leaves both null.
 */
package kd.imc.rim.formplugin.query.operate.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.function.Consumer;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.constant.StatisticsStatusEnum;
import kd.imc.rim.common.invoice.deduction.DeductInvoiceOperateService;
import kd.imc.rim.common.invoice.deduction.DeductService;
import kd.imc.rim.common.invoice.deduction.DeductServiceFactory;
import kd.imc.rim.common.invoice.deduction.SelectAccountService;
import kd.imc.rim.common.invoice.model.SelectLog;
import kd.imc.rim.common.utils.DateUtils;
import kd.imc.rim.common.utils.UUID;
import kd.imc.rim.formplugin.query.operate.DeductionLoginOperateService;

/**
 * @description: 批量生成并确认统计表-登入后执行
 */
public class BatchDeductLoginOperateService extends DeductionLoginOperateService{
    private static Log LOGGER = LogFactory.getLog(BatchDeductLoginOperateService.class);

    public BatchDeductLoginOperateService(String dkType, Long currentOrgId, AbstractFormPlugin plugin) {
        super(dkType, currentOrgId, plugin);
    }

    public BatchDeductLoginOperateService(String dkType, Long currentOrgId, AbstractFormPlugin plugin, Consumer<String> consumer) {
        super(dkType, currentOrgId, plugin, consumer);
    }


    @Override
    public void afterLoginDoOperation(String dkType, String taxNo, JSONObject configObj, String failMsg) {
        LOGGER.info("批量生成统计表:{}-税局通道{}",taxNo,dkType);
        // One batch number per tax number ties the query request and the written log together.
        String batchNo = UUID.getBatchNoByTaxNo(taxNo);
        JSONObject statisticData = new JSONObject();
        Long orgId = configObj.getLong("taxpayer_org");
        // A non-empty failMsg means the login itself failed, so only the log is written, with
        // empty table data.
        if(StringUtils.isNotEmpty(failMsg)) {
            insertLog(batchNo,taxNo,orgId,failMsg,statisticData);
            return;
        }

        // 异步操作的通道不能批量处理
        if("3".equals(dkType)||"5".equals(dkType)){
            failMsg = ResManager.loadKDString("航信接口是异步操作,无法批量操作","BatchDeductLoginOperateService_14", "imc-rim-formplugin");
            insertLog(batchNo,taxNo,orgId,failMsg,statisticData);
            return;
        }
        // The service is chosen by channel type and by the org read from configObj's
        // "taxpayer_org".
        DeductService deductService = DeductServiceFactory.newInstanceForDeduct(dkType, orgId);

        // 查询统计表
        JSONObject param = new JSONObject();
        param.put("taxNo",taxNo);
        param.put("batchNo",batchNo);
        // 税期
        String taxPeriod = "";
        // If the query fails, the response "description" goes into the message and nothing further
        // is tried.
        JSONObject statisticTable = deductService.getStatisticTable(param);
        String createTjbbStatus = "";
        if(ResultContant.isSuccess(statisticTable)){
            statisticData = statisticTable.getJSONObject("data");
            createTjbbStatus = statisticData.getString("createTjbbStatus");
            taxPeriod = statisticData.getString("taxPeriod");
        }else{
            failMsg = String.format(ResManager.loadKDString("查询统计表失败:%1$s", "BatchDeductLoginOperateService_10", "imc-rim-formplugin"), statisticTable.getString("description"));
            insertLog(batchNo,taxNo,orgId,failMsg,statisticData);
            return;
        }

        // 处理统计表未生成的情况
        if(StatisticsStatusEnum.UN_CREATE.getCode().equals(createTjbbStatus)){
            // 生成统计表
            param.put("requestId",UUID.randomUUID());
            // param still holds taxNo and batchNo from the query; only the requestId is new.
            statisticTable = deductService.createStatisticTable(param);
            if(!ResultContant.isSuccess(statisticTable)){
                failMsg = String.format(ResManager.loadKDString("生成统计表失败:%1$s", "BatchDeductLoginOperateService_11", "imc-rim-formplugin"), statisticTable.getString("description"));
                insertLog(batchNo,taxNo,orgId,failMsg,statisticData);
                return;
            }
            // 获取最新统计表信息
            statisticData = statisticTable.getJSONObject("data");
            // Status and period are refreshed from the creation response, so the confirm check
            // below sees the new status. Any status other than CREATED_CONFIRM then falls to the
            // else branch.
            createTjbbStatus = statisticData.getString("createTjbbStatus");
            taxPeriod = statisticData.getString("taxPeriod");
        }

        // 去确认签名
        if(StatisticsStatusEnum.CREATED_CONFIRM.getCode().equals(createTjbbStatus)){
            // Confirmation gets another fresh requestId, and the secret from configObj is sent
            // under both "password" and "confirmSecret".
            param.put("requestId",UUID.randomUUID());
            String confirmSecret = configObj.getString("confirm_secret");
            param.put("password", confirmSecret);
            param.put("confirmSecret", confirmSecret);
            statisticTable = deductService.confirmStatisticTable(param);
            if(ResultContant.isSuccess(statisticTable)){
                // Only the local data is set to CONFIRMED, which is what makes insertLog record
                // success; the confirm response body is not read.
                statisticData.put("createTjbbStatus",StatisticsStatusEnum.CONFIRMED.getCode());
                statisticData.put("updateTime", new Date());
                // 更新相关发票状态
                if (StringUtils.isEmpty(taxPeriod)) {
                    // If the table carried no period, it falls back to DeductionConstant.getSkssq
                    // for the tax number.
                    taxPeriod = DeductionConstant.getSkssq(taxNo);
                }
                DeductInvoiceOperateService deductInvoiceOperateService = new DeductInvoiceOperateService();
                // The period string is parsed with "yyyyMM", e.g. "202403" gives March 2024.
                // Invoices of this tax number with flag "1" or "2" in that month are set to "2".
                deductInvoiceOperateService.updateAuthenticateFlag("2", taxNo, DateUtils.stringToDate(taxPeriod, "yyyyMM"), new String[] {"1", "2"});
            }else{
                failMsg = String.format(ResManager.loadKDString("确认签名失败:%1$s", "BatchDeductLoginOperateService_12", "imc-rim-formplugin"), statisticTable.getString("description"));
            }
        }else{
            // Any status other than CREATED_CONFIRM at this point, after any creation step, stops
            // before confirmation, and the message names the status.
            failMsg = String.format(ResManager.loadKDString("当前统计表状态是[%1$s]，不能确认签名", "BatchDeductLoginOperateService_13", "imc-rim-formplugin"),
                    StatisticsStatusEnum.getNameByCode(createTjbbStatus));
        }

        // failMsg is empty here only when confirmation succeeded.
        insertLog(batchNo,taxNo,orgId,failMsg,statisticData);

    }

    private void insertLog(String batchNo,String taxNo,Long orgId,String failMsg,JSONObject statisticData){
        String skssq = statisticData.getString("taxPeriod");
        String status = statisticData.getString("createTjbbStatus");
        LOGGER.info("批量抵扣结果{}-{}-[{}]",taxNo,StringUtils.isEmpty(failMsg)?"成功":failMsg,status);
        // 写日志
        SelectLog selectLog = new SelectLog();
        selectLog.setBatchNo(batchNo);
        selectLog.setDescription(failMsg);
        selectLog.setSelectType("6");
        selectLog.setOperateType("9");
        selectLog.setSelectOperaType("1");
        selectLog.setOrgId(orgId);
        selectLog.setTaxNo(taxNo);
        // Success needs both an empty message and a CONFIRMED status. After a login failure the
        // status is null, so the handle status is "2".
        boolean success = StringUtils.isEmpty(failMsg) && StatisticsStatusEnum.CONFIRMED.getCode().equals(status);
        selectLog.setHandleStatus(success?"1":"2");
        selectLog.setSelectType("6");
        selectLog.setStatisticsStatus(status);
        selectLog.setResultJson(statisticData);
        Date taxPeriod = null;
        // The period comes only from statisticData, so the getSkssq fallback used above is not
        // recorded here.
        if(StringUtils.isNotEmpty(skssq)){
            taxPeriod = DateUtils.stringToDate(skssq, "yyyyMM");
            selectLog.setTaxPeriod(taxPeriod);
        }

        SelectAccountService.insertSelectLog(selectLog);
    }


}

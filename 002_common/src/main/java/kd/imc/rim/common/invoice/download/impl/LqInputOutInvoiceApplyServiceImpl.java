/*
 * Builds and submits a batch download application for input/output invoice data for one tax number
 * and date range. The AWS invoice type is mapped to an internal type. Customs payment books use
 * the tfrqq/tfrqz date fields and their own api_type; other types use kprqq/kprqz plus fplx and
 * sjlx. The request goes to the bdm InvoiceCollectionService, and call failures become error
 * results instead of exceptions. On success, the returned serial number goes to convertApplyResult
 * and dealResult, which record the application.
 */
package kd.imc.rim.common.invoice.download.impl;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.imc.rim.common.constant.InputInvoiceTypeEnum;
import kd.imc.rim.common.constant.ResultContant;
import kd.imc.rim.common.invoice.download.InputOutInvoiceApplyService;
import kd.imc.rim.common.message.exception.MsgException;
import kd.imc.rim.common.utils.DateUtils;

/**
 * 下载进销项数据申请（乐企）
 */
public class LqInputOutInvoiceApplyServiceImpl extends InputOutInvoiceApplyService {
    private static final Log LOGGER = LogFactory.getLog(LqInputOutInvoiceApplyServiceImpl.class);

    /**
     * @param logId             申请日志id
     * @param initDynamicObject 日志表
     * @param invoiceType       发票类型
     * @param dataType          数据类型
     * @param orgId             申请组织
     * @param taxNo             税号
     * @param begin             开始日期
     * @param end               结束日期
     */
    @Override
    public void applyInputOutDownInvoice(Long logId, DynamicObject initDynamicObject, String invoiceType, String dataType, Long orgId, String taxNo, Date begin, Date end) {
        JSONObject param = new JSONObject();
        LOGGER.info("applyInputOutDownInvoice invoiceType:{}", invoiceType);
        // This internal type decides the request shape below and which serial-number field is read
        // from the response.
        Long type = InputInvoiceTypeEnum.getInvoiceTypeByAwsType(invoiceType);
        param.put("nsrsbh", taxNo);
        if (InputInvoiceTypeEnum.HGJKS.getCode().equals(type)) {//海关缴款书
            // Both range ends are sent as eight-digit year-month-day strings with no separators.
            param.put("tfrqq", DateUtils.format(begin, "yyyyMMdd"));
            param.put("tfrqz", DateUtils.format(end, "yyyyMMdd"));
            param.put("api_type", "PLHGJKSXZSQ");
        } else {
            param.put("kprqq", DateUtils.format(begin, "yyyyMMdd"));
            param.put("kprqz", DateUtils.format(end, "yyyyMMdd"));
            // fplx holds the service's own invoice type code, mapped from the internal type, not
            // the AWS type string that was passed in.
            param.put("fplx", InputInvoiceTypeEnum.getLqInvoiceType(type));//发票类型
            param.put("sjlx", dataType);//数据类型
            param.put("api_type", "PLFPXZSQ");
        }
        JSONObject result;
        try {
            result = (JSONObject) DispatchServiceHelper.invokeBizService("imc", "bdm",
                    "InvoiceCollectionService", "send", new Object[]{param});
        } catch (MsgException msgException) {
            result = ResultContant.createJSONObject(msgException.getErrorCode(), msgException.getErrorMsg());
            LOGGER.info("乐企进销项申请失败:{},{}", taxNo, result);
        } catch (Exception exception) {
            result = ResultContant.createJSONObject("0202", ResManager.loadKDString("进销项申请失败", "LqInputOutInvoiceApplyServiceImpl_0", "imc-rim-common", new Object[]{}));
            LOGGER.error("乐企进销项申请失败:" + taxNo, exception);
        }
        LOGGER.info("乐企进销项申请结果:{},{}", taxNo, result);
        // Failed applications are only logged; dealResult is not called, so nothing is recorded
        // for them here.
        if (ResultContant.isSuccess(result)) {
            JSONObject dataInfo = result.getJSONObject("data");
            // A success response without a data object is also left unrecorded.
            if (dataInfo != null) {
                String lsh = "";
                // Customs payment book responses return the serial number as pclsh, other types as
                // lsh.
                if (InputInvoiceTypeEnum.HGJKS.getCode().equals(type)) {//海关缴款书
                    lsh = dataInfo.getString("pclsh");
                } else {
                    lsh = dataInfo.getString("lsh");
                }
                // The service response is replaced by a result built from the serial number and
                // the request's own type and dates, and dealResult records that result.
                result = convertApplyResult(lsh, dataType, invoiceType, begin, end);
                dealResult(result, initDynamicObject, logId, orgId, taxNo);
            }
        }
    }
}

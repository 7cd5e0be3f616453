/*
 * Routes one select-log record to the query that fetches its asynchronous result. Select types "1"
 * and "2" go to a deduct-select service chosen by the tax number's deduction type, and type "6"
 * goes to a statistic query chosen by operate type. Each handler logs failures and turns them into
 * a localized message string instead of throwing.
 */
package kd.imc.rim.common.invoice.deduction;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.imc.rim.common.constant.DeductionConstant;
import kd.imc.rim.common.invoice.deduction.impl.AsyncStatisticConfirmQueryServiceImpl;
import kd.imc.rim.common.invoice.deduction.impl.AsyncStatisticCreateQueryServiceImpl;

public class AsyncDeductHelper {

    private static final Log LOGGER = LogFactory.getLog(AsyncDeductHelper.class);

    /**
     * Returns a localized message only for an unsupported select_type. After dispatching to a
     * handler it returns null, whatever the handler produced.
     */
    public static String handleAsyncLog(DynamicObject selectLog) {
        String taxNo = selectLog.getString("tax_no");
        String selectType = selectLog.getString("select_type");
        if ("1".equals(selectType)
                || "2".equals(selectType)) {
            handleSelect(selectLog, taxNo);
            return null;
        } else if ("6".equals(selectType)) {
            handleStatistic(selectLog, taxNo);
            return null;
        }
        LOGGER.info("{}不支持的类型:{}", taxNo, selectType);
        return String.format(ResManager.loadKDString("%1$s-不支持的类型:%2$s",
                "AsyncDeductHelper_0", "imc-rim-common"), taxNo, selectType);
    }

    /**
     * The implementation depends on DeductionConstant.getDkType for this tax number. A null from
     * the factory means no implementation matches, and it is reported as a configuration message.
     */
    private static String handleSelect(DynamicObject selectLog, String taxNo) {
        //查询勾选结果
        String dkType = DeductionConstant.getDkType(taxNo);
        AsyncDeductSelectService deductSelectService = DeductServiceFactory.newInstanceForAsyncDeductSelect(dkType);
        if (deductSelectService == null) {
            LOGGER.info("{}税局接口配置错误", taxNo);
            return String.format(ResManager.loadKDString("%1$s-税局接口配置错误",
                    "AsyncDeductHelper_1", "imc-rim-common"), taxNo);
        }
        // Any exception from the query is logged with the log's batch_no and turned into a
        // message, so one failing record does not reach the caller as an exception.
        try {
            deductSelectService.querySelectResult(selectLog);
        } catch (Exception e) {
            LOGGER.error(taxNo + "查询勾选结果错误:" + selectLog.get("batch_no"), e);
            return String.format(ResManager.loadKDString("%1$s-查询勾选结果错误",
                    "AsyncDeductHelper_2", "imc-rim-common"), taxNo);
        }
        return null;
    }

    /**
     * Operate types "7" and "-7" share the create-statistic query, and "8" uses the confirm query.
     * Any other value, including null, leaves queryService null and yields the unsupported-type
     * message.
     */
    private static String handleStatistic(DynamicObject selectLog, String taxNo) {
        AsyncDeductQueryService queryService = null;
        String operateType = selectLog.getString("operate_type");
        if ("7".equals(operateType)
                || "-7".equals(operateType)) {
            queryService = new AsyncStatisticCreateQueryServiceImpl();
        } else if ("8".equals(operateType)) {
            queryService = new AsyncStatisticConfirmQueryServiceImpl();
        }

        if (queryService == null) {
            LOGGER.info("{}不支持的类型:{}", taxNo, operateType);
            return String.format(ResManager.loadKDString("%1$s-不支持的类型:%2$s",
                    "AsyncDeductHelper_0", "imc-rim-common"), taxNo, operateType);
        }

        // Failures are handled as in handleSelect, logged with the record's batch_no.
        try {
            queryService.getResult(selectLog);
        } catch (Exception e) {
            LOGGER.error(taxNo + "查询统计表结果错误:" + selectLog.get("batch_no"), e);
            return String.format(ResManager.loadKDString("%1$s-查询统计表结果错误",
                    "AsyncDeductHelper_3", "imc-rim-common"), taxNo);
        }
        return null;
    }
}

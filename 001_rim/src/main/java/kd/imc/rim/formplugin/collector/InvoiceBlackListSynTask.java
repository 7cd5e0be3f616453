/*
 * Scheduled task that pulls the invoice blacklist from a cloud service page by page and rebuilds
 * the rim_black_list_data entity from it. execute posts one page request at a time through
 * AwsFpyService and deletes the existing rows once, on the first successful answer. Each entry of
 * type "1" becomes a new record, with every text field clipped to a fixed length, and records are
 * saved one at a time. Paging stops on a short page, on an empty response, or once the retry
 * budget is spent. Exceptions inside the loop are logged rather than thrown, so the run ends with
 * a summary log line either way.
 */
package kd.imc.rim.formplugin.collector;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.executor.AbstractTask;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.imc.rim.common.utils.AwsFpyService;
import kd.imc.rim.common.utils.RimConfigUtils;

/**
 * 进项发票黑名单同步数据task
 */
public class InvoiceBlackListSynTask extends AbstractTask {

    private static final Log logger = LogFactory.getLog(InvoiceBlackListSynTask.class);
    /**
     * Entity number used both for the bulk delete and for every new record.
     */
    private static final String RIM_BLACK_LIST = "rim_black_list_data";

    @Override
    public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {
        // Start time for the elapsed-milliseconds figure in the final log line.
        Long startTime = System.currentTimeMillis();
        logger.info("[hlzsBlackList]进项发票黑名单数据同步任务执行开始... ");

        JSONObject blackListJson = null;
        // 500 rows are requested per page; a page returning fewer than this is taken as the last
        // one.
        int pageSize = 500;
        int pageNum = 1;
        int synNum = 0;
        //重试次数，错误重试5次
        int retryNums = 0;
        // The retry count is shared by the whole run and never reset, so at most five failed or
        // empty answers are retried in total, each re-requesting the same pageNum at once.
        int maxRetryNums = 5;
        // Matches every row that has a company name; rows whose company_name is null are not
        // touched by the delete.
        QFilter idFilter = new QFilter( "company_name", "is not null", null);
        // Every row with a company name is deleted only once the cloud has answered "0000", so if
        // the remote call fails the existing rows are kept.
        boolean oldDataDeleted = false;
        // In unit-test mode only page 1 is fetched: the check at the top of the loop breaks once
        // pageNum has moved past 1, while retries of page 1 still run.
        boolean isUnitTest = RimConfigUtils.isUnitTest();
        try {
            while (true) {
                if (isUnitTest && pageNum > 1) {
                    break;
                }
                //请求体
                Map<String, Object> requestParam = new HashMap<>(2);
                requestParam.put("pageSize", pageSize);//一次请求拉取的数据数量
                requestParam.put("pageNum", pageNum);
                logger.info("[hlzsBlackList]调用合力中税黑名单接口请求参数为："  + requestParam);
                // A null or empty response ends the loop at once with no retry, through the else
                // branch below.
                blackListJson = AwsFpyService.newInstance().postAppJson("download_blackList",null, requestParam);
                logger.info("[hlzsBlackList]调用合力中税黑名单接口返回结果为："  + blackListJson);
                if (!ObjectUtils.isEmpty(blackListJson)) {
                    JSONArray data = blackListJson.getJSONArray("data");
                    // The delete depends only on errcode, so a "0000" answer with an empty data
                    // array still clears the old rows, and the retries that follow may leave the
                    // entity empty.
                    if (!oldDataDeleted && "0000".equals(blackListJson.getString("errcode"))) {
                        DeleteServiceHelper.delete(RIM_BLACK_LIST, idFilter.toArray());
                        oldDataDeleted = true;
                    }
                    // A page is retried when data is missing or empty or errcode is not "0000";
                    // for example, two full pages followed by an empty page 3 spend the retries on
                    // page 3 and then stop once the count reaches 5.
                    if (data == null || data.size() <= 0 || !"0000".equals(blackListJson.getString("errcode"))) {
                        if (retryNums < maxRetryNums){
                            ++ retryNums;
                            continue;
                        }
                        break;
                    }
                    // AWS 接口返回数量
                    JSONArray awsBlackListArray = blackListJson.getJSONArray("data");
                    logger.info("[hlzsBlackList]调用合力中税黑名单接口返回数量："  + awsBlackListArray.size());

                    DynamicObject blackListObject = null;
                    // Null entries are skipped but are still counted in synNum below.
                    for (int i = 0; i < awsBlackListArray.size(); i++) {
                        if (awsBlackListArray.getJSONObject(i) != null) {
                            // The per-entry try means one bad entry or failed save only logs an
                            // error and does not stop the page.
                            try {
                                JSONObject awsBlackListJson = awsBlackListArray.getJSONObject(i);
                                String type = awsBlackListJson.getString("type");
                                // Only entries of type "1" become records; entries of other types
                                // are ignored yet still counted.
                                if ("1".equals(type)) {
                                    blackListObject = BusinessDataServiceHelper.newDynamicObject(RIM_BLACK_LIST);
                                    String caseDetail = awsBlackListJson.getString("caseDetail");
                                    // Each field is clipped the same way: a value at or above the
                                    // limit is cut to the limit minus one character, so a
                                    // 700-character caseDetail keeps its first 599. Blank or null
                                    // values pass through unchanged.
                                    if (!StringUtils.isBlank(caseDetail)
                                            && caseDetail.length() >= 600) {
                                        caseDetail = caseDetail.substring(0, 599);
                                    }
                                    blackListObject.set("case_detail", caseDetail);
                                    String caseNature = awsBlackListJson.getString("caseNature");
                                    if (StringUtils.isNotEmpty(caseNature) && caseNature.length() >= 80) {
                                        caseNature = caseNature.substring(0, 79);
                                    }
                                    blackListObject.set("case_nature", caseNature);
                                    String legalCardNo = awsBlackListJson.getString("legalCardNo");
                                    if (!StringUtils.isBlank(legalCardNo)
                                            && legalCardNo.length() >= 80) {
                                        legalCardNo = legalCardNo.substring(0, 79);
                                    }

                                    blackListObject.set("legal_card_no", legalCardNo);

                                    String legalCardType = awsBlackListJson.getString("legalCardType");
                                    if (StringUtils.isNotEmpty(legalCardType) && legalCardType.length() >= 20) {
                                        legalCardType = legalCardType.substring(0, 19);
                                    }
                                    blackListObject.set("legal_card_type", legalCardType);

                                    String legalName = awsBlackListJson.getString("legalName");
                                    if (StringUtils.isNotEmpty(legalName) && legalName.length() >= 50) {
                                        legalName = legalName.substring(0, 49);
                                    }
                                    blackListObject.set("legal_name", legalName);

                                    String legalSex = awsBlackListJson.getString("legalSex");
                                    if (!StringUtils.isBlank(legalSex) && legalSex.length() >= 80) {
                                        legalSex = legalSex.substring(0, 79);
                                    }

                                    blackListObject.set("legal_sex", legalSex);

                                    String taxPayerNo = awsBlackListJson.getString("nsrsbh");
                                    if (StringUtils.isNotEmpty(taxPayerNo) && taxPayerNo.length() >= 50) {
                                        taxPayerNo = taxPayerNo.substring(0, 49);
                                    }
                                    blackListObject.set("tax_payer_no", taxPayerNo);

                                    String orgId = awsBlackListJson.getString("orgDm");
                                    if (!StringUtils.isBlank(orgId) && orgId.length() >= 80) {
                                        orgId = orgId.substring(0, 79);
                                    }
                                    blackListObject.set("org", orgId);

                                    String province = awsBlackListJson.getString("province");
                                    if (StringUtils.isNotEmpty(province) && province.length() >= 50) {
                                        province = province.substring(0, 49);
                                    }
                                    blackListObject.set("province", province);

                                    String companyName = awsBlackListJson.getString("qymc");
                                    if (StringUtils.isNotEmpty(companyName) && companyName.length() >= 100) {
                                        companyName = companyName.substring(0, 99);
                                    }
                                    blackListObject.set("company_name", companyName);

                                    String registAddress = awsBlackListJson.getString("regeditAddress");
                                    if (StringUtils.isNotEmpty(registAddress) && registAddress.length() >= 150) {
                                        registAddress = registAddress.substring(0, 149);
                                    }
                                    blackListObject.set("regist_address", registAddress);

                                    String mediumInfo = awsBlackListJson.getString("mediumInfo");
                                    if (!StringUtils.isBlank(mediumInfo)
                                            && mediumInfo.length() >= 150) {
                                        mediumInfo = mediumInfo.substring(0, 149);
                                    }
                                    blackListObject.set("medium_info", mediumInfo);
                                    // Both timestamps are set to the insert time, since each
                                    // successful run recreates the rows.
                                    blackListObject.set("create_date", new Date());
                                    blackListObject.set("update_date", new Date());
                                    // One record is saved per call, so a failing save loses only
                                    // that entry.
                                    SaveServiceHelper.save(new DynamicObject[] {blackListObject});
                                }
                            } catch (Exception e) {
                                logger.error("保存合力中税黑名单出错", e);
                            }
                        }
                    }
                    // synNum adds the whole page size, including null, non-type-1 and failed
                    // entries, so it counts entries received rather than rows saved.
                    synNum += awsBlackListArray.size();
                    pageNum ++;
                    // Paging example: 1,200 entries arrive as 500, 500 and 200; the short third
                    // page ends the loop with synNum at 1,200.
                    if (awsBlackListArray.size() < pageSize) {
                        break;
                    }

                } else {
                    break;
                }
            }
        } catch (Exception e) {
            // An exception from the remote call or the delete ends the run here; pages already
            // saved stay in place, and synNum keeps their count.
            logger.error("[hlzsBlackList-fail]获取合力中税黑名单列表失败", e);
        }
        Long endTime = System.currentTimeMillis();
        // Elapsed time is in milliseconds.
        logger.info("[hlzsBlackList]进项发票很名单数据同步任务执行结束...同步 " + synNum + "条数据, 耗时：" + (endTime - startTime));
    }
}

/*
 * Holds the invoice check status codes and turns the error codes a check returns into texts a user
 * can read. The four status codes split into two groups, failed or not yet checked versus
 * succeeded or not to be checked, and the two status getters hand out those groups. An incoming
 * error code can first pass through convertAisinoErrCode, which renames some codes, and the result
 * can then go to getCheckResultDesc for a localized message. getCustomErrorCode instead looks a
 * code up in the rim_error_code data.
 */
package kd.imc.rim.common.constant;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.exception.ErrorCode;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * @Description 发票查验常量
 */
public class CheckContant {

    //查验成功
    public static final String CHECK_STATUS_SUCCESS = "1";
    //查验失败
    public static final String CHECK_STATUS_FAIL = "2";
    //未查验
    public static final String CHECK_STATUS_UNCHECK = "3";
    //不查验
    public static final String CHECK_STATUS_NOT_CHECK = "4";

    /**
     *查验失败缓存前缀
     */
    public static final String CHECK_FAIL_CACHE_KEY = "check_fail-";
    /**
     *获取失败的状态
     */
    public static final String[] getFailStatus() {
        // Each call builds a new array, so a caller can change its copy without affecting other
        // callers. CHECK_STATUS_UNCHECK counts as a failure here, so an invoice never checked is
        // grouped with one that failed.
        return new String[]{CHECK_STATUS_FAIL, CHECK_STATUS_UNCHECK};
    }

    /**
     *获取成功的状态
     */
    public static String[] getSuccessStatus() {
        // Success is paired with not-check, so an invoice marked to skip checking passes like a
        // checked one. Together with getFailStatus, each of the four status codes falls in exactly
        // one group.
        return new String[]{CHECK_STATUS_SUCCESS, CHECK_STATUS_NOT_CHECK};
    }

    /**
     * 航信错误码转换成目前平台错误码
     */
    public static String convertAisinoErrCode(String errCode) {
        // Both null and empty input give an empty string rather than null.
        if (StringUtils.isEmpty(errCode)) {
            return "";
        }
        // Codes with no case below are returned unchanged. For example, "4003" stays "4003", which
        // getCheckResultDesc still describes.
        String prodErrCode = errCode;
        // Every target code chosen here has a case in getCheckResultDesc, so converting and then
        // describing always yields a message. For example, "4010" becomes "0314", which reads as
        // the note that the check code and the pre-tax amount cannot both be empty. "0002" becomes
        // "1001", so it is described as the daily limit and not by the "0002" case of
        // getCheckResultDesc.
        switch (errCode) {
            case "0002":
                prodErrCode ="1001";
                break;
            case "4000":
                prodErrCode ="1004";
                break;
            case "4001":
                prodErrCode ="1006";
                break;
            case "4004":
                prodErrCode ="0316";
                break;
            case "4002":
                prodErrCode ="0315";
                break;
            case "4009":
                prodErrCode ="0313";
                break;
            // These two source codes share one target.
            case "4011":
            case "4010":
                prodErrCode ="0314";
                break;
            default:
        }
        return prodErrCode;
    }

    public static String getCheckResultDesc (String checkResult) {
        // Null and any code not matched below both give an empty string, so an empty result means
        // there is no known message, not that an error occurred.
        if (checkResult == null){
            return "";
        }
        String desc = "";
        //根据查验结果码选择提示信息
        switch (checkResult) {
            // Matching is exact and case-sensitive on the whole string, so "1001 " or "a0201" fall
            // through to the default and yield "".
            case "1001":
                desc = ResManager.loadKDString("该发票当天查验已超过5次，请第二天再试", "CheckContant_0", "imc-rim-common");
                break;
            // Several codes share one message, such as 1002 with 1006 and 1004 with 3109. Each
            // text is loaded through ResManager by its resource key in imc-rim-common, with the
            // Chinese text passed along.
            case "1002":
            case "1006":
                desc = ResManager.loadKDString("地方税局网络不稳定，请稍后再试", "CheckContant_1", "imc-rim-common");
                break;
            case "1004":
            case "3109":
                desc = ResManager.loadKDString("该企业查验次数已用完，请联系管理员", "CheckContant_2", "imc-rim-common");
                break;
            case "1007":
                desc = ResManager.loadKDString("鉴权失败，请联系管理员",                              "CheckContant_6", "imc-rim-common");
                break;
            case "0006":
                desc = ResManager.loadKDString("发票信息与查验结果不一致，请点编辑按钮检查必填字段是否正确", "CheckContant_4", "imc-rim-common");
                break;
            case "0009":
                desc = ResManager.loadKDString("所查发票不存在，请联系开票方确认",              "CheckContant_5", "imc-rim-common");
                break;
            case "1005":
                desc = ResManager.loadKDString("发票不规范，请检查必填字段是否正确",           "CheckContant_7", "imc-rim-common");
                break;
            case "1008":
                desc = ResManager.loadKDString("必传参数不能为空",                              "CheckContant_8", "imc-rim-common");
                break;
            case "1009":
                desc = ResManager.loadKDString("参数长度不正确",                              "CheckContant_9", "imc-rim-common");
                break;
            case "1021":
                desc = ResManager.loadKDString("网络超时",                              "CheckContant_10", "imc-rim-common");
                break;
            case "0005":
                desc = ResManager.loadKDString("请求参数不合法",                              "CheckContant_3", "imc-rim-common");
                break;
            case "3999":
                desc = ResManager.loadKDString("税局端口异常，请稍后重新进行查验",                              "CheckContant_28", "imc-rim-common");
                break;
            case "4003":
                desc = ResManager.loadKDString("发票代码长度只能为12或者10",                              "CheckContant_22", "imc-rim-common");
                break;
            case "4005":
                desc = ResManager.loadKDString("发票号码长度只能为8",                              "CheckContant_23", "imc-rim-common");
                break;
            case "4006":
                desc = ResManager.loadKDString("发票类型不能为空",                              "CheckContant_24", "imc-rim-common");
                break;
            case "4007":
                desc = ResManager.loadKDString("发票类型内容错误",                              "CheckContant_25", "imc-rim-common");
                break;
            case "4008":
                desc = ResManager.loadKDString("开票日期不能为空",                              "CheckContant_26", "imc-rim-common");
                break;
            case "4012":
                desc = ResManager.loadKDString("校验码长度必须为6",                              "CheckContant_27", "imc-rim-common");
                break;
            case "3110":
                desc = ResManager.loadKDString("发票查验地区税局服务暂停，请联系管理员",                          "CheckContant_11", "imc-rim-common");
                break;
            case "0301":
                desc = ResManager.loadKDString("查验服务异常，请联系管理员",              "CheckContant_14", "imc-rim-common");
                break;
            case "0313":
                desc = ResManager.loadKDString("发票日期格式错误",             "CheckContant_15", "imc-rim-common");
                break;
            case "0314":
                desc = ResManager.loadKDString("校验码与不含税金额不能同时为空",             "CheckContant_16", "imc-rim-common");
                break;
            case "0315":
                desc = ResManager.loadKDString("发票代码不能为空",             "CheckContant_17", "imc-rim-common");
                break;
            case "0316":
                desc = ResManager.loadKDString("发票号码不能为空",             "CheckContant_18", "imc-rim-common");
                break;
            case "0001":
                desc = ResManager.loadKDString("该应用没有查验权限",             "CheckContant_19", "imc-rim-common");
                break;
            case "0002":
                desc = ResManager.loadKDString("该应用查验权限过期",             "CheckContant_20", "imc-rim-common");
                break;
            case "1132":
                desc = ResManager.loadKDString("调用接口服务错误，请稍后再试",             "CheckContant_21", "imc-rim-common");
                break;
            case "1022":
                desc = ResManager.loadKDString("查验请求超时，请稍后再试",             "CheckContant_30", "imc-rim-common");
                break;
            case "4999":
                desc = ResManager.loadKDString("不查验",             "CheckContant_29", "imc-rim-common");
                break;
            case "1014":
                desc = ResManager.loadKDString("该发票暂未上传税局底账库，请明天再试",          "CheckContant_13", "imc-rim-common");
                break;
            case "1015":
                desc = ResManager.loadKDString("抱歉，超过5年的发票不可查验！若发票信息有误可编辑保存后再查验",          "CheckContant_12", "imc-rim-common");
                break;
            case "A0201":
                desc = ResManager.loadKDString("非法的客户ID，请联系管理员",          "CheckContant_31", "imc-rim-common");
                break;
            default:
        }
        return desc;
    }


    /**
     * Looks up a code and description for an error code among the rim_error_code rows whose
     * interface is check, and wraps them in an ErrorCode. Blank input skips the query. Both blank
     * input and a missing row return null, so callers must handle null.
     */
    public static ErrorCode getCustomErrorCode(String errCode) {
        if (StringUtils.isNotBlank(errCode)) {
            QFilter filter1 = new QFilter("interface", "=", "check");
            QFilter filter2 = new QFilter("out_code", "=", errCode);
            // Both filters must hold, so the same out_code stored for another interface is
            // ignored. Only rim_code and rim_desc are read.
            DynamicObject obj = QueryServiceHelper.queryOne("rim_error_code", "rim_code,rim_desc", new QFilter[]{filter1, filter2});
            if (obj != null) {
                return new ErrorCode(obj.getString("rim_code"), obj.getString("rim_desc"));
            }
        }
        return null;
    }
}

/*
 * Defines platform ErrorCode constants for the receipt module, each pairing a short numeric code
 * with a message. Every message comes from a static helper that calls ResManager.loadKDString with
 * its own resource key in the imc-rim-common project. Because the constants are interface fields,
 * each helper runs once when the interface is first initialized. The ErrorCode is built with
 * whatever string that call returned then, not resolved again per use. Codes starting with 0 cover
 * parameter, configuration and request failures, and codes starting with 3 cover reimbursement
 * results.
 */
package kd.imc.rim.common.constant;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.ErrorCode;

public interface ErrorCodeConstant {
    /**
     * "0000" and "9999" mark overall success and failure; every other code names a specific cause.
     */
    ErrorCode SUCCESS = new ErrorCode("0000", getMsgSUCCESS());
    ErrorCode FAIL = new ErrorCode("9999", getMsgFAIL());
    ErrorCode PARAM_NULL = new ErrorCode("0010", getMsgPARAM_NULL());//参数为空
    ErrorCode PARAM_ERROR = new ErrorCode("0011", getMsgPARAM_ERROR());//参数错误
    ErrorCode NO_ACCESS = new ErrorCode("0013", getMsgNO_ACCESS());//没有权限
    ErrorCode TAX_NO_NULL = new ErrorCode("0014", getMsgTAX_NO_NULL());//未配置税号
    ErrorCode HTTP_ERROR = new ErrorCode("0015", getMsgHTTP_ERROR());//http请求失败
    ErrorCode HTTP_URL_ERROR = new ErrorCode("0015", getMsgHTTP_URL_ERROR());//http请求失败
    ErrorCode PARAM_FORMAT_ERROR = new ErrorCode("0019", getMsgPARAM_FORMAT_ERROR());//参数格式错误
    ErrorCode AWS_COFNIG_ERROR = new ErrorCode("0030", getMsgAWS_COFNIG_ERROR());//发票云配置参数未配置
    ErrorCode AWS_AES_ENCRYPT_ERROR = new ErrorCode("0031", getMsgAWS_AES_ENCRYPT_ERROR());//请求发票云参数加密失败
    ErrorCode COLLECT_EXCEL_FAIL = new ErrorCode("0220", getMsgCOLLECT_EXCEL_FAIL());//获取excel异步处理结果出错
	ErrorCode CHECK_ERROR_TYPE = new ErrorCode("0230", getMsgCHECK_ERROR_TYPE());
	/**
	 * Code "0300" is used for deduction templates, and "0230" above is used when the configured
	 * verification method is invalid.
	 */
	ErrorCode DEDUCT_TEMPLATE_ERROR = new ErrorCode("0300", getMsgDEDUCT_TEMPLATE_ERROR());
    ErrorCode EXPENSE_ALL_REPEAT = new ErrorCode("3002", getMsgEXPENSE_ALL_REPEAT());//全部重复报销
    ErrorCode EXPENSE_PART_REPEAT = new ErrorCode("3003", getMsgEXPENSE_PART_REPEAT());//部分重复报销
    ErrorCode EXPENSE_ID_NULL = new ErrorCode("3004", getMsgEXPENSE_ID_NULL());//报销单ID和流水号集合不能同时为空
    ErrorCode EXPENSE_VOUCH_ID_NULL = new ErrorCode("3005", getMsgEXPENSE_VOUCH_ID_NULL());//凭证ID不能为空

    /**
     * The helpers are static so the field initializers above can call them; declaring them after
     * the fields is allowed because method calls do not depend on textual order.
     */
    static String getMsgSUCCESS() {
        return ResManager.loadKDString("成功", "ErrorCodeConstant_0","imc-rim-common");

    }

    static String getMsgFAIL() {
        return ResManager.loadKDString("失败", "ErrorCodeConstant_1","imc-rim-common");

    }

    static String getMsgPARAM_NULL() {
        return ResManager.loadKDString("参数为空", "ErrorCodeConstant_2","imc-rim-common");

    }

    static String getMsgPARAM_ERROR() {
        return ResManager.loadKDString("参数错误", "ErrorCodeConstant_3","imc-rim-common");

    }

    static String getMsgNO_ACCESS() {
        return ResManager.loadKDString("当前组织没有发票云收票特性分组许可，请联系管理员", "ErrorCodeConstant_4","imc-rim-common");

    }

    static String getMsgTAX_NO_NULL() {
        return ResManager.loadKDString("当前组织未配置税号，请在发票云-基础资料-企业管理中配置", "ErrorCodeConstant_5","imc-rim-common");

    }

    static String getMsgHTTP_ERROR() {
        return ResManager.loadKDString("http请求失败", "ErrorCodeConstant_6","imc-rim-common");

    }

    static String getMsgHTTP_URL_ERROR() {
        return ResManager.loadKDString("http请求失败", "ErrorCodeConstant_6","imc-rim-common");

    }

    static String getMsgPARAM_FORMAT_ERROR() {
        return ResManager.loadKDString("参数格式有误", "ErrorCodeConstant_7","imc-rim-common");

    }

    static String getMsgAWS_COFNIG_ERROR() {
        return ResManager.loadKDString("当前组织未配置发票云接口参数，请先配置发票云接口参数", "ErrorCodeConstant_8","imc-rim-common");

    }

    static String getMsgAWS_AES_ENCRYPT_ERROR() {
        return ResManager.loadKDString("请求发票云参数加密失败", "ErrorCodeConstant_9","imc-rim-common");

    }

    static String getMsgCOLLECT_EXCEL_FAIL() {
        return ResManager.loadKDString("获取excel异步处理结果出错，执行失败", "ErrorCodeConstant_10","imc-rim-common");

    }

    /**
     * The message points users to the recognition and verification method setting under input
     * configuration, which is what CHECK_ERROR_TYPE reports.
     */
    static String getMsgCHECK_ERROR_TYPE() {
        return ResManager.loadKDString("查验方式配置有误，请检查进项配置-收票管理配置-识别查验方式配置", "ErrorCodeConstant_11","imc-rim-common");

    }
    /**
     * The message text for DEDUCT_TEMPLATE_ERROR, used when an uploaded sheet does not follow the
     * downloaded Excel template.
     */
    static String getMsgDEDUCT_TEMPLATE_ERROR() {
        return ResManager.loadKDString("模板格式有误，请按照下载的excel模板填写", "ErrorCodeConstant_12","imc-rim-common");

    }

    /**
     * Codes "3002" and "3003" match ALL_REPEAT and PART_REPEAT in ErrorType, so both sources
     * report full and partial duplicate reimbursement with the same codes.
     */
    static String getMsgEXPENSE_ALL_REPEAT() {
        return ResManager.loadKDString("全部重复报销", "ErrorCodeConstant_13","imc-rim-common");

    }

    static String getMsgEXPENSE_PART_REPEAT() {
        return ResManager.loadKDString("部分重复报销", "ErrorCodeConstant_14","imc-rim-common");

    }

    /**
     * The message states the rule behind EXPENSE_ID_NULL: at least one of the reimbursement bill
     * ID and the serial number collection must be given.
     */
    static String getMsgEXPENSE_ID_NULL() {
        return ResManager.loadKDString("报销单ID和流水号集合不能同时为空", "ErrorCodeConstant_15","imc-rim-common");

    }

    static String getMsgEXPENSE_VOUCH_ID_NULL() {
        return ResManager.loadKDString("凭证ID不能为空", "ErrorCodeConstant_16","imc-rim-common");

    }
}

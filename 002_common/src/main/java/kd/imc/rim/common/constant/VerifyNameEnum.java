/*
 * Maps each invoice check key to a localized display name and a default risk grade, and offers two
 * static lookups by key. Each code matches a KEY_ constant in VerifyConstant. getRiskGradeByCode
 * and getVerifyNameByCode scan values() in declaration order and return data from the first entry
 * whose code equals the key. Keys with no entry, such as "taxi_seal" or "buyer_name_and_tax_no",
 * get grade "3" and a null name.
 */
package kd.imc.rim.common.constant;

import kd.imc.rim.common.model.MultiLangEnumBridge;

/**
 * 发票校验名称的枚举值
 */
public enum VerifyNameEnum {
    /**
     * Each constant passes its check code, a bridge built from a default Chinese name, a resource
     * key and the module name, and a risk grade. Grade "2" is used for person_invoice,
     * modify_invoice and sequence_no, grade "1" for buyer_account and buyer_address_phone, and "3"
     * for all the others. The deadline check uses "deadline_date", the value of KEY_EXPENSE_DATE.
     */
    CHECKSTATUS_ERROR_LEVEL("check_status", new MultiLangEnumBridge("增值税发票查验", "VerifyNameEnum_0", "imc-rim-common"),
            "3"), REPEAT_ERROR_LEVEL("repeat_expense",
                    new MultiLangEnumBridge("发票重复报销校验", "VerifyNameEnum_1", "imc-rim-common"), "3"), WITHOUTFILE_ERROR_LEVEL(
                            "original_state", new MultiLangEnumBridge("电子发票源文件校验", "VerifyNameEnum_2", "imc-rim-common"),
                            "3"), VERIFYBUYSERNAME_ERROR_LEVEL("buyer_name",
                                    new MultiLangEnumBridge("增值税发票购方抬头校验", "VerifyNameEnum_3", "imc-rim-common"),
                                    "3"), VERIFYBUYERTAXNO_ERROR_LEVEL("buyer_tax_no",
                                            new MultiLangEnumBridge("增值税发票购方税号校验", "VerifyNameEnum_4", "imc-rim-common"),
                                            "3"), PERSONINVOICE_ERROR_LEVEL("person_invoice",
                                                    new MultiLangEnumBridge("个人抬头发票", "VerifyNameEnum_5", "imc-rim-common"),
                                                    "2"), INVALIDINVOICE_ERROR_LEVEL("invalid_invoice",
                                                            new MultiLangEnumBridge("发票作废校验", "VerifyNameEnum_6", "imc-rim-common"),
                                                            "3"), REDINVOICE_ERROR_LEVEL("red_invoice",
                                                                    new MultiLangEnumBridge("发票红冲校验", "VerifyNameEnum_7", "imc-rim-common"),
                                                                    "3"), CHANGE_ERROR_LEVEL("modify_invoice",
                                                                            new MultiLangEnumBridge("发票信息手工修改校验", "VerifyNameEnum_8", "imc-rim-common"),
                                                                            "2"), ERRORNUMBER_ERROR_LEVEL("continuous_no",
                                                                                    new MultiLangEnumBridge("发票串号校验", "VerifyNameEnum_9", "imc-rim-common"),
                                                                                    "3"), WITHOUTSEAL_ERROR_LEVEL("company_seal",
                                                                                            new MultiLangEnumBridge("发票专用章校验", "VerifyNameEnum_10", "imc-rim-common"),
                                                                                            "3"), VERIFYKEY_ERROR_LEVEL("sensitive_word",
                                                                                                    new MultiLangEnumBridge("发票敏感词校验", "VerifyNameEnum_11", "imc-rim-common"),
                                                                                                    "3"), FILTERSALERNAME_ERROR_LEVEL("black_list",
                                                                                                            new MultiLangEnumBridge("自定义黑名单", "VerifyNameEnum_12", "imc-rim-common"),
                                                                                                            "3"), VERIFYTIMELIMIT_ERROR_LEVEL("deadline_date",
                                                                                                                    new MultiLangEnumBridge("报销期限校验", "VerifyNameEnum_13", "imc-rim-common"),
                                                                                                                    "3"), EXPENSETWOYEAR_ERROR_LEVEL("expense_next_year",
                                                                                                                            new MultiLangEnumBridge("超过跨年期限校验", "VerifyNameEnum_14", "imc-rim-common"),
                                                                                                                            "3"), SEQUENCENUM_ERROR_LEVEL("sequence_no",
                                                                                                                                    new MultiLangEnumBridge("发票连号校验", "VerifyNameEnum_15", "imc-rim-common"),
                                                                                                                                    "2"), KEY_CUSTOM_CONFIG("custom_config",
                                                                                                                                            new MultiLangEnumBridge("自定义校验项", "VerifyNameEnum_16", "imc-rim-common"),
                                                                                                                                            "3"), VERIFYCOMPANYBLACKLIST_ERROR_LEVEL("tax_blacklist",
                                                                                                                                                    new MultiLangEnumBridge("涉税黑名单校验", "VerifyNameEnum_17", "imc-rim-common"),
                                                                                                                                                    "3"),KEY_BUYER_ACCOUNT_ERROR_LEVEL("buyer_account",
                                                                                                                                                    new MultiLangEnumBridge("专票开户行账号与当前企业不一致", "VerifyNameEnum_18", "imc-rim-common"),
                                                                                                                                                    "1"),KEY_BUYER_ADDRESS_PHONE_ERROR_LEVEL("buyer_address_phone",
                                                                                                                                                            new MultiLangEnumBridge("专票地址电话与当前企业不一致", "VerifyNameEnum_19", "imc-rim-common"),
                                                                                                                                                            "1");

    /**
     * Check key compared against the lookup argument. Every constant sets it to a non-null
     * literal, so calling equals on it never throws, even for a null key.
     */
    private String code;

    /**
     * Supplies the display name when asked instead of holding a fixed string.
     */
    private MultiLangEnumBridge bridge;

    /**
     * 风险等级
     */
    private String riskGrade;

    VerifyNameEnum(String code, MultiLangEnumBridge bridge, String riskGrade) {
        this.code = code;
        this.bridge = bridge;
        this.riskGrade = riskGrade;
    }

    public String getCode() {
        return code;
    }

    /**
     * Loads the name through the bridge on every call instead of caching it.
     */
    public String getName() {
        return this.bridge.loadKDString();
    }

    /**
     * Returns one of "1", "2" or "3", the same strings VerifyConstant uses for result types.
     * needVerify treats "1" and "2" as needing verification and "3" as not.
     */
    public String getRiskGrade() {
        return riskGrade;
    }

    /**
     * Linear scan over all constants; a null or unknown key matches nothing and falls through to
     * "3". For example "sequence_no" gives "2", "buyer_account" gives "1", and "taxi_seal" gives
     * "3".
     */
    public static String getRiskGradeByCode(String key) {
        for (VerifyNameEnum typeEnum : values()) {
            if (typeEnum.getCode().equals(key)) {
                return typeEnum.getRiskGrade();
            }
        }
        return "3";
    }

    /**
     * Same scan as getRiskGradeByCode, but an unmatched key returns null rather than a default.
     * Callers must check for null before using the name, for instance for "expense_deadline",
     * which has no entry.
     */
    public static String getVerifyNameByCode(String key) {
        for (VerifyNameEnum verityName : values()) {
            if (verityName.getCode().equals(key)) {
                return verityName.getName();
            }
        }
        return null;
    }

}

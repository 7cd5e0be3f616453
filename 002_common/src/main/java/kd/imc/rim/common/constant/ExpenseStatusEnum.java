/*
 * Pairs four expense status codes with localized names, matching ExpenseConstant's "1", "30", "60"
 * and "65". Status "70" has no constant here.
 */
package kd.imc.rim.common.constant;

import kd.imc.rim.common.model.MultiLangEnumBridge;

/**
 * 费用状态 枚举
 */
public enum ExpenseStatusEnum {
    NOT_REIMBURSED("1",new MultiLangEnumBridge("未用","ExpenseStatusEnum_0","imc-rim-common")), //未用
    UNDER_REVIEW("30",new MultiLangEnumBridge("在用","ExpenseStatusEnum_1","imc-rim-common")), //在用
    REIMBURSED("60",new MultiLangEnumBridge("已用未入账","ExpenseStatusEnum_2","imc-rim-common")),
    RECORDED("65",new MultiLangEnumBridge("已入账","ExpenseStatusEnum_3","imc-rim-common")); //已入账
    private String code;
    private MultiLangEnumBridge bridge;

    ExpenseStatusEnum(String code,MultiLangEnumBridge bridge) {
        this.code = code;
        this.bridge = bridge;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The name is loaded through the bridge on each call rather than stored, so the enum holds
     * only the bridge.
     */
    public String getName(){
        return this.bridge.loadKDString();
    }
}

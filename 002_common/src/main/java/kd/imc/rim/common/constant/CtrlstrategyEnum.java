/*
 * Names the control strategies as string codes with localized labels. The codes in use are 1, 2,
 * 5, 6 and 7, declared out of numeric order, so values() order does not follow the codes.
 */
package kd.imc.rim.common.constant;

import kd.imc.rim.common.model.MultiLangEnumBridge;

/**
 * @Description 管控策略
 */
public enum CtrlstrategyEnum   {
    PRIVATE("7", new MultiLangEnumBridge("私有","CtrlstrategyEnum_0","imc-rim-common")),  //'私有'
    GRADUAL_ALLOCATION("1", new MultiLangEnumBridge("逐级分配","CtrlstrategyEnum_1","imc-rim-common")),//'逐级分配'
    FREE_DISTRIBUTION("2", new MultiLangEnumBridge("自由分配","CtrlstrategyEnum_2","imc-rim-common")),//'自由分配'
    SHARE_WITHIN_CONTROL("6", new MultiLangEnumBridge("管控范围内共享","CtrlstrategyEnum_3","imc-rim-common")),//'管控范围内共享'
    SHARED_GLOBALLY("5", new MultiLangEnumBridge("全局共享","CtrlstrategyEnum_4","imc-rim-common"));//'全局共享'
    /**
     * code
     */
    private String code;

    /**
     * 名称
     */
    private MultiLangEnumBridge bridge;

    CtrlstrategyEnum(String code, MultiLangEnumBridge bridge) {
        this.code = code;
        this.bridge = bridge;
    }

    public String getCode() {
        return code;
    }

    /**
     * Changes the code on the single shared constant, so every later getCode on that strategy
     * returns the new value.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return bridge.loadKDString();
    }
}

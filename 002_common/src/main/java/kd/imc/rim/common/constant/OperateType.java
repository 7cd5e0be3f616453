/*
 * Enumerates five operation types, each pairing a lowercase code with a localizable display name.
 * getStringValues gives all codes at once, and getName asks the bridge for the display text on
 * each call.
 */
package kd.imc.rim.common.constant;

import java.util.ArrayList;
import java.util.List;

import kd.imc.rim.common.model.MultiLangEnumBridge;

/**
 * @Description 操作类型
 */
public enum OperateType {
    /**
     * 查看
     */
    CHECK("check", new MultiLangEnumBridge("查看", "OperateType_0", "imc-rim-common")),
    /**
     * 编辑
     */
    EDIT("edit", new MultiLangEnumBridge("编辑", "OperateType_1", "imc-rim-common")),
    /**
     * 删除
     */
    DELETE("delete", new MultiLangEnumBridge("删除", "OperateType_2", "imc-rim-common")),
    /**
     * 保存
     */
    SAVE("save", new MultiLangEnumBridge("保存", "OperateType_3", "imc-rim-common")),
    /**
     * 取消
     */
    CANCEL("cancel", new MultiLangEnumBridge("取消", "OperateType_4", "imc-rim-common"));

    private String code;
    private MultiLangEnumBridge bridge;

    OperateType(String code, MultiLangEnumBridge bridge) {
        this.code = code;
        this.bridge = bridge;
    }

    /**
     * Collects the codes in declaration order, so the result is ["check", "edit", "delete",
     * "save", "cancel"]. The list is built anew on each call, so a caller that changes it does not
     * affect other callers.
     */
    public static List<String> getStringValues() {
        List<String> operates = new ArrayList<>(values().length);
        for (int i = 0; i < values().length; i++) {
            operates.add(values()[i].code);
        }
        return operates;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return this.bridge.loadKDString();
    }
}

/*
 * Maps Holytax invoice type codes, which are strings, to the system's Long invoice types from
 * InputInvoiceTypeEnum, and converts in both directions. Conversion to and from aws types goes
 * through the Long type. Lookups scan values() in declaration order and give 0L or null when
 * nothing matches.
 */
package kd.imc.rim.common.constant;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.util.StringUtils;

public enum HolytaxInvoiceTypeEnum {
    ORDINARY_ELECTRON("10", InputInvoiceTypeEnum.ORDINARY_ELECTRON.getCode()),
    /**
     * Codes ending in xdp map to different system types than their base codes; for example 10xdp
     * gives ELECTRIC_ORDINARY and 10 gives ORDINARY_ELECTRON.
     */
    ELECTRIC_ORDINARY("10xdp", InputInvoiceTypeEnum.ELECTRIC_ORDINARY.getCode()),
    SPECIAL_ELECTRON("08", InputInvoiceTypeEnum.SPECIAL_ELECTRON.getCode()),
    ELECTRIC_SPECIAL("08xdp", InputInvoiceTypeEnum.ELECTRIC_SPECIAL.getCode()),
    ORDINARY_PAPER("04", InputInvoiceTypeEnum.ORDINARY_PAPER.getCode()),
    SPECIAL_PAPER("01", InputInvoiceTypeEnum.SPECIAL_PAPER.getCode()),
    ORDINARY_ROLL("11", InputInvoiceTypeEnum.ORDINARY_ROLL.getCode()),
    MOTOR_INVOICE("03", InputInvoiceTypeEnum.MOTOR_INVOICE.getCode()),
    USEDCAR_INVOICE("15", InputInvoiceTypeEnum.USEDCAR_INVOICE.getCode()),
    HGJKS("17", InputInvoiceTypeEnum.HGJKS.getCode()),
    TOLL_ELECTRON("14", InputInvoiceTypeEnum.TOLL_ELECTRON.getCode());

    /**
     * Holds the eleven declared codes; 08xdpzz, which getInvoiceTypeByHolytaxType accepts, is not
     * among them.
     */
    public static Set<String> getAllHolytaxTypes(){
        return Arrays.stream(HolytaxInvoiceTypeEnum.values())
                .map(HolytaxInvoiceTypeEnum::getCode)
                .collect(Collectors.toSet());
    }

    public static Long getInvoiceTypeByHolytaxType(String holytaxType){
        if (StringUtils.isEmpty(holytaxType)){
            return 0L;
        }
        // Checked before the loop because 08xdpzz has no constant. It maps to the SPECIAL_PAPER
        // type, the same type 01 gives.
        if ("08xdpzz".equals(holytaxType)){
            return InputInvoiceTypeEnum.SPECIAL_PAPER.getCode();
        }
        for (HolytaxInvoiceTypeEnum invoiceType : HolytaxInvoiceTypeEnum.values()) {
            if (invoiceType.getCode().equals(holytaxType)) {
                return invoiceType.getInvoicType();
            }
        }
        // Unknown codes give 0L, the same result as empty input.
        return 0L;
    }

    public static String getAwsTypeByHolytaxType(String holytaxType){
        return InputInvoiceTypeEnum.getAwsType(HolytaxInvoiceTypeEnum.getInvoiceTypeByHolytaxType(holytaxType));
    }

    public static String getHolytaxTypeByAwsType(String awsType){
        return HolytaxInvoiceTypeEnum.getHolytaxType(InputInvoiceTypeEnum.getInvoiceTypeByAwsType(awsType));
    }

    /**
     * Returns the code of the first constant whose type equals invoiceType, or null if there is
     * none. Since 08xdpzz is not a constant, it is never returned.
     */
    public static String getHolytaxType(Long invoiceType) {
        if (null == invoiceType) {
            return null;
        }
        for (HolytaxInvoiceTypeEnum holytaxType : HolytaxInvoiceTypeEnum.values()) {
            if (holytaxType.getInvoicType().equals(invoiceType)) {
                return holytaxType.getCode();
            }
        }
        return null;
    }

    HolytaxInvoiceTypeEnum(String code, Long invoicType){
        this.code = code;
        this.invoicType = invoicType;
    }

    public String getCode() {
        return code;
    }

    /**
     * 税局api定义的发票类型
     */
    private String code;

    public Long getInvoicType() {
        return invoicType;
    }

    /**
     * 系统内定义的发票类型 (来源于InputInvoiceTypeEnum)
     */
    private Long invoicType;

}

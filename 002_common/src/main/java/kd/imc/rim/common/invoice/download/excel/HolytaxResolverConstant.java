package kd.imc.rim.common.invoice.download.excel;

/**
 * The invoice type of an Excel file exported from the tax bureau, read from its file name (for
 * example "91440300MA5XXXXXX-进项-增值税专用发票-202401.xlsx"), as a tax-bureau type code of
 * HolytaxInvoiceTypeEnum.
 */
public class HolytaxResolverConstant {

    /** The code of a file name that names no known invoice type. */
    private static final String UNKNOWN_TYPE = "-1";

    /**
     * The tax-bureau type code named in the file name; "-1" when none. The more specific names are
     * tried first: toll, motor vehicle, used car, customs, roll, then the fully digital invoices
     * ("数电", "全电" or "电子发票（…）"), then the other electronic ones, then paper special and
     * ordinary invoices.
     */
    public static String getInvoiceTypeByName(String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return UNKNOWN_TYPE;
        }
        String name = fileName;
        // Order matters, since a name can hold several of these words and the first match wins.
        if (name.contains("通行费")) {
            return "14";
        }
        if (name.contains("机动车")) {
            return "03";
        }
        if (name.contains("二手车")) {
            return "15";
        }
        if (name.contains("海关") || name.contains("缴款书")) {
            return "17";
        }
        if (name.contains("卷")) {
            return "11";
        }
        boolean special = name.contains("专用");
        boolean ordinary = name.contains("普通");
        // Checked before plain "电子": "电子发票（增值税专用发票）" contains both, and gives "08xdp", not "08".
        boolean digital = name.contains("数电") || name.contains("全电") || name.contains("电子发票（")
                || name.contains("电子发票(");
        if (digital) {
            // A digital name without "专用" or "普通" gives "-1", never a paper type.
            return special ? "08xdp" : ordinary ? "10xdp" : UNKNOWN_TYPE;
        }
        if (name.contains("电子")) {
            return special ? "08" : ordinary ? "10" : UNKNOWN_TYPE;
        }
        // "专用" is tested before "普通", so a name with both gives "01" here, as in the branches
        // above.
        return special ? "01" : ordinary ? "04" : UNKNOWN_TYPE;
    }
}

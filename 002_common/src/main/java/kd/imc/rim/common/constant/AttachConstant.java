/*
 * Holds the attachment table name, two default category ids and five icon paths, and tells whether
 * an icon path is one of those five bundled icons.
 */
package kd.imc.rim.common.constant;

public class AttachConstant {

    //附件表
    public static final String ATTACH_TABLE_NAME = "rim_attach";

    //其它附件的默认分类
    public static final Long ATTACH_OTHER_CATEGORY_ID = 1503640633833994240L;

    //底账单文件默认分类
    public static final Long ATTACH_LIST_CATEGORY_ID = 1503642129396971520L;
    public static final String ATTACH_LIST_CATEGORY_NUMBER = "F014";


    //pdf格式文件
    public static final String ATTACH_PDF_ICON = "/icons/pc/label/fpy_pdf.png";

    //word格式文件
    public static final String ATTACH_WORD_ICON = "/icons/pc/label/fpy_word_doc.png";

    //Excel格式文件
    public static final String ATTACH_EXCEL_ICON = "/icons/pc/label/fpy_excel_xls.png";

    //PPT格式文件
    public static final String ATTACH_PPT_ICON = "/icons/pc/label/fpy_ppt.png";

    //TXT格式文件
    public static final String ATTACH_TXT_ICON = "/icons/pc/label/fpy_txt.png";

    /**
     * 默认icon使用本地资源，其余均为从远端获取
     */
    public static boolean isLocalIcon(String icon) {
        // Each constant is the receiver of equals, so a null icon gives false rather than a
        // NullPointerException. The match is exact: "/icons/pc/label/fpy_pdf.png" gives true,
        // while a longer URL that only ends in fpy_pdf.png gives false.
        return ATTACH_PDF_ICON .equals(icon) ||
                ATTACH_WORD_ICON .equals(icon) ||
                ATTACH_EXCEL_ICON .equals(icon) ||
                ATTACH_PPT_ICON .equals(icon) ||
                ATTACH_TXT_ICON .equals(icon);
    }

}

/*
 * Plain mutable bean for one list column: every setter stores its value unchecked, and every
 * getter returns it as stored. Primitive fields start at 0 or false. So a column built without
 * setVisible has visible 0 and counts as hidden, and one built without setEncrypt is not
 * encrypted.
 */
package kd.imc.rim.common.invoice.query.config;

import java.util.Map;

/**
 * One column of an invoice list, as read from the list template (invoice_list/*.xml) or from a
 * user's saved export layout.
 */
public class ColumnConfig {

    /**
     * The list column class: ListColumn, DynamicTextListColumn, DecimalListColumn, DateListColumn,
     * ComboListColumn.
     */
    private String columnType;

    /**
     * Caption.
     */
    private String name;

    /**
     * The field this column shows; ListConfig keys its refs and its encryptFields by field key as
     * well.
     */
    private String fieldKey;

    private boolean hyperlink;

    /**
     * Width is kept as text, not as a number, so whatever format the source gives passes through
     * unchanged.
     */
    private String width;

    /**
     * 11 shown, 0 hidden.
     */
    private int visible;

    private boolean encrypt;

    private boolean columnOrderAndFilter;

    private String displayFormatString;

    /**
     * Key of the parent column group.
     */
    private String parentId;

    private String textAlign;

    /**
     * An int that is 0 when never set, so every column built without setSeq shares the same value.
     */
    private int seq;

    /**
     * The field a dynamic text column shows.
     */
    private String refField;

    /**
     * An int like seq, so 0 when never set.
     */
    private int showStyle;

    /**
     * Combo value to caption.
     */
    private Map<String, String> valueMap;

    public String getColumnType() {
        return columnType;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFieldKey() {
        return fieldKey;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public boolean isHyperlink() {
        return hyperlink;
    }

    public void setHyperlink(boolean hyperlink) {
        this.hyperlink = hyperlink;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public boolean isColumnOrderAndFilter() {
        return columnOrderAndFilter;
    }

    public void setColumnOrderAndFilter(boolean columnOrderAndFilter) {
        this.columnOrderAndFilter = columnOrderAndFilter;
    }

    public String getDisplayFormatString() {
        return displayFormatString;
    }

    public void setDisplayFormatString(String displayFormatString) {
        this.displayFormatString = displayFormatString;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(String textAlign) {
        this.textAlign = textAlign;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getRefField() {
        return refField;
    }

    public void setRefField(String refField) {
        this.refField = refField;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    /**
     * Returns the stored map itself, or null when setValueMap was never called.
     */
    public Map<String, String> getValueMap() {
        return valueMap;
    }

    /**
     * Keeps the caller's map itself, so later changes to that map show through getValueMap.
     */
    public void setValueMap(Map<String, String> valueMap) {
        this.valueMap = valueMap;
    }
}

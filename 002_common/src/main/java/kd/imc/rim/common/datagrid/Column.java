package kd.imc.rim.common.datagrid;

import java.io.Serializable;

/**
 * A column of the grid drawn by a client custom control, and also one cell of a data row: the
 * column list is sent as "clomuns" and every row as a list of cells made with {@link #clone}.
 * The style is CSS text such as "text-align:left;width:70px;".
 */
public class Column implements Serializable {

    /**
     * The serialization identity is pinned, so adding a field does not on its own break reading
     * columns serialized before.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String field;
    private String style;
    private String value;
    /** The value is personal data (e.g. an identity number) and is shown masked. */
    private boolean encrypt;
    /** Position of a column frozen at the left of the grid; -1 when the column scrolls. */
    private int fixed = -1;

    /**
     * Leaves value null, encrypt false and fixed at -1; every other constructor starts from this
     * one and sets one more field.
     */
    public Column(String title, String field, String style) {
        this.title = title;
        this.field = field;
        this.style = style;
    }

    public Column(String title, String field, String style, boolean encrypt) {
        this(title, field, style);
        this.encrypt = encrypt;
    }

    public Column(String title, String field, String style, int fixed) {
        this(title, field, style);
        this.fixed = fixed;
    }

    public Column(String title, String field, String style, String value) {
        this(title, field, style);
        this.value = value;
    }

    /**
     * A cell of this column holding the given text.
     */
    public Column clone(String value) {
        // Encrypt and fixed are copied after the constructor call, so each cell keeps its column's
        // masking and frozen position instead of the defaults.
        Column cell = new Column(title, field, style, value);
        cell.encrypt = encrypt;
        cell.fixed = fixed;
        return cell;
    }

    public String getTitle() {
        return title;
    }

    public String getField() {
        return field;
    }

    public String getStyle() {
        return style;
    }

    public String getValue() {
        return value;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public int getFixed() {
        return fixed;
    }
}

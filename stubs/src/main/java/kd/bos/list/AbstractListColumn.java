// Stand-in for the host platform (kd.bos): the settings shared by list columns.
package kd.bos.list;

import java.io.Serializable;

import kd.bos.dataentity.entity.LocaleString;

public abstract class AbstractListColumn implements IListColumn, Serializable {

    private static final long serialVersionUID = 1L;

    private String key;
    private LocaleString caption;
    private String className;
    private String fieldName;
    private String listFieldKey;
    private boolean hyperlink;
    private String textAlign;
    private String parentViewKey;
    private String seqColumnType;
    private int seq;
    private LocaleString width;
    private int visible;
    private boolean columnOrderAndFilter;

    public void setKey(String key) {
        this.key = key;
    }

    public void setCaption(LocaleString caption) {
        this.caption = caption;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setListFieldKey(String listFieldKey) {
        this.listFieldKey = listFieldKey;
    }

    public void setHyperlink(boolean hyperlink) {
        this.hyperlink = hyperlink;
    }

    public void setTextAlign(String textAlign) {
        this.textAlign = textAlign;
    }

    public void setParentViewKey(String parentViewKey) {
        this.parentViewKey = parentViewKey;
    }

    public void setSeqColumnType(String seqColumnType) {
        this.seqColumnType = seqColumnType;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setWidth(LocaleString width) {
        this.width = width;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public void setColumnOrderAndFilter(boolean columnOrderAndFilter) {
        this.columnOrderAndFilter = columnOrderAndFilter;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + key + "}";
    }
}

// Stand-in for the host platform (kd.bos): a filter of a list's common filter bar: a field with its choices.
package kd.bos.filter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.form.field.ComboItem;

public class CommonFilterColumn implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fieldName;
    private LocaleString caption;
    private List<ComboItem> comboItems = new ArrayList<>();
    private boolean multi;
    private List<Object> defaultValues = new ArrayList<>();

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setCaption(LocaleString caption) {
        this.caption = caption;
    }

    public void setComboItems(List<ComboItem> comboItems) {
        this.comboItems = comboItems;
    }

    public void setMulti(boolean multi) {
        this.multi = multi;
    }

    public void setDefaultValues(List<Object> defaultValues) {
        this.defaultValues = defaultValues;
    }
}

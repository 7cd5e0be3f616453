// Stand-in for the host platform (kd.bos): the edit control of a field; caption and must-input changes show in the view log.
package kd.bos.form.field;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.form.control.Control;

public class FieldEdit extends Control {

    private String fieldKey;

    /** The field the control edits; its key when not set apart. */
    public String getFieldKey() {
        return fieldKey == null ? key : fieldKey;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public void setCaption(LocaleString caption) {
        log("caption", String.valueOf(caption));
    }

    public void setMustInput(boolean mustInput) {
        log("must input", String.valueOf(mustInput));
    }
}

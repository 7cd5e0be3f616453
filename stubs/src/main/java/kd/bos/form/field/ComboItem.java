// Stand-in for the host platform (kd.bos): one choice of a drop-down.
package kd.bos.form.field;

import java.io.Serializable;

import kd.bos.dataentity.entity.LocaleString;

public class ComboItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String value;
    private LocaleString caption;

    public void setValue(String value) {
        this.value = value;
    }

    public void setCaption(LocaleString caption) {
        this.caption = caption;
    }

    @Override
    public String toString() {
        return value + "=" + caption;
    }
}

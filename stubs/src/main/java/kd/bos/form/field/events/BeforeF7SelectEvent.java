// Stand-in for the host platform (kd.bos): the event before a reference field's picker opens; the plug-in may narrow its list.
package kd.bos.form.field.events;

import java.util.EventObject;

import kd.bos.form.FormShowParameter;

public class BeforeF7SelectEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final FormShowParameter formShowParameter;

    public BeforeF7SelectEvent(Object source, FormShowParameter formShowParameter) {
        super(source);
        this.formShowParameter = formShowParameter;
    }

    /** The parameter the picker list opens with. */
    public FormShowParameter getFormShowParameter() {
        return formShowParameter;
    }
}

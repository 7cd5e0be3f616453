// Stand-in for the host platform (kd.bos): what a base-data form is opened with.
package kd.bos.base;

import kd.bos.form.FormShowParameter;

public class BaseShowParameter extends FormShowParameter {

    private static final long serialVersionUID = 1L;
}

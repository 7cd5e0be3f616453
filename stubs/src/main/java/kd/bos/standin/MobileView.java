// Stand-in for the host platform (kd.bos): the view of a mobile form.
package kd.bos.standin;

import kd.bos.form.FormShowParameter;
import kd.bos.form.IMobileView;

public class MobileView extends FormView implements IMobileView {

    public MobileView(FormShowParameter parameter) {
        super(parameter);
    }
}

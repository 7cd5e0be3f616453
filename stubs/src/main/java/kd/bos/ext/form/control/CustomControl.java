// Stand-in for the host platform (kd.bos): a custom client control; the data sent to it shows in the view log.
package kd.bos.ext.form.control;

import kd.bos.form.control.Control;
import kd.bos.standin.ViewLog;

public class CustomControl extends Control {

    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
        log("custom control data", ViewLog.text(data));
    }
}

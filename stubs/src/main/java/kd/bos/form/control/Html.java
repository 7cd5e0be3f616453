// Stand-in for the host platform (kd.bos): a control showing html.
package kd.bos.form.control;

public class Html extends Control {

    public void setConent(String conent) {
        log("html", conent);
    }
}

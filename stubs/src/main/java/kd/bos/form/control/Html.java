// Stand-in for the host platform (kd.bos): a control showing html.
package kd.bos.form.control;

public class Html extends Control {

    private String conent;

    public void setConent(String conent) {
        this.conent = conent;
        log("html", conent);
    }
}

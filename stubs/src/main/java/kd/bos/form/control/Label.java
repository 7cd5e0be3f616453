// Stand-in for the host platform (kd.bos): a text label; its text shows in the view log.
package kd.bos.form.control;

public class Label extends Control {

    public void setText(String text) {
        log("label", text);
    }
}

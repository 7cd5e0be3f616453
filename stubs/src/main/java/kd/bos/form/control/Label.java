// Stand-in for the host platform (kd.bos): a text label; its text shows in the view log.
package kd.bos.form.control;

public class Label extends Control {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        log("label", text);
    }
}

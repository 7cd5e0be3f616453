// Stand-in for the host platform (kd.bos): an icon control.
package kd.bos.form.control;

public class Vector extends Control {

    private String fontClass;

    public void setFontClass(String fontClass) {
        this.fontClass = fontClass;
        log("icon", fontClass);
    }
}

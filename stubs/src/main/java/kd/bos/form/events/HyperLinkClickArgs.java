// Stand-in for the host platform (kd.bos): a click on a link cell of a list (the field clicked).
package kd.bos.form.events;

public class HyperLinkClickArgs {

    private final String fieldName;

    public HyperLinkClickArgs(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldName() {
        return fieldName;
    }

    /** The stand-in's list opens nothing of its own on a link click, so there is nothing to cancel. */
    public void setCancel(boolean cancel) {
    }
}

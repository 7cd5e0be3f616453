// Stand-in for the host platform (kd.bos): a date filter of a list's common filter bar.
package kd.bos.filter;

public class CommonDateFilterColumn extends CommonFilterColumn {

    private static final long serialVersionUID = 1L;

    private boolean custom;
    private String defaultValue;

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }
}

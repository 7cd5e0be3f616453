// Stand-in for the host platform (kd.bos): a list column of dates.
package kd.bos.list;

public class DateListColumn extends AbstractListColumn {

    private static final long serialVersionUID = 1L;

    private String displayFormatString;

    public void setDisplayFormatString(String displayFormatString) {
        this.displayFormatString = displayFormatString;
    }
}

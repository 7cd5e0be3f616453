// Stand-in for the host platform (kd.bos): a list column of amounts.
package kd.bos.list;

public class DecimalListColumn extends AbstractListColumn {

    private static final long serialVersionUID = 1L;

    private boolean zeroShow;
    private String displayFormatString;
    private int summary;

    public void setZeroShow(boolean zeroShow) {
        this.zeroShow = zeroShow;
    }

    public void setDisplayFormatString(String displayFormatString) {
        this.displayFormatString = displayFormatString;
    }

    public void setSummary(int summary) {
        this.summary = summary;
    }
}

// Stand-in for the host platform (kd.bos): a list column of drop-down values.
package kd.bos.list;

public class ComboListColumn extends AbstractListColumn {

    private static final long serialVersionUID = 1L;

    private int showStyle;

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }
}

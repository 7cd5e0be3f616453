// Stand-in for the host platform (kd.bos): a plain list column.
package kd.bos.list;

public class ListColumn extends AbstractListColumn {

    private static final long serialVersionUID = 1L;
}

// Stand-in for the host platform (kd.bos): a list column whose text the plug-in fills.
package kd.bos.list;

public class DynamicTextListColumn extends AbstractListColumn {

    private static final long serialVersionUID = 1L;
}

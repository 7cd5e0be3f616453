// Stand-in for the host platform (kd.bos): a multi-select combo field (values joined with commas).
package kd.bos.entity.property;

public class MulComboProp extends ComboProp {

    public MulComboProp(String name) {
        super(name);
    }
}

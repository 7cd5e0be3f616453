// Stand-in for the host platform (kd.bos): a whole-number (int) field.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class IntegerProp extends DynamicProperty {

    public IntegerProp(String name) {
        super(name, Integer.class);
    }
}

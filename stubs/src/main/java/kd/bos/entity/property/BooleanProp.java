// Stand-in for the host platform (kd.bos): a check box (boolean) field.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class BooleanProp extends DynamicProperty {

    public BooleanProp(String name) {
        super(name, Boolean.class);
    }
}

// Stand-in for the host platform (kd.bos): a whole-number (long) field.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class LongProp extends DynamicProperty {

    public LongProp(String name) {
        super(name, Long.class);
    }
}

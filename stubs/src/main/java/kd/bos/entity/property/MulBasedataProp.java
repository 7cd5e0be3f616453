// Stand-in for the host platform (kd.bos): a multi-value reference; rows hold fbasedataid (the referenced row).
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicCollectionProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class MulBasedataProp extends DynamicCollectionProperty {

    public MulBasedataProp(String name, DynamicObjectType itemType) {
        super(name, itemType);
    }
}

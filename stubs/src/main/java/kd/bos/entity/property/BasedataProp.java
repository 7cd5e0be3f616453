// Stand-in for the host platform (kd.bos): a reference to a row of another entity (base data).
package kd.bos.entity.property;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class BasedataProp extends DynamicProperty {

    private String baseEntityId;

    public BasedataProp(String name, String baseEntityId) {
        super(name, DynamicObject.class);
        this.baseEntityId = baseEntityId;
    }

    /** The entity the reference points at. */
    public String getBaseEntityId() {
        return baseEntityId;
    }
}

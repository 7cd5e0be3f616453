// Stand-in for the host platform (kd.bos): an attachment field (a multi-value reference to attachments).
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class AttachmentProp extends MulBasedataProp {

    public AttachmentProp(String name, DynamicObjectType itemType) {
        super(name, itemType);
    }
}

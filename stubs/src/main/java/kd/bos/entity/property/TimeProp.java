// Stand-in for the host platform (kd.bos): a time-of-day field (seconds of the day).
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

public class TimeProp extends DynamicProperty {

    public TimeProp(String name) {
        super(name, Integer.class);
    }
}

// Stand-in for the host platform (kd.bos): a date-and-time field.
package kd.bos.entity.property;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.MainEntityType;

public class DateTimeProp extends DynamicProperty {

    public DateTimeProp(String name) {
        super(name, Date.class);
    }

    protected String getFormatString() {
        return "yyyy-MM-dd HH:mm:ss";
    }

    public DateFormat getDateFormat() {
        return new SimpleDateFormat(getFormatString());
    }

    /** Prepares the filter fields of this property for the given entity; nothing to prepare here. */
    public void createFilterFields(MainEntityType entityType) {
    }
}

// Stand-in for the host platform (kd.bos): the edit control of a date range; its limits show in the view log.
package kd.bos.form.field;

import java.util.Date;

public class DateRangeEdit extends FieldEdit {

    public void setMinDate(Date minDate) {
        log("min date", String.valueOf(minDate));
    }

    public void setMaxDate(Date maxDate) {
        log("max date", String.valueOf(maxDate));
    }
}

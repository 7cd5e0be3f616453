// Stand-in for the host platform (kd.bos): the edit control of a date range; its limits show in the view log.
package kd.bos.form.field;

import java.util.Date;

public class DateRangeEdit extends FieldEdit {

    private Date minDate;
    private Date maxDate;

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
        log("min date", String.valueOf(minDate));
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
        log("max date", String.valueOf(maxDate));
    }
}

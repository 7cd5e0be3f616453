// Stand-in for the host platform (kd.bos): a date field (no time of day).
package kd.bos.entity.property;

public class DateProp extends DateTimeProp {

    public DateProp(String name) {
        super(name);
    }

    @Override
    protected String getFormatString() {
        return "yyyy-MM-dd";
    }
}

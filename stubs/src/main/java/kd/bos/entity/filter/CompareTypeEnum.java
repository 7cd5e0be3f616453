// Stand-in for the host platform (kd.bos): the compare types of a filter row.
package kd.bos.entity.filter;

/** A filter row names its compare type by id; the id of each type is its constant name. */
public enum CompareTypeEnum {
    EQUAL,
    NOTEQUAL,
    GREATER,
    GREATEROREQUAL,
    LESS,
    LESSOREQUAL,
    IN,
    NOTIN,
    LIKE,
    NOTLIKE,
    LEFTLIKE,
    RIGHTLIKE,
    ISNULL,
    ISNOTNULL,
    BETWEEN,
    CHECKBOXEQUAL,
    CHECKBOXNOTEQUAL,
    CHECKBOXIN,
    CHECKBOXNOTIN,
    COMBOBOXISNULL,
    COMBOBOXISNOTNULL,
    FIELDEQUAL,
    FIELDNOTEQUAL,
    FIELDGREATER,
    FIELDGREATEROREQUAL,
    TODAY,
    YESTERDAY,
    TOMORROW,
    TODAYBEFORE,
    TODAYAFTER,
    LESSTHANOREQUALTODAY,
    MORETHANOREQUALTODAY,
    THISWEEK,
    LASTWEEK,
    NEXTWEEK,
    THISMONTH,
    LASTMONTH,
    NEXTMONTH,
    LASTTHREEMONTH,
    THISQUARTER,
    LASTQUARTER,
    NEXTQUARTER,
    THISYEAR,
    LASTYEAR,
    NEXTYEAR;

    public String getId() {
        return name();
    }
}

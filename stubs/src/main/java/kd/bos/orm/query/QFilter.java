// Stand-in for the host platform (kd.bos): a query condition (path, compare word, value) with and/or nests, evaluated in Java by the store.
package kd.bos.orm.query;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QFilter implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String equals = QCP.equals;

    private final String property;
    private final String cp;
    private final Object value;
    private final List<String> nestOps = new ArrayList<>();
    private final List<QFilter> nestFilters = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public static QFilter isNull(String property) {
        return new QFilter(property, QCP.is_null, null);
    }

    public static QFilter isNotNull(String property) {
        return new QFilter(property, QCP.is_notnull, null);
    }

    public String getProperty() {
        return property;
    }

    public String getCP() {
        return cp;
    }

    public Object getValue() {
        return value;
    }

    /** The filters joined to this one, in order; see {@link #getNestOps()}. */
    public List<QFilter> getNestFilters() {
        return nestFilters;
    }

    /** "and" or "or" for each nest filter: the result so far is joined with it, left to right. */
    public List<String> getNestOps() {
        return nestOps;
    }

    public QFilter and(QFilter filter) {
        if (filter != null) {
            nestOps.add("and");
            nestFilters.add(filter);
        }
        return this;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter or(QFilter filter) {
        if (filter != null) {
            nestOps.add("or");
            nestFilters.add(filter);
        }
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[] {this};
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(property).append(' ').append(cp);
        if (value != null) {
            sb.append(' ').append(value instanceof Object[] ? java.util.Arrays.toString((Object[]) value) : value);
        }
        for (int i = 0; i < nestFilters.size(); i++) {
            sb.insert(0, '(').append(") ").append(nestOps.get(i).toUpperCase()).append(" (").append(nestFilters.get(i)).append(')');
        }
        return sb.toString();
    }
}

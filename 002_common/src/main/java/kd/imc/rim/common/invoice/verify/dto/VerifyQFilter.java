package kd.imc.rim.common.invoice.verify.dto;

/**
 * One condition of a verify rule: the invoice field (property), the compare type (cp) and the value
 * to compare with. Several conditions of a rule are joined by logic ("0" and, "1" or) with
 * optional brackets.
 */
public class VerifyQFilter {

    /**
     * The kind of condition; decides how the invoice value is read and normalised.
     */
    private String filterName;

    /**
     * The invoice field compared (items.x for a field of the invoice lines).
     */
    private String property;

    /**
     * Compare type.
     */
    private String cp;

    /**
     * The value compared with, as the rule gives it. Its type depends on the condition.
     */
    private Object value;

    /**
     * Opens a group that starts at this condition. It is null when there is none.
     */
    private String leftBracket;

    /**
     * Closes a group that ends at this condition. It is null when there is none.
     */
    private String rightBracket;

    /**
     * "0" and, "1" or (joins this condition to the next).
     */
    private String logic;

    /**
     * An empty condition, to be filled through the setters.
     */
    public VerifyQFilter() {
    }

    /**
     * A condition on the invoice field filterName.
     */
    public VerifyQFilter(String filterName, String cp, Object value) {
        // Property starts as the same name. The setters can later change either one alone.
        this.filterName = filterName;
        this.property = filterName;
        this.cp = cp;
        // Logic and brackets stay null, so this condition is neither grouped nor joined to a next
        // one.
        this.value = value;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getLeftBracket() {
        return leftBracket;
    }

    public void setLeftBracket(String leftBracket) {
        this.leftBracket = leftBracket;
    }

    public String getRightBracket() {
        return rightBracket;
    }

    public void setRightBracket(String rightBracket) {
        this.rightBracket = rightBracket;
    }

    public String getLogic() {
        return logic;
    }

    public void setLogic(String logic) {
        this.logic = logic;
    }
}

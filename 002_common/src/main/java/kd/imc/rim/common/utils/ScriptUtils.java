/*
 * Evaluates a boolean expression by recursive descent. eval builds a Parser over the text, and
 * parseOr calls parseAnd, which calls parseUnary, so each level binds tighter than the one above
 * it. The single pos cursor only moves forward as tokens are accepted. After parsing, eval checks
 * that the whole text was used.
 */
package kd.imc.rim.common.utils;

/**
 * Evaluates the boolean expressions that the verify rules build, such as
 * {@code (true&&false)||true}: the literals true and false, brackets, {@code !}, {@code &&} and
 * {@code ||} with the usual precedence (&& before ||); spaces are ignored. Any other text is
 * rejected with an IllegalArgumentException.
 */
public class ScriptUtils {

    public static Object eval(String expression) {
        if (expression == null) {
            throw new IllegalArgumentException("No expression");
        }
        Parser parser = new Parser(expression);
        boolean value = parser.parseOr();
        parser.skipSpaces();
        // Parsing stops at the first token it cannot use, so without this check trailing text such
        // as "true)" or "true false" would be silently ignored.
        if (!parser.atEnd()) {
            throw parser.error();
        }
        return Boolean.valueOf(value);
    }

    private static final class Parser {

        private final String text;
        private int pos;

        Parser(String text) {
            this.text = text;
        }

        boolean parseOr() {
            boolean value = parseAnd();
            while (accept("||")) {
                boolean right = parseAnd();
                // The right side is parsed into its own variable before combining, so pos always
                // moves past it; in "true||false" the text "false" is still consumed even though
                // the result is already known.
                value = value || right;
            }
            return value;
        }

        boolean parseAnd() {
            boolean value = parseUnary();
            while (accept("&&")) {
                boolean right = parseUnary();
                value = value && right;
            }
            return value;
        }

        boolean parseUnary() {
            if (accept("!")) {
                // Recursion lets "!!true" nest, and ! applies only to the next operand, so
                // "!true&&false" reads as (!true)&&false.
                return !parseUnary();
            }
            if (accept("(")) {
                boolean value = parseOr();
                if (!accept(")")) {
                    throw error();
                }
                return value;
            }
            if (accept("true")) {
                return true;
            }
            if (accept("false")) {
                return false;
            }
            throw error();
        }

        boolean accept(String token) {
            skipSpaces();
            // Tokens match as plain prefixes with no word boundary, so "truex" accepts "true" and
            // then fails at eval's end check on the x.
            if (text.startsWith(token, pos)) {
                pos += token.length();
                return true;
            }
            return false;
        }

        void skipSpaces() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        boolean atEnd() {
            return pos >= text.length();
        }

        IllegalArgumentException error() {
            return new IllegalArgumentException("Cannot evaluate \"" + text + "\" at position " + pos);
        }
    }
}

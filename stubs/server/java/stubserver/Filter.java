package stubserver;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's DreamFactory-style backend: the parser of the table service's
 * {@code filter} parameter. It understands what the app sends: comparisons (=, !=, <>, <, >, <=,
 * >=), LIKE with % and _, IN (...), IS [NOT] NULL, NOT, parentheses, the connectives and/or/AND/OR,
 * && and ||, single- or double-quoted values ('' escapes a quote) and bare values. AND binds
 * tighter than OR, as in SQL. Values compare leniently: as numbers when both sides are numbers
 * (true/false count as 1/0), otherwise as text without regard to case.
 */
public interface Filter {

    boolean test(JsonNode row);

    /** Parses a filter; null or blank gives a filter that lets every row through. */
    static Filter parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return ALL;
        }
        Parser p = new Parser(text);
        Filter f = p.or();
        p.skipSpace();
        if (p.pos < p.s.length()) {
            throw new IllegalArgumentException("Unexpected '" + p.s.substring(p.pos) + "' in filter: " + text);
        }
        return f;
    }

    Filter ALL = row -> true;

    static Filter and(Filter a, Filter b) {
        return row -> a.test(row) && b.test(row);
    }

    // ---- value comparison, shared with ordering and relations ----

    /** Text of a value for comparison ("5.0" -> "5", true -> "1"); null for a missing or JSON null value. */
    static String text(JsonNode v) {
        if (v == null || v.isNull() || v.isMissingNode()) {
            return null;
        }
        if (v.isBoolean()) {
            return v.booleanValue() ? "1" : "0";
        }
        if (v.isNumber()) {
            return v.decimalValue().stripTrailingZeros().toPlainString();
        }
        return v.isValueNode() ? v.asText() : v.toString();
    }

    static Double toNumber(String s) {
        String t = s == null ? "" : s.trim().toLowerCase();
        return t.equals("true") ? Double.valueOf(1) : t.equals("false") ? Double.valueOf(0) : t.matches("-?\\d+(\\.\\d+)?") ? Double.valueOf(t) : null;
    }

    /** Compares two texts: numerically if both are numbers, else case-insensitively. */
    static int compare(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        Double x = toNumber(a);
        Double y = toNumber(b);
        return x != null && y != null ? Double.compare(x, y) : a.trim().compareToIgnoreCase(b.trim());
    }

    static boolean same(JsonNode a, JsonNode b) {
        String x = text(a);
        String y = text(b);
        return x != null && y != null && compare(x, y) == 0;
    }

    static boolean like(String value, String pattern) {
        StringBuilder re = new StringBuilder("(?is)");
        for (char c : pattern.toCharArray()) {
            re.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return value.matches(re.toString());
    }

    // ---- recursive-descent parser ----

    final class Parser {
        final String s;
        int pos;

        Parser(String s) {
            this.s = s;
        }

        void skipSpace() {
            while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
                pos++;
            }
        }

        /** Consumes a connective or keyword if it comes next (a word must end at a non-letter). */
        boolean accept(String... words) {
            skipSpace();
            for (String w : words) {
                if (s.regionMatches(true, pos, w, 0, w.length())) {
                    int end = pos + w.length();
                    boolean symbol = !Character.isLetter(w.charAt(0));
                    if (symbol || end >= s.length() || !Character.isLetterOrDigit(s.charAt(end)) && s.charAt(end) != '_') {
                        pos = end;
                        return true;
                    }
                }
            }
            return false;
        }

        Filter or() {
            Filter left = and();
            while (accept("||", "or")) {
                Filter a = left;
                Filter b = and();
                left = row -> a.test(row) || b.test(row);
            }
            return left;
        }

        Filter and() {
            Filter left = unary();
            while (accept("&&", "and")) {
                left = Filter.and(left, unary());
            }
            return left;
        }

        Filter unary() {
            if (accept("not")) {
                Filter f = unary();
                return row -> !f.test(row);
            }
            skipSpace();
            if (pos < s.length() && s.charAt(pos) == '(') {
                pos++;
                Filter f = or();
                if (!accept(")")) {
                    throw new IllegalArgumentException("Missing ')' in filter: " + s);
                }
                return f;
            }
            return comparison();
        }

        Filter comparison() {
            skipSpace();
            int start = pos;
            while (pos < s.length() && (Character.isLetterOrDigit(s.charAt(pos)) || s.charAt(pos) == '_' || s.charAt(pos) == '.')) {
                pos++;
            }
            String col = s.substring(start, pos);
            if (col.isEmpty()) {
                throw new IllegalArgumentException("Column expected at " + pos + " in filter: " + s);
            }
            if (accept("is")) {
                boolean not = accept("not");
                if (!accept("null")) {
                    throw new IllegalArgumentException("NULL expected in filter: " + s);
                }
                return row -> (text(row.get(col)) == null) != not;
            }
            boolean not = accept("not");
            if (accept("in")) {
                if (!accept("(")) {
                    throw new IllegalArgumentException("'(' expected after IN in filter: " + s);
                }
                List<String> values = new ArrayList<>();
                do {
                    values.add(value(true));
                } while (accept(","));
                if (!accept(")")) {
                    throw new IllegalArgumentException("')' expected after IN list in filter: " + s);
                }
                return row -> {
                    String v = text(row.get(col));
                    boolean found = false;
                    for (String x : values) {
                        found |= v != null && compare(v, x) == 0;
                    }
                    return v != null && found != not;
                };
            }
            if (accept("like")) {
                String pattern = value(false);
                return row -> {
                    String v = text(row.get(col));
                    return v != null && like(v, pattern) != not;
                };
            }
            if (not) {
                throw new IllegalArgumentException("IN or LIKE expected after NOT in filter: " + s);
            }
            skipSpace();
            String op = null;
            for (String o : new String[]{"<=", ">=", "!=", "<>", "=", "<", ">"}) {
                if (s.startsWith(o, pos)) {
                    op = o;
                    pos += o.length();
                    break;
                }
            }
            if (op == null) {
                throw new IllegalArgumentException("Operator expected after '" + col + "' in filter: " + s);
            }
            String operator = op;
            String value = value(false);
            return row -> {
                String v = text(row.get(col));
                if (value.equalsIgnoreCase("null")) {
                    return (v == null) == operator.equals("=");
                }
                int c = v == null ? 0 : compare(v, value);
                switch (operator) {
                    case "=": return v != null && c == 0;
                    case "!=":
                    case "<>": return v != null && c != 0;
                    case "<": return v != null && c < 0;
                    case ">": return v != null && c > 0;
                    case "<=": return v != null && c <= 0;
                    default: return v != null && c >= 0;
                }
            };
        }

        /**
         * A quoted value, or a bare one: it runs up to ')' (or ',' inside IN) or up to spaces
         * followed by a connective, so "abc def%" and "a@b.c" stay whole.
         */
        String value(boolean inList) {
            skipSpace();
            if (pos < s.length() && (s.charAt(pos) == '\'' || s.charAt(pos) == '"')) {
                char q = s.charAt(pos++);
                StringBuilder b = new StringBuilder();
                while (pos < s.length()) {
                    char c = s.charAt(pos++);
                    if (c == q) {
                        if (pos < s.length() && s.charAt(pos) == q) {
                            b.append(q);
                            pos++;
                        } else {
                            return b.toString();
                        }
                    } else if (c == '\\' && pos < s.length()) {
                        b.append(s.charAt(pos++));
                    } else {
                        b.append(c);
                    }
                }
                throw new IllegalArgumentException("Unclosed quote in filter: " + s);
            }
            int start = pos;
            while (pos < s.length()) {
                char c = s.charAt(pos);
                if (c == ')' || inList && c == ',') {
                    break;
                }
                if (c == '&' && s.startsWith("&&", pos) || c == '|' && s.startsWith("||", pos)) {
                    break;
                }
                if (Character.isWhitespace(c) && s.substring(pos).matches("(?is)\\s+(and|or)[\\s(].*")) {
                    break;
                }
                pos++;
            }
            return s.substring(start, pos).trim();
        }
    }
}

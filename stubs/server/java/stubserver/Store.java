package stubserver;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in for the app's DreamFactory-style backend: the in-memory database behind it. Tables
 * are lists of JSON rows loaded from data.json, which also names each table's primary key
 * ("keys"), the column defaults applied on insert ("defaults", "$now" = current UTC time) and the
 * relations that {@code related} computes ("relations", one spec string per name:
 * "many t.col=ref", "one t.col=ref" or "via j.col=ref t.col=jref", optionally followed by
 * "with rel1,rel2" to nest relations of the related rows). Stored files live here too.
 */
public class Store {

    static final ObjectMapper JSON = new ObjectMapper();
    static final JsonNodeFactory NODES = JsonNodeFactory.instance;

    final Map<String, List<ObjectNode>> tables = new LinkedHashMap<>();
    final Map<String, String> keys = new LinkedHashMap<>();
    final Map<String, ObjectNode> defaults = new LinkedHashMap<>();
    final Map<String, Map<String, String>> relations = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, Long> lastIds = new LinkedHashMap<>();

    Store(InputStream data) throws IOException {
        JsonNode root = JSON.readTree(data);
        keys.putAll(JSON.convertValue(root.path("keys"), new TypeReference<Map<String, String>>() { }));
        defaults.putAll(JSON.convertValue(root.path("defaults"), new TypeReference<Map<String, ObjectNode>>() { }));
        relations.putAll(JSON.convertValue(root.path("relations"), new TypeReference<Map<String, Map<String, String>>>() { }));
        Map<String, String> seeds = JSON.convertValue(root.path("files"), new TypeReference<Map<String, String>>() { });
        for (Map.Entry<String, String> e : seeds.entrySet()) {
            files.put(e.getKey(), Base64.getMimeDecoder().decode(e.getValue()));
        }
        Map<String, List<ObjectNode>> rows = JSON.convertValue(root.path("tables"), new TypeReference<Map<String, List<ObjectNode>>>() { });
        for (Map.Entry<String, List<ObjectNode>> e : rows.entrySet()) {
            for (ObjectNode row : e.getValue()) {
                table(e.getKey()).add(withDefaults(e.getKey(), row));
            }
        }
    }

    List<ObjectNode> table(String name) {
        List<ObjectNode> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    String pk(String table) {
        String k = keys.get(table);
        return k == null ? "id" : k;
    }

    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    /** The stored rows (not copies) that pass the filter. */
    List<ObjectNode> select(String table, Filter filter) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode row : table(table)) {
            if (filter.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    List<ObjectNode> where(String table, String col, JsonNode value) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode row : table(table)) {
            if (Filter.same(row.get(col), value)) {
                out.add(row);
            }
        }
        return out;
    }

    ObjectNode first(String table, String col, JsonNode value) {
        List<ObjectNode> rows = where(table, col, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    ObjectNode byId(String table, String id) {
        return first(table, pk(table), NODES.textNode(id));
    }

    /** Inserts a copy of the record, filling defaults and a new primary key when it has none. */
    ObjectNode insert(String table, JsonNode record) {
        ObjectNode row = withDefaults(table, record);
        String pk = pk(table);
        String given = Filter.text(row.get(pk));
        if (given == null || given.isEmpty() || given.equals("0") || byId(table, given) != null) {
            row.put(pk, nextId(table));
        }
        table(table).add(row);
        return row;
    }

    /** A copy of the record with the table's column defaults for missing columns ("$now" = now). */
    ObjectNode withDefaults(String table, JsonNode record) {
        ObjectNode row = (ObjectNode) record.deepCopy();
        ObjectNode def = defaults.get(table);
        for (Iterator<String> it = record.fieldNames(); it.hasNext(); ) {
            String column = it.next();
            row.set(column, typed(table, column, record.get(column)));
        }
        for (Iterator<Map.Entry<String, JsonNode>> it = def == null ? null : def.fields(); it != null && it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            if (!row.has(e.getKey())) {
                row.set(e.getKey(), "$now".equals(e.getValue().asText()) ? NODES.textNode(now()) : e.getValue().deepCopy());
            }
        }
        return row;
    }

    /**
     * The value as a typed column stores it: a column whose default is a boolean keeps a boolean
     * (the app sends flags as "1"/"0" or "true"/"false"), one whose default is a number keeps a
     * number when the value is one. Other values stay as sent.
     */
    JsonNode typed(String table, String column, JsonNode value) {
        JsonNode def = defaults.containsKey(table) ? defaults.get(table).get(column) : null;
        Double number = value == null || !value.isValueNode() ? null : Filter.toNumber(Filter.text(value));
        if (def == null || number == null) {
            return value;
        }
        if (def.isBoolean()) {
            return NODES.booleanNode(number != 0);
        }
        if (def.isNumber() && value.isTextual()) {
            return number == Math.rint(number) ? NODES.numberNode(number.longValue()) : NODES.numberNode(number);
        }
        return value;
    }

    /** Like an auto-increment column: above every key in use and every key given out before. */
    long nextId(String table) {
        long max = lastIds.containsKey(table) ? lastIds.get(table) : 0;
        for (ObjectNode row : table(table)) {
            Double d = Filter.toNumber(Filter.text(row.get(pk(table))));
            if (d != null && d > max) {
                max = d.longValue();
            }
        }
        lastIds.put(table, max + 1);
        return max + 1;
    }

    /** Sorts rows by an order clause such as "isimportant DESC,qaid DESC". */
    static void order(List<ObjectNode> rows, String order) {
        if (order == null || order.trim().isEmpty()) {
            return;
        }
        final String[] parts = order.split(",");
        Collections.sort(rows, new Comparator<ObjectNode>() {
            public int compare(ObjectNode a, ObjectNode b) {
                for (String part : parts) {
                    String[] w = part.trim().split("\\s+");
                    int c = Filter.compare(Filter.text(a.get(w[0])), Filter.text(b.get(w[0])));
                    if (c != 0) {
                        return w.length > 1 && w[1].equalsIgnoreCase("DESC") ? -c : c;
                    }
                }
                return 0;
            }
        });
    }

    /** A copy of the row with only the named fields ("*" or null = all) and the named relations. */
    ObjectNode output(String table, ObjectNode row, String fields, String related) {
        ObjectNode out;
        if (fields == null || fields.trim().isEmpty() || fields.trim().equals("*")) {
            out = row.deepCopy();
        } else {
            out = NODES.objectNode();
            for (String f : fields.split(",")) {
                if (row.has(f.trim())) {
                    out.set(f.trim(), row.get(f.trim()).deepCopy());
                }
            }
        }
        for (String name : relationNames(table, related)) {
            out.set(name, relation(table, row, name));
        }
        return out;
    }

    List<String> relationNames(String table, String related) {
        List<String> names = new ArrayList<>();
        if (related == null || related.trim().isEmpty()) {
            return names;
        }
        Map<String, String> defined = relations.get(table);
        for (String name : related.split(",")) {
            name = name.trim();
            if (name.equals("*")) {
                if (defined != null) {
                    names.addAll(defined.keySet());
                }
            } else if (defined == null || !defined.containsKey(name)) {
                throw new IllegalArgumentException("Invalid relationship '" + name + "' for table '" + table + "'");
            } else {
                names.add(name);
            }
        }
        return names;
    }

    /** Computes one relation of a row from the tables, as its spec in data.json describes. */
    JsonNode relation(String table, ObjectNode row, String name) {
        String[] w = relations.get(table).get(name).trim().split("\\s+");
        String with = w.length > 2 && w[w.length - 2].equals("with") ? w[w.length - 1] : null;
        String[] target = split(w[w.length - (with == null ? 1 : 3)]);
        List<ObjectNode> found = new ArrayList<>();
        if (w[0].equals("via")) {
            String[] via = split(w[1]);
            for (ObjectNode j : where(via[0], via[1], row.get(via[2]))) {
                for (ObjectNode t : where(target[0], target[1], j.get(target[2]))) {
                    if (!found.contains(t)) {
                        found.add(t);
                    }
                }
            }
        } else {
            found = where(target[0], target[1], row.get(target[2]));
        }
        if (w[0].equals("one")) {
            return found.isEmpty() ? NODES.nullNode() : output(target[0], found.get(0), null, with);
        }
        ArrayNode arr = NODES.arrayNode();
        for (ObjectNode t : found) {
            arr.add(output(target[0], t, null, with));
        }
        return arr;
    }

    /** "table.col=ref" -> {table, col, ref}. */
    private static String[] split(String spec) {
        int dot = spec.indexOf('.');
        int eq = spec.indexOf('=');
        return new String[]{spec.substring(0, dot), spec.substring(dot + 1, eq), spec.substring(eq + 1)};
    }
}

// Stand-in for Minecraft's NbtCompound: named values, where a missing key reads as "", 0 or empty.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_2487 {
    final Map<String, Object> values = new LinkedHashMap<>();

    public void method_25927(String key, UUID value) {
        values.put(key, value);
    }

    public UUID method_25926(String key) {
        return (UUID) values.get(key);
    }

    public boolean method_25928(String key) {
        return values.get(key) instanceof UUID;
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public void method_10544(String key, long value) {
        values.put(key, value);
    }

    public long method_10537(String key) {
        return values.get(key) instanceof Long l ? l : 0L;
    }

    /** Puts a compound or a list. */
    public void method_10566(String key, Object value) {
        values.put(key, value);
    }

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** Lists here hold compounds only (type 10). */
    public class_2499 method_10554(String key, int type) {
        // The type argument is ignored here, unlike Minecraft, which returns an empty list when
        // the stored list holds another element type.
        return values.get(key) instanceof class_2499 l ? l : new class_2499();
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        values.forEach((key, value) -> copy.values.put(key, copyOf(value)));
        return copy;
    }

    static Object copyOf(Object value) {
        if (value instanceof class_2487 c) return c.method_10553();
        if (value instanceof class_2499 l) {
            class_2499 copy = new class_2499();
            for (class_2487 c : l) copy.add(c.method_10553());
            return copy;
        }
        return value;
    }
}

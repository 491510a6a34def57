/*
 * Turns typed prices such as "1,500", "6.2m" or "1.5b" into whole amounts, rejecting anything that
 * would round to 0 or exceed 9e17. It also formats amounts either compactly with a K/M/B/T suffix
 * or in full with comma grouping.
 */
package com.ixsavio.auction;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PriceFormat {
    /**
     * Only digits with an optional decimal part and one optional suffix letter match, so signs,
     * exponents and spaces before the suffix are rejected.
     */
    private static final Pattern PATTERN =
            Pattern.compile("^(\\d+(?:\\.\\d+)?)([kKmMbBtT]?)$");

    private PriceFormat() {}

    public static long parse(String input) {
        if (input == null) throw new NumberFormatException("Price cannot be empty");
        // Commas are removed anywhere ("1,5,00" becomes 1500), but whitespace is trimmed only at
        // the ends.
        String cleaned = input.trim().replace(",", "");
        Matcher m = PATTERN.matcher(cleaned);
        if (!m.matches()) {
            throw new NumberFormatException("'" + input + "' is not a valid price. Try formats like 500, 6.2m or 1.5b");
        }
        double base = Double.parseDouble(m.group(1));
        String suffix = m.group(2).toLowerCase(Locale.ROOT);
        long multiplier = switch (suffix) {
            case "k" -> 1_000L;
            case "m" -> 1_000_000L;
            case "b" -> 1_000_000_000L;
            case "t" -> 1_000_000_000_000L;
            default -> 1L;
        };
        // "6.2m" gives 6.2 × 1,000,000 = 6,200,000.0 before rounding.
        double result = base * multiplier;
        // The 9e17 cap stays well below Long.MAX_VALUE (about 9.22e18), so rounding cannot
        // overflow.
        // Below 0.5 would round to a price of 0.
        if (result < 0.5 || result > 9e17) {
            throw new NumberFormatException("Price must be between 1 and 900 quadrillion");
        }
        // Rounds half up, so "0.5" parses to 1 and "1.4k" to 1400.
        return Math.round(result);
    }

    /**
     * Divides by 1000 until the value is under 1000 or the suffix reaches T. For example, 1500
     * gives "1.50K", 2000 gives "2K", 999 gives "999" and 5e15 gives "5000T".
     */
    public static String formatShort(long value) {
        String[] suffixes = {"", "K", "M", "B", "T"};
        double v = value;
        int idx = 0;
        while (Math.abs(v) >= 1000.0 && idx < suffixes.length - 1) {
            v /= 1000.0;
            idx++;
        }
        if (idx == 0) return String.valueOf(value);
        if (v == Math.floor(v)) {
            return String.format(Locale.ROOT, "%.0f%s", v, suffixes[idx]);
        }
        return String.format(Locale.ROOT, "%.2f%s", v, suffixes[idx]);
    }

    public static String formatFull(long value) {
        // Locale.ROOT groups digits with commas, so 1234567 becomes "1,234,567".
        return String.format(Locale.ROOT, "%,d", value);
    }
}

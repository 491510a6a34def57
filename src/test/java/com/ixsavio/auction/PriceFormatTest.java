/*
 * Pins the price rules: k, m, b and t suffixes in either case, commas and surrounding spaces,
 * rounding to whole units, a ceiling of 900000t, and NumberFormatException for anything else,
 * including null, zero and an empty string.
 */
package com.ixsavio.auction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class PriceFormatTest {

    @Test
    void parsesSuffixesCommasAndRounds() {
        assertEquals(500L, PriceFormat.parse("500"));
        assertEquals(6_200_000L, PriceFormat.parse("6.2m"));
        assertEquals(1_500_000_000L, PriceFormat.parse("1.5B"));
        assertEquals(2_000_000_000_000L, PriceFormat.parse("2t"));
        assertEquals(1_500_000L, PriceFormat.parse(" 1,500,000 "));
        // 1.2345k is 1234.5, which rounds up to 1235.
        assertEquals(1235L, PriceFormat.parse("1.2345k"));
        // 900000t is 9 × 10^17, the largest price accepted; 900001t is refused.
        assertEquals(900_000_000_000_000_000L, PriceFormat.parse("900000t"));
    }

    @Test
    void refusesZeroGarbageAndPricesOverTheCap() {
        for (String bad : new String[] {"0", "0.0k", "abc", "-5", "1e5", "5x", "1.5mm", "", "900001t"}) {
            assertThrows(NumberFormatException.class, () -> PriceFormat.parse(bad), bad);
        }
        assertThrows(NumberFormatException.class, () -> PriceFormat.parse(null));
    }

    @Test
    void formatsWithGrouping() {
        assertEquals("6,200,000", PriceFormat.formatFull(6_200_000L));
        assertEquals("999", PriceFormat.formatFull(999L));
    }
}

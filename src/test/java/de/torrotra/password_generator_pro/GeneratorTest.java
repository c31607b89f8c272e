/*
 * Checks Generator's static methods with no activity or shared state. Many generate calls are
 * pooled to recover which characters each flag combination can draw. calc_options is checked for
 * one known count and for zero on rejected input. generate_rating is checked on both sides of each
 * step between ratings. Arguments run in the order symbols, numbers, lower, upper, exclude
 * lookalikes, exclude ambiguous.
 */
package de.torrotra.password_generator_pro;

import static org.junit.Assert.assertEquals;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/** Generator's rules for the pool, the option count and the rating. */
public class GeneratorTest {

    /**
     * A TreeSet drops duplicates, so the comparison sees only which characters occur. Set equality
     * compares contents, so expected and actual sets match regardless of draw order.
     */
    private static Set<Character> set(String chars) {
        Set<Character> set = new TreeSet<>();
        for (char c : chars.toCharArray())
            set.add(c);
        return set;
    }

    /** Every character that 200 passwords of 50 draws each use: the whole pool, in practice. */
    private static Set<Character> pool(boolean symbols, boolean numbers, boolean lower, boolean upper,
                                       boolean ex_lookalike, boolean ex_ambiguous) {
        // 200 passwords of 50 characters give 10,000 draws, so a character in the pool is all but
        // certain to appear at least once.
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < 200; i++)
            all.append(Generator.generate(50, symbols, numbers, lower, upper, ex_lookalike, ex_ambiguous));
        return set(all.toString());
    }

    @Test
    public void eachGroupAndExcludeFlagGivesItsPool() {
        // Read together, these lines give the pool sizes with lookalikes excluded: 29 symbols, 9
        // digits, 22 lower and 24 upper.
        assertEquals(set("!?§$%&+-*@#_{}[]()/\\'\"~.,:;<>"), pool(true, false, false, false, true, false));
        assertEquals(set("!?§$%&+-*@#_"), pool(true, false, false, false, false, true));
        assertEquals(set("0123456789"), pool(false, true, false, false, false, true));
        assertEquals(set("123456789"), pool(false, true, false, false, true, false));
        assertEquals(set("abcdefghijklmnopqrstuvwxyz"), pool(false, false, true, false, false, true));
        assertEquals(set("abcdefghkmnpqrstuvwxyz"), pool(false, false, true, false, true, false));
        assertEquals(set("ABCDEFGHIJKLMNOPQRSTUVWXYZ"), pool(false, false, false, true, false, true));
        assertEquals(set("ABCDEFGHIJKMNPQRSTUVWXYZ"), pool(false, false, false, true, true, false));
    }

    @Test
    public void optionsCountIsTheTruncatedPowerOfTen() {
        // With all four groups and lookalikes excluded, the pool is 29 + 9 + 22 + 24 = 84.
        // log10(84^15) is 15 × 1.924 ≈ 28.86, which truncates to 28.
        assertEquals(28, Generator.calc_options(15, true, true, true, true, true, false));
    }

    @Test
    public void rejectedOptionsGiveTheFallbacks() {
        // Lengths 1 and 51 are refused while 15 and 50 are drawn, and an empty pool is refused
        // too. Each refusal gives "" and 0.
        assertEquals("", Generator.generate(1, true, true, true, true, true, false));
        assertEquals(0, Generator.calc_options(1, true, true, true, true, true, false));
        assertEquals("", Generator.generate(51, true, true, true, true, true, false));
        assertEquals(0, Generator.calc_options(51, true, true, true, true, true, false));
        assertEquals("", Generator.generate(15, false, false, false, false, true, false));
        assertEquals(0, Generator.calc_options(15, false, false, false, false, true, false));
    }

    @Test
    public void ratingBoundsFollowLengthPlusDistinctCharacters() {
        assertEquals(Generator.RATING.WEAK, Generator.generate_rating(null));
        assertEquals(Generator.RATING.WEAK, Generator.generate_rating(""));
        // The rating adds length and distinct characters. Here 14 + 1 = 15 is still WEAK, while
        // the next line's 15 + 1 = 16 is MEDIUM.
        assertEquals(Generator.RATING.WEAK, Generator.generate_rating("aaaaaaaaaaaaaa"));
        assertEquals(Generator.RATING.MEDIUM, Generator.generate_rating("aaaaaaaaaaaaaaa"));
        // 15 + 8 = 23 is the top of MEDIUM, and 16 + 8 = 24 on the next line starts STRONG.
        assertEquals(Generator.RATING.MEDIUM, Generator.generate_rating("aabbccddeeffggh"));
        assertEquals(Generator.RATING.STRONG, Generator.generate_rating("aabbccddeeffgghh"));
        // 15 + 15 = 30 is the top of STRONG, and adding a repeat gives 16 + 15 = 31, which is
        // VERY_STRONG.
        assertEquals(Generator.RATING.STRONG, Generator.generate_rating("abcdefghijklmno"));
        assertEquals(Generator.RATING.VERY_STRONG, Generator.generate_rating("abcdefghijklmnoa"));
    }
}

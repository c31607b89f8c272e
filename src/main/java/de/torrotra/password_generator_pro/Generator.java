/*
 * Builds random passwords from selectable character groups, estimates how many passwords a setting
 * allows, and rates a given password. generate and calc_options both call generate_chars with the
 * same arguments, so the option count is computed on the same alphabet the password is drawn from.
 * Invalid settings make generate_chars throw, and both callers catch that and fall back to an
 * empty string or zero. generate_rating works on any string and needs no prior call.
 */
package de.torrotra.password_generator_pro;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

final class Generator {

    enum RATING {
        WEAK,
        MEDIUM,
        STRONG,
        VERY_STRONG
    }


    /**
     * Concatenates the enabled groups in a fixed order: symbols, ambiguous punctuation, digits
     * 1-9, '0', lowercase, lowercase lookalikes, uppercase, uppercase lookalikes. With all four
     * groups on, lookalikes excluded and ambiguous characters kept, that is 12 + 17 + 9 + 22 + 24
     * = 84 characters.
     */
    private static char[] generate_chars(final int len,
                                         final boolean symbols,
                                         final boolean numbers,
                                         final boolean cs_lower,
                                         final boolean cs_upper,
                                         final boolean exclude_lookalike,
                                         final boolean exclude_ambiguous) {

        // A length outside 2..50, or no group selected, is rejected by throwing, and the callers
        // rely on this to return their fallback value.
        if ((len < 2) || (len > 50) || ((!symbols) && (!numbers) && (!cs_lower) && (!cs_upper))) {
            throw new RuntimeException();
        }

        List<char[]> list = new ArrayList<>();

        if (symbols) {
            list.add("!?§$%&+-*@#_".toCharArray());
            if (!exclude_ambiguous)
                list.add("{}[]()/\\'\"~.,:;<>".toCharArray());

        }
        if (numbers) {
            list.add("123456789".toCharArray());
            if (!exclude_lookalike)
                list.add(new char[]{'0'});

        }
        if (cs_lower) {
            list.add("abcdefghkmnpqrstuvwxyz".toCharArray());
            if (!exclude_lookalike)
                list.add("ijlo".toCharArray());
        }
        if (cs_upper) {
            list.add("ABCDEFGHIJKMNPQRSTUVWXYZ".toCharArray());
            if (!exclude_lookalike)
                list.add("LO".toCharArray());
        }

        // Two passes: the first sums the group lengths so the array is sized exactly, and the
        // second copies each group in list order.
        int size = 0;
        for (final char[] e : list)
            size += e.length;

        final char[] result = new char[size];

        int i = 0;
        for (final char[] e : list)
            for (final char ee : e)
                result[i++] = ee;

        return result;
    }

    static String generate(final int len,
                           final boolean symbols,
                           final boolean numbers,
                           final boolean cs_lower,
                           final boolean cs_upper,
                           final boolean exclude_lookalike,
                           final boolean exclude_ambiguous) {
        // Stays empty if generate_chars throws, so a bad length or no selected group yields ""
        // rather than an exception.
        String ret = "";

        try {
            final char[] bs = generate_chars(len,
                    symbols,
                    numbers,
                    cs_lower,
                    cs_upper,
                    exclude_lookalike,
                    exclude_ambiguous);

            final int b_len = bs.length;
            final SecureRandom random = new SecureRandom();

            for (int i = 0; i < len; i++) {
                // nextInt returns 0..b_len-1, and adding i then taking the remainder keeps the
                // index in range; for example b_len 84, draw 83 and i 3 give index 2.
                ret += bs[(random.nextInt(b_len) + i) % b_len];
            }


        } catch (Exception ignored) {
        }

        return ret;
    }

    static int calc_options(final int len,
                            final boolean symbols,
                            final boolean numbers,
                            final boolean cs_lower,
                            final boolean cs_upper,
                            final boolean exclude_lookalike,
                            final boolean exclude_ambiguous) {

        int ret = 0;

        try {
            final char[] bs = generate_chars(len,
                    symbols,
                    numbers,
                    cs_lower,
                    cs_upper,
                    exclude_lookalike,
                    exclude_ambiguous);

            final int b_len = bs.length;

            // Takes the floor of log10(b_len^len), the number of decimal digits in the count of
            // possible passwords. For 84 characters and length 15 this is floor(15 × 1.924) = 28.
            // The caller shows it as a power of ten and treats 0 as no value.
            ret = (int) Math.log10(Math.pow(b_len, len));

        } catch (Exception ignored) {
        }

        return ret;
    }


    // Score is the password length plus the number of distinct characters.
    static RATING generate_rating(final String password) {


        if (password == null)
            return RATING.WEAK;

        try {


            // Holds each distinct character once, in first-seen order, with 0 marking a free slot;
            // there is one slot per character, so it cannot fill up.
            char[] result_i = new char[password.length()];

            for (int i = 0; i < password.length(); i++)
                result_i[i] = 0;


            char[] chars = password.toCharArray();

            int diff_chars = 0;
            for (final char e : chars) {
                boolean exists = false;
                for (char ee : result_i)
                    if (ee == e)
                        exists = true;

                boolean done = false;

                // done stops the loop after the first free slot is filled, so each new character
                // is stored and counted once. For "aab", diff_chars ends at 2, which gives a score
                // of 3 + 2 = 5.
                if (!exists) {
                    for (int i = 0; i < password.length(); i++) {
                        if (result_i[i] == 0 && !done) {

                            done = true;
                            diff_chars++;
                            result_i[i] = e;
                        }
                    }
                }

            }


            int val = password.length() + diff_chars;

            // Thresholds are: up to 15 WEAK, 16-23 MEDIUM, 24-30 STRONG, above 30 VERY_STRONG. An
            // empty string scores 0 and is WEAK; 15 characters with 13 distinct ones score 28,
            // which is STRONG.
            if (val <= 15)
                return RATING.WEAK;

            if (val <= 23)
                return RATING.MEDIUM;

            if (val <= 30)
                return RATING.STRONG;


            return RATING.VERY_STRONG;

        } catch (Exception ignored) {
        }

        return RATING.WEAK;

    }
}

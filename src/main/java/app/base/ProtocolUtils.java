/*
 * Static helpers for building log and display strings and for turning small 1-based protocol codes
 * into fixed labels: JSON token kinds, login modes, connection statuses, subscription modes,
 * groups and levels. For an unknown code, some lookups throw while others, including the OrNull
 * twins, return the literal text "null". The builder helpers either return a finished String or
 * hand the StringBuilder back for the caller to keep appending to. No method keeps state between
 * calls.
 */
package app.base;

import androidx.datastore.preferences.protobuf.i_2;
import java.io.IOException;
import java.util.Iterator;
import logging.Logger2;
import app.solver.TextBuilder;

/**
 * Declared abstract and holding only static members, so it is used through the class name rather
 * than instantiated.
 */
public abstract class ProtocolUtils {
    /**
     * Example: a=5, b=1, c=10, d=3 gives (5-1)*10+3 = 43; results beyond int range wrap as Java
     * int arithmetic does.
     */
    public static int linearIndex(int a, int b, int c, int d) {
        return (a - b) * c + d;
    }

    // Consumes the next element and reports it as being of an unexpected type.
    public static ClassCastException failUnexpectedElement(Iterator it) {
        // next() advances the iterator even though the element is discarded, and throws
        // NoSuchElementException when nothing is left; the exception is returned rather than
        // thrown, so the caller must throw it.
        it.next().getClass();
        return new ClassCastException();
    }

    public static String concatWithNumber(int number, String prefix, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix).toString();
    }

    /**
     * Codes 1 to 10 give the token kind names; 0 or any other code yields the text "null" instead
     * of an exception.
     */
    public static String jsonTokenName(int tokenId) {
        switch (tokenId) {
            case 1: return "BEGIN_ARRAY";
            case 2: return "END_ARRAY";
            case 3: return "BEGIN_OBJECT";
            case 4: return "END_OBJECT";
            case 5: return "NAME";
            case 6: return "STRING";
            case 7: return "NUMBER";
            case 8: return "BOOLEAN";
            case 9: return "NULL";
            case 10: return "END_DOCUMENT";
            default: return "null";
        }
    }

    /**
     * sb is changed in place, so the appended exception text stays in it for later calls, and the
     * returned String covers everything sb held before as well.
     */
    public static String appendExceptionText(Exception ex, StringBuilder sb) {
        sb.append(ex.toString());
        return sb.toString();
    }

    /**
     * Codes 1, 2 and 3 give the mode names; any other value reaches throw null, which raises a
     * NullPointerException, whereas loginModeNameOrNull returns "null".
     */
    public static String loginModeName(int mode) {
        if (mode != 1) {
            if (mode != 2) {
                if (mode == 3) return "ACCOUNTLOGIN";
                throw null;
            }
            return "BMPTRIAL";
        }
        return "TDLDEMO";
    }

    /**
     * The suffix sits between the two numbers: ("x=", 1, 2, "/") gives "x=1/2".
     */
    public static String concatWithNumbers(String prefix, int a, int b, String suffix) {
        return new StringBuilder(prefix).append(a).append(suffix).append(b).toString();
    }

    public static String appendIoError(String prefix, IOException ex) {
        return new StringBuilder(prefix).append(ex).toString();
    }

    /**
     * Covers codes 1 to 11; any other status raises a NullPointerException through throw null,
     * while connectionStatusNameOrNull returns "null" for the same input.
     */
    public static String connectionStatusName(int status) {
        switch (status) {
            case 1: return "NOT_REQUEST";
            case 2: return "CONNECTED";
            case 3: return "CONNECTION_FAIL";
            case 4: return "CONNECTION_REJECT";
            case 5: return "CONNECTION_INV_USER";
            case 6: return "CONNECTION_INV_PASSWD";
            case 7: return "CLOSE_ON_REST";
            case 8: return "CLOSE_BY_FORCE";
            case 9: return "CLOSE_BY_CONNECTION_DROP";
            case 10: return "CLOSE_BY_REQUEST";
            case 11: return "CLOSE_BY_SWITCHING";
            default: throw null;
        }
    }

    public static String concat4(String a, String b, String c, String d) {
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }

    public static String concat5(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }

    /** a, b and c in a builder that the caller goes on appending to. */
    public static StringBuilder concatThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder concatFive(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static String subscriptionModeName(int mode) {
        switch (mode) {
            case 1: return "STOCK";
            case 2: return "MONITOR";
            case 3: return "COP";
            case 4: return "TOP20_NET";
            case 5: return "TOP20_TURNOVER";
            case 6: return "CURRENT";
            default: return "null";
        }
    }

    /**
     * Groups 1 to 4 give A to D; anything else returns "null".
     */
    public static String groupLetter(int group) {
        if (group != 1) {
            if (group != 2) {
                if (group != 3) {
                    if (group == 4) return "D";
                    return "null";
                }
                return "C";
            }
            return "B";
        }
        return "A";
    }

    /**
     * Orders by TextBuilder.rankOf of each value, not by the values themselves, so two different
     * levels with equal rank compare as 0.
     */
    public static final int compareLevels(int left, int right) {
        int leftRank = TextBuilder.rankOf(left);
        int rightRank = TextBuilder.rankOf(right);
        if (leftRank > rightRank) return 1;
        if (leftRank < rightRank) return -1;
        return 0;
    }

    /**
     * The caller's builder keeps the appended text, and the result is its full contents, not just
     * the new part.
     */
    public static String appendLongAndGet(StringBuilder sb, long value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendObjectAndGet(StringBuilder sb, Object value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendPairAndGet(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static StringBuilder builderOf3(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder builderOf5(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    /**
     * Passes only for null; any non-null value throws ClassCastException.
     */
    public static void requireNull(Object value) {
        if (value != null) throw new ClassCastException();
    }

    /**
     * Bounds follow String.substring (start inclusive, end exclusive); bad bounds throw before
     * anything is appended, leaving sb unchanged.
     */
    public static void appendSubstring(String s, int start, int end, StringBuilder sb, String suffix) {
        sb.append(s.substring(start, end));
        sb.append(suffix);
    }

    public static String loginModeNameOrNull(int mode) {
        if (mode != 1) {
            if (mode != 2) {
                if (mode == 3) return "ACCOUNTLOGIN";
                return "null";
            }
            return "BMPTRIAL";
        }
        return "TDLDEMO";
    }

    /**
     * Everything in sb after the append is logged under tag, including text that was already in
     * it.
     */
    public static void appendAndLog(StringBuilder sb, String text, String tag) {
        sb.append(text);
        Logger2.log(tag, sb.toString());
    }

    /** Appends both parts and gives the whole text. */
    public static String appendAll(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static void appendAll4(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    /**
     * The result is i_2.z(code) plus a, b and c, with int overflow wrapping.
     */
    public static int sumWithCode(int code, int a, int b, int c) {
        return i_2.z(code) + a + b + c;
    }

    /**
     * If the exception has no message, StringBuilder appends the four characters null.
     */
    public static String appendExceptionMessage(Exception ex, StringBuilder sb) {
        sb.append(ex.getMessage());
        return sb.toString();
    }

    public static String connectionStatusNameOrNull(int status) {
        switch (status) {
            case 1: return "NOT_REQUEST";
            case 2: return "CONNECTED";
            case 3: return "CONNECTION_FAIL";
            case 4: return "CONNECTION_REJECT";
            case 5: return "CONNECTION_INV_USER";
            case 6: return "CONNECTION_INV_PASSWD";
            case 7: return "CLOSE_ON_REST";
            case 8: return "CLOSE_BY_FORCE";
            case 9: return "CLOSE_BY_CONNECTION_DROP";
            case 10: return "CLOSE_BY_REQUEST";
            case 11: return "CLOSE_BY_SWITCHING";
            default: return "null";
        }
    }

    /**
     * Levels 1 to 4 come back unchanged, so the method acts as a range check; any other value
     * raises a NullPointerException through throw null.
     */
    public static int levelIndex(int level) {
        if (level != 1) {
            if (level != 2) {
                if (level != 3) {
                    if (level != 4) throw null;
                    return 4;
                }
                return 3;
            }
            return 2;
        }
        return 1;
    }
}

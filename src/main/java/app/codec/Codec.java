/*
 * Bundles unrelated helpers in one class: a byte-level binary search over sorted newline-separated
 * entries, Base64, hex and UTF-8 decoders that wrap bytes in IncomingMessage, layout checks for
 * view binding, an error consumer for subscriptions without an error handler, a task continuation
 * and a Gson object constructor. The only per-instance state is kind, fixed by each constructor or
 * factory: 0 from getInstance, 4 and 5 from the binding methods, 9 from the G_2 constructor.
 * construct is the only method that reads kind. Static members share nothing but the lazily
 * created instance.
 */
package app.codec;

import app.base.BaseTabActivity;

import errors.MissingErrorHandlerException;

import callbacks.ValueConsumer;

import support.WindowInsetsHelper;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.G_2;

import cc.quarovo.tdstock.ITDLApplication;

import com.google.android.gms.internal.measurement.g1_2;
import com.google.gson.internal.ObjectConstructor;

import bytes.Base64Alphabet;
import bytes.ByteChecks;
import bytes.IncomingMessage;

import hex.HexDigits;

import tasks.SuccessContinuation;
import tasks.TaskResult;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.TreeMap;
import java.util.TreeSet;

import collections.Navigator;

import okhttp3.internal.publicsuffix.PublicSuffixDatabase;

import runtime.KotlinIntrinsics;

import shared.ByteConstants;

import text.CharsetConstants;

public final class Codec implements ValueConsumer, SuccessContinuation, ObjectConstructor {

    /**
     * Read only by construct.
     */
    public final int kind;
    /**
     * Set lazily by getInstance to a kind-0 codec.
     */
    public static Codec instance = null;
    public static Codec fallbackInstance = null;

    public Codec(final int kind) {
        this.kind = kind;
    }

    /**
     * Fixes kind at 9, so construct on this object yields a TreeMap.
     */
    public Codec(final G_2 rootView) {
        this.kind = 9;
    }

    /**
     * Looks up the labels of query, joined by '.' and starting at label index
     * fieldSearchedTooDeep, in textArray: entries each ended by '\n' and sorted in unsigned byte
     * order. lo and hi are byte offsets, not entry indices. Returns the matching entry as UTF-8,
     * or null.
     */
    public static final String binarySearch(byte[] textArray, byte[][] query, int fieldSearchedTooDeep) {
        byte[] maxDomainLabelLengthBytes = PublicSuffixDatabase.e;
        int lo = 0;
        int hi = textArray.length;
        while (lo < hi) {
            int mid = (lo + hi) / 2;

            // Search for a '\n' that marks the start of a value. Don't go back past the start of the array.
            while (mid > -1 && textArray[mid] != '\n') {
                mid--;
            }
            // Steps past the '\n' (or from -1 to 0), so mid is the first byte of an entry.
            mid++;

            // Now look for the ending '\n'.
            int end = 1;
            while (textArray[mid + end] != '\n') {
                end++;
            }
            // Equals end, the entry length without its '\n'.
            int publicSuffixLength = mid + end - mid;

            int compareResult;
            int currentLabelIndex = fieldSearchedTooDeep;
            int currentLabelByteIndex = 0;
            int publicSuffixByteIndex = 0;

            // When set, the next query byte compared is the '.' between two labels rather than a
            // label byte.
            boolean expectDot = false;
            while (true) {
                int byteA;

                if (expectDot) {
                    expectDot = false;
                    byteA = '.';
                } else {
                    // Masking with 0xff compares bytes as unsigned 0..255, matching the sort order
                    // of the text.
                    byteA = query[currentLabelIndex][currentLabelByteIndex] & 0xff;
                    byte[] sharedBytes = ByteConstants.BYTES;
                }

                int byteB = textArray[mid + publicSuffixByteIndex] & 0xff;
                byte[] sharedBytes = ByteConstants.BYTES;

                compareResult = byteA - byteB;

                if (compareResult != 0) {
                    break;
                }

                publicSuffixByteIndex++;
                currentLabelByteIndex++;

                // The entry is used up; the leftover lengths below decide whether this is a match.
                if (publicSuffixByteIndex == publicSuffixLength) {
                    break;
                }

                if (query[currentLabelIndex].length == currentLabelByteIndex) {
                    // We've reached the end of this label.
                    if (currentLabelIndex == query.length - 1) {
                        // We've run out of labels.
                        break;
                    }
                    // Move to the next one.
                    currentLabelIndex++;
                    expectDot = true;
                    // Set to -1 so the increment after the '.' comparison lands on byte 0 of the
                    // next label.
                    currentLabelByteIndex = -1;
                }
            }

            // The query sorts before this entry, so the search moves to the lower byte range.
            if (compareResult < 0) {
                hi = mid - 1;
            } else if (compareResult > 0) {
                lo = mid + end + 1;
            } else {
                // Every compared byte matched, so one side is a prefix of the other and sorts
                // first. Example: labels ["co","uk"] against entry "co.uk" compare c, o, '.', u,
                // k, leaving 0 bytes on both sides, so "co.uk" is returned. Labels ["co"] alone
                // leave 3 entry bytes against 0, so the search moves lower.
                int publicSuffixBytesLeft = publicSuffixLength - publicSuffixByteIndex;
                int labelBytesLeft = query[currentLabelIndex].length - currentLabelByteIndex;

                // Adds the bytes of labels not yet reached; the dots between them are not counted.
                for (int i = currentLabelIndex + 1; i < query.length; i++) {
                    labelBytesLeft += query[i].length;
                }

                if (labelBytesLeft < publicSuffixBytesLeft) {
                    hi = mid - 1;
                } else if (labelBytesLeft > publicSuffixBytesLeft) {
                    lo = mid + end + 1;
                } else {
                    Charset charset = StandardCharsets.UTF_8;
                    KotlinIntrinsics.checkValueNotNull(charset, "UTF_8");
                    // Exact match: the whole entry, from mid for its full length, becomes the
                    // result.
                    return new String(textArray, mid, publicSuffixLength, charset);
                }
            }
        }
        // The range emptied without an exact match.
        return null;
    }

    // View binding: every required label must be present in the layout.
    public static Codec bindTwoLabels(View view) {
        // IDs are checked in order, and the first missing one aborts binding with its resource
        // name in the message.
        for (int id = 2131297721; id <= 2131297722; id++) {
            if ((TextView) WindowInsetsHelper.findChildViewById(view, id) == null) {
                String resourceName = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        // Throws ClassCastException unless the root view is a LinearLayout.
        LinearLayout layout = (LinearLayout) view;
        // The returned codec carries only kind 4; the checked views are not kept.
        return new Codec(4);
    }

    // View binding: every required label must be present in the layout.
    public static Codec bindTwentyLabels(View view) {
        // Same checks as bindTwoLabels over twenty consecutive IDs; the result carries kind 5.
        for (int id = 2131297575; id <= 2131297594; id++) {
            if ((TextView) WindowInsetsHelper.findChildViewById(view, id) == null) {
                String resourceName = view.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        LinearLayout layout = (LinearLayout) view;
        return new Codec(5);
    }

    public static Codec getInstance() {

        // The unlocked check skips locking once the instance exists. The second check, inside the
        // lock, stops a thread that waited on the lock from replacing an instance another thread
        // has just created.
        if (instance == null)
            synchronized (Codec.class) {
                if (instance == null) {
                    instance = new Codec(0);
                }
            }
        return instance;
    }

    /**
     * Decodes the Base64-encoded data in {@code string} into a byte array. Both the standard and the
     * URL-safe alphabet are accepted. Ignores trailing '=' characters and whitespace in the input.
     * Returns {@code null} for malformed input.
     */
    public static IncomingMessage decodeBase64(String string) {
        KotlinIntrinsics.checkParameterNotNull(string, "<this>");
        byte[] alphabet = Base64Alphabet.ALPHABET;

        // Ignore trailing '=' padding and whitespace.
        int limit;
        // Walks back from the end so limit excludes trailing padding and whitespace; "TWE=\n"
        // gives limit 3.
        for (limit = string.length(); limit > 0; limit--) {
            char c = string.charAt(limit - 1);
            if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                break;
            }
        }

        // Upper bound: 6 bits per remaining character.
        int size = (int) ((long) limit * 6L / 8L);
        // Empty or all-padding input gives limit 0, a zero-length array and an empty message.
        byte[] bytes = new byte[size];

        int word = 0;

        int pos = 0;
        int outPos = 0;
        for (int i = 0; i < limit; i++) {
            // An '=' before the trailing run reaches the final else branch and makes the whole
            // decode return null.
            char c = string.charAt(i);

            int bits;
            // 'A'-'Z' map to 0-25, 'a'-'z' to 26-51 through c - 'G', and '0'-'9' to 52-61 through
            // c + 4. Values 62 and 63 each accept the symbol of both alphabets.
            if ('A' <= c && c <= 'Z') {
                bits = c - 'A';
            } else if ('a' <= c && c < '{') {
                bits = c - 'G';
            } else if ('0' <= c && c < ':') {
                bits = c + 4;
            } else if (c == '+' || c == '-') {
                bits = 62;
            } else if (c == '/' || c == '_') {
                bits = 63;
            } else if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
                // Inner whitespace does not advance pos, so it never shifts the 4-character
                // grouping.
                continue;
            } else {
                // Encountered a character that's not part of the alphabet. Give up.
                return null;
            }

            // Older bits pile up above bit 24 and eventually overflow, but only the low 24 bits
            // are ever read, through the byte casts.
            word = word << 6 | bits;
            pos++;

            // Each fourth value completes 24 bits, written as three bytes from high to low.
            if ((pos % 4) == 0) {
                bytes[outPos] = (byte) (word >> 16);
                bytes[outPos + 1] = (byte) (word >> 8);
                bytes[outPos + 2] = (byte) (word);
                outPos += 3;
            }
        }

        // 0 means the input ended on a full group; otherwise 1 to 3 values remain in the low bits
        // of word.
        int lastWordChars = pos % 4;

        if (lastWordChars == 1) {
            // We read 1 char followed by "===". But 6 bits is a truncated byte! Fail.
            return null;
        } else if (lastWordChars == 2) {
            // We read 2 chars followed by "==". Emit the first byte.
            bytes[outPos] = (byte) ((word << 12) >> 16);
            // The line above kept the top 8 of word's 12 bits. Example: values 19 and 16 give word
            // 1232, and 1232 >> 4 = 77.
            outPos++;
        } else if (lastWordChars == 3) {
            // We read 3 chars, followed by "=" or "". Emit the first two bytes.
            int shifted = word << 6;
            // Shifting the 18 bits left by 6 fills 24 bits, so the data sits in the top two bytes
            // and the spare 2 bits fall in the dropped low byte.
            bytes[outPos] = (byte) (shifted >> 16);
            bytes[outPos + 1] = (byte) (shifted >> 8);
            outPos += 2;
        }

        // Trim the output if whitespace made the computed size too large.
        if (outPos != size) {
            bytes = Arrays.copyOf(bytes, outPos);
            KotlinIntrinsics.checkValueNotNull(bytes, "copyOf(this, newSize)");
        }

        return new IncomingMessage(bytes);
    }


    /**
     * Decodes the hex-encoded data in {@code string} into a byte array.
     */
    public static IncomingMessage decodeHex(String string) {
        // Odd length throws, unlike decodeBase64, which returns null for bad input.
        if (string.length() % 2 != 0) {
            throw new IllegalArgumentException("Unexpected hex string: " + string);
        }

        byte[] result = new byte[string.length() / 2];
        for (int i = 0; i < result.length; i++) {
            // The high digit is shifted by 4 and the low digit added: "1f" gives 16 + 15 = 31.
            int d1 = HexDigits.decodeDigit(string.charAt(i * 2)) << 4;
            int d2 = HexDigits.decodeDigit(string.charAt(i * 2 + 1));
            result[i] = (byte) (d1 + d2);
        }
        return new IncomingMessage(result);
    }

    /**
     * Encodes the given {@code String} as a {@link IncomingMessage} and keeps the string on the result.
     */
    public static IncomingMessage encodeUtf8(String string) {
        KotlinIntrinsics.checkParameterNotNull(string, "<this>");
        byte[] bytes = string.getBytes(CharsetConstants.UTF_8);
        KotlinIntrinsics.checkValueNotNull(bytes, "this as java.lang.String).getBytes(charset)");
        IncomingMessage byteString = new IncomingMessage(bytes);
        byteString.utf8 = string;
        return byteString;
    }


    public static IncomingMessage fromBytes(final byte[] mordbyte) {
        IncomingMessage NothingByte = IncomingMessage.EMPTY;
        int P2HHash = mordbyte.length;
        // The range checked is the whole array, offset 0 to its length, and copyPrefix is asked
        // for that same length.
        ByteChecks.checkRange(mordbyte.length, 0, P2HHash);
        byte[] epicByte = Navigator.copyPrefix(P2HHash, mordbyte);
        return new IncomingMessage(epicByte);
    }

    @Override
    public void accept(Object obj) {
        // A non-Throwable argument throws ClassCastException here.
        Throwable throwObject = (Throwable) obj;
        // A null argument still yields a cause, a new NullPointerException, so the reported
        // exception carries one in every case. The message embeds the throwable's text.
        WindowInsetsHelper.reportError(new MissingErrorHandlerException(
                "The exception was not handled due to missing onError handler in the subscribe() method call. Further reading: https://github.com/ReactiveX/RxJava/wiki/Error-Handling | " + throwObject,
                throwObject == null ? new NullPointerException() : throwObject));
    }

    @Override
    public TaskResult then(Object obj) {
        // The argument is only cast, and the result does not depend on it. A non-null argument
        // that is not a Void throws ClassCastException.
        Void v = (Void) obj;
        return g1_2.q(Boolean.TRUE);
    }

    public void attachApp(BaseTabActivity mainActivity) {
        ((ITDLApplication) mainActivity.getApplicationContext()).getClass();
    }

    public void detachApp(BaseTabActivity mainActivity) {
        ((ITDLApplication) mainActivity.getApplicationContext()).getClass();
    }

    @Override
    public Object construct() {
        // kind 10 gives a TreeSet. Every other kind, including 0, 4, 5 and 9 set in this class,
        // gives a TreeMap.
        switch (kind) {
            case 10:
                return new TreeSet<>();
            default:
                return new TreeMap<>();
        }
    }
}

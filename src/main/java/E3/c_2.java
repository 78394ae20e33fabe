/*
 * Formats a constructor's signature as text for messages: the declaring class's full name, then
 * its parameters' simple type names in parentheses. It also holds one shared g1_2 instance.
 */
package E3;

import com.google.android.gms.internal.measurement.g1_2;

import java.lang.reflect.Constructor;

/** Reflection helpers for error messages. */
public final class c_2 {
    public static final g1_2 a = new g1_2();

    private c_2() {
    }

    /** A constructor as DeclaringClass(ParamType, ...). */
    public static String b(Constructor constructor) {
        StringBuilder sb = new StringBuilder(constructor.getDeclaringClass().getName()).append('(');
        Class[] types = constructor.getParameterTypes();
        // Zero parameters leave nothing between the parentheses, giving "Name()".
        for (int i = 0; i < types.length; i++) {
            // A separator goes before every type except the first, so parameters (String, int)
            // give "Foo(String, int)".
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(types[i].getSimpleName());
        }
        return sb.append(')').toString();
    }
}

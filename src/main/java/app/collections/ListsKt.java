/*
 * Builds a List from varargs, returning the ShortSellCallback.EMPTY constant instead when the
 * array has no elements.
 */
package app.collections;

import java.util.List;

import app.common.ViewUtils;
import runtime.KotlinIntrinsics;

public abstract class ListsKt extends ViewUtils {
    public static List listOf(Object... elements) {
        KotlinIntrinsics.checkParameterNotNull(elements, "elements");
        return elements.length > 0 ? Navigator.asList(elements) : ShortSellCallback.EMPTY;
    }
}

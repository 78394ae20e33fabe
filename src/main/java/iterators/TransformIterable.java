/*
 * Lazy sequence that either walks a CharSequence through DelimitedIterator with a BiFunction2, or
 * maps another TransformIterable through a MappingLambda. Each iterator() call builds a fresh
 * iterator: a ConcatIterator of kind 0 for the mapped form, which reads the inner sequence and
 * applies this transform, or a DelimitedIterator for the character form.
 */
package iterators;

import java.util.Iterator;

import functional.BiFunction2;

import runtime.KotlinIntrinsics;
import kotlinsupport.LambdaBase;

import text.DelimitedIterator;
import text.MappingLambda;

public final class TransformIterable implements Sequence {
    public final int kind;
    public final Object input;
    public final LambdaBase transform;

    /**
     * The mapped form keeps the inner sequence as input, so mapping happens only while iterating.
     */
    public TransformIterable(TransformIterable sea, MappingLambda mapping) {
        this.kind = 0;
        this.input = sea;
        this.transform = mapping;
    }

    @Override
    public Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new ConcatIterator((TransformIterable) this);
            default:
                return new DelimitedIterator(this);
        }
    }

    /**
     * The function must also be a LambdaBase, or the cast fails here; a null input is rejected by
     * the check below.
     */
    public TransformIterable(CharSequence sea, BiFunction2 function) {
        this.kind = 1;
        KotlinIntrinsics.checkNotNull(sea, "input");
        this.input = sea;
        this.transform = (LambdaBase) function;
    }
}

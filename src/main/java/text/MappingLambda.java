package text;

import kotlinsupport.LambdaBase;

/**
 * A one-argument lambda that maps each element of a sequence.
 */
public abstract class MappingLambda extends LambdaBase {

    public MappingLambda() {
        super(1);
    }

    public abstract Object invoke(Object value);
}

package function;

/** Combines two values into one, e.g. merges a second map into the first. */
public interface Combiner extends PairFunction {
}

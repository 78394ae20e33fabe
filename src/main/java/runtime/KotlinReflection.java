package runtime;

/**
 * The reflection factory that lambdas' toString consults; this one adds nothing to the class
 * names it is given.
 */
public final class KotlinReflection {
    public static final KotlinReflection factory = new KotlinReflection();

    private KotlinReflection() {
    }
}

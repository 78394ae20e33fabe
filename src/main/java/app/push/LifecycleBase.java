package app.push;

public abstract class LifecycleBase
        extends ServiceBase {
    /**
     * Stores if this instance has been initialized.
     */
    public boolean initialized;

    public LifecycleBase ( AppRuntime amiService ) {

        super( amiService );

        // Every constructed component raises componentCount, whether or not it ever gets
        // initialized.
        amiService.componentCount++;
    }

    public abstract boolean onInit ( );

    /**
     * Ensures that this instance has been initialized.
     *
     * @throws IllegalStateException
     *             if {@link #initialize()} has not completed the initialization
     */
    public final void checkInitialized ( ) {

        if ( !initialized )
            throw new IllegalStateException( "Not initialized" );

    }

    /**
     * Initializes this instance. Unless {@link #onInit()} returns true, the
     * runtime is notified and the instance is marked as initialized.
     *
     * @throws IllegalStateException
     *             if this instance has already been initialized
     */
    public final void initialize ( ) {

        if ( initialized )
            throw new IllegalStateException( "Can't initialize twice" );

        // When onInit returns true, initialized stays false. initialize may then run again, and
        // checkInitialized keeps throwing.
        if (!onInit()) {
            ((AppRuntime) target).onComponentInitialized();
            initialized = true;
        }
    }
}

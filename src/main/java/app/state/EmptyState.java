package app.state;

/**
 * The empty saved state (SavedState.EMPTY_STATE): a state with no superclass state, stored in
 * place of a null superclass state read from a parcel.
 */
public final class EmptyState extends SavedState {
}

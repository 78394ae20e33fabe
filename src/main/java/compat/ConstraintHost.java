package compat;

/**
 * Marks a layout that holds constrained child views.
 */
public interface ConstraintHost {
}

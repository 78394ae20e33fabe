// Stand-in for androidx.lifecycle Lifecycle (R8 name o_2).
package androidx.lifecycle;

public abstract class o_2 extends Lifecycle {
}

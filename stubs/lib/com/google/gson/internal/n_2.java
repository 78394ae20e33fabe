// Stand-in for gson's ObjectConstructor under its R8 name (n_2).
package com.google.gson.internal;

public interface n_2 {
    /** construct */
    Object y();
}

/*
 * Wraps a name that may not be null. Equality and hash depend only on that name, and toString
 * builds its text through ProtocolUtils.
 */
package app.event2;

import app.base.ProtocolUtils;

public final class Encoding {

  public final String name;

  public Encoding(String name) {
    if (name == null) {
      throw new NullPointerException("name is null");
    }
    this.name = name;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Encoding)) {
      return false;
    }
    String otherName = ((Encoding) o).name;
    return this.name.equals(otherName);
  }

  @Override
  public final int hashCode() {
    // XOR with a fixed constant keeps equal names on equal hashes.
    return name.hashCode() ^ 0xf4243;
  }

  @Override
  public final String toString() {
    return ProtocolUtils.appendPairAndGet(new StringBuilder("Encoding{name=\""), name, "\"}");
  }
}

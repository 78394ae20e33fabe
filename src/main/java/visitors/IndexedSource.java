package visitors;

/** A source whose indices an IndexVisitor visits. */
public interface IndexedSource {
}

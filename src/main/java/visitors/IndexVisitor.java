package visitors;

/** Visits the indices of an indexed source one by one (MenuCallback joins them into a list). */
public interface IndexVisitor {
    void visit(IndexedSource source, int index);

    void accept(int index);
}

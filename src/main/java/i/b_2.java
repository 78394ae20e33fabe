package i;

/** An action run when its view is clicked. */
public interface b_2 {
    void a();
}

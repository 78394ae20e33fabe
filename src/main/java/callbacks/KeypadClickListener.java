package callbacks;

/** A keypad's listener: the index of the key pressed, and the keypad's status. */
public interface KeypadClickListener {
    void onIndex(int index);

    void setStatus(int status);
}

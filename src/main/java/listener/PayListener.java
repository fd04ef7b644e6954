package listener;

/** Marks an object that waits for a payment's outcome. */
public interface PayListener {
}

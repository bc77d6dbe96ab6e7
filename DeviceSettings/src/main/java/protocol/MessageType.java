package protocol;

/**
 * Kind of a message sent through the communicator.
 */
public enum MessageType {
    /**
     * The only constant, so every message given a type carries this one.
     */
    CONTROL
}

package protocol;

/**
 * One call of a method of an interface, delivered by the communicator to every doer of that
 * interface. A request also names the interface whose doers get the answer.
 */
public class Message {

    /**
     * A fully qualified name, as built with Class.getName.
     */
    private final String interfaceName;
    private final MessageType type;
    private final String method;
    private final String callbackInterfaceName;
    private final Object[] args;

    /**
     * A command or broadcast, whose answer is not sent anywhere.
     */
    public Message(String interfaceName, MessageType type, String method, Object[] args) {
        // A null callback interface marks a message whose answer is sent nowhere.
        this(interfaceName, type, method, null, args);
    }

    /**
     * A request whose answer goes to the method named method + "Callback" of the callback interface.
     */
    public Message(String interfaceName, String method, String callbackInterfaceName, Object[] args) {
        // Requests always carry CONTROL.
        this(interfaceName, MessageType.CONTROL, method, callbackInterfaceName, args);
    }

    private Message(String interfaceName, MessageType type, String method, String callbackInterfaceName, Object[] args) {
        this.interfaceName = interfaceName;
        this.type = type;
        this.method = method;
        this.callbackInterfaceName = callbackInterfaceName;
        this.args = args;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public MessageType getType() {
        return type;
    }

    public String getMethod() {
        return method;
    }

    public String getCallbackInterfaceName() {
        return callbackInterfaceName;
    }

    /**
     * Returns the array itself, so changing its elements changes the message's arguments.
     */
    public Object[] getArgs() {
        return args;
    }
}

package communicator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import protocol.Message;

/**
 * The program's in-process message bus. Every Communicator shares one registry of doers, so each
 * module makes its own and reaches the doers that the others registered.
 */
public class Communicator {

    /**
     * Keyed by the interface's binary name, the same string that messages carry. The maps are
     * static, so every Communicator instance reads and writes the same registry.
     */
    private static final Map<String, Class<?>> interfaces = new ConcurrentHashMap<>();
    private static final Map<String, List<Object>> doers = new ConcurrentHashMap<>();

    /**
     * Registers doer to receive the messages sent to the interface.
     */
    public void addDoer(Class<?> iface, Object doer) {
        // CopyOnWriteArrayList lets a send iterate while another thread registers. Adding the same
        // doer twice makes it receive every message twice.
        doers.computeIfAbsent(iface.getName(), name -> new CopyOnWriteArrayList<>()).add(doer);
        // This is put only after the doer list exists, so call never finds a known interface whose
        // list is still missing.
        interfaces.put(iface.getName(), iface);
    }

    /**
     * Calls the message's method on every doer of its interface, on the caller's thread. Where the
     * message names a callback interface, each return value goes on to the method named method +
     * "Callback" of that interface's doers. A message for an interface with no doer is dropped.
     */
    public void send(Message message) {
        // There is one callback per doer result, in registration order. A void method yields null,
        // which is passed on as the single callback argument.
        for (Object result : call(message.getInterfaceName(), message.getMethod(), message.getArgs())) {
            if (message.getCallbackInterfaceName() != null) {
                call(message.getCallbackInterfaceName(), message.getMethod() + "Callback", new Object[] {result});
            }
        }
    }

    private List<Object> call(String interfaceName, String methodName, Object[] args) {
        List<Object> results = new ArrayList<>();
        Class<?> iface = interfaces.get(interfaceName);
        if (iface == null) {
            return results;
        }
        // Matches by name and argument count only, so the first such public method wins. No match
        // throws before any doer is called.
        Method method = findMethod(iface, methodName, args.length);
        for (Object doer : doers.get(interfaceName)) {
            try {
                // An exception from one doer ends the loop, so the doers after it are not called.
                results.add(method.invoke(doer, args));
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException) {
                    throw (RuntimeException) e.getCause();
                }
                if (e.getCause() instanceof Error) {
                    throw (Error) e.getCause();
                }
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return results;
    }

    private static Method findMethod(Class<?> iface, String methodName, int argumentCount) {
        for (Method method : iface.getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterCount() == argumentCount) {
                return method;
            }
        }
        throw new IllegalArgumentException(iface.getName() + " has no method " + methodName + " of " + argumentCount + " arguments");
    }
}

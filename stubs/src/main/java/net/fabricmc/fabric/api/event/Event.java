// Stand-in for Fabric API's Event; not the real class.
package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/** register appends a listener; invoker() calls every listener in the order they were registered. */
public final class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>(); // a listener may register another while the event runs
    private final T invoker;

    public Event(Function<List<T>, T> invokerFactory) {
        this.invoker = invokerFactory.apply(listeners);
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }
}

// Stands in for Forge's EventBus: listeners by event type, run in priority order until the event is cancelled.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Unlike Forge's bus, register accepts only a Class and its static methods, not an instance with
 * non-static ones. No listener here runs after a cancel, and there is no receiveCanceled option.
 */
public class EventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, Consumer<Event> call) {
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    // A class registers its static @SubscribeEvent methods, each listening to its parameter's type.
    @Override
    public void register(Object target) {
        for (Method method : ((Class<?>) target).getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe != null && Modifier.isStatic(method.getModifiers())) {
                add(method.getParameterTypes()[0], subscribe.priority(), event -> {
                    try {
                        method.invoke(null, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        add(TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass()), EventPriority.NORMAL, (Consumer<Event>) consumer);
    }

    private void add(Class<?> type, EventPriority priority, Consumer<Event> call) {
        listeners.add(new Listener(type, priority, call));
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    // Returns whether a listener cancelled the event.
    @Override
    public boolean post(Event event) {
        for (Listener listener : listeners) {
            if (event.isCanceled()) {
                break;
            }
            if (listener.type().isInstance(event)) {
                listener.call().accept(event);
            }
        }
        return event.isCanceled();
    }
}

// Stand-in for the Bukkit API: hands each event to the @EventHandler methods of the registered listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.put(listener, plugin);
    }

    /** Calls each handler whose parameter takes the event; a handler's exception is printed and the rest go on. */
    public void callEvent(Object event) {
        listeners.forEach((listener, plugin) -> {
            for (Method handler : listener.getClass().getMethods()) {
                if (!handler.isAnnotationPresent(EventHandler.class) || !handler.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                try {
                    handler.invoke(listener, event);
                } catch (InvocationTargetException e) {
                    System.out.println("Could not pass event " + event.getClass().getSimpleName() + " to " + plugin.getName());
                    e.getCause().printStackTrace(System.out);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}

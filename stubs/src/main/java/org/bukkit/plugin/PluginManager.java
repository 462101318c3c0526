// Stand-in for the Bukkit API of a Minecraft 1.8.8 server: enables and disables plug-ins and hands events to the
// @EventHandler methods of their listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<Object[]> handlers = new CopyOnWriteArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                method.setAccessible(true);
                handlers.add(new Object[] {plugin, listener, method});
            }
        }
    }

    /** Each handler whose parameter takes the event gets it; a handler that throws is reported, as on a server. */
    public void callEvent(Object event) {
        for (Object[] handler : handlers) {
            Method method = (Method) handler[2];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[1], event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler[1].getClass().getName());
                    (e.getCause() == null ? e : e.getCause()).printStackTrace();
                }
            }
        }
    }

    public void enablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(true);
    }

    /** Stops the plug-in's tasks, calls its onDisable and drops its listeners; a disabled plug-in is left alone. */
    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            Bukkit.getScheduler().cancelTasks(plugin);
            ((JavaPlugin) plugin).setEnabled(false);
            handlers.removeIf(handler -> handler[0] == plugin);
        }
    }
}

// Bukkit API 替身 (stand-in)
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();

    //登记监听器中每个 @EventHandler 方法
    public void registerEvents(Listener listener, JavaPlugin plugin)
    {
        for (Method method: listener.getClass().getMethods())
        {
            if (method.isAnnotationPresent(EventHandler.class))
            {
                handlers.put(method, listener);
            }
        }
    }

    //按参数类型把事件交给对应的方法
    public void callEvent(Object event)
    {
        for (Map.Entry<Method, Listener> handler: handlers.entrySet())
        {
            Method method = handler.getKey();
            if (method.getParameterTypes()[0].isInstance(event))
            {
                try
                {
                    method.invoke(handler.getValue(), event);
                }
                catch (ReflectiveOperationException e)
                {
                    // An exception from a handler escapes and skips the remaining handlers, unlike
                    // Bukkit, which logs it and goes on.
                    throw new RuntimeException(e.getCause() == null ? e : e.getCause());
                }
            }
        }
    }
}

// Bukkit API 替身 (stand-in)
package org.bukkit.event;

public interface Listener
{
}

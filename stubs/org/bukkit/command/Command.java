// Bukkit API 替身 (stand-in)
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class Command
{
    /**
     * Null until setExecutor is called, so execute then throws NullPointerException, unlike
     * Bukkit's plugin commands, whose executor defaults to the owning plugin.
     */
    private JavaPlugin executor;

    public void setExecutor(JavaPlugin executor)
    {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args)
    {
        return executor.onCommand(sender, this, label, args);
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args)
    {
        return executor.onTabComplete(sender, this, alias, args);
    }
}

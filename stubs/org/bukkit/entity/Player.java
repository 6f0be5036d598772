// Bukkit API 替身 (stand-in)
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender
{
    private final Server server;
    private final PlayerInventory inventory = new PlayerInventory();
    private InventoryView view;

    public Player(String name, Server server)
    {
        super(name);
        this.server = server;
    }

    public PlayerInventory getInventory()
    {
        return inventory;
    }

    /**
     * Null when no window is open, unlike Bukkit, which then returns the view of the player's own
     * inventory.
     */
    public InventoryView getOpenInventory()
    {
        return view;
    }

    //打开窗口，并列出标题与每一格
    public void openInventory(Inventory inventory)
    {
        view = new InventoryView(this, inventory);
        print("打开窗口 " + inventory.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++)
        {
            print("  " + slot + ": " + inventory.getItem(slot));
        }
    }

    //关闭窗口时触发 InventoryCloseEvent
    public void closeInventory()
    {
        if (view != null)
        {
            InventoryView closed = view;
            view = null;
            server.getPluginManager().callEvent(new InventoryCloseEvent(closed));
        }
    }

    @Override
    protected void print(String line)
    {
        super.print("[" + getName() + "] " + line);
    }
}

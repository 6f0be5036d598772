// Bukkit API 替身 (stand-in)
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent
{
    private final InventoryView view;
    private final int rawSlot;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, int rawSlot)
    {
        this.view = view;
        this.rawSlot = rawSlot;
    }

    public InventoryView getView()
    {
        return view;
    }

    public Player getWhoClicked()
    {
        return view.getPlayer();
    }

    public int getRawSlot()
    {
        return rawSlot;
    }

    public Inventory getInventory()
    {
        return view.getTopInventory();
    }

    public boolean isCancelled()
    {
        return cancelled;
    }

    public void setCancelled(boolean cancelled)
    {
        this.cancelled = cancelled;
    }
}

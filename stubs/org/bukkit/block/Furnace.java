// Bukkit API 替身 (stand-in)
package org.bukkit.block;

import org.bukkit.inventory.FurnaceInventory;

public class Furnace
{
    private final FurnaceInventory inventory = new FurnaceInventory();

    public FurnaceInventory getInventory()
    {
        return inventory;
    }
}

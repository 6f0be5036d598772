// Bukkit API 替身 (stand-in)
package org.bukkit.inventory;

//第 0 格为待熔炼物品，第 1 格为燃料
public class FurnaceInventory extends Inventory
{
    public FurnaceInventory()
    {
        super(3, "Furnace");
    }

    public ItemStack getSmelting()
    {
        return getItem(0);
    }

    public ItemStack getFuel()
    {
        return getItem(1);
    }
}

// Bukkit API 替身 (stand-in)
package org.bukkit.event.inventory;

import org.bukkit.block.Block;
import org.bukkit.block.Furnace;
import org.bukkit.inventory.ItemStack;

public class FurnaceSmeltEvent
{
    private final Block furnace;
    private ItemStack result;

    public FurnaceSmeltEvent(Block furnace, ItemStack result)
    {
        this.furnace = furnace;
        this.result = result;
    }

    public Block getBlock()
    {
        return furnace;
    }

    //熔炉第 0 格中正被熔炼的物品
    public ItemStack getSource()
    {
        // Reads slot 0 at each call, unlike Bukkit, which fixes the source when the event is
        // created.
        return ((Furnace) furnace.getState()).getInventory().getSmelting();
    }

    public ItemStack getResult()
    {
        return result;
    }

    public void setResult(ItemStack result)
    {
        this.result = result;
    }
}

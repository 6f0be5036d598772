// Bukkit API 替身 (stand-in)
package org.bukkit.event.inventory;

import org.bukkit.block.Block;

public class FurnaceBurnEvent
{
    private final Block furnace;
    /**
     * Starts false, unlike Bukkit, where a new event has burning set to true.
     */
    private boolean burning;
    private int burnTime;

    public FurnaceBurnEvent(Block furnace, int burnTime)
    {
        this.furnace = furnace;
        this.burnTime = burnTime;
    }

    public Block getBlock()
    {
        return furnace;
    }

    public boolean isBurning()
    {
        return burning;
    }

    public void setBurning(boolean burning)
    {
        this.burning = burning;
    }

    public int getBurnTime()
    {
        return burnTime;
    }

    public void setBurnTime(int burnTime)
    {
        this.burnTime = burnTime;
    }
}

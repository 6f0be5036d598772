// Bukkit API 替身 (stand-in)
package org.bukkit.block;

import org.bukkit.Material;

public class Block
{
    private final Material type;
    /**
     * Every call to getState returns this same Furnace object, unlike Bukkit, where each call
     * gives a fresh BlockState snapshot.
     */
    private final Object state;

    public Block(Material type)
    {
        this.type = type;
        this.state = type == Material.FURNACE ? new Furnace() : null;
    }

    public Material getType()
    {
        return type;
    }

    //熔炉方块的状态是 Furnace
    public Object getState()
    {
        return state;
    }
}

// Bukkit API 替身 (stand-in)
package org.bukkit.inventory;

import org.bukkit.Material;

//手中物品即第 0 格，空手为 AIR
public class PlayerInventory extends Inventory
{
    public PlayerInventory()
    {
        super(36, "Inventory");
    }

    public ItemStack getItemInHand()
    {
        return getItem(0) == null ? new ItemStack(Material.AIR) : getItem(0);
    }

    public void setItemInHand(ItemStack item)
    {
        setItem(0, item);
    }
}

// Bukkit API 替身 (stand-in)
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * equals is not overridden, so stacks match only when they are the same object, unlike Bukkit,
 * which compares type, amount and meta.
 */
public class ItemStack
{
    private final Material type;
    private final int amount;
    private final short data;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type)
    {
        this(type, 1);
    }

    public ItemStack(Material type, int amount)
    {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short data)
    {
        this.type = type;
        this.amount = amount;
        this.data = data;
    }

    public Material getType()
    {
        return type;
    }

    public int getAmount()
    {
        return amount;
    }

    //给出副本，改动须经 setItemMeta 存回；AIR 没有
    public ItemMeta getItemMeta()
    {
        return type == Material.AIR ? null : meta.clone();
    }

    public void setItemMeta(ItemMeta meta)
    {
        this.meta = meta.clone();
    }

    public boolean hasItemMeta()
    {
        return meta.hasDisplayName() || meta.hasLore();
    }

    @Override
    public String toString()
    {
        return type + ":" + data + " x" + amount + " " + meta;
    }
}

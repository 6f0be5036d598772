// Bukkit API 替身 (stand-in)
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class ItemMeta
{
    private String displayName;
    private List<String> lore;

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public boolean hasDisplayName()
    {
        return displayName != null;
    }

    public List<String> getLore()
    {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore)
    {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public boolean hasLore()
    {
        return lore != null && !lore.isEmpty();
    }

    @Override
    public ItemMeta clone()
    {
        ItemMeta copy = new ItemMeta();
        copy.setDisplayName(displayName);
        copy.setLore(lore);
        return copy;
    }

    @Override
    public String toString()
    {
        return (displayName == null ? "" : displayName) + (lore == null ? "" : " " + lore);
    }
}

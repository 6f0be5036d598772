// Bukkit API 替身 (stand-in)
package org.bukkit.inventory;

import org.bukkit.Material;

public class FurnaceRecipe
{
    private final Material input;

    public FurnaceRecipe(ItemStack result, Material input)
    {
        // The result argument is dropped, whereas Bukkit keeps it for getResult.
        this.input = input;
    }

    public Material getInput()
    {
        return input;
    }
}

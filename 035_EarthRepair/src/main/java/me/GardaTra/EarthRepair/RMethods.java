/*
 * Maps stone, iron and gold tools to the block that repairs them, using three static lists of tool
 * materials, one per tier. setup fills the lists and stop clears them, so lookups find tools only
 * between those calls. Calling setup twice without stop adds each tool twice, which contains-based
 * lookups ignore.
 */
package me.GardaTra.EarthRepair;

import com.projectkorra.ProjectKorra.GeneralMethods;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class RMethods {
	
	/**
	 * The three lists are shared across all callers; only propagate adds to them and only stop
	 * removes from them.
	 */
	private static List<Material> stone = new ArrayList<Material>();
	private static List<Material> iron = new ArrayList<Material>();
	private static List<Material> gold = new ArrayList<Material>();
	
	public static boolean canRepair(Player player) {
		// The ability name passed here has to be the same as the one RepairAddon registers.
		if (!GeneralMethods.canBend(player.getName(), "Repair")) {
			return false;
		}
		return true;
	}
	
	public static boolean isApplicableItem(Material item) {
		if(stone.contains(item)) {
			return true;
		}
		if(iron.contains(item)) {
			return true;
		}
		if(gold.contains(item)) {
			return true;
		}
		return false;
	}
	
	public static boolean isRepairBlock(Material item, Material block) {
		// getRepairBlock returns AIR instead of null for unlisted items, so equals can be called
		// directly; such items match only an AIR block.
		if(getRepairBlock(item).equals(block)) {
			return true;
		}
		return false;
	}
	
	public static Material getRepairBlock(Material item) {
		// Lists are checked stone, iron, gold, so GOLD_HOE falls through to GOLD_BLOCK.
		if(stone.contains(item)) {
			return Material.STONE;
		} else if(iron.contains(item)){
			return Material.IRON_BLOCK;
		} else if(gold.contains(item)){
			return Material.GOLD_BLOCK;
		}
		return Material.AIR;
	}

	public static void setup(RepairAddon r) {
		propagate();
	}

	public static void stop(RepairAddon r) {
		// Once cleared, isApplicableItem returns false for every item until setup runs again.
		stone.clear();
		gold.clear();
		iron.clear();
	}

	private static void propagate() {
		stone.add(Material.STONE_SWORD);
		stone.add(Material.STONE_AXE);
		stone.add(Material.STONE_PICKAXE);
		stone.add(Material.STONE_SPADE);
		stone.add(Material.STONE_HOE);
		
		iron.add(Material.IRON_SWORD);
		iron.add(Material.IRON_AXE);
		iron.add(Material.IRON_PICKAXE);
		iron.add(Material.IRON_SPADE);
		iron.add(Material.IRON_HOE);
		
		gold.add(Material.GOLD_SWORD);
		gold.add(Material.GOLD_AXE);
		gold.add(Material.GOLD_PICKAXE);
		gold.add(Material.GOLD_SPADE);
		gold.add(Material.GOLD_HOE);
	}
}

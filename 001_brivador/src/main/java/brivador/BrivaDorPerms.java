package brivador;

import org.bukkit.permissions.Permission;

public class BrivaDorPerms {
	
	/**
	 * The node checked for BrivaDor. Each BrivaDorPerms builds a new Permission with the same
	 * name.
	 */
	public Permission brivadorDef = new Permission("bending.ability.BrivaDor");
}

// Stand-in for the Minecraft server API (Bukkit): who holds a permission by default.
package org.bukkit.permissions;

public enum PermissionDefault {
	TRUE, FALSE, OP, NOT_OP;

	public boolean getValue(boolean op) {
		return switch (this) {
			case TRUE -> true;
			case FALSE -> false;
			case OP -> op;
			case NOT_OP -> !op;
		};
	}
}

// Stand-in for the Minecraft server API (Bukkit): a named permission node with its default (OP).
package org.bukkit.permissions;

public class Permission {
	private final String name;
	private PermissionDefault def;

	public Permission(String name) {
		this(name, PermissionDefault.OP);
	}

	public Permission(String name, PermissionDefault def) {
		this.name = name;
		this.def = def;
	}

	public String getName() { return name; }
	public PermissionDefault getDefault() { return def; }
	public void setDefault(PermissionDefault def) { this.def = def; }
}

/*
 * Registers the double-jump passive with ProjectKorra as a Chi ability module. On load it logs a
 * message and registers a new DoubleJump listener with the ProjectKorra plugin, which is what
 * makes the ability work. The other methods only return fixed details about the ability.
 */
package com.Pellaria;

import com.projectkorra.projectkorra.Element;
import com.projectkorra.projectkorra.ProjectKorra;
import com.projectkorra.projectkorra.ability.AbilityModule;

public class DoubleJumpAddon extends AbilityModule 
{
	public DoubleJumpAddon() 
	{
		super("DoubleJump");
	}
	
	@Override
	public void onThisLoad()
	{
		ProjectKorra.plugin.getLogger().info("DoubleJump passive loaded!");
		// Each call registers a separate listener instance.
		ProjectKorra.plugin.getServer().getPluginManager().registerEvents(new DoubleJump(), ProjectKorra.plugin);
	}
	
	@Override
	public String getVersion()
	{
		return "1.0";
	}
	
	@Override
	public String getElement()
	{
		return Element.Chi.toString();
	}

	@Override
	public String getAuthor() {
		return "AddonAuthor";
	}

	@Override
	public String getDescription() {
		return "A passive ability, meaning you don't have to bind it to use, while sprinting double tap the jump button to do a double jump.";
	}

	@Override
	public boolean isShiftAbility() {
		return false;
	}
	
	@Override
	public boolean isHarmlessAbility() {
		return true;
	}
	
	@Override
	public void stop()
	{
		// Only a log message is written here.
		ProjectKorra.plugin.getLogger().info("DoubleJump passive disabled!");
	}
}

/*
 * Creates the bending.ability.MedicalKit permission that MedicalKitInformation registers and
 * removes.
 */
package me.ZalvaRen.korra.abilities;

import org.bukkit.permissions.Permission;

public class MedicalKitPermissions {
	public Permission MedicalKitDefault = new Permission("bending.ability.MedicalKit");
	
	public MedicalKitPermissions(){
		
	}
}

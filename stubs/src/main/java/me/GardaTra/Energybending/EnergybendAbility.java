// Stand-in for the Energybending add-on: where it keeps the element letters of players whose bending
// it may restore. The add-on itself is absent (no ability named "Energybending" is registered).
package me.GardaTra.Energybending;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class EnergybendAbility {
	public static ConcurrentHashMap<UUID, String> playerelements = new ConcurrentHashMap<>();
}

// Stand-in for the bending plug-in (beta generation): the lists of loaded abilities that the host fills
// as it loads modules; an ability taken out of `abilities` is no longer known to the bending checks.
package com.projectkorra.projectkorra.ability;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class AbilityModuleManager {
	public static List<String> abilities = new ArrayList<>();
	public static List<AbilityModule> ability = new ArrayList<>();
	public static HashMap<String, String> descriptions = new HashMap<>();
	public static HashMap<String, String> authors = new HashMap<>();
	public static HashSet<String> harmlessabilities = new HashSet<>();
}

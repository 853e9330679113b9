// Stand-in for the bending plug-in (old generation): the plug-in object, enabled by the host at start;
// the later generations' plug-in class is the same object.
package com.projectkorra.ProjectKorra;

import java.util.logging.Logger;

public class ProjectKorra extends com.projectkorra.projectkorra.ProjectKorra {
	public static ProjectKorra plugin;
	public static Logger log;
}

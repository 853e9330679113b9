// Stand-in for the bending plug-in (old generation): the later name of Methods, with the same helpers.
package com.projectkorra.ProjectKorra;

public class GeneralMethods extends Methods {
}

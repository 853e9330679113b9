// Stand-in for the bending plug-in (new generation): a collision of two abilities; the stand-in runs no
// collisions between abilities, so none is ever made.
package com.projectkorra.projectkorra.ability.util;

public class Collision {
}

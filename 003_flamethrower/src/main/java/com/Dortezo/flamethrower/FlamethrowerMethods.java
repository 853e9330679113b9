package com.Dortezo.flamethrower;

import org.bukkit.util.Vector;

/**
 * Vector helpers for the flame spiral: both rotations change the given vector in place.
 */
public class FlamethrowerMethods {

	public static Vector rotateAroundAxisX(Vector v, float angle) {
		double cos = Math.cos(angle);
		double sin = Math.sin(angle);
		double y = v.getY() * cos - v.getZ() * sin;
		double z = v.getY() * sin + v.getZ() * cos;
		return v.setY(y).setZ(z);
	}

	public static Vector rotateAroundAxisY(Vector v, float angle) {
		double cos = Math.cos(angle);
		double sin = Math.sin(angle);
		double x = v.getX() * cos + v.getZ() * sin;
		double z = -v.getX() * sin + v.getZ() * cos;
		return v.setX(x).setZ(z);
	}

	/**
	 * A random angle in radians, from 0 up to a full turn.
	 */
	public static double returnRandomAngle() {
		return Math.random() * 2 * Math.PI;
	}
}

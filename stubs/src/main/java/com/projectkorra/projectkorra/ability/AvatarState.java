// Stand-in for the bending plug-in (beta generation): the Avatar State, the same as the old
// generation's (the console's `avatar` command puts a player into it or out of it).
package com.projectkorra.projectkorra.ability;

public class AvatarState extends com.projectkorra.ProjectKorra.Ability.AvatarState {
}

// Stand-in for Bukkit's Location (see README): the stand-in server has no world to place things in.
package org.bukkit;

public class Location {
}

/*
 * Keeps one static, initially empty list of Catalog objects that any code can read or replace.
 */
package roblox.skins.locker.free.robux.gallery.MyLocker;

import java.util.ArrayList;
import java.util.List;

import roblox.skins.locker.free.robux.gallery.Model.Catalog;

public class Common {
    public static List<Catalog> catalogLoaded = new ArrayList<>();
}

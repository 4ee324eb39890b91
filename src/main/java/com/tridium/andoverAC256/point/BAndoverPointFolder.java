/*
 * Point folder type for grouping Andover proxy points, registered with the type system and adding
 * no behaviour.
 */
package com.tridium.andoverAC256.point;

import javax.baja.driver.point.BPointFolder;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAndoverPointFolder extends BPointFolder{
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BAndoverPointFolder.class);
}

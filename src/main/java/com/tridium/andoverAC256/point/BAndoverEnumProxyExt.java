/*
 * Proxy extension for enum points that maps an Andover response onto an enum value. parseEnum
 * first tries to read the text as a number, accepting integers, decimals and the words On, -On and
 * Off, and uses that number as an ordinal in the range of the current read value. If the text is
 * not numeric, it is looked up as a tag in the parent point's range facet. A NumberFormatException
 * from either path fails the read with its message.
 */
package com.tridium.andoverAC256.point;

import com.tridium.andoverAC256.messages.AndoverDataResponse;

import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.InvalidEnumException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAndoverEnumProxyExt extends BAndoverProxyExt{
	
	public BAndoverEnumProxyExt() { super(""); }
	
	public BAndoverEnumProxyExt(String assignedName) { super(assignedName);}
	
	public Type getType() { return TYPE; }
	
	public static final Type TYPE = Sys.loadType(BAndoverEnumProxyExt.class);
	
	public boolean isParentLegal(BComponent c) { return c instanceof BEnumPoint; }

	
	public void setValue(AndoverDataResponse aValue){
		BStatusEnum newval = (BStatusEnum) getReadValue().newCopy();
		try {
			newval = parseEnum(aValue.getStringValue());
		}
		catch (NumberFormatException ex) {
			readFail(ex.getMessage());
			return;
		}
		newval.setStatusOverridden(!this.getNativeEnableState());
		readOk(newval);
		setRawValue(aValue.getStringValue());
	}
	
	
	/**
	 * Matches the answer against the tags of the "range" facet. Without one the read fails as
	 * "No Enum Defined".
	 */
	private final BEnum getEnum(String str, BFacets facets) throws NumberFormatException {
		BEnum bEnum;
		if (facets == null || facets.get("range") == null) {
			throw new NumberFormatException("No Enum Defined");
		}
		try {
			BEnumRange range = (BEnumRange) facets.get("range");
			bEnum = range.get(str);
		}
		catch (InvalidEnumException ex) {
			// Converted to NumberFormatException so that setValue's single catch reports a
			// mismatched tag as a read failure.
			throw new NumberFormatException("answer does not match an enum tag");
		}
		return bEnum;
	}
	
	// numeric answers select by ordinal, anything else is matched against the range tags
	private final BStatusEnum parseEnum(String val) throws NumberFormatException {
		BDouble bDouble = null;
		BStatusEnum bSEnum = (BStatusEnum) getReadValue().newCopy();
		try {
			bDouble = BDouble.make(stringToNumeric(val));
			bSEnum = (BStatusEnum) getReadValue().newCopy();
			BEnumRange range = bSEnum.getValue().getRange();
			// The int cast truncates decimal answers, so "2.7" selects ordinal 2 and "On" selects
			// ordinal 1.
			bSEnum.setValue(range.get((int) bDouble.getDouble()));
		}
		catch (NumberFormatException ex) {
			// Only reached for text that is not numeric, and the tag lookup uses the parent
			// point's facets rather than the range carried by the read value.
			bSEnum.setValue(getEnum(val, ((BControlPoint) getParent()).getFacets()));
		}
		return bSEnum;
	}
	
	/**
	 * Tries Integer before Double, then the case-insensitive words On (1.0), -On (-1.0) and Off
	 * (0.0); for example "off" gives 0.0 and "abc" throws.
	 */
	private final double stringToNumeric(String str) throws NumberFormatException {
		try {
			return Integer.parseInt(str);
		}
		catch (NumberFormatException fExp) {
			try {
				return Double.parseDouble(str);
			}
			catch (NumberFormatException dExp) {
				if (str.equalsIgnoreCase("On")) {
					return 1.0;
				} else if (str.equalsIgnoreCase("-On")) {
					return -1.0;
				} else if (str.equalsIgnoreCase("Off")) {
					return 0.0;
				} else {
					throw new NumberFormatException("not a number");
				}
			}
		}
	}
	
	
			
}

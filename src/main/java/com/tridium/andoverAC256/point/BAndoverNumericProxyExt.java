/*
 * Proxy extension for numeric points that converts an Andover response to a status numeric. It
 * tries a float answer first, then a tri-state answer, then a binary one mapped to 1 or 0, and
 * fails the read if none of them works. The result goes through readOk and the response text
 * becomes the raw value.
 */
package com.tridium.andoverAC256.point;

import com.tridium.andoverAC256.messages.AndoverDataResponse;

import javax.baja.control.BNumericPoint;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAndoverNumericProxyExt extends BAndoverProxyExt {
	public BAndoverNumericProxyExt() { super(""); }

	public BAndoverNumericProxyExt(String assignedName) { super(assignedName);}
	
	@Override
	public Type getType() { return TYPE; }
	
	public static final Type TYPE = Sys.loadType(BAndoverNumericProxyExt.class);
	
	public boolean isParentLegal(BComponent c) { return c instanceof BNumericPoint; }
	
	public void setValue(AndoverDataResponse aValue){
		BStatusNumeric val = (BStatusNumeric) getReadValue().newCopy();
		float newval;
		boolean over = false;
		// try float, then tri-state, then binary
		try{
			newval = aValue.getFloatValue();
			// The overflow flag is read only for float answers, so tri-state and binary answers
			// always clear the fault status.
			over = aValue.isOverFlow();
		}
		catch (Exception ex){
			try {
				newval = aValue.getTriStateValue();
			}
			catch (Exception ex1){
				try {
					newval = aValue.getBinaryValue() ? 1 : 0;
				}
				catch (Exception ex2) {
					readFail("unable to convert response to numeric");
					return;
				}
			}
		}
		
		val.setValue(newval);
		val.setStatusFault(over);
		val.setStatusOverridden(!this.getNativeEnableState());
		readOk(val);
		setRawValue(aValue.getStringValue());
	}

}

/*
 * Proxy extension for boolean points that turns an Andover response into a status boolean. A
 * binary answer is used directly, a numeric one counts as true when non-zero, and anything else
 * fails the read. A successful read goes through readOk and keeps the response text as the raw
 * value.
 */
package com.tridium.andoverAC256.point;

import com.tridium.andoverAC256.messages.AndoverDataResponse;

import javax.baja.control.BBooleanPoint;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAndoverBooleanProxyExt extends BAndoverProxyExt {
	
	public BAndoverBooleanProxyExt() { super(""); }

	public BAndoverBooleanProxyExt(String assignedName) { super(assignedName);}
	
	@Override
	public Type getType() { return TYPE; }

	public static final Type TYPE = Sys.loadType(BAndoverBooleanProxyExt.class);

	public boolean isParentLegal(BComponent c) { return c instanceof BBooleanPoint; }
	
	public void setValue(AndoverDataResponse aValue){
		BStatusBoolean val = (BStatusBoolean) getReadValue().newCopy();
		boolean newval;
		try {
			newval = aValue.getBinaryValue();
		}
		catch (Exception ex) {
			// not a binary answer: any non-zero numeric value counts as true
			try {
				newval = !(aValue.getFloatValue() == 0);
			}
			catch (Exception ex2) {
				readFail("unable to convert response to binary");
				return;
			};
		}

		val.setValue(newval);
		// The overridden flag is the inverse of the native enable state, so it clears again on the
		// next read once the point is enabled.
		val.setStatusOverridden(!this.getNativeEnableState());
		readOk(val);
		setRawValue(aValue.getStringValue());
		
	}
	
}

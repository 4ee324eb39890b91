/*
 * Holds program-reload settings for an Andover device as Baja properties: a reload-required flag
 * plus the counts of LBus IOUs and ACnet LCUs expected at startup. The two counts carry min/max
 * facets that bound their values, and placement is limited to Andover devices.
 */
package com.tridium.andoverAC256.datatypes;

import com.tridium.andoverAC256.BAndoverDevice;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BProgramReloadSettings
        extends BComponent
{

    public static final Type TYPE = Sys.loadType(BProgramReloadSettings.class);
    private static final BIcon icon = BIcon.std("deviceData.png");

    public boolean getReloadRequired() { return getBoolean(reloadRequired); }
    public void setReloadRequired(boolean v) { setBoolean(reloadRequired, v, null); }

    // If true, the controller needs to be restarted to reload its program image so new configuration takes effect.
    public static final Property reloadRequired = newProperty(67, false, null);
    public int getLBusIousAtStartup() { return getInt(lBusIousAtStartup); }
    public void setLBusIousAtStartup(int v) { setInt(lBusIousAtStartup, v, null); }

    /**
     * Defaults to 2; the facets bound it to 1 through 16, so zero IOUs cannot be entered.
     */
    public static final Property lBusIousAtStartup = newProperty(0, 2, BFacets.makeInt(1, 16));
    public int getAcnetLCUsAtStartup() { return getInt(acnetLCUsAtStartup); }
    public void setAcnetLCUsAtStartup(int v) { setInt(acnetLCUsAtStartup, v, null); }

    /**
     * Defaults to 2, with facets allowing 0 through 127, unlike the LBus count, whose minimum is
     * 1.
     */
    public static final Property acnetLCUsAtStartup = newProperty(0, 2, BFacets.makeInt(0, 127));

    @Override
    public Type getType()
    {
        return TYPE;
    }

    @Override
    public BIcon getIcon()
    {
        return icon;
    }

    @Override
    public boolean isParentLegal(BComponent parent) {

        // Any parent that is not an Andover device is refused, so this component can only sit
        // under a device.
        return parent instanceof BAndoverDevice;
    }
}

/*
 * Runs the Workbench point manager for Andover AC256 devices: it builds the point table columns,
 * creates control points with Andover proxy extensions and drives point discovery. The Discover
 * command reads the device's IOU and LCU counts, pre-fills a discovery config, lets the user edit
 * it in a dialog and submits a job whose ord is handed to the learn pane. When that job completes,
 * the discovered points are copied into the learn table. Adding a discovered row goes through
 * toTypes to order the offered point types, toRow to fill the Andover cells, and newInstance to
 * attach the proxy ext. The column fields and the cached device ext are state shared between the
 * outer class and its inner model, learn and controller classes.
 */
package com.tridium.andoverAC256.ui;

import com.tridium.andoverAC256.BAndoverDevice;
import com.tridium.andoverAC256.datatypes.BAndoverPointDiscoveryConfig;
import com.tridium.andoverAC256.datatypes.BPrintStatusReadings;
import com.tridium.andoverAC256.job.BAndoverDiscoveryPoint;
import com.tridium.andoverAC256.point.BAndoverBooleanProxyExt;
import com.tridium.andoverAC256.point.BAndoverEnumProxyExt;
import com.tridium.andoverAC256.point.BAndoverNumericProxyExt;
import com.tridium.andoverAC256.point.BAndoverPointDeviceExt;
import com.tridium.andoverAC256.point.BAndoverProxyExt;
import com.tridium.andoverAC256.point.BAndoverStringProxyExt;

import java.util.Objects;
import java.util.Vector;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.control.BStringPoint;
import javax.baja.control.BStringWritable;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.control.ext.BNullProxyExt;
import javax.baja.driver.point.BIPointFolder;
import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.ui.point.BPointManager;
import javax.baja.driver.ui.point.PointController;
import javax.baja.driver.ui.point.PointModel;
import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrTypeInfo;

public class BAndoverPointManager extends BPointManager
{
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAndoverPointManager.class);

    /**
     * The column fields are built once by the constructor, then shared: the model returns the same
     * array, and the learn pane's toRow writes into four of these columns, so they must exist
     * before any discovered row is added.
     */
    MgrColumn colPath;
    MgrColumn colName;
    MgrColumn colType;
    MgrColumn colValue;
    MgrColumn colFacets;
    MgrColumn colFaultCause;
    MgrColumn colEnabled;
    MgrColumn colReadValue;
    MgrColumn colWriteValue;
    MgrColumn colAssignedName;
    MgrColumn colRawValue;
    MgrColumn colOrigin;
    MgrColumn colPointNotes;
    /**
     * The array order is the order the columns appear in the point table.
     */
    MgrColumn[] cols;

    @Override
    protected MgrModel makeModel()
    {
        return new AndoverPointModel();
    }

    @Override
    protected MgrLearn makeLearn()
    {
        return new AndoverPointLearn();
    }

    @Override
    protected MgrController makeController()
    {
        return new AndoverPointController();
    }

    /**
     * The first lookup is kept until the next load. The current value must be a
     * BIPointFolder whose device ext is a BAndoverPointDeviceExt, or the casts throw
     * ClassCastException.
     */
    public BAndoverPointDeviceExt getDeviceExt()
    {
        // The cache is only reset by doLoadValue, so every call between two loads returns the same
        // ext without repeating the casts.
        if (deviceExt == null)
        {
            deviceExt = (BAndoverPointDeviceExt)((BIPointFolder)getCurrentValue()).getDeviceExt();
        }
        return deviceExt;
    }

    /**
     * Relies on getDeviceExt's casts, and then casts the ext's device to BAndoverDevice;
     * doDiscover uses this to read unit counts and submit the job.
     */
    public BAndoverDevice getDevice() { return (BAndoverDevice)getDeviceExt().getDevice(); }

    /**
     * Replaces the learn table's rows with the job's discovered points; when getChildren yields
     * null, the existing rows are left unchanged.
     */
    private final void updateDiscoveryRows(BJob job)
    {
        BAndoverDiscoveryPoint[] jobPts =
                (BAndoverDiscoveryPoint[])job.getChildren(BAndoverDiscoveryPoint.class);
        if (jobPts != null)
        {
            for (int i = 0; i < jobPts.length; ++i)
            {
                // Each element is replaced in the same array by its newCopy, so the learn roots
                // are copies rather than the job's own child components.
                jobPts[i] = (BAndoverDiscoveryPoint)jobPts[i].newCopy();
            }
            getLearn().updateRoots(jobPts);
        }
    }

    public void doLoadValue(BObject value, Context cx)
    {
        // a new points folder may belong to another device
        deviceExt = null;
        // The cache is cleared before the super call, so any getDeviceExt call made while the new
        // value loads resolves against the new folder.
        super.doLoadValue(value, cx);
    }

    private final void initColumns()
    {
        // base ones
        colPath = new MgrColumn.Path(2);
        colName = new MgrColumn.Name();
        colType = new MgrColumn.Type(3);
        colValue = new MgrColumn.ToString(lexicon.getText("point.columnTitle.value"), 0);
        colFacets = new MgrColumn.Prop(BControlPoint.facets, 3);

        // andover proxy extension properties
        colFaultCause = new MgrColumn.PropPath(
                lexicon.getText("point.columnTitle.faultCause"),
                new Property[]
                        {
                                BControlPoint.proxyExt,
                                BAndoverProxyExt.faultCause
                        },
                4);
        colEnabled = new MgrColumn.PropPath(
                lexicon.getText("point.columnTitle.enabled"),
                new Property[]
                        {
                                BControlPoint.proxyExt,
                                BAndoverProxyExt.enabled
                        },
                6);
        colReadValue = new MgrColumn.PropPath(
                lexicon.getText("point.columnTitle.readValue"),
                new Property[]
                        {
                                BControlPoint.proxyExt,
                                BAndoverProxyExt.readValue
                        },
                6);
        colWriteValue = new MgrColumn.PropPath(
                lexicon.getText("point.columnTitle.writeValue"),
                new Property[]
                        {
                                BControlPoint.proxyExt,
                                BAndoverProxyExt.writeValue
                        },
                6);
        colAssignedName = new MgrColumn.PropPath(
                lexicon.getText("point.columnTitle.assignedName"),
                new Property[]
                        {
                                BControlPoint.proxyExt,
                                BAndoverProxyExt.assignedName
                        },
                1);
        colRawValue = new MgrColumn.PropPath(
                lexicon.getText("point.columnTitle.rawValue"),
                new Property[]
                        {
                                BControlPoint.proxyExt,
                                BAndoverProxyExt.rawValue
                        },
                1);
        colOrigin = new MgrColumn.PropPath(
                lexicon.getText("point.columnTitle.origin"),
                new Property[]
                        {
                                BControlPoint.proxyExt,
                                BAndoverProxyExt.pointOrigin
                        },
                1);
        colPointNotes = new MgrColumn.PropPath(
                lexicon.getText("point.columnTitle.pointNotes"),
                new Property[]
                        {
                                BControlPoint.proxyExt,
                                BAndoverProxyExt.pointNotes
                        },
                1);
        cols = new MgrColumn[] {
                colPath,
                colName,
                colType,
                colValue,
                colFacets,
                colFaultCause,
                colEnabled,
                colReadValue,
                colWriteValue,
                colAssignedName,
                colRawValue,
                colOrigin,
                colPointNotes
        };
    }

    /**
     * Columns are built here so that cols and the column fields are set before the model, learn
     * pane or controller uses them.
     */
    public BAndoverPointManager()
    {
        initColumns();
    }

    class AndoverPointModel extends PointModel
    {
        /**
         * Returns the shared array rather than a new one, so the model's columns are the same
         * objects toRow fills in.
         */
        protected MgrColumn[] makeColumns()
        {
            return cols;
        }
        public BComponent newInstance(MgrTypeInfo info)
                throws Exception
        {
            // The instanceof checks test the four base point classes, so a writable type offered
            // by toTypes, such as BNumericWritable, takes the same branch as its base point type.
            // A type matching none of the four keeps the BNullProxyExt placeholder.
            BControlPoint newPt = (BControlPoint)info.newInstance();
            // create extension
            BAbstractProxyExt ext = new BNullProxyExt(); // init with bogus proxy ext

            // use this location for setting proxyExt per point type

            if (newPt instanceof BBooleanPoint)
            {
                ext = new BAndoverBooleanProxyExt("");
            }
            else if (newPt instanceof BNumericPoint)
            {
                ext = new BAndoverNumericProxyExt("");
            }
            else if (newPt instanceof BEnumPoint)
            {
                ext = new BAndoverEnumProxyExt("");
            }
            else if (newPt instanceof BStringPoint)
            {
                ext = new BAndoverStringProxyExt("");
            }
            // The instanceof check keeps the cast from failing when the placeholder ext is kept. A
            // copy of the new point's facets becomes the ext's device facets, so the ext does not
            // share the point's facets object.
            if (ext instanceof BProxyExt)
            {
                BFacets createdPtFacets = (BFacets)newPt.getFacets().newCopy();
                ((BProxyExt)ext).setDeviceFacets(createdPtFacets);
            }
            newPt.setProxyExt(ext);
            return newPt;
        }

        AndoverPointModel()
        {
            super(BAndoverPointManager.this);
        }
    }

    class AndoverPointLearn extends MgrLearn
    {
        protected MgrColumn[] makeColumns()
        {
            // Each learn column reads its cell straight from a getter on the discovered point; the
            // casts assume every learn row is a BAndoverDiscoveryPoint.
            return new MgrColumn[] {
                    new MgrColumn("assignedName")
                    {
                        public final Object get(Object row)
                        {
                            BAndoverDiscoveryPoint dp = (BAndoverDiscoveryPoint)row;
                            return dp.getAssignedName();
                        }
                    },
                    new MgrColumn("rawValue")
                    {
                        public final Object get(Object row)
                        {
                            BAndoverDiscoveryPoint dp = (BAndoverDiscoveryPoint)row;
                            return dp.getValueString();
                        }
                    },
                    new MgrColumn("origin")
                    {
                        public final Object get(Object row)
                        {
                            BAndoverDiscoveryPoint dp = (BAndoverDiscoveryPoint)row;
                            return dp.getOrigin();
                        }
                    },
                    new MgrColumn("notes")
                    {
                        public final Object get(Object row)
                        {
                            BAndoverDiscoveryPoint dp = (BAndoverDiscoveryPoint)row;
                            return dp.getPointNotes();
                        }
                    }
            };
        }

        /**
         * Every branch offers the same eight types; only their order changes, and the first one is
         * the proposed type. The value is trimmed and matched case-insensitively. For example, "
         * -on " puts enum first, "Off" puts boolean first, "-12.5" puts numeric first, and "abc"
         * puts string first.
         */
        public MgrTypeInfo[] toTypes(Object row)
        {
            BAndoverDiscoveryPoint dp = (BAndoverDiscoveryPoint)row;

            // order the offered point types by what the discovered value looks like
            if (dp.getValueString().trim().equalsIgnoreCase("-ON"))
            {
                return new MgrTypeInfo[] {
                        MgrTypeInfo.make(BEnumPoint.TYPE),
                        MgrTypeInfo.make(BEnumWritable.TYPE),
                        MgrTypeInfo.make(BNumericPoint.TYPE),
                        MgrTypeInfo.make(BNumericWritable.TYPE),
                        MgrTypeInfo.make(BBooleanPoint.TYPE),
                        MgrTypeInfo.make(BBooleanWritable.TYPE),
                        MgrTypeInfo.make(BStringPoint.TYPE),
                        MgrTypeInfo.make(BStringWritable.TYPE)
                };
            }
            else if (dp.getValueString().trim().equalsIgnoreCase("ON") ||
                    dp.getValueString().trim().equalsIgnoreCase("OFF"))
            {
                return new MgrTypeInfo[] {
                        MgrTypeInfo.make(BBooleanPoint.TYPE),
                        MgrTypeInfo.make(BBooleanWritable.TYPE),
                        MgrTypeInfo.make(BNumericPoint.TYPE),
                        MgrTypeInfo.make(BNumericWritable.TYPE),
                        MgrTypeInfo.make(BEnumPoint.TYPE),
                        MgrTypeInfo.make(BEnumWritable.TYPE),
                        MgrTypeInfo.make(BStringPoint.TYPE),
                        MgrTypeInfo.make(BStringWritable.TYPE)
                };
            }
            else
            {
                try
                {
                    String val = dp.getValueString().trim();
                    if (val.startsWith("-"))
                    {
                        // The minus sign and any space after it are removed before parsing, so "-
                        // 5" counts as numeric. A value of just "-" becomes empty, fails to parse,
                        // and falls through to the string ordering.
                        val = val.substring(1).trim();
                    }
                    // The parsed number is discarded; the call only tests whether the text is
                    // numeric. Strings that parseDouble accepts, such as "NaN", also take the
                    // numeric ordering.
                    Double.parseDouble(val);
                    return new MgrTypeInfo[] {
                            MgrTypeInfo.make(BNumericPoint.TYPE),
                            MgrTypeInfo.make(BNumericWritable.TYPE),
                            MgrTypeInfo.make(BEnumPoint.TYPE),
                            MgrTypeInfo.make(BEnumWritable.TYPE),
                            MgrTypeInfo.make(BBooleanPoint.TYPE),
                            MgrTypeInfo.make(BBooleanWritable.TYPE),
                            MgrTypeInfo.make(BStringPoint.TYPE),
                            MgrTypeInfo.make(BStringWritable.TYPE)
                    };
                }
                catch (NumberFormatException nfe)
                {
                    // can't be converted to a number, so assume String
                }
            }
            // Reached only when parsing threw NumberFormatException, because each other branch
            // returns earlier.
            return new MgrTypeInfo[] {
                    MgrTypeInfo.make(BStringPoint.TYPE),
                    MgrTypeInfo.make(BStringWritable.TYPE),
                    MgrTypeInfo.make(BEnumPoint.TYPE),
                    MgrTypeInfo.make(BEnumWritable.TYPE),
                    MgrTypeInfo.make(BBooleanPoint.TYPE),
                    MgrTypeInfo.make(BBooleanWritable.TYPE),
                    MgrTypeInfo.make(BNumericPoint.TYPE),
                    MgrTypeInfo.make(BNumericWritable.TYPE)
            };
        }

        public void toRow(Object row, MgrEditRow editRow)
        {
            BAndoverDiscoveryPoint dp = (BAndoverDiscoveryPoint)row;
            // The default component name is the assigned name escaped into slot-name form, while
            // the assignedName cell keeps the unescaped text that isExisting later compares.
            editRow.setDefaultName(SlotPath.escape(dp.getAssignedName()));
            // Only the four Andover columns get cells here; rawValue holds the value string seen
            // at discovery time.
            editRow.setCell(colAssignedName, BString.make(dp.getAssignedName()));
            editRow.setCell(colRawValue, BString.make(dp.getValueString()));
            editRow.setCell(colOrigin, BString.make(dp.getOrigin()));
            editRow.setCell(colPointNotes, BString.make(dp.getPointNotes()));
        }

        /**
         * With this returning false, no discovered row can be paired with an existing point; the
         * controller also drops the match and quick match commands.
         */
        public boolean isMatchable(Object row, BComponent existing)
        {
            // may be matchable, but prevent anyway
            return false;
        }

        /**
         * A point counts as existing only when it is a control point with an Andover proxy ext
         * whose assigned name equals the discovered one. Objects.equals treats two null names as
         * equal.
         */
        public boolean isExisting(Object row, BComponent existing)
        {
            if (existing instanceof BControlPoint)
            {
                BAndoverDiscoveryPoint dp = (BAndoverDiscoveryPoint)row;
                BAbstractProxyExt baseExt = ((BControlPoint)existing).getProxyExt();
                if (baseExt instanceof BAndoverProxyExt)
                {
                    BAndoverProxyExt proxyExt = (BAndoverProxyExt)baseExt;
                    boolean exists = false;
                    if (Objects.equals(proxyExt.getAssignedName(), dp.getAssignedName()))
                    {
                        exists = true;
                    }
                    return exists;
                }
            }
            return false;
        }

        /**
         * Callback when we have discovered points to learn.
         */
        public void jobComplete(BJob job)
        {
            // The base handling runs first, then the learn table is refreshed with copies of the
            // job's discovered points.
            super.jobComplete(job);
            updateDiscoveryRows(job);
        }

        AndoverPointLearn()
        {
            super(BAndoverPointManager.this);
        }
    }

    class AndoverPointController extends PointController
    {
        public CommandArtifact doDiscover(Context cx)
                throws Exception
        {
            // The lease on the print status readings comes before the unit counts are read from
            // them.
            super.doDiscover(cx);

            BPrintStatusReadings stats = BAndoverPointManager.this.getDevice().getPrintStatusReadings();
            stats.lease();


            int numIous = stats.getNumberAttachedIOUs();
            int numLcus = stats.getNumberLCUs();

            // Setup the job config from the device's unit counts (start is always the first unit).
            BAndoverPointDiscoveryConfig config = new BAndoverPointDiscoveryConfig();
            // The start address is set to 1 only when units exist, but the stop address is always
            // the count. For example, 3 IOUs and 0 LCUs give an IOU range of 1 to 3 and an LCU
            // stop of 0, with the LCU start left at the config's default.
            if (numIous > 0)
            {
                config.getIou().setStartAddress(1);
            }
            config.getIou().setStopAddress(numIous);

            if (numLcus > 0)
            {
                config.getLcu().setStartAddress(1);
            }
            config.getLcu().setStopAddress(numLcus);

            // allow user to override

            config = (BAndoverPointDiscoveryConfig) BWbFieldEditor.dialog(getManager(),
                    lexicon.get("point.discover.configDialog"), config);
            // A null result from the dialog means it was cancelled, so no job is submitted.
            if (config == null) return null;    // user cancelled

            // submit job
            BOrd jobOrd = BAndoverPointManager.this.getDevice().submitDiscoverPointsJob(config);
            BAndoverPointManager.this.getLearn().setJob(jobOrd);
            return null;
        }


        /**
         * Builds the command set without the match and quick match commands.
         */
        protected MgrController.IMgrCommand[] makeCommands()
        {
            // Commands are compared by identity against the controller's match and quickMatch
            // commands. The other commands keep their original order, and the Vector size sets the
            // length of the returned array.
            MgrController.IMgrCommand[] cmds = super.makeCommands();

            Vector cmdVector = new Vector(cmds.length - 1);
            for (int i = 0; i < cmds.length; ++i)
            {
                // skip the match commands
                if (cmds[i] == match || cmds[i] == quickMatch) continue;
                cmdVector.addElement(cmds[i]);
            }

            MgrController.IMgrCommand[] filteredCmds =
                    new MgrController.IMgrCommand[cmdVector.size()];
            cmdVector.copyInto(filteredCmds);
            return filteredCmds;
        }

        public AndoverPointController()
        {
            super(BAndoverPointManager.this);
        }
    }


    /**
     * The lexicon supplies the column titles and the discovery dialog title. As a static field, it
     * is set before the constructor's initColumns runs.
     */
    static final UiLexicon lexicon = new UiLexicon(BAndoverPointManager.class);

    /**
     * Cached device ext for the currently loaded points folder; doLoadValue sets it to null and
     * getDeviceExt fills it on first use.
     */
    private BAndoverPointDeviceExt deviceExt;
}

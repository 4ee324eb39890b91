/*
 * A workbench view for one device that lists its backup records in a single-selection table and
 * offers buttons to back up, restore, abort a restore, delete a backup file and set options.
 * Loading a device registers for events on its backup list and calls reload, which re-reads the
 * records, refreshes the table model and recomputes which commands are enabled. The backup,
 * restore and set-options commands each show a config dialog and submit a job on the device. Each
 * then syncs the component space, resolves the job, registers for its events and loads it into the
 * shared job bar. Completion of the restore job, topic events from the backup list, and selection
 * changes all feed back into reload or updateCommands.
 */
package com.tridium.andoverAC256.ui;

import com.tridium.andoverAC256.BAndoverDevice;
import com.tridium.andoverAC256.datatypes.BAndoverBackupConfig;
import com.tridium.andoverAC256.datatypes.BAndoverBackupRecord;
import com.tridium.andoverAC256.datatypes.BAndoverRestoreConfig;
import com.tridium.andoverAC256.datatypes.BAndoverSetOptionsConfig;
import com.tridium.andoverAC256.job.BAndoverBackupControllerJob;
import com.tridium.andoverAC256.job.BAndoverRestoreControllerJob;
import com.tridium.andoverAC256.job.BAndoverSetOptionsJob;
import com.tridium.ui.theme.Theme;
import com.tridium.util.TimeFormat;
import com.tridium.workbench.job.BJobBar;

import javax.baja.gx.BImage;
import javax.baja.gx.BInsets;
import javax.baja.job.BJob;
import javax.baja.naming.BOrd;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.TableModel;
import javax.baja.ui.table.TableSelection;
import javax.baja.ui.util.BTitlePane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.view.BWbComponentView;

/**
  * Main container for backup manager, contains the command buttons
  * and the associated backup table, and contains code for launching
  * the Backup, Restore, and Set Options jobs.
  */
public class BAndoverBackupManager
  extends BWbComponentView
{
  /**
   * Progress bar shared by every command that submits a job; each such command loads its new job
   * into it.
   */
  BJobBar jobBar;

  /* **************************************************************************
  Public interface.
  **************************************************************************** */
    public Type getType()
    {
      return TYPE;
    }
    public void doLoadValue( BObject obj, Context context )
    {
      // The device must be set before reload runs, because reload reads its records through it;
      // any other object type fails this cast.
      device = (BAndoverDevice) obj;

      registerForComponentEvents( device.getBackupList() );
      reload();
    }
    
    
    public void handleComponentEvent( BComponentEvent event )
    {
      super.handleComponentEvent( event );

      // This is null until the first restore has been submitted.
      BJob job = ( (BAndoverBackupManager.Restore) cmdRestore ).getJob();

      // if the restore job is complete set the flag
      if ( event.getSourceComponent() == job )
      {
        if ( job.getJobState().isComplete() )
        {
          // A completed job can keep firing events, so the flag limits the selection reset and
          // reload to once per restore; Restore.doInvoke clears it before each submit.
          if ( !restoreJobComplete )
          {
            restoreJobComplete = true;
            // A fresh selection drops the old row pick, so updateCommands turns Restore and Delete
            // off until a row is chosen again.
            table.setSelection( new Selection() );
            reload();
          }
        }
        return;
      }
      else if ( event.getSourceComponent() == device.getBackupList() )
      {
        // Only topic events from the backup list cause the table to be rebuilt.
        if ( event.getId() == BComponentEvent.TOPIC_FIRED )
        {
          reload();
        }
        return;
      }
    }


    public void reload()
    {
      // recs backs the Model, so it must be replaced before updateTable for the row count and cell
      // values to come from the new list.
      recs = BAndoverBackupRecord.list( device );
      table.getModel().updateTable();
      updateCommands();
    }


  /* **************************************************************************
  Toolbar methods
  **************************************************************************** */
    private final void updateCommands()
    {
      // Restore and Delete need exactly one selected row. While a restore job runs, Abort stays on
      // and Backup and Delete stay off, as Restore.doInvoke set them.
      final int nrows = table.getSelection().getRowCount();
      final BJob restore = ( (BAndoverBackupManager.Restore) cmdRestore ).getJob();
      // True only while a submitted restore job has not reached a complete state; false before any
      // restore.
      final boolean restoring = restore != null && !restore.getJobState().isComplete();
      // Example: with one row selected during a restore, Restore is on, Delete off, Abort on and
      // Backup off; with no row selected and no restore, only Backup is on.
      cmdRestore.setEnabled( nrows == 1 );
      cmdDelete.setEnabled(  nrows == 1 && !restoring );
      cmdRestoreAbort.setEnabled( restoring );
      cmdBackup.setEnabled( !restoring );
    }


  /* **************************************************************************
  Member fields.
  **************************************************************************** */
    public static final Type TYPE;
    static
    {
      TYPE = Sys.loadType( BAndoverBackupManager.class );
    }

    /**
     * Supplies command labels, dialog titles and the confirm text through keys such as
     * backup.restore.configDialog.
     */
    static final UiLexicon lexicon = new UiLexicon( BAndoverBackupManager.class );
    static final BImage icon = BImage.make( "module://icons/x16/backup.png" );

    /**
     * Table model over recs with one row per record. Its columns are timestamp, path and ord,
     * named from the record's property display names, and any other column gives ???. Restore and
     * Delete read cells by these indexes and cast them, so the column order must stay.
     */
    class Model extends TableModel
    {
      public int getRowCount()           { return recs.length; }
      public int getColumnCount()        { return 3; }
      public String getColumnName( int col )
      {
        switch( col )
        {
          case 0: return BAndoverBackupRecord.timestamp.getDefaultDisplayName( null );
          case 1: return BAndoverBackupRecord.path.getDefaultDisplayName( null );
          case 2: return BAndoverBackupRecord.ord.getDefaultDisplayName( null );
          default: return "???";
        }
      }
      public Object getValueAt( int row, int col )
      {
        BAndoverBackupRecord r = recs[row];
        switch( col )
        {
          case 0:   return r.getTimestamp();
          case 1:   return r.getPath();
          case 2:   return r.getOrd();
          default:  return "???";
        }
      }
      public BImage getRowIcon( int row )
      {
        return icon;
      }

      public void updateTable()
      {
        super.updateTable();
      }
    } // class Model


    /**
     * Selection that re-runs updateCommands whenever the table updates it, keeping the one-row
     * rule for Restore and Delete current.
     */
    class Selection extends TableSelection
    {
      public void updateTable()
      {
        super.updateTable();
        updateCommands();
      }
    }


    class Backup extends Command
    {
      private BJob job;

      Backup( BWidget owner )                     { super( owner, lexicon, "backup" ); }

      public CommandArtifact doInvoke()
      throws Exception
      {
        // create a default backup file name
        String devName = device.getName();
        // The device's name is the name prefix, so no part of its password reaches the file name.
        String ts = TimeFormat.format( Clock.time(), "YYMMDD_HHmm" );

        // After the dialog the file name is built as name_dom<domain>_<timestamp>.txt; Restore
        // later parses the domain back out from between _dom and the next underscore.
        BAndoverBackupConfig cfg = new BAndoverBackupConfig();
        cfg = (BAndoverBackupConfig)BWbFieldEditor.dialog( BAndoverBackupManager.this, lexicon.get("backup.backup.configDialog"), cfg );
        if ( null == cfg ) return null; // return on cancel

        // attach the config to the job and submit
        cfg.setFileName( "" + devName + "_dom" + cfg.getDomain() + "_" + ts + ".txt" );
        BOrd ord = device.submitBackupControllerJob( cfg );
        // Syncing brings the newly submitted job into the local component space before its ord is
        // resolved against the device.
        device.getComponentSpace().sync();
        job = (BAndoverBackupControllerJob) ord.get( device );
        // Registering sends the job's component events to handleComponentEvent.
        registerForComponentEvents( job );
        jobBar.load( job );

        // disable restore while the backup job runs
        cmdRestore.setEnabled( false );
        return null;
      }

      public BJob getJob() { return job; }
    } // class Backup


    class Restore extends Command
    {
      private BJob job;

      Restore( BWidget owner )               { super( owner, lexicon, "restore" ); }

      public CommandArtifact doInvoke()
      throws Exception
      {
        int[] rows = table.getSelection().getRows();
        if ( rows.length != 1 )
          return null;

        // Cells are read by column index and cast to the types Model returns: 0 is the timestamp,
        // 1 the path and 2 the ord.
        BAbsTime ts = (BAbsTime) table.getModel().getValueAt( rows[0], 0 );
        String path = (String)   table.getModel().getValueAt( rows[0], 1 );
        BOrd ord    = (BOrd)     table.getModel().getValueAt( rows[0], 2 );

        // extract the domain number that follows "_dom" in the path
        int index = path.indexOf( "_dom" );
        // Example: for path Ahu1_dom3_stamp.txt, index points at _dom, the substring starts four
        // characters later at 3 and ends at the next underscore, giving "3".
        String sDomain = path.substring( index + 4, path.indexOf( '_', index + 1 ) );
        int domain;
        // A domain that does not parse as an integer ends the command with no dialog and no job.
        try { domain = Integer.parseInt( sDomain ); }
        catch ( NumberFormatException e ) { return null; }
        String dlabel = "LCU";
        // The dialog heading calls domain 0 the main controller and every other domain an LCU.
        if ( domain == 0 ) dlabel = "main controller";

        // set up config info for the dialog
        BAndoverRestoreConfig cfg = new BAndoverRestoreConfig();
        String s = "Restoring Domain " + sDomain + " ("+ dlabel + ")";
        cfg.setRestoreDialog( s );
        cfg.setFileName( path );
        cfg.setTimestamp( ts );
        cfg.setDomain( domain );
        cfg.setOrd( ord );

        // show the dialog
        cfg = (BAndoverRestoreConfig)BWbFieldEditor.dialog( BAndoverBackupManager.this, lexicon.get("backup.restore.configDialog"), cfg );
        if ( null == cfg ) return null; // return on cancel

        // attach the config to the job and submit
        restoreJobComplete = false;
        // The completion flag was cleared just before this submit, so handleComponentEvent reloads
        // once when this job completes.
        BOrd jobOrd = device.submitRestoreControllerJob( cfg );
        device.getComponentSpace().sync();
        job = (BAndoverRestoreControllerJob) jobOrd.get( device );
        registerForComponentEvents( job );
        jobBar.load( job );

        // enable abort command, disable the backup and delete commands, while job is running
        cmdRestoreAbort.setJob( job );
        cmdRestoreAbort.setEnabled( true );
        // Backup and Delete come back on through updateCommands once the job reports completion
        // and reload runs.
        cmdBackup.setEnabled( false );
        cmdDelete.setEnabled( false );
        return null;
      }

      public BJob getJob() { return job; }
    } // class Restore


    class RestoreAbort extends Command
    {
      private BJob job;

      RestoreAbort( BWidget owner )          { super( owner, lexicon, "abort" ); }

      /**
       * Cancels only a restore job handed over by Restore through setJob; with no job set, it does
       * nothing.
       */
      public CommandArtifact doInvoke()
      throws Exception
      {
        // cancel the job
        if ( null != job )
          if ( job instanceof BAndoverRestoreControllerJob )
            job.doCancel( null );

        return null;
      }

      public void setJob( BJob j ) { job = j;}
    } // class RestoreAbort


    class Delete extends Command
    {
      Delete( BWidget owner )         { super( owner, lexicon, "delete" ); }
      public CommandArtifact doInvoke()
      throws Exception
      {
        int[] rows = table.getSelection().getRows();
        if ( rows.length != 1 ) return null;
        // The ord identifies the file to delete; the path is only shown in the confirm question.
        BOrd ord    = (BOrd)     table.getModel().getValueAt( rows[0], 2 );
        String path = (String)   table.getModel().getValueAt( rows[0], 1 );

        String s = lexicon.getText( "backup.confirmDelete" );
        // delete only when the user answers yes
        if ( BDialog.confirm( getOwner(), s + " " + path ) == BDialog.YES )
          device.deleteBackupFile( ord );
        return null;
      }
    } // class Delete


    class SetOptions extends Command
    {
      private BJob job;

      SetOptions( BWidget owner )         { super( owner, lexicon, "setOptions" ); }
      public CommandArtifact doInvoke()
      throws Exception
      {
        // Edits a copy of the device's option settings, so cancelling the dialog leaves those
        // settings as they were.
        BAndoverSetOptionsConfig cfg = (BAndoverSetOptionsConfig) device.getOptionCommandSettings().newCopy();
        cfg = (BAndoverSetOptionsConfig)BWbFieldEditor.dialog( BAndoverBackupManager.this, lexicon.get( "backup.setOptions.configDialog" ), cfg );
        if ( null == cfg ) return null; // return on cancel

        // attach the config to the job and submit
        BOrd ord = device.submitSetOptionsJob( cfg );
        device.getComponentSpace().sync();
        job = (BAndoverSetOptionsJob) ord.get( device );
        registerForComponentEvents( job );
        jobBar.load( job );

        // disable restore while the set options job runs
        cmdRestore.setEnabled( false );
        return null;
      }

      public BJob getJob() { return job; }
    } // class SetOptions



  /* **************************************************************************
  Methods to load the object
  **************************************************************************** */
    static Class loadClass( String className, boolean asNamed )
    {
      // Loads the named class, or, when asNamed is false, its array element type (null for a
      // non-array class); a missing class becomes NoClassDefFoundError.
      try
      {
        Class c = Class.forName( className );

        return ( asNamed )? c: c.getComponentType();
      }
      catch( ClassNotFoundException e )
      {
        throw new java.lang.NoClassDefFoundError( e.getMessage() );
      }
    }



  /* **************************************************************************
  Methods working with the data buffers
  **************************************************************************** */

    private final void init()
    {
      cmdBackup        = new Backup( this );
      cmdRestore       = new Restore( this );
      cmdSetOptions    = new SetOptions( this );
      cmdRestoreAbort  = new RestoreAbort( this );
      cmdDelete        = new Delete( this );

      // No restore has run yet; Restore.doInvoke clears this again before each submit.
      restoreJobComplete = false;
    }

/**
* Constructor.
*/
    public BAndoverBackupManager()
    {
      // init must run first because the buttons built below wrap the command objects it creates.
      init();

      // Add job bar
      jobBar = new BJobBar();
      attach( jobBar );
      BBorderPane jobBarPad = new BBorderPane( jobBar, BBorder.solid, BInsets.make( 0, 5, 0, 5 ) );
      jobBarPad.setFill( Theme.widget().getWindowBackground() );
      BBorderPane bp2 = new BBorderPane( jobBarPad, BBorder.inset, BInsets.DEFAULT );

      // Add table to a pane
      table = new BTable( new Model() );
      // Single selection matches the commands, which act only on exactly one selected row.
      table.setMultipleSelection( false );
      // Replacing the default selection makes every selection change run updateCommands.
      table.setSelection( new Selection() );
      BTitlePane bp = BTitlePane.makePane( lexicon.getText( "backup.backups" ), table );

      BGridPane bp3 = new BGridPane();
      // Five columns place the five command buttons in one row.
      bp3.setColumnCount( 5 );
      bp3.add( null, new BButton( cmdBackup ) );
      bp3.add( null, new BButton( cmdRestore ) );
      bp3.add( null, new BButton( cmdRestoreAbort ) );
      bp3.add( null, new BButton( cmdDelete ) );
      bp3.add( null, new BButton( cmdSetOptions ) );

      BEdgePane ep = new BEdgePane();

      // The job bar sits on top with a 5-pixel gap below it; the button row at the bottom gets 10
      // pixels of top padding.
      BBorderPane bp4 = new BBorderPane( bp2, BInsets.make( 0, 0, 5, 0 ) );
      ep.setTop( bp4 );
      ep.setCenter( bp );
      bp4 = new BBorderPane( bp3, 10.0, 0, 0, 0 );
      ep.setBottom( bp4 );
      setContent( ep );

      registerForComponentEvents( table );
    }


  /* **************************************************************************
  Member fields.
  **************************************************************************** */

  /** Table listing the backup files. */
    BTable    table;

    /**
     * cmdRestore is typed as plain Command, so callers cast it back to Restore to reach getJob.
     */
    Command cmdBackup, cmdRestore, cmdSetOptions;
    RestoreAbort cmdRestoreAbort ;
    Delete cmdDelete;

    BAndoverDevice device;

    /**
     * Records shown in the table, replaced on each reload.
     */
    BAndoverBackupRecord[] recs;

    /**
     * Set once when a restore job completes, so its completion triggers only one reload.
     */
    boolean restoreJobComplete;

}

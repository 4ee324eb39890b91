/*
 * A workbench view for a network that runs an interactive terminal session as a console job. Start
 * submits the job through the network, resolves it and registers for its events. Each typed key
 * reaches exec through AndoverTextController and is passed to the job as its command. Text from
 * the job's responseFragment topic or the network's terminalUpdated topic is appended to the
 * output pane, and a one-second timer scrolls to the end after text stops arriving. Stop cancels
 * the job and drops its references; job completion, or leaving the view while Stop is enabled,
 * also resets the buttons.
 */
package com.tridium.andoverAC256.ui;

import com.tridium.andoverAC256.BAndoverNetwork;
import com.tridium.andoverAC256.job.BAndoverConsoleJob;
import com.tridium.platform.ui.util.BTextOutputPane;
import com.tridium.platform.ui.util.LimitedTextModel;

import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.workbench.view.BWbComponentView;

public class BAndoverConsole
  extends BWbComponentView
{
    public static final Property displayText       = newProperty( 0, "", null );
 
    /**
     * Invoking this action runs doFinalScrollFix on this view; the scroll timer schedules it.
     */
    public static final Action   finalScrollFix = newAction( 0, null );
    public String getDisplayText() { return           getString(   displayText  ); }
    public void   setDisplayText( String v )        { setString(   displayText, v, null ); }
    public void   finalScrollFix(              )        { invoke(      finalScrollFix, null, null ); }

/* **************************************************************************
  class BAndoverConsole
**************************************************************************** */
  
    public static final Type TYPE;
    static
    {
      TYPE = Sys.loadType( BAndoverConsole.class );
    }

    public Type getType() { return TYPE; }
    static final UiLexicon lexicon = new UiLexicon( BAndoverConsole.class );
    static final BImage icon = BImage.make( "module://icons/x16/textFileEditor.png" );

    public static final int BUFFER_SIZE = 500;

    public void doLoadValue( BObject obj, Context context )
    {
      // Only stores the network; nothing is submitted until Start is pressed.
      network = (BAndoverNetwork) obj;
    }


    public void deactivated()
    {
      // Leaving the view stops a session that was started here and not yet stopped or completed.
      if ( cmdStopConsole.isEnabled() )
      {
        try { cmdStopConsole.doInvoke(); }
        catch (Exception e) { e.printStackTrace(); }
      }
    }


    public void exec( String str )
    {
      try
      {
        // Keys typed before Start, or after Stop has cleared the job, are dropped, because the
        // instanceof test fails on null.
        if ( consoleJob instanceof BAndoverConsoleJob )
          consoleJob.setCommand( BString.make( str ) );
      }
      catch( Exception e ) { e.printStackTrace(); }
    }
    

    public void handleComponentEvent( BComponentEvent event )
    {
      super.handleComponentEvent( event );

      if ( event.getSourceComponent() == consoleJob )
      {
        // if the console job is complete, re-enable the start command,
        // and disable the stop command
        if ( consoleJob.getJobState().isComplete() && !consoleJobComplete )
        {
          // The flag limits the button reset to once per job; StartConsole clears it before each
          // submit.
          consoleJobComplete = true;
          cmdStartConsole.setEnabled( true );
          cmdStopConsole.setEnabled( false );
        }
        else if ( event.getId() == BComponentEvent.TOPIC_FIRED )
        {
          String slotName = event.getSlotName();
          if ( slotName == "responseFragment" ) updateDisplay( event );
        }
        return;
      }
      else if ( event.getSourceComponent() == network )
      {
        if ( event.getId() == BComponentEvent.TOPIC_FIRED )
        {
          String slotName = event.getSlotName();
          if ( slotName == "terminalUpdated" ) updateDisplay( event );
        }
      }
    }

    /**
     * Pending scroll timer. Each new text chunk cancels and reschedules it, so chunks arriving at
     * 0, 0.5 and 0.8 seconds lead to one scroll at 1.8 seconds.
     */
    private Clock.Ticket scrollFixTicket;
    private final void updateDisplay( BComponentEvent event )
    {
      // The topic value must be a BString, or this cast throws.
      BString value = (BString)event.getValue();
      if ( scrollFixTicket != null ) scrollFixTicket.cancel();
      scrollFixTicket = Clock.schedule( this, BRelTime.makeSeconds(1), finalScrollFix, null );
      console.append( value.getString() );
      // keep the focus on the editor when the text came from the console job
      if ( consoleJob != null && event.getSourceComponent() == consoleJob  )
      {
        console.getEditor().requestFocus();
      }
      
    }

    public void scrollToEnd()
    {
      console.scrollToEnd();    
    }


  public void doFinalScrollFix()
  {
      // Runs when the timer fires; clearing the ticket means the next update schedules a new timer
      // without cancelling a spent one.
      console.scrollToEnd();    
      scrollFixTicket = null;
  }


  /* **************************************************************************
  Methods to load the object
  **************************************************************************** */
    static Class loadClass( String className, boolean asNamed )
    {
      // Loads the named class, or, when asNamed is false, its array element type; a missing class
      // becomes NoClassDefFoundError.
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



    class StartConsole extends Command
    {
      StartConsole( BWidget owner )      
      { 
          super( owner, lexicon, "startConsole" );   
      }

      public CommandArtifact doInvoke()
      throws Exception
      {
          // enable stop command and disable this start command while job is running
        cmdStopConsole.setEnabled( true );
        setEnabled( false );

          // now create and submit the console job; its completion resets the buttons once
        consoleJobComplete = false;
        // The sync brings the submitted job into this component space before its ord is resolved
        // against the network.
        jobOrd = network.submitConsoleJob();
        network.getComponentSpace().sync();
        consoleJob = (BAndoverConsoleJob) jobOrd.get( network );
        // Registering routes the job's completion and responseFragment events to
        // handleComponentEvent.
        registerForComponentEvents( consoleJob );
        console.getEditor().requestFocus();
        return null;
      }
    } // class StartConsole
    

    class StopConsole extends Command
    {
      StopConsole( BWidget owner )      
      { 
          super( owner, lexicon, "stopConsole" );   
      }

      public CommandArtifact doInvoke()
      throws Exception
      {
          // cancel the job
        consoleJob.cancel();

          // clean up the references
        consoleJob = null;
        jobOrd = null;

          // enable start, disable stop commands
        cmdStartConsole.setEnabled( true );
        // Once consoleJob is null, events from the cancelled job no longer match in
        // handleComponentEvent, so they do not reset the buttons again.
        setEnabled( false );
        return null;
      }
    } // class StopConsole

////////////////////////////////////////////////////////////////
// Member fields.
////////////////////////////////////////////////////////////////
  
    BTextOutputPane console;
    StartConsole cmdStartConsole;
    StopConsole cmdStopConsole;

    BAndoverNetwork network;

    /**
     * Set once the current job's completion has reset the buttons; cleared on each Start.
     */
    boolean consoleJobComplete;
    /**
     * Null before any Start and after Stop; exec and handleComponentEvent rely on this to ignore
     * input and events.
     */
    BAndoverConsoleJob consoleJob;
    BOrd jobOrd;

/**
* Constructor.
*/
    public BAndoverConsole()
    {
      // init must precede the button construction below, which wraps the command objects it
      // creates.
      init();

      console = new BTextOutputPane();
      console.setUseAutoScroll(true);
      // Routes editor keystrokes to exec, so input goes to the console job rather than into the
      // text.
      console.getEditor().setController(new AndoverTextController(this));
      console.getEditor().setModel(new LimitedTextModel());
      setTransferWidget( console.getEditor() );
      
      BGridPane bp3 = new BGridPane();
      bp3.setColumnCount( 2 );
      bp3.add( null, new BButton( cmdStartConsole ) );
      bp3.add( null, new BButton( cmdStopConsole ) );
      // Only Start is usable until a job has been submitted.
      cmdStopConsole.setEnabled( false );
      cmdStartConsole.setEnabled( true );
      
      BEdgePane ep = new BEdgePane();
      
      ep.setCenter( console );
      BBorderPane b = new BBorderPane( bp3, 10.0, 0, 0, 0 );
      ep.setBottom( b );
      setContent( ep );

      registerForComponentEvents( console );
      console.getEditor().requestFocus();
    }


    private final void init()
    {
      cmdStartConsole = new StartConsole( this );
      cmdStopConsole = new StopConsole( this );
      consoleJobComplete = false;
      consoleJob = null;
      jobOrd = null;
    }

  
}

/*
 * Forwards each typed character from the console's text editor to the console view as a
 * one-character command, instead of editing it into the text, and scrolls the console to its end
 * whenever the editor gains focus.
 */
package com.tridium.andoverAC256.ui;

import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.text.TextController;

public
  class AndoverTextController
  extends TextController
{
    static final char BACKSPACE = (char)8;
    static final char TAB       = (char)9;
    static final char NEWLINE   = (char)10;
    static final char ESCAPE    = (char)27;
    static final char DELETE    = (char)127;
    
    BAndoverConsole manager;

    public 
      void 
    focusGained( BFocusEvent event )
    { 
      super.focusGained( event );

      manager.scrollToEnd();
    } 

    public 
      void 
    keyTyped( BKeyEvent event )
    {
      char c = event.getKeyChar();

      // ignore Alt-key combinations
      if( event.isAltDown() ) { return; }

      // Consuming the key keeps the default text controller from also acting on it.
      event.consume();
      String s = String.valueOf(c);

      manager.exec( s );

    }

    public 
    AndoverTextController( BAndoverConsole manager )
    {
      this.manager = manager;
    }

} // class

/*
 * A frozen enum of seventeen prompt states, with ordinals running from 0 to 16 without gaps:
 * UnknownPrompt at 0 and QueryMode at 16. Each int constant feeds exactly one static instance, so
 * the two lists must be kept in step whenever a state is added. TYPE registers the class, and make
 * turns a stored ordinal or tag into the shared instance.
 */
package com.tridium.andoverAC256.enums;

import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BAndoverPromptEnum
        extends BFrozenEnum
{
////////////////////////////////////////////////////////////////
  // Constants
////////////////////////////////////////////////////////////////

  public static final int UNKNOWN_PROMPT = 0;
  public static final int NO_PROMPT = 1;
  public static final int PPROMPT = 2;
  public static final int RPROMPT = 3;
  public static final int EL_EDIT_LDRUM = 4;
  public static final int EA_EDIT_ADRUM = 5;
  public static final int EX_EDIT_XDRUM = 6;
  public static final int EV_EDIT_VDRUM = 7;
  public static final int EC_EDIT_COMMAND_DRUM = 8;
  public static final int EP_EDIT_PASSWORD_DRUM = 9;
  public static final int EM_EDIT_MESSAGE_DRUM = 10;
  public static final int EH_EDIT_HISTORY_DRUM = 11;
  public static final int EXY_EDIT_DRUM_XY = 12;
  public static final int EXY_Z_EDIT_LINE_ZOF_DRUM_XY = 13;
  public static final int EXY_E_EDIT_EMERGENCY_LINE_OF_DRUM_XY = 14;
  /**
   * RELOADING and QUERY_MODE come after the edit states. New states added after 16 leave every
   * existing ordinal, and so any stored value, pointing at the same state.
   */
  public static final int RELOADING = 15;
  public static final int QUERY_MODE = 16;

////////////////////////////////////////////////////////////////
  // Enum Range
////////////////////////////////////////////////////////////////
  public static final BAndoverPromptEnum UnknownPrompt = new BAndoverPromptEnum(UNKNOWN_PROMPT);
  public static final BAndoverPromptEnum NoPrompt = new BAndoverPromptEnum(NO_PROMPT);
  public static final BAndoverPromptEnum PPrompt = new BAndoverPromptEnum(PPROMPT);
  public static final BAndoverPromptEnum RPrompt = new BAndoverPromptEnum(RPROMPT);
  public static final BAndoverPromptEnum EL_EditLDrum = new BAndoverPromptEnum(EL_EDIT_LDRUM);
  public static final BAndoverPromptEnum EA_EditADrum = new BAndoverPromptEnum(EA_EDIT_ADRUM);
  public static final BAndoverPromptEnum EX_EditXDrum = new BAndoverPromptEnum(EX_EDIT_XDRUM);
  public static final BAndoverPromptEnum EV_EditVDrum = new BAndoverPromptEnum(EV_EDIT_VDRUM);
  public static final BAndoverPromptEnum EC_EditCommandDrum = new BAndoverPromptEnum(EC_EDIT_COMMAND_DRUM);
  public static final BAndoverPromptEnum EP_EditPasswordDrum = new BAndoverPromptEnum(EP_EDIT_PASSWORD_DRUM);
  public static final BAndoverPromptEnum EM_EditMessageDrum = new BAndoverPromptEnum(EM_EDIT_MESSAGE_DRUM);
  public static final BAndoverPromptEnum EH_EditHistoryDrum = new BAndoverPromptEnum(EH_EDIT_HISTORY_DRUM);
  /**
   * The Exy instance names differ in case from their int constants; for example, EXY_EDIT_DRUM_XY
   * feeds Exy_EditDrumXY. When pairing a constant with its instance, match on the ordinal value
   * rather than the spelling.
   */
  public static final BAndoverPromptEnum Exy_EditDrumXY = new BAndoverPromptEnum(EXY_EDIT_DRUM_XY);
  public static final BAndoverPromptEnum Exy_z_EditLineZofDrumXY = new BAndoverPromptEnum(EXY_Z_EDIT_LINE_ZOF_DRUM_XY);
  public static final BAndoverPromptEnum Exy_E_EditEmergencyLineOfDrumXY = new BAndoverPromptEnum(EXY_E_EDIT_EMERGENCY_LINE_OF_DRUM_XY);
  public static final BAndoverPromptEnum Reloading = new BAndoverPromptEnum(RELOADING);
  public static final BAndoverPromptEnum QueryMode = new BAndoverPromptEnum(QUERY_MODE);
  // Type
  ////////////////////////////////////////////////////////////////
  public final Type getType() {return TYPE; }
  /**
   * TYPE is declared after all seventeen instances, so Java's textual static-initialization order
   * has created every member before Sys.loadType runs.
   */
  public static final Type TYPE = Sys.loadType(BAndoverPromptEnum.class);

  ////////////////////////////////////////////////////////////////
  // Factory
  ////////////////////////////////////////////////////////////////

  public static final BAndoverPromptEnum make(int ordinal) { return (BAndoverPromptEnum)UnknownPrompt.getRange().get(ordinal, false); }
  public static final BAndoverPromptEnum make(String tag) { return (BAndoverPromptEnum) UnknownPrompt.getRange().get(tag); }


  //////////////////////////////////////////////////////////////////
  // Private Constructor
  //////////////////////////////////////////////////////////////////

  private BAndoverPromptEnum(int ordinal) { super(ordinal);}

}

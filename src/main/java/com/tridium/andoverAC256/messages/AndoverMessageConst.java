/*
 * Shared int codes for the driver, brought into scope by implementing the interface, as
 * AndoverMessage and the set-options job do. They cover the message types that
 * AndoverMessage.toResponse switches on and the tri-state results of
 * AndoverDataResponse.getTriStateValue. They also cover the device driver states, of which the
 * set-options job uses READY and QUERRY, plus data size limits and error keys.
 */
package com.tridium.andoverAC256.messages;

/**
 * Defines the constants for AndoverMessage, AndoverPoint 
 * 
 */

public interface AndoverMessageConst
{
  /* message types (or subclass types) */
  public static final int UNKNOWN_TYPE =        0;
  /**
   * toResponse compares messageType with ==, so these must stay distinct. At the R prompt, a type
   * with no branch there, such as LOGON_MSG or WRITE_STRING, gets the received message back
   * unchanged.
   */
  public static final int READ_STATUS =         1;
  public static final int LOGON_MSG   =         2;
  public static final int LOGON_PERSONAL =      3;
  public static final int READ_DATA =           4;
  public static final int WRITE_ANALOG =        5;
  public static final int WRITE_BINARY =        6;
  public static final int WRITE_STRING =        7;
  public static final int WRITE_TRI_STATE =     8;
  public static final int LEARN_IO_POINTS =     9;
  public static final int LEARN_TABLE_POINTS =  10;
  public static final int LEARN_FLAG_POINTS =   11;
  public static final int STRING_MESSAGE =      12;
  public static final int RELOAD_MODE =         13;

  /**
   * getTriStateValue tests for "-  ON" before " ON", because a reverse reading also contains " ON"
   * and would otherwise return FORWARD.
   */
  public static final int REVERSE = -1;
  public static final int OFF = 0;
  public static final int FORWARD = 1;


  // states
  public static final int  UNKNOWN = 0;
  public static final int  READY   = 1;
  public static final int  QUERRY  = 2;
  public static final int  RELOAD_RUN = 3;
  public static final int  RELOAD_PAUSE = 4;
  public static final int  RELOAD_FAILED = 5;
  public static final int  RELOAD_DONE = 6;
  public static final int  CONSOLE = 7;
  /**
   * Names indexed by the state values above, so READY (1) reads rxstates[1] and CONSOLE (7) reads
   * rxstates[7]. A new state needs its name at the matching position.
   */
  public static final String[] rxstates = {"UNKOWN", 
    "READY", "QUERRY", "RELOAD_RUN", "RELOAD_PAUSE", 
    "RELOAD_FAILED", "RELOAD_DONE", "CONSOLE"};
 
  
  /** maximum data that can be sent = 16 bytes */ 
  public static final int MAX_WRITE_DATA_SIZE = 16;
  /** maximum string length allowed to be returned = 0x14 bytes */ 
  public static final int MAX_READ_DATA_SIZE  = 20;
   
  // error keys
  public static final int OK =                                 0x00;
  /**
   * Keys run without gaps from OK at 0x00 to OUT_IN_MISMATCH at 0x1F. Those up to 0x14 name device
   * error conditions, and the rest are driver-side conditions.
   */
  public static final int DEVICE_TIME_OUT =                    0x01;
  public static final int ACCESS_DENIED =                      0x02;
  public static final int AMBIGUOUS_KEYWORD =                  0x03;
  public static final int BAD_NUMBER =                         0x04;
  public static final int BAD_RELOAD_BLOCK =                   0x05;
  public static final int BINARY_OPERATOR_EXPECTED =           0x06;
  public static final int DUPLICATE_SYMBOL_ASSIGNMENT =        0x07;
  public static final int ENTRY_OUT_OF_RANGE =                 0x08;
  public static final int EXPRESSION_TOO_COMPLEX =             0x09;
  public static final int INVALID_DRUM_NUMBER =                0x0A;
  public static final int INVALID_KEYWORD =                    0x0B;
  public static final int INVALID_LINE_NUMBER =                0x0C;
  public static final int INVALID_SYMBOL =                     0x0D;
  public static final int INVALID_VARIABLE =                   0x0E;
  public static final int LINE_LOST =                          0x0F;
  public static final int PROGRAM_AREA_FULL =                  0x10;
  public static final int REQUIRED_ENTRY_MISSING =             0x11;
  public static final int SYNTAX_ERROR =                       0x12;
  public static final int VARIABLE_OUT_OF_RANGE =              0x13;
  public static final int VARIABLE_OR_UNARY_OPERATOR_EXPECTED = 0x14;
  
  // driver used error keys
  public static final int SYSTEM_ERROR =                       0x15;
  public static final int MISSING_LCU =                        0x16;
  
  public static final int OK_NOT_ACTIVE =                      0x17;
  
  public static final int UNKNOWN_ERROR =                       0x18;
  public static final int NUMBER_FORMAT_EXCEPTION =            0x19;
  public static final int BINARY_FORMAT_EXCEPTION =            0x1A;
  public static final int TRISTATE_FORMAT_EXCEPTION =          0x1B;
  
  /**
   * Domain checks go through setDomain-style "DOM n" requests, where the reported domain is
   * recorded on the device.
   */
  public static final int INCORRECT_DOMAIN =                   0x1C;
  public static final int INVALID_MESSAGE =                    0x1D;
  public static final int DEVICE_DOWN =                        0x1E;
  public static final int OUT_IN_MISMATCH =                    0x1F;
}

package com.tridium.andoverAC256.messages;

import com.tridium.andoverAC256.enums.BAndoverPromptEnum;
import com.tridium.basicdriver.message.ReceivedMessage;

import javax.baja.util.ByteArrayUtil;
import javax.baja.util.IntHashMap;
import javax.baja.util.Lexicon;

import org.apache.oro.text.awk.AwkCompiler;
import org.apache.oro.text.awk.AwkPattern;
import org.apache.oro.text.regex.MalformedPatternException;

public class AndoverReceivedMessage extends ReceivedMessage
                        implements AndoverMessageConst
{
  public AndoverReceivedMessage() { byteData = null; }
  public AndoverReceivedMessage(byte[] data)
  {
    message=new String(data);
    byteData=data;
    checkPrompt();
    isError();
  }
  public AndoverReceivedMessage(String msg)
  {
    message=msg;
    byteData=msg.getBytes();
    checkPrompt();
    isError();
  }
  // keeps the raw data without parsing the prompt or errors
  public AndoverReceivedMessage(byte[] data, boolean raw)
  {
    message=new String(data);
    byteData=data;
  }

  private static final IntHashMap errMap=new IntHashMap();
  private static Lexicon lex=Lexicon.make("andoverAC256");
  static {
    // default error message to UnknownError
    errMap.put(UNKNOWN_ERROR,lex.getText("errAc256.unknownError"));
    // Message should be for Access Denied
    errMap.put(ACCESS_DENIED,lex.getText("errAc256.accessDenied"));
    // Message should be for Ambiguous keyword
    errMap.put(AMBIGUOUS_KEYWORD,lex.getText("errAc256.ambiguousKeyword"));
    // Message should be for Bad Number
    errMap.put(BAD_NUMBER,lex.getText("errAc256.badNumber"));
    // Message should be for Bad Reload Block
    errMap.put(BAD_RELOAD_BLOCK,lex.getText("errAc256.badReloadBlock"));
    // Message should be for Binary Operator Expected
    errMap.put(BINARY_OPERATOR_EXPECTED,lex.getText("errAc256.binaryOperatorExpected"));
    // Message should be for Duplicate Symbol Assignment
    errMap.put(DUPLICATE_SYMBOL_ASSIGNMENT,lex.getText("errAc256.duplicateSymbolAssignment"));
    // Message should be for Entry Out Of Range
    errMap.put(ENTRY_OUT_OF_RANGE,lex.getText("errAc256.entryOutOfRange"));
    // Message should be for Expression Too Complex
    errMap.put(EXPRESSION_TOO_COMPLEX,lex.getText("errAc256.expressionTooComplex"));
    // Message should be for Invalid Drum Number
    errMap.put(INVALID_DRUM_NUMBER,lex.getText("errAc256.invalidDrumNumber"));
    // Message should be for Invalid Keyword
    errMap.put(INVALID_KEYWORD,lex.getText("errAc256.invalidKeyword"));
    // Message should be for Invalid Line Number
    errMap.put(INVALID_LINE_NUMBER,lex.getText("errAc256.invalidLineNumber"));
    // Message should be for Invalid Symbol
    errMap.put(INVALID_SYMBOL,lex.getText("errAc256.invalidSymbol"));
    // Message should be for Invalid Variable
    errMap.put(INVALID_VARIABLE,lex.getText("errAc256.invalidVariable"));
    // Message should be for Line Lost
    errMap.put(LINE_LOST,lex.getText("errAc256.lineLost"));
    // Message should be for Program Area Full
    errMap.put(PROGRAM_AREA_FULL,lex.getText("errAc256.programAreaFull"));
    // Message should be for Required Entry Missing
    errMap.put(REQUIRED_ENTRY_MISSING,lex.getText("errAc256.requiredEntryMissing"));
    // Message should be for Syntax Error
    errMap.put(SYNTAX_ERROR,lex.getText("errAc256.syntaxError"));
    // Message should be for Variable out of Range
    errMap.put(VARIABLE_OUT_OF_RANGE,lex.getText("errAc256.variableOutOfRange"));
    // Message should be for Variable or Unary Operator Expected
    errMap.put(VARIABLE_OR_UNARY_OPERATOR_EXPECTED,lex.getText("errAc256.variableOrUnaryOperatorExpected"));
    // Message should be for System Error
    errMap.put(SYSTEM_ERROR,lex.getText("errAc256.systemError"));
    errMap.put(MISSING_LCU,lex.getText("errAc256.missingLcu"));
  }

  public String message;
  public BAndoverPromptEnum prompt;
  public int exceptionCode;
  public int domain;
  public String errorMsg;
  private byte[] byteData;


  public String getMessage(){ return message; }
  public BAndoverPromptEnum getPrompt(){
    if (prompt==null) checkPrompt();
    return prompt;
  }
  public String toDebugString()
  {
    StringBuffer sb=new StringBuffer();
    sb.append("0x");
    sb.append(ByteArrayUtil.toHexString(byteData));
    return sb.toString();
  }
  private final void checkPrompt()
  {
    if (message.indexOf("Bad Reload Block")!=-1)
    {
      prompt = BAndoverPromptEnum.Reloading;
    } else if (message.indexOf("R>") != -1) {
      // checking for R> drum prompt
      domain = 0;
      prompt = BAndoverPromptEnum.RPrompt;
    } else if (message.indexOf("P>") != -1) {
      // checking for P> prompt
      domain = 0;
      prompt = BAndoverPromptEnum.PPrompt;
    } else if (message.endsWith("?")) {
      prompt = BAndoverPromptEnum.QueryMode;
    } else {
      // checking for patch prompt R-x>
      AwkCompiler r = new AwkCompiler();
      AwkPattern drumPrompt = null;
      try {
        drumPrompt = (AwkPattern) r.compile( "R-[0-9]{1,2}>" );
      } catch (MalformedPatternException e) {
        prompt = BAndoverPromptEnum.UnknownPrompt;
        return;
      }

      int promptStartIndex = message.lastIndexOf("\n") + 1;
      try {
        if (message.charAt(promptStartIndex) == '\n') promptStartIndex++;

        if (message.charAt(promptStartIndex) == 'R') {
          if (message.charAt(promptStartIndex+1) == '>')   // "R>" is a plain drum prompt
            domain = 0;
          else {  // "R-x>" patch prompt
            int endPrompt = message.indexOf(">", promptStartIndex);
            domain = Integer.parseInt( message.substring(promptStartIndex + 2, endPrompt), 10);
          }
          prompt = BAndoverPromptEnum.RPrompt;
        } else {
          prompt = BAndoverPromptEnum.UnknownPrompt;
        }
      } catch (StringIndexOutOfBoundsException | NumberFormatException e) {
        System.out.println("WARNING: unknown message:" + ByteArrayUtil.toHexString(message.getBytes()));
        prompt = BAndoverPromptEnum.UnknownPrompt;
      }
    }

  }

  /**
   * Are there any problems with this record?
   */
  public boolean isError(){
    // first check if its an empty message
    if (message.length()==0) return true;

    String msg = new String (message);
    int bell = msg.indexOf("\u0007");
    if (bell != -1) {
      if (msg.indexOf("P>")!=-1) { // drum mode
        return false;  // go ahead and there is no error
      }

      // okay parse out the error because there is one
      errorMsg = msg.substring(0,bell);
      int firstQ = errorMsg.indexOf("?");
      int lastQ = errorMsg.indexOf("?",firstQ+1);
      String err;
      try {
        err = errorMsg.substring(firstQ+1,lastQ).trim();
      } catch (StringIndexOutOfBoundsException e) {
        exceptionCode=UNKNOWN_ERROR;
        return true;
      }
      if( err.equalsIgnoreCase("Access Denied") )
      {
        exceptionCode=ACCESS_DENIED;
      } else if( err.equalsIgnoreCase("Ambiguous Keyword") )
      {
        exceptionCode=AMBIGUOUS_KEYWORD;
      } else if( err.equalsIgnoreCase("Bad Number") )
      {
        exceptionCode=BAD_NUMBER;
      } else if( err.equalsIgnoreCase("Bad Reload Block") )
      {
        exceptionCode=BAD_RELOAD_BLOCK;
      } else if( err.equalsIgnoreCase("Binary Operator Expected") )
      {
        exceptionCode=BINARY_OPERATOR_EXPECTED;
      } else if( err.equalsIgnoreCase("Duplicate Symbol Assignment") )
      {
        exceptionCode=DUPLICATE_SYMBOL_ASSIGNMENT;
      } else if( err.equalsIgnoreCase("Entry Out of Range") )
      {
        exceptionCode=ENTRY_OUT_OF_RANGE;
      } else if( err.equalsIgnoreCase("Expression too Complex") )
      {
        exceptionCode=EXPRESSION_TOO_COMPLEX;
      } else if( err.equalsIgnoreCase("Invalid Drum Number") )
      {
        exceptionCode=INVALID_DRUM_NUMBER;
      } else if( err.equalsIgnoreCase("Invalid Keyword") )
      {
        exceptionCode=INVALID_KEYWORD;
      } else if( err.equalsIgnoreCase("Invalid Line Number") )
      {
        exceptionCode=INVALID_LINE_NUMBER;
      } else if( err.equalsIgnoreCase("Invalid Symbol") )
      {
        exceptionCode=INVALID_SYMBOL;
      } else if( err.equalsIgnoreCase("Invalid Variable") )
      {
        exceptionCode=INVALID_VARIABLE;
      } else if( err.equalsIgnoreCase("Line Lost") )
      {
        exceptionCode=LINE_LOST;
      } else if( err.equalsIgnoreCase("Program Area Full") )
      {
        exceptionCode=PROGRAM_AREA_FULL;
      } else if( err.equalsIgnoreCase("Required Entry Missing") )
      {
        exceptionCode=REQUIRED_ENTRY_MISSING;
      } else if( err.equalsIgnoreCase("Syntax Error") )
      {
        exceptionCode=SYNTAX_ERROR;
      } else if( err.equalsIgnoreCase("Variable Out of Range") )
      {
        exceptionCode=VARIABLE_OUT_OF_RANGE;
      } else if( err.equalsIgnoreCase("Variable or Unary Operator Expected") )
      {
        exceptionCode=VARIABLE_OR_UNARY_OPERATOR_EXPECTED;
      } else if( err.equalsIgnoreCase("System Error") )
      {
        exceptionCode=SYSTEM_ERROR;
      } else if( err.equalsIgnoreCase("THERE IS NO LCU ATTACHED") )
      {
        exceptionCode=MISSING_LCU;
      } else if( err.startsWith("Non-existent L") )
      {
        // a non-existent LCU is reported as a missing LCU
        exceptionCode=MISSING_LCU;
      } else {
        exceptionCode=UNKNOWN_ERROR;
      }
      return true;
    }
    else if (msg.indexOf("P>")!=-1)
    {
      errorMsg="";
      return false;
    }
    else if (msg.indexOf("R>")!=-1)
    {
      errorMsg="";
      return false;
    }
    // if after the last carriage return there isn't an ">" then it's wrong...
    int lastcr = msg.lastIndexOf("\nR") ;
    if (lastcr==-1)
    {
      errorMsg="missing or invalid prompt";
      return true;
    }
    else if (msg.indexOf(">",lastcr)==-1)
    {
        errorMsg="missing or invalid prompt";
      return true;
    }
    return exceptionCode!=OK;
  }
  public String getErrorMsg() { return errorMsg; }
  public void setErrorMsg(String newErrorMsg) { errorMsg = newErrorMsg; }
  public int getExceptionCode() { return exceptionCode; }
  public void setExceptionCode(int newExceptionCode) { exceptionCode = newExceptionCode; }
  public int getDomain() { return domain; }
  public void setDomain(int newDomain) { domain = newDomain; }

  public String getError(){
    String str = (String)errMap.get(exceptionCode);
    if (str!=null) return str;
    return "Unknown AC256 error:" + exceptionCode;
  }
}

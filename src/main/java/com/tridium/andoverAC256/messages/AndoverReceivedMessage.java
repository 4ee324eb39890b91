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
    errMap.put(24,lex.getText("errAc256.unknownError"));
    // Message should be for Access Denied
    errMap.put(2,lex.getText("errAc256.accessDenied"));
    // Message should be for Ambiguous keyword
    errMap.put(3,lex.getText("errAc256.ambiguousKeyword"));
    // Message should be for Bad Number
    errMap.put(4,lex.getText("errAc256.badNumber"));
    // Message should be for Bad Reload Block
    errMap.put(5,lex.getText("errAc256.badReloadBlock"));
    // Message should be for Binary Operator Expected
    errMap.put(6,lex.getText("errAc256.binaryOperatorExpected"));
    // Message should be for Duplicate Symbol Assignment
    errMap.put(7,lex.getText("errAc256.duplicateSymbolAssignment"));
    // Message should be for Entry Out Of Range
    errMap.put(8,lex.getText("errAc256.entryOutOfRange"));
    // Message should be for Expression Too Complex
    errMap.put(9,lex.getText("errAc256.expressionTooComplex"));
    // Message should be for Invalid Drum Number
    errMap.put(10,lex.getText("errAc256.invalidDrumNumber"));
    // Message should be for Invalid Keyword
    errMap.put(11,lex.getText("errAc256.invalidKeyword"));
    // Message should be for Invalid Line Number
    errMap.put(12,lex.getText("errAc256.invalidLineNumber"));
    // Message should be for Invalid Symbol
    errMap.put(13,lex.getText("errAc256.invalidSymbol"));
    // Message should be for Invalid Variable
    errMap.put(14,lex.getText("errAc256.invalidVariable"));
    // Message should be for Line Lost
    errMap.put(15,lex.getText("errAc256.lineLost"));
    // Message should be for Program Area Full
    errMap.put(16,lex.getText("errAc256.programAreaFull"));
    // Message should be for Required Entry Missing
    errMap.put(17,lex.getText("errAc256.requiredEntryMissing"));
    // Message should be for Syntax Error
    errMap.put(18,lex.getText("errAc256.syntaxError"));
    // Message should be for Variable out of Range
    errMap.put(19,lex.getText("errAc256.variableOutOfRange"));
    // Message should be for Variable or Unary Operator Expected
    errMap.put(20,lex.getText("errAc256.variableOrUnaryOperatorExpected"));
    // Message should be for System Error
    errMap.put(21,lex.getText("errAc256.systemError"));
    errMap.put(22,lex.getText("errAc256.missingLcu"));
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
      } catch (StringIndexOutOfBoundsException souve) {
        exceptionCode=24;
        return true;
      }
      if( err.equalsIgnoreCase("Access Denied") )
      {
        exceptionCode=2;
      } else if( err.equalsIgnoreCase("Ambiguous Keyword") )
      {
        exceptionCode=3;
      } else if( err.equalsIgnoreCase("Bad Number") )
      {
        exceptionCode=4;
      } else if( err.equalsIgnoreCase("Bad Reload Block") )
      {
        exceptionCode=5;
      } else if( err.equalsIgnoreCase("Binary Operator Expected") )
      {
        exceptionCode=6;
      } else if( err.equalsIgnoreCase("Duplicate Symbol Assignment") )
      {
        exceptionCode=7;
      } else if( err.equalsIgnoreCase("Entry Out of Range") )
      {
        exceptionCode=8;
      } else if( err.equalsIgnoreCase("Expression too Complex") )
      {
        exceptionCode=9;
      } else if( err.equalsIgnoreCase("Invalid Drum Number") )
      {
        exceptionCode=10;
      } else if( err.equalsIgnoreCase("Invalid Keyword") )
      {
        exceptionCode=11;
      } else if( err.equalsIgnoreCase("Invalid Line Number") )
      {
        exceptionCode=12;
      } else if( err.equalsIgnoreCase("Invalid Symbol") )
      {
        exceptionCode=13;
      } else if( err.equalsIgnoreCase("Invalid Variable") )
      {
        exceptionCode=14;
      } else if( err.equalsIgnoreCase("Line Lost") )
      {
        exceptionCode=15;
      } else if( err.equalsIgnoreCase("Program Area Full") )
      {
        exceptionCode=16;
      } else if( err.equalsIgnoreCase("Required Entry Missing") )
      {
        exceptionCode=17;
      } else if( err.equalsIgnoreCase("Syntax Error") )
      {
        exceptionCode=18;
      } else if( err.equalsIgnoreCase("Variable Out of Range") )
      {
        exceptionCode=19;
      } else if( err.equalsIgnoreCase("Variable or Unary Operator Expected") )
      {
        exceptionCode=20;
      } else if( err.equalsIgnoreCase("System Error") )
      {
        exceptionCode=21;
      } else if( err.equalsIgnoreCase("THERE IS NO LCU ATTACHED") )
      {
        exceptionCode=22;
      } else if( err.startsWith("Non-existent L") )
      {
        // a non-existent LCU is reported as a missing LCU
        exceptionCode=22;
      } else {
        exceptionCode=24;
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
    boolean error=false;
    if (exceptionCode!=0) error=true;
    return error;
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

/*
 * Holds a plain text reply, whose prompt and error state the superclass constructor parses.
 */
package com.tridium.andoverAC256.messages;

public class AndoverStringResponse extends AndoverReceivedMessage {
  public AndoverStringResponse(String msg) {
    super(msg);
  }

  public String toString() {
    return "AndoverStringResponse: " + this.message;
  }
}

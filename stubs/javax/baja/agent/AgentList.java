// Stand-in for the framework's AgentList (javax.baja.agent): the views offered on an object.
package javax.baja.agent;

import java.util.ArrayList;
import java.util.List;

public final class AgentList
{
  public AgentList(String... agents) { this.agents = new ArrayList<>(List.of(agents)); }

  public String toString() { return agents.toString(); }

  private final List<String> agents;
}

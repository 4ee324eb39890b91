// Stand-in for an Andover AC256 panel: the command that starts one.
//   PanelMain <port> <state file>     port 0 takes any free port on loopback
package panel;

import java.nio.file.Paths;

public class PanelMain
{
  public static void main(String[] args) throws Exception
  {
    if (args.length != 2)
    {
      System.err.println("usage: PanelMain <port> <state file>");
      System.exit(2);
    }
    Panel panel = Panel.load(Paths.get(args[1]));
    int port = panel.listen(Integer.parseInt(args[0]));
    System.out.println("panel listening on 127.0.0.1:" + port);
    Thread.currentThread().join();
  }
}

/*
 * Starts the application by constructing the GUI; main does nothing else.
 */
package talsatia;

import talsatia.gui.FuMuDbGUI;

import java.sql.SQLException;

public class FUMuDB {
  public static void main(String[] args) throws SQLException {
    new FuMuDbGUI();
  }
}

package talsatia;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.hsqldb.cmdline.SqlFile;

/**
 * A fresh in-memory stand-in database with the settings of stubs/oracle-db, loaded from the
 * project's schema and base data; the URL setting points the program at it.
 */
public class TestDatabase {
  /**
   * Counts the databases made in this JVM, so that each test gets a new, empty in-memory database.
   */
  private static int count = 0;
  private final Connection connection;

  public TestDatabase() throws Exception {
    // sql.syntax_ora lets the Oracle-style schema run on HSQLDB, and the counter in the name keeps
    // tests from sharing data.
    String url = "jdbc:hsqldb:mem:fumudb" + (++count) + ";sql.syntax_ora=true;sql.avg_scale=10";
    connection = DriverManager.getConnection(url, "dbuser", "DB_PASSWORD_PLACEHOLDER");
    for (String file : new String[] {"schema.sql", "data.sql"}) {
      SqlFile sql = new SqlFile(new File("src/main/sql/" + file));
      sql.setConnection(connection);
      sql.execute();
    }
    // This is set last, so the program connects only to a database that is already loaded.
    System.setProperty("fumudb.url", url);
  }

  /** The first column of each row, as text. */
  public List<String> column(String query) throws SQLException {
    ResultSet result = connection.createStatement().executeQuery(query);
    List<String> values = new ArrayList<>();
    while (result.next())
      values.add(result.getString(1));
    return values;
  }

  public void close() throws SQLException {
    // SHUTDOWN closes the in-memory database and ends every session on it, including the
    // program's.
    connection.createStatement().execute("SHUTDOWN");
  }
}

/*
 * Callback contract for receiving an SQLException through its single method, catchSQLException.
 */
package talsatia.sql;

import java.sql.SQLException;

public interface SQLErrorListener {


    /*****************************************************************************
     * Public Methods
     *****************************************************************************/

    public void catchSQLException(SQLException sqle);
}

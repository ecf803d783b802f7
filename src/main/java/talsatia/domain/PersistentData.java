/*
 * Base for stored domain objects: commit picks create for new objects and update for the rest, and
 * each of those steps here only reports an error through the persistence object unless a subclass
 * overrides it.
 */
package talsatia.domain;

import talsatia.sql.Persistence;

public abstract class PersistentData {
  protected static final int NO_ID = 0;
  private Persistence persistence;
  
  public PersistentData(Persistence persistence) {
    this.persistence = persistence;
  }
  
  protected Persistence getPersistence() {
    return persistence;
  }
  
  public boolean commit() {
    if (isNew())
      return create();
    else
      return update();
  }
  
  protected boolean create() {
    persistence.raiseError("Diese Funktionalität ist leider nicht implementiert.");
    return false;
  }
  
  protected boolean update() {
    persistence.raiseError("Diese Funktionalität ist leider nicht implementiert.");
    return false;
  }
  
  /**
   * A new object has nothing stored, so deleting it succeeds without any database call.
   */
  public boolean delete() {
    if (isNew())
      return true;
    else {
      persistence.raiseError("Diese Funktionalität ist leider nicht implementiert.");
      return false;
    }
  }

  /**
   * Defaults to false, so a subclass that does not override this always takes the update route on
   * commit.
   */
  public boolean isNew() {
    return false;
  }
}

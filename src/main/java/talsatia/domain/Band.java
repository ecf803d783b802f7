/*
 * A band is a Musician known by a single name; reading its members, updating it and creating it
 * are all passed to the Persistence object it was built with.
 */
package talsatia.domain;

import talsatia.sql.Persistence;

import java.util.Vector;

public class Band extends Musician {
  private String name = null;
  
  public Band(Persistence persistence, int id) {
    super(persistence, id);
  }
  
  public Band(Persistence persistence) {
    // NO_ID marks the band as unsaved, so commit() takes the create path.
    this(persistence, NO_ID);
  }
   
  public String getName() {
    return name;
  }
  
  public boolean isBand() {
    return true;
  }
  
  public void setName(String name) {
    this.name = name;
  }
  
  public String toString() {
    String result = new String();
    if (getId() == NO_ID)
      result += "[unknown band] ";
    else
      result += "[band " + getId() + "] ";
    // A null name is appended as the text null.
    result += name;
    return result;
  }
  
  public Vector getMembers() {
    return getPersistence().getBandMembers(getId());
  }
  
  protected boolean update() {
    return getPersistence().updateBand(this);
  }
  
  protected boolean create() {
    // createBand returns the new key, or NO_ID on failure; Musician.create stores it as this
    // band's id only on success.
    return super.create(getPersistence().createBand(this));
  }
}

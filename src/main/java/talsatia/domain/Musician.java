/*
 * Common base of people and bands: holds the database id and an optional URL, and turns the key
 * returned by a create call into that id.
 */
package talsatia.domain;

import talsatia.sql.Persistence;

import java.util.Vector;

public abstract class Musician extends PersistentData {
  /**
   * 0 means not yet stored; isNew and the create helper both test against it.
   */
  public static final int NO_ID = 0;
  
  private int id;
  private String url;
  
  public Musician(Persistence persistence, int id) {
    super(persistence);
    this.id = id;
  }
  
  public abstract String getName();
  public abstract boolean isBand();
  
  public int getId() {
    return id;
  }
  
  public String getURL() {
    return url;
  }
  
  public void setURL(String url) {
    this.url = url;
  }
  
  public Vector getRecords() {
    return getPersistence().getRecordsByMusician(getId());
  }
  
  /**
   * Unlike the base class, a new musician is also sent to deleteMusician, with id 0.
   */
  public boolean delete() {
    return getPersistence().deleteMusician(getId());
  }
  
  /**
   * Subclasses pass the key their persistence call returned; NO_ID means the insert failed and the
   * id stays unchanged.
   */
  protected boolean create(int result) {
    if (result == NO_ID)
      return false;
    else {
      id = result;
      return true;
    }
  }
  
  public boolean isNew() {
    return (getId() == NO_ID);
  }
}

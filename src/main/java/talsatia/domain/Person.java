/*
 * A single musician with first and last name, birthday and sex; saving goes through updatePerson
 * or createPerson, and the bands the person belongs to are read from persistence on demand.
 */
package talsatia.domain;

import talsatia.sql.Persistence;

import java.sql.Date;
import java.util.Vector;

public class Person extends Musician {
  private String firstName, lastName;
  private Date birthday;
  /**
   * Stays false until setMale is called.
   */
  private boolean isMale;
  
  public Person(Persistence persistence, int id) {
    super(persistence, id);
  }
  
  public Person(Persistence persistence) {
    this(persistence, NO_ID);
  }
  
  /**
   * With no first name only the last name is used: first Ann and last Lee give Ann Lee, last Lee
   * alone gives Lee.
   */
  public String getName() {
    if (firstName == null)
      return lastName;
    else
      return firstName + ' ' + lastName;
  }
  
  public boolean isBand() {
    return false;
  }
  
  public Date getBirthday() {
    return birthday;
  }
  
  public String getFirstName() {
    return firstName;
  }
  
  public boolean isMale() {
    return isMale;
  }
  
  public String getLastName() {
    return lastName;
  }
  
  public void setBirthday(Date d) {
    birthday = d;
  }
  
  public void setFirstName(String s) {
    firstName = s;
  }
  
  public void setMale(boolean b) {
    isMale = b;
  }
  
  public void setLastName(String s) {
    lastName = s;
  }
  
  public Vector getBandMemberships() {
    return getPersistence().getBandMemberships(getId());
  }
  
  public String toString() {
    String result = new String();
    if (getId() == NO_ID)
      result += "[unknown person] ";
    else
      result += "[person " + getId() + "] ";
    // isMale false prints (w), so every person shows exactly one of the two markers.
    result += getName() + " " + (isMale()?"(m)":"(w)");
    // A null birthday is left out rather than printed.
    if (birthday != null)
      result += " " + birthday;
    return result;
  }
  
  protected boolean update() {
    return getPersistence().updatePerson(this);
  }
  
  protected boolean create() {
    // createPerson returns the new key or NO_ID; the helper in Musician stores it as the id only
    // on success, so a failed create keeps the person new.
    return super.create(getPersistence().createPerson(this));
  }
}

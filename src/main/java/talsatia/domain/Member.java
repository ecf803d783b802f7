/*
 * Records one person's membership in a band by the two musicians' ids, with an optional instrument
 * and start and end dates. The related Person and Band objects are fetched again from persistence
 * on each call rather than kept.
 */
package talsatia.domain;

import talsatia.sql.Persistence;

import java.sql.Date;

public class Member extends PersistentData {
  private int personId, bandId;
  private String instrument;
  private Date startDate, endDate;
  
  public Member(Persistence persistence, int personId, int bandId) {
    super(persistence);
    this.personId = personId;
    this.bandId = bandId;
  }
  
  public Member(Persistence persistence, Person p, Band b) {
    // The ids are copied now, so a person or band still unsaved at this point leaves NO_ID here
    // even after it is committed later.
    this(persistence, p.getId(), b.getId());
  }
  
  public int getPersonId() {
    return personId;
  }
  
  public int getBandId() {
    return bandId;
  }
  
  public Date getEndDate() {
    return endDate;
  }
  
  public String getInstrument() {
    return instrument;
  }
  
  public Date getStartDate() {
    return startDate;
  }
  
  public void setEndDate(Date d) {
    endDate = d;
  }
  
  public void setInstrument(String i) {
    instrument = i;
  }
  
  public void setStartDate(Date d) {
    startDate = d;
  }
  
  public Band getBand() {
    // The cast assumes the stored band id belongs to a band; what comes back is decided by
    // persistence.
    return (Band)getPersistence().getMusician(getBandId());
  }
  
  public Person getPerson() {
    return (Person)getPersistence().getMusician(getPersonId());
  }
  
  public String toString() {
    String s = new String();
    s += "[member] ";
    s += "person: " + personId + ", ";
    s += "band: " + bandId + ", ";
    // An instrument that was never set prints as null between the quotes.
    s += "instrument '" + instrument + "'";
    return s;
  }
}

/*
 * Holds which function a musician had on a song as a plain value; with no overrides, isNew is
 * false, so commit goes to update, which only reports an error.
 */
package talsatia.domain;

import talsatia.sql.Persistence;

public class Function extends PersistentData {
  private Musician musician;
  private Song song;
  private String function;
  
  public Function(Persistence persistence, Song song, Musician musician, String function) {
    super(persistence);
    this.song = song;
    this.musician = musician;
    this.function = function;
  }
  
  public String getFunction() {
    return function;
  }
  
  public Song getSong() {
    return song;
  }
  
  public Musician getMusician() {
    return musician;
  }
}

package talsatia.domain;

import talsatia.sql.Persistence;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Songs and lengths of one record, keyed by track number; each added track replaces any earlier
 * entry with the same number.
 */
public class Tracklist extends PersistentData {
  private int recordId, max=0;
  private Map tracks = new HashMap(), lengths = new HashMap();
  
  public Tracklist(Persistence persistence, int recordId) {
    super(persistence);
    this.recordId = recordId;
  }
  
  public void addSong(int track, Song s, int length) {
    Integer key = new Integer(track);
    tracks.put(key, s);
    lengths.put(key, new Integer(length));
    // Track numbers need not be contiguous, so max may be larger than the number of tracks.
    max = Math.max(max, track);
  }
  
  public Song getSong(int track) {
    return (Song)tracks.get(new Integer(track));
  }
  
  /**
   * A missing track counts as length 0.
   */
  public int getLength(int track) {
    Integer result = (Integer)lengths.get(new Integer(track));
    if (result == null)
      return 0;
    else
      return result.intValue();
  }
  
  public int getRecordId() {
    return recordId;
  }
  
  public Record getRecord() {
    return getPersistence().getRecord(recordId);
  }
  
  /**
   * True when songs come from more than one musician. An empty tracklist throws
   * NoSuchElementException.
   */
  public boolean isCompilation() {
    Iterator i = tracks.values().iterator();
    int comp = ((Song)i.next()).getMusicianId();
    while (i.hasNext())
      if (!(comp == ((Song)i.next()).getMusicianId()))
        return true;
    return false;
  }
  
  //highest track number added so far
  public int size() {
    return max;
  }
  
  public Iterator iterator() {
    return tracks.values().iterator();
  }
  
  private int getGenreCount(String genre) {
    int result = 0;
    Iterator i = iterator();
    while (i.hasNext()) {
      Song s = (Song)i.next();
      if (genre.equals(s.getGenreName()))
        result++;
    }
    return result;
  }
  
  /**
   * Distinct genres, most frequent first; among equally frequent genres the later one goes after
   * the earlier. Songs without a genre are skipped.
   */
  public Vector getGenres() {
    Vector v = new Vector();
    Iterator i = iterator();
    
    //iterate for over all songs in tracklist
    while (i.hasNext()) {
      Song s = (Song)i.next();
      String g = s.getGenreName();
      
      //only need to check songs with genres
      //that haven't been encountered yet
      if ((!v.contains(g)) && (g != null)) {
        int pos = 0;
        int gc = getGenreCount(g);

        //if current genre occurs less often than any other genre then,
        //advance current position (TODO: could be speeded up with
        //a binary search, if the vector is sorted ...)
        while ((pos < v.size()) && (getGenreCount((String)v.get(pos)) >= gc))
          pos++;
                 
        //and finally add element at the found position
        v.insertElementAt(g, pos);
      }
    }
    
    return v;
  }
  
  /**
   * Sum of all track lengths, for example 180 plus 240 gives 420.
   */
  public int getLength() {
    int result = 0;
    Iterator i = lengths.values().iterator();
    while (i.hasNext())
      result += ((Integer)i.next()).intValue();
    return result;
  }
}

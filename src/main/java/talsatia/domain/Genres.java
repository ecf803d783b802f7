package talsatia.domain;

import talsatia.sql.Persistence;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Builds the genre tree from a map of genre name to parent name, where a null parent marks the top
 * level.
 */
public class Genres extends PersistentData {
  private Map genres = new HashMap();
  
  public Genres(Persistence persistence, Map data) {
    super(persistence);
    buildGenres(data);
  }
  
  private void buildGenres(Map data) {
    Iterator i = data.keySet().iterator();
    while (i.hasNext())
      createGenre((String)i.next(), data);
  }
  
  /**
   * Recursion creates each parent before its child, and the map makes every name a single shared
   * object. A cycle in the data would recurse without end.
   */
  private Genre createGenre(String name, Map data) {
    Genre g, parent;
    
    //top level of sub tree reached; we're done ...
    if (name == null)
      return null;
      
    //genre has already been visited; we're also done ...
    if (genres.get(name) != null)
      return (Genre)genres.get(name);
    
    //genre isn't known yet, so create a new one
    parent = createGenre((String)data.get(name), data);
    g = new Genre(this, name, parent);
    genres.put(name, g);
    return g;
  }
  
  //NOTE: if parent is 'null', all top level genres are returned
  public Vector getSubGenres(Genre parent) {
    Vector v;
    Iterator i;
    
    //search for all genres with specific parent
    v = new Vector();
    i = genres.values().iterator();
    while (i.hasNext()) {
      Genre temp = (Genre)i.next();
      // Identity comparison works only because each name maps to exactly one Genre object.
      if (temp.getParent() == parent)
        v.add(temp);
    }
    
    return v;
  }
  
  public Genre get(String name) {
    return (Genre)genres.get(name);
  }
  
  public Vector getTopGenres() {
    return getSubGenres(null);
  }
  
  public Vector getAll() {
    return new Vector(genres.values());
  }
}

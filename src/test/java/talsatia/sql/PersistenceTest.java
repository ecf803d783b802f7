/*
 * Tests Persistence directly against a fresh test database: reading records, musicians, songs and
 * functions, key assignment in empty tables, the genre tree with song counts and each record's
 * genre shares, tracklists, and text containing apostrophes. Every SQLException the persistence
 * reports is collected, and the list must be empty after each test.
 */
package talsatia.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import talsatia.TestDatabase;
import talsatia.domain.Function;
import talsatia.domain.Genre;
import talsatia.domain.Genres;
import talsatia.domain.Musician;
import talsatia.domain.Person;
import talsatia.domain.Record;
import talsatia.domain.Song;
import talsatia.domain.SongId;
import talsatia.domain.Tracklist;

class PersistenceTest {
  TestDatabase db;
  Persistence persistence;
  List<SQLException> errors = new ArrayList<>();

  @BeforeEach
  void connect() throws Exception {
    db = new TestDatabase();
    persistence = new Persistence(errors::add);
    persistence.connect();
  }

  @AfterEach
  void disconnect() throws Exception {
    persistence.disconnect();
    db.close();
    assertEquals(List.of(), errors);
  }

  /**
   * Takes each item's title or name by its type; any item that is not a Record, Song or Genre is
   * cast to Musician.
   */
  static List<String> names(Vector items) {
    List<String> names = new ArrayList<>();
    for (Object item : items)
      names.add(item instanceof Record ? ((Record)item).getTitle()
          : item instanceof Song ? ((Song)item).getName() : item instanceof Genre ? ((Genre)item).getName()
          : ((Musician)item).getName());
    return names;
  }

  /**
   * Keys the record map by title so the result can be compared with a literal map.
   */
  static Map<String, Object> byTitle(Map records) {
    Map<String, Object> titles = new HashMap<>();
    for (Object record : records.keySet())
      titles.put(((Record)record).getTitle(), records.get(record));
    return titles;
  }

  @Test
  void readsRecordsMusiciansSongsAndFunctions() {
    assertEquals(3, persistence.getRecordCount());
    assertEquals(List.of("Polarnacht"), names(persistence.getRecordsByCompany("Klangwerk")));
    // Musician lookup ignores case and matches part of the name: "weber" finds Tom Weber.
    assertEquals("Tom Weber", persistence.getMusicianByName("weber").getName());
    Song live = persistence.getSong(new SongId(3, 1));
    assertEquals("Eisberg (live)", live.getName());
    // The song returned carries its original as an object, loaded along with it.
    assertEquals("Eisberg", live.getOriginal().getName());
    assertNull(persistence.getSong(new SongId(5, 1)).getOriginalId());
    assertEquals(List.of("Morgenlicht", "Regenbogen", "Abendrot"), names(persistence.getSongsByMusician(1)));

    Map<String, String> functions = new HashMap<>();
    for (Object function : persistence.getAllFunctionsByRecord(1))
      functions.put(((Function)function).getFunction(), ((Function)function).getMusician().getName() + ": "
          + ((Function)function).getSong().getName() + " " + ((Function)function).getSong().getMusicianId());
    // Functions are keyed by name; both point to song Eisberg, whose musician id is 5.
    assertEquals(Map.of("Gitarre", "Karl Stein: Eisberg 5", "Schlagzeug", "Tom Weber: Eisberg 5"), functions);
  }

  @Test
  void firstRecordAndMusicianInEmptyTablesGetKeyOne() {
    // Deleting all three records and all six musicians empties both tables, so the next new person
    // and record both get key 1.
    for (int id = 1; id <= 3; id++)
      assertTrue(persistence.deleteRecord(id));
    for (int id = 1; id <= 6; id++)
      assertTrue(persistence.deleteMusician(id));
    Person person = new Person(persistence);
    person.setFirstName("Erste");
    person.setLastName("Person");
    assertTrue(person.commit());
    assertEquals(1, person.getId());
    Record record = new Record(persistence, person);
    record.setTitle("Erstling");
    assertTrue(record.commit());
    assertEquals(1, record.getId());
  }

  @Test
  void genreTreeCountsAndQuotas() {
    Genres genres = persistence.getGenres();
    assertEquals(List.of("Jazz", "Pop", "Rock"), names(genres.getTopGenres()).stream().sorted().toList());
    Genre metal = genres.get("Metal");
    // Levels count from 0 at a top genre: Rock 0, Hard Rock 1, Metal 2.
    assertEquals(List.of(0, 1, 2), List.of(genres.get("Rock").getLevel(), metal.getParent().getLevel(), metal.getLevel()));
    assertEquals(List.of("Metal"), names(genres.get("Hard Rock").getSubGenres()));
    assertTrue(genres.get("Jazz").getSubGenres().isEmpty());
    assertEquals("Hard Rock", persistence.getSong(new SongId(5, 4)).getGenre().getName());

    assertEquals(Map.of("Rock", 3, "Pop", 3, "Jazz", 1, "Hard Rock", 1), persistence.getSongCountsByGenre());
    // 2 of 3 tracks give 67; Polarnacht has 1 of 4 Pop tracks, which is not over 25 %.
    assertEquals(Map.of("Sampler 1", 67, "Polarnacht", 50), byTitle(persistence.getRecordsByGenre("Rock")));
    // One Pop track of three gives 33, while two of three gave 67, so shares are rounded to the
    // nearest percent.
    assertEquals(Map.of("Stille Wasser", 67, "Sampler 1", 33), byTitle(persistence.getRecordsByGenre("Pop")));
  }

  @Test
  void tracklistLengthGenresAndCompilation() {
    Tracklist polarnacht = persistence.getRecord(1).getTracklist();
    assertEquals(4, polarnacht.size());
    // The length is the sum of track lengths in seconds, here 942.
    assertEquals(245 + 198 + 312 + 187, polarnacht.getLength());
    assertEquals("Kaltfront", polarnacht.getSong(4).getName());
    assertEquals(List.of("Rock", "Pop", "Hard Rock"), polarnacht.getGenres());
    assertFalse(polarnacht.isCompilation());

    Tracklist sampler = persistence.getTracklist(3);
    assertEquals(List.of("Rock", "Pop"), sampler.getGenres());
    assertTrue(sampler.isCompilation());
    // An unknown record key gives an empty tracklist, not null.
    assertEquals(0, persistence.getTracklist(99).size());
  }

  @Test
  void quotesInTextAreStoredAndFound() {
    Person person = new Person(persistence);
    person.setFirstName("Sin\u00e9ad");
    person.setLastName("O'Neil");
    assertTrue(person.commit());
    assertEquals("Sin\u00e9ad O'Neil", persistence.getMusician(person.getId()).getName());
    assertEquals(List.of("Sin\u00e9ad O'Neil"), names(persistence.getSimilarMusicians("o'n")));

    Record record = new Record(persistence, person);
    record.setTitle("Rock 'n' Roll");
    assertTrue(record.commit());
    assertEquals(List.of("Rock 'n' Roll"), names(persistence.getSimilarRecords("'N'")));
    // A company name with an apostrophe gives an empty result and no reported SQL error, which
    // disconnect checks.
    assertEquals(List.of(), names(persistence.getRecordsByCompany("O'Neil Records")));
  }
}

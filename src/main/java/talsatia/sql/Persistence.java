/*
 * Keeps one JDBC connection and turns rows of the Tontraeger, Musiker, Band_Kuenstlername, Person,
 * Song, Enthaelt, IstMitglied, HatFunktion and lookup tables into domain objects, and writes those
 * objects back as INSERT, UPDATE and DELETE statements. connect must run before any other call: it
 * opens the connection, prepares the three reused statements and fills the company, genre and
 * function caches. Each public read builds its SQL with a private builder method and maps every
 * row with a shared read…FromResultSet helper. Public methods do not throw; they hand each
 * SQLException to the SQLErrorListener and return null, false, 0 or NO_ID. New keys come from
 * MAX+1, and the new key is read back with MAX after the insert.
 */
package talsatia.sql;

import talsatia.domain.Band;
import talsatia.domain.Function;
import talsatia.domain.Genres;
import talsatia.domain.Member;
import talsatia.domain.Musician;
import talsatia.domain.Person;
import talsatia.domain.Record;
import talsatia.domain.RecordCompany;
import talsatia.domain.Song;
import talsatia.domain.SongId;
import talsatia.domain.Tracklist;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class Persistence {
	private final static String DRIVER = "oracle.jdbc.driver.OracleDriver";
	/**
	 * Default JDBC URL, used only when the system property below is not set.
	 */
	private final static String URL = "jdbc:oracle:thin:@db.example:1521:INTRODBS";
	/**
	 * System property naming another JDBC URL, such as the stand-in in stubs/oracle-db.
	 */
	private final static String URL_PROPERTY = "fumudb.url";
	/**
	 * These credentials are passed to DriverManager whichever URL is chosen.
	 */
	private final static String USERNAME = "dbuser";
	private final static String PASSWORD = "DB_PASSWORD_PLACEHOLDER";

	/**
	 * Zero means "no id". getRecord and getMusician return null for it, sqlId writes it as SQL
	 * NULL, and the create methods return it when the insert fails.
	 */
	private final static int NO_ID = 0;
	
	/**
	 * This stays null until connect runs. disconnect sets it back to null, so the next connect
	 * opens a fresh connection.
	 */
	private Connection connection;
	/**
	 * The three prepared statements are reused by every call. Each call binds parameter 1 again
	 * before executing, so they must be prepared by connect before getRecord, getMusician or
	 * getTracklist is used.
	 */
	private PreparedStatement selectRecordStatement;
	private PreparedStatement selectMusicianStatement;
	private PreparedStatement selectTracklistStatement;
	
	/**
	 * Receives every SQLException caught by the public methods, which then return their fallback
	 * value instead of throwing.
	 */
	private SQLErrorListener errorListener;
	
	/**
	 * These caches are filled by connect and stay null until then. Their getters return them
	 * as-is, so callers see the data from the last connect.
	 */
	private Genres genres;
	private Vector recordCompanies;
	private Vector functions;
	
	/**
	 * Only stores the listener; no database work happens until connect.
	 */
	public Persistence(SQLErrorListener errorListener) {
		this.errorListener = errorListener;
	}
	
	/**
	 * Opens a connection only if none exists, but always prepares the statements again, closing
	 * the previous ones, and reloads companies, genres and functions. Calling this twice refreshes
	 * those caches.
	 */
	public void connect() throws ClassNotFoundException, SQLException {
		// A connection is opened only once, so a second connect reuses it and just refreshes the
		// statements and caches.
		if(connection == null) {
			Class.forName(DRIVER);
			// The system property overrides the default URL when it is set.
			this.connection = DriverManager.getConnection(System.getProperty(URL_PROPERTY, URL),USERNAME,PASSWORD);
		}
		// On a repeated connect the old statements exist and are closed before new ones replace
		// them. On the first call they are still null.
		if(selectRecordStatement != null) {
			selectRecordStatement.close();
			selectMusicianStatement.close();
			selectTracklistStatement.close();
		}
		selectRecordStatement = connection.prepareStatement(this.getSelectRecordByIdSql());
		selectMusicianStatement = connection.prepareStatement(this.getSelectMusicianByIdSql());
		selectTracklistStatement = connection.prepareStatement(this.getSelectTracklistSql());
		// Errors while loading the caches are not sent to the listener; they propagate out of
		// connect as SQLException.
		recordCompanies = readRecordCompanies();
		genres = readGenres();
		functions = readFunctions();
	}
	
	/**
	 * Only the connection is closed, and nulling it lets connect start again from scratch.
	 */
	public void disconnect() throws SQLException {
		connection.close();
		connection = null;
	}
	
	/**
	 * Wraps an application message in an SQLException so it reaches the listener by the same path
	 * as database errors.
	 */
	public void raiseError(String message) {
		errorListener.catchSQLException(new SQLException(message));
	}
	
	/**
	 * Returns 0 both for an empty table and after a reported error.
	 */
	public int getRecordCount() {
		try (Statement statement = connection.createStatement()) {
			ResultSet result = statement.executeQuery(getCountRecordsSql());
			// COUNT(*) always yields exactly one row, so next() needs no check here.
			result.next();
			return result.getInt(1);
		} catch (SQLException e) {
			errorListener.catchSQLException(e);
			return 0;
		}			
	}
	
	/**
	 * When no row has this TID, next() returns false and the column reads fail with an
	 * SQLException, which is reported and yields null.
	 */
	public Record getRecord(int recordID) {
		if(recordID == NO_ID) {
			return null;
		}
		
		try {
			selectRecordStatement.setInt(1, recordID);
			ResultSet result = selectRecordStatement.executeQuery();
			result.next();
			return readRecordFromResultSet(result);
		} catch (SQLException e) {
			errorListener.catchSQLException(e);
			return null;
		}
	}
	
	/**
	 * The cursor must already sit on a row holding the Tontraeger columns joined with MusikerName.
	 * The single, collection and by-genre readers all share this helper.
	 */
	private Record readRecordFromResultSet(ResultSet result) throws SQLException {
		int id = result.getInt("TID");
		Record record = new Record(this, id);
		record.setTitle(result.getString("Titel"));
		// The outer join with MusikerName keeps records without a match; musiker_name is then
		// null.
		record.setMusician(result.getInt("MID"), result.getString("musiker_name"));
		record.setPublishedDate(result.getDate("Erscheinungsdatum"));
		record.setRecordCompany(result.getString("Plattenfirma"));
		return record;
	}
	
	/**
	 * Works like getRecord: NO_ID gives null, and an unknown id becomes a reported error and null.
	 */
	public Musician getMusician(int musicianID) {
		if(musicianID == NO_ID) {
			return null;
		}
		
		try {
			selectMusicianStatement.setInt(1, musicianID);
			ResultSet result = selectMusicianStatement.executeQuery();
			result.next();
			return readMusicianFromResultSet(result);
		} catch (SQLException e) {
			errorListener.catchSQLException(e);
			return null;
		}
	}
	
	public Vector getAllMusicians() {
		return getMusicianCollection(this.getSelectAllMusiciansSql());
	}
	
	/**
	 * A null search returns an empty vector without running a query. An empty string becomes LIKE
	 * '%%', which matches every non-null name.
	 */
	public Vector getSimilarMusicians(String likeString) {
		if(likeString == null) {
			return new Vector();
		}
		return getMusicianCollection(this.getSelectMusiciansByNameSql(likeString));
	}
	
	public Vector getSimilarRecords(String title) {
		if(title == null) {
			return new Vector();
		}
		return getRecordCollection(getSelectRecordsByNameSql(title));
	}
	
	/**
	 * The search is a substring match, so the first of several hits is returned. firstElement
	 * throws NoSuchElementException when nothing matches and NullPointerException when the query
	 * failed and returned null.
	 */
	public Musician getMusicianByName(String name) {
		return (Musician)getSimilarMusicians(name).firstElement();
	}
	
	/**
	 * Runs a complete SQL string and maps every row to a Band or Person. Try-with-resources closes
	 * the Statement, and through it the ResultSet.
	 */
	private Vector getMusicianCollection(String statement) {
		try (Statement query = connection.createStatement()) {
			ResultSet result = query.executeQuery(statement);
			Vector musicians = new Vector();
			while(result.next()) {
				musicians.add(readMusicianFromResultSet(result));
			}
			return musicians;
		} catch (SQLException e) {
			errorListener.catchSQLException(e);
			return null;
		}		
	}
	
	public Vector getBandMembers(int bandId) {
		return getMemberCollection(this.getSelectBandMembersSql(bandId));
	}
	
	public Vector getBandMemberships(int musicianId) {
		return getMemberCollection(this.getSelectBandMembershipsSql(musicianId));
	}
	
	/**
	 * Maps IstMitglied rows to Member objects. getBandMembers filters on mid2 and
	 * getBandMemberships on mid1.
	 */
	private Vector getMemberCollection(String statement) {
		try {
			ResultSet result = connection.createStatement().executeQuery(statement);
			Vector memberships = new Vector();
			while(result.next()) {
				memberships.add(readMembershipFromResultSet(result));
			}
			return memberships;
		} catch (SQLException e) {
			errorListener.catchSQLException(e);
			return null;
		}
	}
	
	private Member readMembershipFromResultSet(ResultSet result) throws SQLException {
		// MID1 is the member and MID2 the band, as getBandMembers(bandId) selects mid2=bandId. For
		// example, a row (5, 9) means musician 5 belongs to band 9.
		Member member = new Member(this, result.getInt("MID1"), result.getInt("MID2"));
		member.setInstrument(result.getString("Instrument"));
		member.setStartDate(result.getDate("von"));
		member.setEndDate(result.getDate("bis"));
		return member;
	}
	
	private Musician readMusicianFromResultSet(ResultSet result) throws SQLException {
		// After the outer joins, a non-null Name from Band_Kuenstlername marks a band. Otherwise
		// the row is read as a person. For example, Name 'X' gives a Band, while Name null with
		// Vorname set gives a Person.
		if(result.getString("Name") != null) {
			Band band = new Band(this, result.getInt("MID"));
			band.setName(result.getString("Name"));
			band.setURL(result.getString("URL"));
			return band;
		} else {
			Person person = new Person(this, result.getInt("MID"));
			person.setFirstName(result.getString("Vorname"));
			person.setLastName(result.getString("Nachname"));
			person.setURL(result.getString("URL"));
			// Only the exact value "M" counts as male. "W", null or any other value gives false,
			// which matches the 'M'/'W' written by the insert and update builders.
			person.setMale("M".equals(result.getString("Geschlecht")));
			person.setBirthday(result.getDate("Geburtstag"));
			return person;
		}
	}
	
	/**
	 * Returns the cached vector from the last connect, not a fresh query.
	 */
	public Vector getRecordCompanies() {
		return recordCompanies;
	}
	
	/**
	 * Exact match on the escaped company name.
	 */
	public Vector getRecordsByCompany(String recordCompanyName) {
		return getRecordCollection(this.getSelectRecordsByCompanySql(recordCompanyName));
	}
	
	public Vector getRecordsByMusician(int mid) {
		return getRecordCollection(this.getSelectRecordsByMusicianSql(mid));
	}
	
	public Vector getAllRecords() {
		return getRecordCollection(this.getSelectAllRecordsSql());
	}
	
	private Vector getRecordCollection(String statement) {
		try (Statement query = connection.createStatement()) {
			ResultSet result = query.executeQuery(statement);
			Vector records = new Vector();
			while(result.next()) {
				records.add(readRecordFromResultSet(result));
			}
			return records;
		} catch (SQLException e) {
			errorListener.catchSQLException(e);
			return null;
		}
	}
	
	/**
	 * Maps each Plattenfirma row's firmen_name and url to a RecordCompany.
	 */
	private Vector readRecordCompanies() throws SQLException {
		ResultSet result = connection.createStatement().executeQuery(this.getSelectAllRecordCompaniesSql());
		Vector recordCompanies = new Vector();
		while(result.next()) {
			String name = result.getString("firmen_name");
			String url = result.getString("url");
			recordCompanies.add(new RecordCompany(this, name, url));
		}
		return recordCompanies;
	}
	
	private Vector readFunctions() throws SQLException {
	    ResultSet result = connection.createStatement().executeQuery(this.getSelectAllFunctionsSql());
	    Vector functions = new Vector();
		while(result.next()) {
		    functions.add(result.getString("Funktion"));
		}
	    return functions;
	}
	
	
	public Genres getGenres() {
		return genres;
	}
	
	/**
	 * Builds a map from each genre_name to its obergenre_name. A later row with the same
	 * genre_name replaces the earlier entry.
	 */
	private Genres readGenres() throws SQLException {
		ResultSet result = connection.createStatement().executeQuery(this.getSelectAllGenresSql());
		Map genreTree = new HashMap();
		while(result.next()) {
		    genreTree.put(result.getString("genre_name"), result.getString("obergenre_name"));
		}
		return new Genres(this, genreTree);		
    }
	
	/**
	 * The inner join on genre_name drops genres that have no songs, so such genres have no key in
	 * the map.
	 */
	public Map getSongCountsByGenre() { 
		try {
            ResultSet result = connection.createStatement().executeQuery(this.getSelectGenreNamesAndCountsSql());
            Map genres = new HashMap();
            while(result.next()) {
                String genreName = result.getString("genre_name");
                int songs = result.getInt("songs");
                genres.put(genreName, new Integer(songs));
            }
            return genres;
        } catch (SQLException e) {
            errorListener.catchSQLException(e);
            return null;
        }
	}
	
	/**
	 * Like getRecord, a missing song makes the column reads fail, which is reported and yields
	 * null.
	 */
	public Song getSong(SongId id) {
		if(id == null) {
			return null;
		}
		
		try {
			ResultSet result = connection.createStatement().executeQuery(this.getSelectSongSql(id));
			result.next();
			return readSongFromResultSet(result);
		} catch (SQLException e) {
			errorListener.catchSQLException(e);
			return null;
		}
	}
	
	/**
	 * Returns an empty vector when the musician has no songs, and null only after a reported
	 * error.
	 */
	public Vector getSongsByMusician(int musicianId) {
		try {
			ResultSet result = connection.createStatement().executeQuery(this.getSelectSongsByMusicianSql(musicianId));
			Vector songs = new Vector();
			while(result.next()) {
				songs.add(readSongFromResultSet(result));
			}
			return songs;
		} catch (SQLException e) {
			errorListener.catchSQLException(e);
			return null;
		}
	}
	
	/**
	 * A song is keyed by its musician's mid plus a per-musician sid.
	 */
	private Song readSongFromResultSet(ResultSet result) throws SQLException {
		SongId id = new SongId(result.getInt("mid"), result.getInt("sid"));
		Song song = new Song(this, id);

		song.setName(result.getString("name"));
		song.setGenreName(result.getString("genre_name"));

		// getInt returns 0 for a SQL NULL, so the SongId is always built, but only kept when the
		// column is set.
		SongId originalId = new SongId(result.getInt("original_mid"),
				result.getInt("original_sid"));
		// wasNull refers to the last column read, original_sid. For example, original (4, 2)
		// becomes setOriginal(SongId(4, 2)), while NULL leaves the song without an original.
		if (!result.wasNull())
			song.setOriginal(originalId);

		return song;
	}
	
	/**
	 * Maps each display name to its mid. When two musicians share a name, the later row's mid
	 * wins.
	 */
	public Map getAllMusicianNames(){
		try {
			ResultSet result = connection.createStatement().executeQuery(this.getSelectAllMusicianNamesSql());
			HashMap names = new HashMap();
			while(result.next()) {
				names.put(result.getString("musiker_name"), new Integer(result.getInt("mid")));
			}
			return names;
		} catch (SQLException e) {
			errorListener.catchSQLException(e);
			return null;
		}
	}
	
	/**
	 * JDBC column labels are matched without regard to case, so "mid" finds the selected MID
	 * column.
	 */
	public Map getAllBandNames() {
		try {
			ResultSet result = connection.createStatement().executeQuery(this.getSelectAllBandNamesSql());
			HashMap names = new HashMap();
			while(result.next()) {
			    names.put(result.getString("Name"), new Integer(result.getInt("mid")));
			}
			return names;
		} catch (SQLException e) {
			errorListener.catchSQLException(e);
			return null;
		}
	}
	
	/**
	 * Keys are "Vorname Nachname" as built by the query's Name alias.
	 */
	public Map getAllPersonNames() {
		try {
			ResultSet result = connection.createStatement().executeQuery(this.getSelectAllPersonNamesSql());
			HashMap names = new HashMap();
			while(result.next()) {
			    names.put(result.getString("Name"), new Integer(result.getInt("mid")));
			}
			return names;
		} catch (SQLException e) {
			errorListener.catchSQLException(e);
			return null;
		}
	}
	
	/**
	 * Rows arrive ordered by tracknr. Each row carries the Song columns for readSongFromResultSet
	 * plus tracknr and laenge from Enthaelt. A record with no tracks gives an empty Tracklist, not
	 * null.
	 */
	public Tracklist getTracklist(int recordId) {
		try {
			selectTracklistStatement.setInt(1, recordId);
			ResultSet result = selectTracklistStatement.executeQuery();
			Tracklist tracklist = new Tracklist(this, recordId);
			while(result.next()) {
				Song song = readSongFromResultSet(result);
				tracklist.addSong(result.getInt("tracknr"), song, result.getInt("laenge"));
			}
			return tracklist;
		} catch (SQLException e) {
			errorListener.catchSQLException(e);
			return null;
		}
	}
	
	/**
	 * Replaces the record's Enthaelt rows by the tracklist's songs, each under its track number
	 * and with its length. The tracklist's own record id is not used, as a new record's is still 0.
	 */
	public boolean updateTracklist(Tracklist tracklist, int recordId) {
		// Both statements are closed by try-with-resources. The delete runs first, so the inserts
		// never collide with old track rows.
		try (PreparedStatement delete = connection.prepareStatement("DELETE FROM Enthaelt WHERE tid=?");
				PreparedStatement statement = connection.prepareStatement("INSERT INTO Enthaelt (tid, tracknr, mid, sid, laenge) VALUES (?, ?, ?, ?, ?)")) {
			delete.setInt(1, recordId);
			delete.executeUpdate();
			// Track numbers run 1..size and empty positions are skipped, so the gaps stay in
			// place. For example, size 3 with track 2 empty writes rows for tracks 1 and 3.
			for(int track = 1; track <= tracklist.size(); track++) {
				Song song = tracklist.getSong(track);
				if(song != null) {
					statement.setInt(1, recordId);
					statement.setInt(2, track);
					statement.setInt(3, song.getMusicianId());
					statement.setInt(4, song.getSongId());
					statement.setInt(5, tracklist.getLength(track));
					statement.executeUpdate();
				}
			}
			return true;
		} catch (SQLException e) {
			errorListener.catchSQLException(e);
			return false;
		}
	}
	
	/**
	 * Each row is read as a musician, the function's holder. HatFunktion, Musiker and Song all
	 * bring a mid and Band_Kuenstlername and Song a name, so the song is read by its own key,
	 * HatFunktion's song_mid and sid.
	 */
	public Vector getAllFunctionsByRecord(int recordId) {
	    // Each row triggers one more query through getSong, on a separate Statement, while this
	    // ResultSet stays open.
	    try {
			ResultSet result = connection.createStatement().executeQuery(this.getSelectFunctionSql(recordId));
			Vector functions = new Vector();
			while(result.next()) {
			    Song song = getSong(new SongId(result.getInt("song_mid"), result.getInt("sid")));
			    Musician musician = readMusicianFromResultSet(result);
			    String functionName = result.getString("funktion");
			    functions.add(new Function(this, song, musician, functionName));
			}
			return functions;
		} catch (SQLException e) {
			errorListener.catchSQLException(e);
			return null;
		}
	}
	
	/**
	 * Inserts with a MAX(TID)+1 subquery, then reads MAX(TID) back as the new record's id. It
	 * returns NO_ID on error.
	 */
	public int createRecord(Record r) {
	    return create(this.getCreateSql(r), "Tontraeger", "TID");
	}
	
	public boolean updateRecord(Record r) {
		return update(this.getUpdateSql(r));
	}
	
	/**
	 * Deletes by id only. The listener gets any error, for example one caused by rows that still
	 * reference the record.
	 */
	public boolean deleteRecord(int recordID) {
	    return delete("DELETE FROM Tontraeger WHERE tid=" + recordID);
	}
	
	public boolean deleteSong(SongId id) {
		return delete("DELETE FROM Song WHERE mid=" + id.getMusicianId() + " AND sid=" + id.getSongId());
	}
	
	public boolean updateSong(Song song) {
		return update(this.getUpdateSql(song));
	}
	
	/**
	 * The sid is computed in Java from the musician's current MAX(sid) and then read back with
	 * MAX. For example, a musician with sids 1 and 2 gets sid 3, and 3 is returned. With no songs
	 * yet, MAX is NULL and read as 0, so the first sid is 1.
	 */
	public int createSong(Song song) {
		try {
			connection.createStatement().executeUpdate(
					this.getCreateSql(song, this.getSongAutoIncrementValue(song.getMusicianId()) + 1));
			return this.getSongAutoIncrementValue(song.getMusicianId());
		} catch (SQLException e) {
			errorListener.catchSQLException(e);
			return NO_ID;
		}
		
	}
	
	/**
	 * First inserts the Musiker row with a MAX+1 mid, then reads that MAX back to key the Person
	 * row. For example, with 10 as the highest mid, both rows get 11 and 11 is returned.
	 */
	public int createPerson(Person p) {
		try (Statement statement = connection.createStatement()) {
			statement.executeUpdate(getCreateMusicianSql(p.getURL()));
			int autoIncrement = getAutoIncrementValue("Musiker", "mid");
			statement.executeUpdate(getCreateSql(p, autoIncrement));
			return autoIncrement;
		} catch (SQLException e) {
			errorListener.catchSQLException(e);
			return NO_ID;
		}
	}
	
	/**
	 * Updates the shared Musiker url first, then the Person columns, through one Statement.
	 */
	public boolean updatePerson(Person p) {
		try (Statement statement = connection.createStatement()) {
			statement.executeUpdate(this.getUpdateMusicianSql(p));
			statement.executeUpdate(this.getUpdateSql(p));
			return true;
		} catch (SQLException e) {
			errorListener.catchSQLException(e);
			return false;
		}
	}
	
	/**
	 * Same two-step insert as createPerson, but the second row goes to Band_Kuenstlername.
	 */
	public int createBand(Band b) {
		try (Statement statement = connection.createStatement()) {
			statement.executeUpdate(getCreateMusicianSql(b.getURL()));
			int autoIncrement = getAutoIncrementValue("Musiker", "mid");
			statement.executeUpdate(getCreateSql(b, autoIncrement));
			return autoIncrement;
		} catch (SQLException e) {
			errorListener.catchSQLException(e);
			return NO_ID;
		}
	}
	
	/**
	 * Same two-step update as updatePerson, but for the Band_Kuenstlername row.
	 */
	public boolean updateBand(Band b) {
		try (Statement statement = connection.createStatement()) {
			statement.executeUpdate(this.getUpdateMusicianSql(b));
			statement.executeUpdate(this.getUpdateSql(b));
			return true;
		} catch (SQLException e) {
			errorListener.catchSQLException(e);
			return false;
		}
	}
	
	/**
	 * Deletes only from Musiker; any error goes to the listener and gives false.
	 */
	public boolean deleteMusician(int id) {
	    return delete("DELETE FROM Musiker WHERE mid=" + id);
	}
	
	/**
	 * Runs the insert, then returns MAX(column) as the new key, or NO_ID after a reported error.
	 */
	private int create(String sql, String table, String column) {
		try (Statement statement = connection.createStatement()) {
			statement.executeUpdate(sql);
			return getAutoIncrementValue(table, column);
		} catch (SQLException e) {
			errorListener.catchSQLException(e);
			return NO_ID;
		}
	}
	
	private boolean update(String sql) {
		try (Statement statement = connection.createStatement()) {
			statement.executeUpdate(sql);
			return true;
		} catch (SQLException e) {
			errorListener.catchSQLException(e);
			return false;
		}		
	}
	
	private boolean delete(String sql) {
		try (Statement statement = connection.createStatement()) {
			statement.executeUpdate(sql);
			return true;
		} catch (SQLException e) {
			errorListener.catchSQLException(e);
			return false;
		}		
	}
	
	
	/**
	 * MAX over an empty table is NULL, and getInt reads that as 0.
	 */
	private int getAutoIncrementValue(String table, String column) throws SQLException {
		ResultSet result = connection.createStatement().executeQuery(this.sqlAutoIncrementValue(table, column));
		result.next();
		return result.getInt(1);
	}
	
	private int getSongAutoIncrementValue(int musicianId) throws SQLException {
		ResultSet result = connection.createStatement().executeQuery(this.sqlSongAutoIncrementValue(musicianId));
		result.next();
		return result.getInt(1);
	}
	
	/**
	 * Id 0 becomes NULL, so a record without a musician stores no mid.
	 */
	private String sqlId(int id) {
		if(id == NO_ID) {
			return "NULL";
		} 
		return "" + id;
	}
	
	// Doubles single quotes so the value cannot end the SQL string literal
	private String sqlEscape(String s) {
		return s == null ? null : s.replace("'", "''");
	}
	
	/**
	 * Null becomes the bare keyword NULL. Any other value is quoted, so O'Neil becomes 'O''Neil'.
	 */
	private String sqlString(String s) {
		if(s == null) {
			return "NULL";
		}
		return "'" + sqlEscape(s) + "'";
	}
	
	/**
	 * java.sql.Date.toString gives yyyy-mm-dd, which matches the TO_DATE mask. For example,
	 * 1999-03-01 becomes TO_DATE('1999-03-01', 'YYYY-MM-DD').
	 */
	private String sqlDate(Date date) {
		if(date == null) {
			return "NULL";
		}
		return "TO_DATE('" + date.toString() + "', 'YYYY-MM-DD')";
	}
	
	
	/**
	 * Builds a subquery for MAX(column)+1, embedded straight in the INSERT so the database picks
	 * the new key. For an empty table, MAX is NULL and counts as 0, so the first key is 1.
	 */
	private String sqlAutoIncrement(String table, String column) {
		return "COALESCE((" + this.sqlAutoIncrementValue(table, column) + "), 0) + 1";
	}

	
	/**
	 * Returns the query text only; the callers either embed it in a subquery or run it to read the
	 * newest key.
	 */
	private String sqlAutoIncrementValue(String table, String column) {
		return "SELECT MAX(" + column + ") FROM " + table;
	}
	
	private String sqlSongAutoIncrement(int musicianId) {
		return "(" + this.sqlSongAutoIncrementValue(musicianId) + ") + 1";
	}
	
	
	/**
	 * Sids are numbered per musician, so the maximum is taken within one mid only.
	 */
	private String sqlSongAutoIncrementValue(int musicianId) {
		return "SELECT MAX(sid) FROM Song WHERE mid=" + musicianId;
	}
	
	private String getSelectAllRecordsSql() {
		// The natural outer join matches on shared column names, adding musiker_name while keeping
		// records that have no matching musician.
		return "SELECT * FROM Tontraeger NATURAL LEFT OUTER JOIN MusikerName";
	}	
	
	/**
	 * The TID placeholder is bound by getRecord on each call.
	 */
	private String getSelectRecordByIdSql() {
		return this.getSelectAllRecordsSql() + " WHERE TID=?";
	}
	
	private String getSelectRecordsByCompanySql(String recordCompanyName) {
		return this.getSelectAllRecordsSql() + " WHERE Plattenfirma='" + sqlEscape(recordCompanyName) + "'";
	}
	
	private String getSelectRecordsByMusicianSql(int mid) {
		return this.getSelectAllRecordsSql() + " WHERE MID=" + mid;	
	}
	
	private String getSelectRecordsByNameSql(String title) {
		// LOWER on both sides makes the substring test ignore case, so "love" matches "Lovesong".
		return this.getSelectAllRecordsSql() + " WHERE LOWER(Titel) LIKE LOWER('%" + sqlEscape(title) + "%')";
	}
	
	private String getCountRecordsSql() {
		return "SELECT COUNT(*) FROM Tontraeger";
	}
	
	private String getSelectAllRecordCompaniesSql() {
		return "SELECT * FROM Plattenfirma";
	}
	
	private String getSelectAllFunctionsSql() {
	    return "SELECT * FROM Funktion";
	}
	
	private String getSelectAllMusiciansSql() {
	// Each musician row carries both the band and the person columns, and one side is null.
	// readMusicianFromResultSet relies on this to pick the type.
	return "SELECT * FROM Musiker NATURAL LEFT OUTER JOIN Band_Kuenstlername NATURAL LEFT OUTER JOIN Person"; 
	}
	
	private String getSelectMusicianByIdSql() {
		return getSelectAllMusiciansSql() + " WHERE MID=?";
	}
	
	private String getSelectMusiciansByNameSql(String likeString) {
		// Matches either the band name or "Vorname Nachname". CONCAT is nested because it takes
		// two arguments in Oracle. For example, "john sm" matches a person named John Smith.
		return getSelectAllMusiciansSql() + " WHERE LOWER(Band_Kuenstlername.name) LIKE LOWER('%" + sqlEscape(likeString) + "%') " +
				"OR LOWER(CONCAT(Person.vorname, CONCAT(' ', Person.nachname))) LIKE LOWER('%" + sqlEscape(likeString) + "%')";
	}
	
	private String getSelectBandMembersSql(int bandId) {
		return "SELECT * FROM IstMitglied WHERE mid2=" + bandId;
	}
	
	private String getSelectBandMembershipsSql(int musicianId) {
		return "SELECT * FROM IstMitglied WHERE mid1=" + musicianId;
	}
	
	private String getSelectAllGenresSql() {
		return "SELECT * FROM Genre ORDER BY genre_name";
	}
	
	private String getSelectGenreNamesAndCountsSql() {
		// The natural join pairs Genre and Song on genre_name, and COUNT(*) per group gives the
		// song count.
		return "SELECT genre_name, COUNT(*) AS songs FROM Genre NATURAL JOIN Song GROUP BY genre_name";
	}
	
	private String getSelectSongSql(SongId id) {
		return "SELECT * FROM Song WHERE mid=" + id.getMusicianId() + " AND sid=" + id.getSongId();
	}
	
	private String getSelectSongsByMusicianSql(int musicianId) {
		return "SELECT * FROM Song WHERE mid=" + musicianId;
	}
		
	private String getSelectAllMusicianNamesSql() {
	    return "SELECT mid, musiker_name FROM MusikerName";
	}
	
	private String getSelectAllBandNamesSql() {
	    return "SELECT MID, Name FROM Band_Kuenstlername";
	}
	
	private String getSelectAllPersonNamesSql() {
	    // The alias Name lets getAllPersonNames read the same column label as getAllBandNames.
	    return "SELECT MID, CONCAT(Vorname, CONCAT(' ', Nachname)) AS Name FROM Person";
	}
	
	private String getSelectTracklistSql() {
	    // The natural join links Enthaelt and Song on their shared mid and sid.
	    return "SELECT * FROM Enthaelt NATURAL JOIN Song WHERE TID=? ORDER BY tracknr";
	}
	
	private String getSelectFunctionSql(int recordId) {
		return "SELECT * FROM HatFunktion NATURAL JOIN Musiker NATURAL LEFT OUTER JOIN Band_Kuenstlername NATURAL LEFT OUTER JOIN Person, Song, Enthaelt " +
			   "WHERE Song.mid = HatFunktion.song_mid AND Song.sid = HatFunktion.sid AND Enthaelt.mid = Song.mid AND Enthaelt.sid = Song.sid AND Enthaelt.tid = " +
			   recordId;
	}
	
	/**
	 * The TID comes from a COALESCE(MAX)+1 subquery, so the first record in an empty table gets 1.
	 */
	private String getCreateSql(Record r) {
		return "INSERT INTO Tontraeger (TID, titel, mid, erscheinungsdatum, plattenfirma) VALUES (" +
		this.sqlAutoIncrement("Tontraeger", "TID") + ", " +
		this.sqlString(r.getTitle()) + ", " +
		this.sqlId(r.getMusicianID()) + ", " +
		this.sqlDate(r.getPublishedDate()) + ", " +
		this.sqlString(r.getRecordCompanyName()) + ")";
	}
	
	/**
	 * The key in the WHERE clause comes from r.getId(), while the musician id can be set to NULL
	 * through sqlId.
	 */
	private String getUpdateSql(Record r) {
		return "UPDATE Tontraeger SET " +
			"titel=" + this.sqlString(r.getTitle()) + ", " +
			"mid=" + this.sqlId(r.getMusicianID()) + ", " +
			"erscheinungsdatum=" +  this.sqlDate(r.getPublishedDate()) + ", " +
			"plattenfirma=" + this.sqlString(r.getRecordCompanyName()) + " " +
			"WHERE tid = " + r.getId();
	}
	
	/**
	 * The sid is passed in by createSong. Both original columns are NULL when there is no
	 * original, and sqlId also writes NULL for a zero part.
	 */
	private String getCreateSql(Song song, int songId) {
		return "INSERT INTO Song (mid, sid, name, genre_name, original_mid, original_sid) VALUES (" +
				song.getMusicianId() + ", " +
				songId + ", " +
				sqlString(song.getName()) + ", " +
				sqlString(song.getGenreName()) + ", " +
				(song.getOriginalId() == null ? "NULL" : sqlId(song.getOriginalId().getMusicianId())) + ", " +
			    (song.getOriginalId() == null ? "NULL" : sqlId(song.getOriginalId().getSongId())) +
			")";
	}
	
	private String getUpdateSql(Song song) {
		return "UPDATE Song SET " +
					"name=" + sqlString(song.getName()) + ", " +
					"genre_name=" + sqlString(song.getGenreName()) + ", " +
					"original_mid=" + (song.getOriginalId() == null ? "NULL" : sqlId(song.getOriginalId().getMusicianId())) + ", " +
					"original_sid=" + (song.getOriginalId() == null ? "NULL" : sqlId(song.getOriginalId().getSongId())) + " " +
					"WHERE mid = " + song.getMusicianId() + " AND sid = " + song.getSongId();
	}
	
	/**
	 * Only the mid and URL live in Musiker; the Person or Band row is written afterwards with the
	 * same mid.
	 */
	private String getCreateMusicianSql(String url) {
		return "INSERT INTO Musiker (MID, URL) VALUES (" +
				this.sqlAutoIncrement("Musiker", "MID") + ", " +
				this.sqlString(url) + ")";
	}

	/**
	 * Geschlecht is always 'M' or 'W', matching the check in readMusicianFromResultSet.
	 */
	private String getCreateSql(Person person, int musicianId) {
		return "INSERT INTO Person (MID, Vorname, Nachname, Geburtstag, Geschlecht) VALUES (" +
				musicianId + ", " +
				this.sqlString(person.getFirstName()) + ", " +
				this.sqlString(person.getLastName()) + ", " +
				this.sqlDate(person.getBirthday()) + ", " +
				(person.isMale() ? "'M'" : "'W'") +
				")";
	}
	
	private String getCreateSql(Band band, int musicianId) {
		return "INSERT INTO Band_Kuenstlername (MID, Name) VALUES (" +
				musicianId + ", " +
				this.sqlString(band.getName()) + ")";
	}
	
	/**
	 * Shared by updatePerson and updateBand, since both keep their URL in Musiker.
	 */
	private String getUpdateMusicianSql(Musician musician) {
		return "UPDATE Musiker SET " +
					"url=" + sqlString(musician.getURL()) + " " +
					"WHERE mid = " + musician.getId();
	}
	
	private String getUpdateSql(Person person) {
		return "UPDATE Person SET " +
					"vorname=" + sqlString(person.getFirstName()) + ", " +
					"nachname=" + sqlString(person.getLastName()) + ", " +
					"geburtstag=" + sqlDate(person.getBirthday()) + ", " +
					"geschlecht=" + (person.isMale() ? "'M'" : "'W'") + " " +
					"WHERE mid=" + person.getId();
	}
	
	private String getUpdateSql(Band band) {
		return "UPDATE Band_Kuenstlername SET " +
					"name=" + sqlString(band.getName()) + " " +
					"WHERE mid = " + band.getId();
	}

	public Vector getMusiciansByGenre(String genreName) {
	    return getMusicianCollection(this.getSelectMusiciansByGenreSql(genreName));
    }
	
	/**
	 * Selects musicians with at least one song in the genre, in ascending order of that count. For
	 * example, a musician with 1 such song comes before one with 3.
	 */
	private String getSelectMusiciansByGenreSql(String genreName) {
		return "SELECT * FROM (SELECT mid, COUNT(*) AS SongsInGenre FROM Song " +
			    " WHERE genre_name=" + sqlString(genreName) + " GROUP BY mid) " +
			    "NATURAL JOIN (Musiker NATURAL LEFT OUTER JOIN Band_Kuenstlername NATURAL LEFT OUTER JOIN Person) " + 
			    "ORDER BY SongsInGenre";
	}
	
	/**
	 * Keeps records where more than a quarter of the tracks are in the genre, with genreQuota as
	 * the rounded percentage. For example, 4 of 10 tracks gives 0.4 and a quota of 40, 1 of 3
	 * gives a quota of 33, and 2 of 10 gives 0.2 and is left out.
	 */
	private String getSelectRecordsByGenreSql(String genreName) {
		return "SELECT * FROM Tontraeger NATURAL JOIN " + 
				"(SELECT tid, ROUND(songsInGenre/songs*100) AS genreQuota FROM " +
			    "(SELECT tid, COUNT(*) AS songs FROM Enthaelt GROUP BY tid) " + 
			    "NATURAL JOIN (SELECT tid, COUNT(*) AS songsInGenre FROM Enthaelt NATURAL JOIN Song WHERE genre_name=" + 
			    	  sqlString(genreName) + " GROUP BY tid) " +
			    "WHERE songsInGenre/songs > 0.25) " +
			    "NATURAL LEFT OUTER JOIN MusikerName " +
			    "ORDER BY genreQuota DESC, musiker_name ASC";
	}
	
	/**
	 * Maps each Record to its genreQuota percentage.
	 */
	public Map getRecordsByGenre(String genreName) {
		try {
            ResultSet result = connection.createStatement().executeQuery(this.getSelectRecordsByGenreSql(genreName));
            Map genres = new HashMap();
            while(result.next()) {
            	Record record = readRecordFromResultSet(result);
                genres.put(record, new Integer(result.getInt("genreQuota")));
            }
            return genres;
        } catch (SQLException e) {
            errorListener.catchSQLException(e);
            return null;
        }	
	}
}

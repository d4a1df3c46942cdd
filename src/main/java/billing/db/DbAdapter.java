package billing.db;

import IU.Util.dialogMessageInterface;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's database: its parts (packages) and bundles with their purchase state, and notes.
 * It is made from the data file assets/bundles.csv, whose lines are
 * "package,index,market id,for sale" or "bundle,id,market id,price,file,kind,part,season,full".
 */
public class DbAdapter {
	private static DbAdapter instance;
	private Activity activity;
	private File file;
	private SQLiteDatabase db;
	private dialogMessageInterface dialogMessage;

	public static synchronized DbAdapter getInstance() {
		if (instance == null) {
			instance = new DbAdapter();
		}
		return instance;
	}

	/** Opens the database when an earlier start made it. */
	public void SettingDB(Activity activity) {
		this.activity = activity;
		file = activity.getDatabasePath(activity.getPackageName() + ".db");
		if (db == null && file.exists()) {
			db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		}
	}

	/** True until the database is open with its tables. */
	public boolean is_Null() {
		return db == null || DatabaseUtils.queryNumEntries(db, "sqlite_master", "name = 'bundle'") == 0;
	}

	/** True when a database file is there, though not yet complete. */
	public boolean CHECKDBFILE() {
		return file.exists();
	}

	/** True when the data file holds rows the database lacks. */
	public boolean DB_insertCount_Check() {
		return DatabaseUtils.queryNumEntries(db, "package") + DatabaseUtils.queryNumEntries(db, "bundle") != dataFile().size();
	}

	public void setDilogMessage(dialogMessageInterface dialogMessage) {
		this.dialogMessage = dialogMessage;
	}

	/** Creates the database from the data file. */
	public void setDB() {
		file.getParentFile().mkdirs();
		file.delete();
		db = null;
		UPDATA();
	}

	/** Adds what the data file holds and the database lacks; purchases stay. */
	public void UPDATA() {
		if (db == null) {
			file.getParentFile().mkdirs();
			db = SQLiteDatabase.openOrCreateDatabase(file, null);
		}
		db.execSQL("CREATE TABLE IF NOT EXISTS package (idx INTEGER PRIMARY KEY, market_id TEXT, state INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS bundle (id TEXT PRIMARY KEY, market_id TEXT, price TEXT, file TEXT,"
				+ " kind TEXT, part INTEGER, season TEXT, full TEXT, buy INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE IF NOT EXISTS note (name TEXT PRIMARY KEY, state INTEGER)");
		List<String[]> lines = dataFile();
		db.beginTransaction();
		try {
			int done = 0;
			for (String[] f : lines) {
				ContentValues v = new ContentValues();
				if (f[0].equals("package")) {
					v.put("idx", Integer.parseInt(f[1]));
					v.put("market_id", f[2]);
					v.put("state", Integer.parseInt(f[3]));
					db.insertWithOnConflict("package", null, v, SQLiteDatabase.CONFLICT_IGNORE);
				} else {
					String[] cols = { "id", "market_id", "price", "file", "kind", "part", "season", "full" };
					for (int i = 0; i < cols.length; i++) {
						v.put(cols[i], f[i + 1]);
					}
					db.insertWithOnConflict("bundle", null, v, SQLiteDatabase.CONFLICT_IGNORE);
				}
				done++;
				if (dialogMessage != null) {
					dialogMessage.Message(done + " / " + lines.size());
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private List<String[]> dataFile() {
		List<String[]> lines = new ArrayList<String[]>();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(activity.getAssets().open("bundles.csv"), StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null;) {
				if (!line.trim().isEmpty() && !line.startsWith("#")) {
					lines.add(line.trim().split("\\s*,\\s*"));
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("assets/bundles.csv", e);
		}
		return lines;
	}

	public void close() {
		if (db != null) {
			db.close();
			db = null;
		}
	}

	/** Every bundle in the data file's order. */
	public List<ContentValues> GetBundle_list() {
		List<ContentValues> list = new ArrayList<ContentValues>();
		try (Cursor c = db.rawQuery("SELECT * FROM bundle ORDER BY rowid", null)) {
			while (c.moveToNext()) {
				ContentValues v = new ContentValues();
				DatabaseUtils.cursorRowToContentValues(c, v);
				list.add(v);
			}
		}
		return list;
	}

	/** True while the part is for sale, that is not yet bought. */
	public boolean GetPackage_state(int part) {
		return DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM package WHERE idx = ? AND state = 1",
				new String[] { String.valueOf(part) }) > 0;
	}

	public boolean GetBundle_buy_check(String marketId) {
		return DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM bundle WHERE market_id = ? AND buy = 1",
				new String[] { marketId }) > 0;
	}

	/** How many bundles of the season are not bought yet. */
	public int Get_Buy_season_count(String seasonId) {
		return (int) DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM bundle WHERE season = ? AND buy = 0 AND price <> '0'",
				new String[] { seasonId });
	}

	/** How many bundles of the whole set are not bought yet. */
	public int Get_Buy_full_count(String fullId) {
		return (int) DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM bundle WHERE full = ? AND buy = 0 AND price <> '0'",
				new String[] { fullId });
	}

	/** Records a purchase: a bundle, a season, the whole set, or a part. */
	public void update_Buy(String marketId) {
		db.execSQL("UPDATE bundle SET buy = 1 WHERE market_id = ? OR season = ? OR full = ?", new Object[] { marketId, marketId, marketId });
		db.execSQL("UPDATE package SET state = 0 WHERE market_id = ?", new Object[] { marketId });
	}

	public void update_State_Note(String name, int state) {
		ContentValues v = new ContentValues();
		v.put("name", name);
		v.put("state", state);
		db.insertWithOnConflict("note", null, v, SQLiteDatabase.CONFLICT_REPLACE);
	}
}

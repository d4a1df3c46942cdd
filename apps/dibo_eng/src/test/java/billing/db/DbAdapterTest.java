/*
 * Exercises the DbAdapter life cycle on a Robolectric activity: SettingDB binds the adapter and
 * reports through is_Null and CHECKDBFILE whether a database is open or a file exists, setDB
 * builds it while reporting progress, and UPDATA fills in what a found file lacks. file() opens
 * the same database file directly so a test can change rows behind the adapter. Because db comes
 * from getInstance rather than a constructor, each test closes it and clears its progress callback
 * afterwards.
 */
package billing.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbAdapterTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).get();
	private final DbAdapter db = DbAdapter.getInstance();

	@After
	public void close() {
		db.close();
		db.setDilogMessage(null);
	}

	private SQLiteDatabase file() {
		return SQLiteDatabase.openDatabase(activity.getDatabasePath("taltemex.cont.dibo_eng.db").getPath(), null, 0);
	}

	@Test
	public void aFirstStartMakesTheDatabaseFromTheDataFile() {
		db.SettingDB(activity);
		assertTrue(db.is_Null());
		assertFalse(db.CHECKDBFILE());

		List<String> progress = new ArrayList<String>();
		db.setDilogMessage(progress::add);
		db.setDB();
		assertFalse(db.is_Null());
		// setDB reports seven steps as "n / 7", first to last.
		assertEquals("1 / 7", progress.get(0));
		assertEquals("7 / 7", progress.get(6));
		assertFalse(db.DB_insertCount_Check());
		assertTrue(db.GetPackage_state(2));
		assertFalse(db.GetPackage_state(1));
	}

	@Test
	public void anUpdateAddsWhatIsMissingAndKeepsPurchases() {
		db.SettingDB(activity);
		db.setDB();
		db.close();
		try (SQLiteDatabase f = file()) {
			// The adapter is closed first, so these rows change while it holds no handle on the
			// file.
			f.execSQL("DELETE FROM bundle WHERE id = 'b4'");
			f.execSQL("UPDATE bundle SET buy = 1 WHERE id = 'b3'");
		}

		db.SettingDB(activity);
		assertFalse(db.is_Null());
		// True after the deletion because a row is missing; UPDATA restores the count while the b3
		// purchase survives.
		assertTrue(db.DB_insertCount_Check());
		db.UPDATA();
		assertFalse(db.DB_insertCount_Check());
		assertTrue(db.GetBundle_buy_check("dibo_eng.b3"));
		assertEquals(1, db.Get_Buy_season_count("season1"));
		db.close();
		try (SQLiteDatabase f = file()) {
			assertEquals(5, DatabaseUtils.queryNumEntries(f, "bundle"));
		}
	}

	@Test
	public void aFileLeftByAnEarlierStartIsUpdated() {
		db.SettingDB(activity);
		// openOrCreateDatabase needs the databases folder, so the parent of any database path is
		// made first.
		activity.getDatabasePath("x").getParentFile().mkdirs();
		SQLiteDatabase.openOrCreateDatabase(activity.getDatabasePath("taltemex.cont.dibo_eng.db"), null).close();

		db.SettingDB(activity);
		assertTrue(db.is_Null());
		assertTrue(db.CHECKDBFILE());
		db.UPDATA();
		assertFalse(db.is_Null());
		assertFalse(db.DB_insertCount_Check());
	}

	@Test
	public void aPurchaseCountsForItsBundlesSeasonSetOrPart() {
		db.SettingDB(activity);
		db.setDB();
		assertEquals(2, db.Get_Buy_season_count("season1"));
		db.update_Buy("dibo_eng.b3");
		assertTrue(db.GetBundle_buy_check("dibo_eng.b3"));
		assertEquals(1, db.Get_Buy_season_count("season1"));
		db.update_Buy("full");
		assertEquals(0, db.Get_Buy_full_count("full"));
		// Part 2's state stays true after full is bought and turns false once dibo_eng.part2
		// itself is bought.
		assertTrue(db.GetPackage_state(2));
		db.update_Buy("dibo_eng.part2");
		assertFalse(db.GetPackage_state(2));
	}
}

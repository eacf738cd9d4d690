/*
 * Exercises DatabaseWorkCallback, whose first constructor argument selects what invoke does,
 * against an in-memory SQLite database holding one workspec row, 'w1'. Id 1 deals with a resume
 * posted on a handler and id 2 with a timeout. The adapter ids each write one entity row, id 7
 * updates a row's state and returns the changed-row count, and id 8 stores serialised output. The
 * database is rebuilt before each test, so no test sees another's writes.
 */
package app.ble.support;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class DatabaseWorkTest {
    private SQLiteDatabase db;
    private X0.a_2 connection;

    @Before
    public void openDatabase() {
        // A null path gives an in-memory database that is gone when the test ends.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE workspec (id TEXT PRIMARY KEY, state INTEGER NOT NULL, output BLOB NOT NULL)");
        // The empty blob x'' meets the NOT NULL rule on output until id 8 overwrites it.
        db.execSQL("INSERT INTO workspec VALUES ('w1', 0, x'')");
        connection = new X0.a_2(db);
    }

    @Test
    public void cancelRemovesDelayedResume() {
        Handler handler = new Handler(Looper.getMainLooper());
        List<String> ran = new ArrayList<>();
        B.c_2 resume = new B.c_2(() -> ran.add("resumed"));
        handler.postDelayed(resume, 1000);
        // Invoking id 1 with a cancellation must remove the runnable posted on the handler, so
        // advancing the looper two seconds, past its one-second delay, runs nothing.
        Object out = new DatabaseWorkCallback(1, new R5.d_2(handler), resume).invoke(new CancellationException());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ran.isEmpty());
        assertSame(Unit.INSTANCE, out);
    }

    @Test
    public void stateIsSentAndTimeoutCancelled() {
        Q5.B_2 timeout = new Q5.B_2();
        List<Object> sent = new ArrayList<>();
        t1.c_2 state = new t1.c_2(0);
        // Id 2 passes the state to the sender once, returns Unit and leaves the timeout marked
        // cancelled.
        assertSame(Unit.INSTANCE, new DatabaseWorkCallback(2, timeout, (S5.s_2) sent::add).invoke(state));
        assertTrue(timeout.cancelled);
        assertEquals(asList(state), sent);
    }

    @Test
    public void entitiesAreWrittenThroughDaoAdapters() {
        // Each case pairs a callback id with a DAO adapter and the entity it writes.
        Object[][] cases = {{3, new x1.d_2(), new x1.a_2("w1", "a")}, {4, new x1.f(), new x1.e_2("w1", "b")},
                {5, new x1.j(), new x1.h_2("w1", "c")}, {6, new x1.m_2(), new x1.l_2("w1", "d")},
                {9, new x1.t_2(), new x1.q_2("w1", "e")}, {10, new x1.v_2(), new x1.u_2("w1", "f")}};
        for (Object[] write : cases) {
            // The table name is read from the adapter itself, and each table is created just
            // before its write, so the count of 1 belongs to that one write.
            String table = ((x1.Dao) write[1]).b.table;
            db.execSQL("CREATE TABLE " + table + " (a TEXT, b TEXT)");
            assertSame(Unit.INSTANCE, new DatabaseWorkCallback((int) write[0], write[1], write[2]).invoke(connection));
            assertEquals(1, DatabaseUtils.queryNumEntries(db, table));
        }
    }

    @Test(expected = NullPointerException.class)
    public void entityWriteNeedsConnection() {
        // With no connection, the write fails with NullPointerException instead of being skipped.
        new DatabaseWorkCallback(3, new x1.d_2(), new x1.a_2("w1", "a")).invoke(null);
    }

    @Test
    public void stateUpdateCountsChangedRows() {
        // Id 7 returns the number of rows changed: 1 for the existing 'w1' and 0 for the unknown
        // id 'nope'. The stored integer must equal S2.w2_2.f of the new state.
        assertEquals(1, new DatabaseWorkCallback(7, p1.F_2.SUCCEEDED, "w1").invoke(connection));
        assertEquals(S2.w2_2.f(p1.F_2.SUCCEEDED), DatabaseUtils.longForQuery(db, "SELECT state FROM workspec WHERE id=?", new String[] {"w1"}));
        assertEquals(0, new DatabaseWorkCallback(7, p1.F_2.RUNNING, "nope").invoke(connection));
    }

    @Test
    public void outputIsStoredSerialised() {
        // Id 8 must store exactly the bytes that R2.p6.c yields for the map {k=5}, so any change
        // in encoding on either side fails the comparison.
        p1.j data = new p1.j(Collections.singletonMap("k", 5));
        assertSame(Unit.INSTANCE, new DatabaseWorkCallback(8, data, "w1").invoke(connection));
        try (Cursor row = db.rawQuery("SELECT output FROM workspec WHERE id=?", new String[] {"w1"})) {
            assertTrue(row.moveToFirst());
            assertArrayEquals(R2.p6.c(data), row.getBlob(0));
        }
    }
}

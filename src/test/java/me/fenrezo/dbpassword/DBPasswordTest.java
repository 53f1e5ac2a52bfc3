/*
 * This integration test needs a local MySQL database. It clears users, runs the stub server with
 * three joins, and checks that each distinct name is stored once, in join order, with a
 * 64-character hex hash.
 */
package me.fenrezo.dbpassword;

import static org.junit.Assert.*;

import java.sql.*;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Test;

public class DBPasswordTest {

	@Test
	public void joinAddsEachNewNameOnce() throws Exception {
		Connection conn = DriverManager.getConnection("jdbc:mysql://localhost/dbpassword?user=dbpassword&password=dbpassword");
		conn.createStatement().execute("DELETE FROM users");
		// The repeated "steve" must add no second row, and "O'Neil" must keep its apostrophe.
		JavaPlugin.main(new String[] { "steve", "O'Neil", "steve" });
		ResultSet rs = conn.createStatement().executeQuery("SELECT username, password FROM users ORDER BY id");
		for (String name : new String[] { "steve", "O'Neil" }) {
			assertTrue(rs.next());
			assertEquals(name, rs.getString(1));
			assertTrue(rs.getString(2).matches("[0-9a-f]{64}"));
		}
		assertFalse(rs.next());
	}
}

package me.fenrezo.dbpassword;

import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * When a player joins the server, if create_user_on_first_join is enabled and there is no user record
 * with the player's name, this class will create a user record in the mySQL database. The password
 * field for this user will be the hash of a freshly generated random UUID.
 */
public class PlayerJoinListener implements Listener {

	private DBPassword plugin;

	PlayerJoinListener(DBPassword plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		plugin.logDebug("create_user_on_first_join: " + plugin.create_user_on_first_join);
		// When disabled, no database connection is opened at all on join.
		if (plugin.create_user_on_first_join) {

			Player player = event.getPlayer();

			try {
				// connect to the mySQL server
				plugin.conn = DriverManager.getConnection("jdbc:mysql://" + plugin.db_host + ":" + plugin.db_port + "/" + plugin.db_name
						+ "?user=" + plugin.db_user + "&password=" + plugin.db_pass);

				// create a java statement and execute a SELECT query
				PreparedStatement select = plugin.conn.prepareStatement("SELECT * FROM " + plugin.db_tabl + " WHERE username = ?");
				// The player name is bound as a parameter here, so this lookup needs no manual
				// escaping.
				select.setString(1, player.getName());
				plugin.stmt = select;
				ResultSet rs = select.executeQuery();
				// if the resultset is empty (the user doesn't have an entry in the database)
				if (!rs.first()) {
					// The stored password comes from a freshly generated UUID, so each new record
					// starts with a random password that the player is not given.
					String passHash = plugin.processAlgorithm(plugin.generateUUID());
					String insertStatement = null;
					// escape the name for use inside a quoted SQL literal
					String escapedName = player.getName().replace("\\", "\\\\").replace("'", "''");

					// The salt column is written only when save_salt_to_field is configured.
					// Otherwise the insert fills just id, username and password.
					if (plugin.save_salt_to_field != null) {
						insertStatement = "INSERT INTO " + plugin.db_tabl +
								"(`id`, `username`, `password`, `" + plugin.save_salt_to_field + "`) VALUES(null, '" + escapedName + "', '"
								+ passHash + "', '" + plugin.salt + "')";
					} else {
						insertStatement = "INSERT INTO " + plugin.db_tabl +
								"(`id`, `username`, `password`) VALUES(null, '" + escapedName + "', '"
								+ passHash + "')";
					}

					if (plugin.DBConnExecStatement(insertStatement)) {
						plugin.logToConsole("User " + player.getName() + " has been added to the users table with a random password");
					} else {
						plugin.logToConsole("Error: Could not connect to database.");
					}
				}
			} catch (SQLException e) {
				// SQL errors are only logged, so the player's join goes ahead either way.
				plugin.logToConsole(e.toString());
			} finally {
				try {
					if (plugin.conn != null) {
						plugin.conn.close();
					}
				} catch (SQLException e) {
				}
			}
		}
	}
}

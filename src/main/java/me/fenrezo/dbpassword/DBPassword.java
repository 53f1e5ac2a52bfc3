/*
 * Loads database settings, a salt and a create-user flag from config on enable, then registers a
 * PlayerJoinListener that is handed this instance, so it can use the shared fields and the helpers
 * below: UUID strings, salted SHA-256 hashing, SQL execution on the shared connection, and
 * logging.
 */
package me.fenrezo.dbpassword;

import java.sql.*;
import java.util.UUID;

import org.apache.commons.codec.digest.DigestUtils;
import org.bukkit.plugin.java.JavaPlugin;

public class DBPassword extends JavaPlugin {

	Connection conn;
	Statement stmt;
	String db_host, db_port, db_name, db_user, db_pass, db_tabl, save_salt_to_field, salt;
	boolean create_user_on_first_join;

	@Override
	public void onEnable() {
		db_host = getConfig().getString("db_host");
		db_port = getConfig().getString("db_port");
		db_name = getConfig().getString("db_name");
		db_user = getConfig().getString("db_user");
		db_pass = getConfig().getString("db_pass");
		db_tabl = getConfig().getString("db_tabl");
		save_salt_to_field = getConfig().getString("save_salt_to_field");
		salt = getConfig().getString("salt");
		create_user_on_first_join = getConfig().getBoolean("create_user_on_first_join");
		getServer().getPluginManager().registerEvents(new PlayerJoinListener(this), this);
	}

	String generateUUID() {
		return UUID.randomUUID().toString();
	}

	/**
	 * The salt goes before the password and the result is 64 lowercase hex characters; a null salt
	 * is concatenated as the text "null".
	 */
	String processAlgorithm(String password) {
		return DigestUtils.sha256Hex(salt + password);
	}

	/**
	 * An SQLException is logged and returned as false rather than thrown.
	 */
	boolean DBConnExecStatement(String statement) {
		try {
			stmt = conn.createStatement();
			stmt.execute(statement);
			return true;
		} catch (SQLException e) {
			logToConsole(e.toString());
			return false;
		}
	}

	void logToConsole(String message) {
		getLogger().info(message);
	}

	void logDebug(String message) {
		getLogger().fine(message);
	}
}

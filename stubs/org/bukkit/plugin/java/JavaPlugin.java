// Stand-in for the Bukkit API; main plays the server.
package org.bukkit.plugin.java;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	Map<String, Object> config = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
	Listener listener;

	public void onEnable() {
	}

	public JavaPlugin getConfig() {
		return this;
	}

	public String getString(String key) {
		return (String) config.get(key);
	}

	public boolean getBoolean(String key) {
		// A missing key throws NullPointerException on unboxing, whereas Bukkit's getBoolean
		// returns false.
		return (Boolean) config.get(key);
	}

	public JavaPlugin getServer() {
		return this;
	}

	public JavaPlugin getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Only the last listener is kept, whereas Bukkit keeps all of them.
		this.listener = listener;
	}

	public Logger getLogger() {
		return Logger.getLogger(getClass().getName());
	}

	public static void main(String[] players) throws Exception {
		Map<String, String> yml = new Yaml().load(JavaPlugin.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(yml.get("main")).getConstructor().newInstance();
		plugin.onEnable();
		for (String name : players) {
			PlayerJoinEvent event = () -> () -> name;
			for (Method method : plugin.listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class)) {
					method.invoke(plugin.listener, event);
				}
			}
		}
	}
}

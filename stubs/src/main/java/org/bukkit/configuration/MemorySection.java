// Stand-in for the Bukkit API type org.bukkit.configuration.MemorySection.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {

	private final Map<String, Object> map = new LinkedHashMap<>();
	private MemorySection defaults;

	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot >= 0) {
			String key = path.substring(0, dot);
			if (!(map.get(key) instanceof MemorySection)) {
				if (value == null) {
					return;
				}
				map.put(key, new MemorySection());
			}
			((MemorySection) map.get(key)).set(path.substring(dot + 1), value);
		} else if (value == null) {
			map.remove(path);
		} else if (value instanceof Map<?, ?> values) {
			MemorySection section = new MemorySection();
			values.forEach((key, inner) -> section.set(key.toString(), inner));
			map.put(path, section);
		} else {
			map.put(path, value);
		}
	}

	/**
	 * Unlike Bukkit, where get is public, this lookup is package-private, so code outside this
	 * package can only read through the typed getters or contains.
	 */
	Object get(String path) {
		int dot = path.indexOf('.');
		Object value = dot < 0 ? map.get(path)
				: map.get(path.substring(0, dot)) instanceof MemorySection section ? section.get(path.substring(dot + 1)) : null;
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public int getInt(String path) {
		return get(path) instanceof Number number ? number.intValue() : 0;
	}

	public double getDouble(String path) {
		return get(path) instanceof Number number ? number.doubleValue() : 0;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean value && value;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof ConfigurationSection section ? section : null;
	}

	/**
	 * Lists only values that were set, never the keys of defaults, even with copyDefaults on;
	 * Bukkit adds those keys when copyDefaults is set.
	 */
	@Override
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		map.forEach((key, value) -> {
			keys.add(key);
			if (deep && value instanceof MemorySection section) {
				section.getKeys(true).forEach(inner -> keys.add(key + "." + inner));
			}
		});
		return keys;
	}

	public void addDefault(String path, Object value) {
		if (defaults == null) {
			defaults = new MemorySection();
		}
		defaults.set(path, value);
	}

	/** The values as nested maps, with the defaults they lack when withDefaults is set. */
	protected Map<String, Object> values(boolean withDefaults) {
		Map<String, Object> values = new LinkedHashMap<>();
		map.forEach((key, value) -> values.put(key, value instanceof MemorySection section ? section.values(false) : value));
		if (withDefaults && defaults != null) {
			defaults.values(false).forEach(values::putIfAbsent);
		}
		return values;
	}
}

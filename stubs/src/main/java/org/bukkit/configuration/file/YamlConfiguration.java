// Stand-in for the Bukkit API type org.bukkit.configuration.file.YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
			Map<?, ?> values = new Yaml().load(reader);
			if (values != null) {
				values.forEach((key, value) -> config.set(key.toString(), value));
			}
		} catch (IOException e) {
			// a missing file gives an empty configuration
		}
		// Bukkit stays silent only for a missing file and logs other read errors; this stub logs
		// none.
		return config;
	}

	@Override
	String saveToString() {
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(dumper).dump(values(options().copyDefaults()));
	}
}

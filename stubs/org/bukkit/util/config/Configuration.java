// Stand-in for the Bukkit API's Configuration: top-level keys of a YAML file, read and written
// by SnakeYAML. A getter with a default stores the default when the key is absent, so a save
// afterwards writes it to the file.
package org.bukkit.util.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Keys are flat in this stub: a path such as a.b is one top-level key, whereas Bukkit's
 * Configuration reads it as nested nodes.
 */
public class Configuration {
    private final File file;
    private Map<String, Object> root = new LinkedHashMap<String, Object>();
    private String header;

    public Configuration(File file) {
        this.file = file;
    }

    /** Reads the file; a missing or empty one reads as no keys. */
    public void load() {
        root = new LinkedHashMap<String, Object>();
        if (!file.exists()) {
            return;
        }
        try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            Object loaded = new Yaml().load(in);
            if (loaded instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) loaded).entrySet()) {
                    root.put(String.valueOf(entry.getKey()), entry.getValue());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Writes the header, then the keys; makes the folders first. */
    public boolean save() {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            if (header != null) {
                out.write(header + System.lineSeparator());
            }
            new Yaml(options).dump(root, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<String> getKeys() {
        return new ArrayList<String>(root.keySet());
    }

    public Object getProperty(String path) {
        return root.get(path);
    }

    public void setProperty(String path, Object value) {
        root.put(path, value);
    }

    public void removeProperty(String path) {
        root.remove(path);
    }

    private Object get(String path, Class<?> type, Object def) {
        Object value = root.get(path);
        if (type.isInstance(value)) {
            return value;
        }
        if (!root.containsKey(path) && def != null) {
            root.put(path, def);
        }
        return def;
    }

    public int getInt(String path, int def) {
        return ((Number) get(path, Number.class, def)).intValue();
    }

    public boolean getBoolean(String path, boolean def) {
        return (Boolean) get(path, Boolean.class, def);
    }

    public String getString(String path) {
        Object value = root.get(path);
        return value == null ? null : String.valueOf(value);
    }

    public String getString(String path, String def) {
        return root.containsKey(path) ? getString(path) : (String) get(path, String.class, def);
    }

    public List<Object> getList(String path) {
        Object value = root.get(path);
        return value instanceof List ? new ArrayList<Object>((List<?>) value) : null;
    }

    public List<String> getStringList(String path, List<String> def) {
        List<Object> list = getList(path);
        if (list == null) {
            get(path, List.class, def);
            return def;
        }
        List<String> strings = new ArrayList<String>();
        for (Object item : list) {
            strings.add(String.valueOf(item));
        }
        return strings;
    }
}

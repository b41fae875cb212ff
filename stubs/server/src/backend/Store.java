// Part of the backend stand-in (see BackendServer): the records the app creates, kept in memory as
// tables of JSON-like rows, the uploaded files, the SMS codes, and the reference data in stubs/server/data.
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class Store {
    /** Uploaded files are served back under this path, which Confing.imageRootUrl names. */
    public static final String UPLOAD_PATH = "/tpshop/Public/upload/";

    private final Map<String, List<Map<String, Object>>> tables = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Object> data = new ConcurrentHashMap<>();
    private Set<String> images;
    private final AtomicLong ids = new AtomicLong(1000);
    private final Random random = new Random();

    /** Forgets every record, uploaded file and SMS code (the reference data stays). */
    public void clear() {
        tables.clear();
        files.clear();
        smsCodes.clear();
    }

    /** The rows of a table (made empty on first use); callers synchronize on it when they change it. */
    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    /** Adds a row with a new "id" (unless it has one) and returns it. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        row.putIfAbsent("id", newId());
        table(table).add(row);
        return row;
    }

    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> test) {
        synchronized (table(table)) {
            return table(table).stream().filter(test).collect(Collectors.toList());
        }
    }

    /** The rows whose field equals the value (compared as text). */
    public List<Map<String, Object>> where(String table, String field, Object value) {
        return where(table, row -> String.valueOf(value).equals(String.valueOf(row.get(field))));
    }

    /** The first row whose field equals the value, or null. */
    public Map<String, Object> find(String table, String field, Object value) {
        List<Map<String, Object>> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public boolean remove(String table, Predicate<Map<String, Object>> test) {
        return table(table).removeIf(test);
    }

    /** Makes, keeps and prints an SMS code for the phone (there is no SMS gateway here). */
    public String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("backend SMS code for " + phone + ": " + code);
        return code;
    }

    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True when the code is the one last sent to the phone. */
    public boolean checkSmsCode(String phone, String code) {
        return code != null && !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    /** Keeps an uploaded file and returns its path under UPLOAD_PATH. */
    public String saveFile(String fileName, byte[] content) {
        String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String path = UPLOAD_PATH + newId() + ext;
        files.put(path, content);
        return path;
    }

    /**
     * An uploaded file by the path it is served under (with or without the upload prefix); an image
     * that the reference data names is answered with the one placeholder picture; else null.
     */
    public byte[] file(String path) {
        byte[] content = files.get(path);
        content = content != null ? content : files.get(UPLOAD_PATH + path.replaceFirst("^/", ""));
        try {
            return content != null || !images().contains(path.replaceFirst("^" + UPLOAD_PATH, "/").replaceFirst("\\.\\w+$", ""))
                    ? content : Files.readAllBytes(dataFile("placeholder.png"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The image paths that the reference data names, without their extension (the app adds ".png" to some). */
    private synchronized Set<String> images() throws IOException {
        if (images == null) {
            images = new HashSet<>();
            try (DirectoryStream<Path> jsons = Files.newDirectoryStream(dataFile("home.json").getParent(), "*.json")) {
                for (Path json : jsons) {
                    Matcher named = Pattern.compile("\"(/[\\w/]+)(\\.\\w+)?\"").matcher(new String(Files.readAllBytes(json), StandardCharsets.UTF_8));
                    while (named.find()) {
                        images.add(named.group(1));
                    }
                }
            }
        }
        return images;
    }

    /** Reference data from stubs/server/data/NAME.json, read once. */
    @SuppressWarnings("unchecked")
    public <T> T data(String name) {
        return (T) data.computeIfAbsent(name, k -> {
            try (Reader reader = open(k + ".json")) {
                return new Gson().fromJson(reader, new TypeToken<Object>() { }.getType());
            } catch (IOException e) {
                throw new IllegalStateException("no data file " + k, e);
            }
        });
    }

    private static Reader open(String file) throws IOException {
        return Files.newBufferedReader(dataFile(file), StandardCharsets.UTF_8);
    }

    private static Path dataFile(String file) throws IOException {
        for (Path dir : new Path[]{Paths.get("stubs/server/data"), Paths.get("../stubs/server/data")}) {
            if (Files.exists(dir.resolve(file))) {
                return dir.resolve(file);
            }
        }
        throw new IOException("stubs/server/data/" + file);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A new row from alternating names and values. */
    public static Map<String, Object> row(Object... namesAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            row.put(String.valueOf(namesAndValues[i]), namesAndValues[i + 1]);
        }
        return row;
    }
}

/*
 * Prepares Android library archives and resources so plain javac and Robolectric tests can use
 * them. main walks target/aars/main and target/aars/test and unpacks each archive once: it
 * jetifies the archive when needsJetifier says so, copies its jars into the class output and
 * cleans its values XML with stripUnknownAttributes. main also collects resource dirs and library
 * package names, runs aapt once over all of them, then lets writeLibraryRClasses build each
 * library's R from the app R that aapt wrote, and writes the Robolectric properties. The .done
 * marker files make reruns skip unpacking; writeLibraryRClasses must run after aapt because it
 * parses aapt's R.java.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step run by maven-antrun-plugin: makes the AARs usable by javac and Robolectric.
 * <ul>
 * <li>jetifies AARs built on the old android.support library (caldroid);</li>
 * <li>unpacks each AAR's classes.jar and libs/*.jar into target/classes (target/test-classes for test AARs);</li>
 * <li>links src/main/res with the AARs' res by Debian's aapt, writing R classes for the app and each library,
 *     and the resource package that Robolectric loads;</li>
 * <li>writes com/android/tools/test_config.properties, through which Robolectric finds the manifest and resources.</li>
 * </ul>
 * Arguments: project base dir, framework-res.apk.
 */
public class PrepareAndroid {
    /** Already in src/main/java in the first commit. */
    private static final String SKIPPED_R_PACKAGE = "com.google.firebase.firebase_common";
    /**
     * Captures a package attribute value; used with find(), so the first match in the manifest
     * wins, e.g. package="a.b" gives group 1 as a.b.
     */
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        // args[0] is made absolute, so every path resolved from it, including those written to the
        // properties file, is independent of the working directory.
        Path base = Paths(args[0]);
        Path target = base.resolve("target");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path appRes = base.resolve("src/main/res");

        List<Path> resDirs = new ArrayList<>();
        // Keeps packages in the order found; with putIfAbsent the first R.txt seen for a package
        // is the one used.
        Map<String, Path> packages = new LinkedHashMap<>();
        // The app's res is added first, so it is the first -S directory passed to aapt.
        resDirs.add(appRes);
        for (String scope : new String[]{"main", "test"}) {
            Path aars = target.resolve("aars").resolve(scope);
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            // A missing scope directory is skipped, so a project with no test archives still runs.
            if (!Files.isDirectory(aars)) continue;
            // list sorts by name, which fixes the order of resDirs and which archive first claims
            // a package.
            for (Path aar : list(aars)) {
                if (!aar.toString().endsWith(".aar")) continue;
                // Each archive gets its own directory named after its file, e.g. foo-1.0.aar
                // unpacks to aars/unpacked/foo-1.0.
                Path unpacked = target.resolve("aars/unpacked").resolve(aar.getFileName().toString().replace(".aar", ""));
                // The marker is written only after every step below succeeds, so an interrupted
                // run redoes the archive; when it exists, unzipping, class copying and res
                // cleaning are all skipped.
                if (!Files.exists(unpacked.resolve(".done"))) {
                    // The jetified copy goes under aars/jetified with the same file name; the
                    // source archive itself is not changed.
                    Path source = needsJetifier(aar) ? jetify(aar, target.resolve("aars/jetified")) : aar;
                    unzip(source, unpacked);
                    Files.createDirectories(classes);
                    // classes.jar and the libs jars all land in one class directory; a later jar
                    // overwrites same-named files of an earlier one.
                    if (Files.exists(unpacked.resolve("classes.jar"))) unzip(unpacked.resolve("classes.jar"), classes);
                    Path libs = unpacked.resolve("libs");
                    if (Files.isDirectory(libs)) {
                        for (Path jar : list(libs)) if (jar.toString().endsWith(".jar")) unzip(jar, classes);
                    }
                    stripUnknownAttributes(unpacked.resolve("res"));
                    Files.write(unpacked.resolve(".done"), new byte[0]);
                }
                // Test-scope archives contribute only classes; their res and R.txt are not linked.
                if (!scope.equals("main")) continue;
                Path res = unpacked.resolve("res");
                // An empty res directory is not passed to aapt.
                if (Files.isDirectory(res) && list(res).size() > 0) resDirs.add(res);
                Path libManifest = unpacked.resolve("AndroidManifest.xml");
                if (Files.exists(libManifest)) {
                    Matcher m = PACKAGE.matcher(new String(Files.readAllBytes(libManifest), StandardCharsets.UTF_8));
                    // A library gets an R class only when its manifest names a package, that
                    // package is not SKIPPED_R_PACKAGE, and the archive ships R.txt.
                    if (m.find() && !m.group(1).equals(SKIPPED_R_PACKAGE) && Files.exists(unpacked.resolve("R.txt"))) {
                        packages.putIfAbsent(m.group(1), unpacked.resolve("R.txt"));
                    }
                }
            }
        }

        Path rDir = target.resolve("generated-sources/r");
        Path apk = target.resolve("android/resources.ap_");
        Files.createDirectories(rDir);
        Files.createDirectories(apk.getParent());
        List<String> cmd = new ArrayList<>();
        // -m writes R.java into rDir under the manifest package's directories, -I adds
        // framework-res.apk from args[1], -F writes the linked package that Robolectric loads, and
        // -f overwrites existing output.
        Collections.addAll(cmd, "aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", args[1], "-J", rDir.toString(), "-F", apk.toString());
        for (Path res : resDirs) Collections.addAll(cmd, "-S", res.toString());
        // aapt's output goes to this build's console; a nonzero exit stops before any library R
        // class or properties file is written.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // The first commit holds the app's Manifest class already.
        Files.deleteIfExists(rDir.resolve("kz/lorrobex/ib_for_business/Manifest.java"));
        // Must follow aapt, because it parses the app R.java that aapt has just written.
        writeLibraryRClasses(rDir, packages);

        // Placed under test-classes so the file is on the test class path at
        // com/android/tools/test_config.properties.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Properties properties = new Properties();
        // Absolute paths let the tests find the manifest and resource package from any working
        // directory.
        properties.setProperty("android_merged_manifest", manifest.toAbsolutePath().toString());
        properties.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
        properties.setProperty("android_custom_package", "kz.lorrobex.ib_for_business");
        try (java.io.OutputStream out = Files.newOutputStream(config)) {
            properties.store(out, null);
        }
    }

    /**
     * AAR classes.jar files hold no R classes. Each library gets one with just the symbols of its R.txt, at the
     * values aapt gave the app's R (all resources are linked into the one package).
     */
    private static void writeLibraryRClasses(Path rDir, Map<String, Path> packages) throws IOException {
        Path appR = rDir.resolve("kz/lorrobex/ib_for_business/R.java");
        // Block comments are removed first, so comment text in R.java cannot be caught by the
        // section and field patterns below.
        String text = new String(Files.readAllBytes(appR), StandardCharsets.UTF_8).replaceAll("(?s)/\\*.*?\\*/", "");
        Map<String, Map<String, String>> fields = new LinkedHashMap<>();
        // A section ends at a newline, four spaces and a closing brace, the indentation of a
        // nested class's closing line; the lazy .*? stops at the first such line.
        Matcher section = Pattern.compile("public static final class (\\w+) \\{(.*?)\\n    \\}", Pattern.DOTALL).matcher(text);
        // Matches int and int[] fields; DOTALL lets an array initializer span lines. For example,
        // "public static final int app_name=0x7f0a0001;" is stored as "int app_name = 0x7f0a0001".
        Pattern field = Pattern.compile("public static final (int(?:\\[\\])?) (\\w+)\\s*=\\s*([^;]*);", Pattern.DOTALL);
        while (section.find()) {
            Map<String, String> byName = new LinkedHashMap<>();
            Matcher f = field.matcher(section.group(2));
            while (f.find()) byName.put(f.group(2), f.group(1) + " " + f.group(2) + " = " + f.group(3).trim());
            fields.put(section.group(1), byName);
        }
        for (Map.Entry<String, Path> lib : packages.entrySet()) {
            // TreeMap orders the nested classes by name, so the generated file is the same on
            // every run.
            Map<String, List<String>> wanted = new TreeMap<>();
            // An R.txt line such as "int string app_name 0x7f0a0001" splits into type, class, name
            // and the rest. Lines with fewer than three parts, or with an unknown class, are
            // skipped, and a symbol that the app R lacks is dropped. The value in R.txt is never
            // used; the app R's value is copied instead.
            for (String line : Files.readAllLines(lib.getValue(), StandardCharsets.UTF_8)) {
                String[] parts = line.split(" ", 4);
                if (parts.length < 3 || !fields.containsKey(parts[1])) continue;
                String declaration = fields.get(parts[1]).get(parts[2]);
                if (declaration != null) wanted.computeIfAbsent(parts[1], k -> new ArrayList<>()).add(declaration);
            }
            StringBuilder out = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, List<String>> type : wanted.entrySet()) {
                out.append("    public static final class ").append(type.getKey()).append(" {\n");
                for (String declaration : type.getValue()) {
                    out.append("        public static final ").append(declaration).append(";\n");
                }
                out.append("    }\n");
            }
            out.append("}\n");
            // For example, package a.b.c is written to rDir/a/b/c/R.java, in the same source root
            // as the app R.
            Path file = rDir.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.write(file, out.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Path Paths(String path) {
        // A relative argument is resolved against the process's working directory.
        return new File(path).toPath().toAbsolutePath();
    }

    private static List<Path> list(Path dir) throws IOException {
        // Closing the stream releases the directory handle; sorting gives a stable name order.
        try (Stream<Path> stream = Files.list(dir)) {
            return stream.sorted().collect(Collectors.toList());
        }
    }

    /** True for an AAR whose classes use android.support and not androidx. */
    private static boolean needsJetifier(Path aar) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            ZipEntry entry = zip.getEntry("classes.jar");
            if (entry == null) return false;
            // The nested jar is copied to a temp file because ZipFile reads from a file, not from
            // a stream.
            Path jar = Files.createTempFile("classes", ".jar");
            try (InputStream in = zip.getInputStream(entry)) {
                Files.copy(in, jar, StandardCopyOption.REPLACE_EXISTING);
            }
            String text;
            try (ZipFile classes = new ZipFile(jar.toFile())) {
                StringBuilder all = new StringBuilder();
                for (ZipEntry e : Collections.list(classes.entries())) {
                    if (!e.getName().endsWith(".class")) continue;
                    try (InputStream in = classes.getInputStream(e)) {
                        // ISO-8859-1 maps each byte to exactly one char, so class-file bytes can
                        // be searched as text without decoding errors.
                        all.append(new String(readAll(in), StandardCharsets.ISO_8859_1));
                    }
                }
                text = all.toString();
            }
            Files.delete(jar);
            // Only references to android/support with no androidx reference cause jetifying; an
            // archive that has both is left as it is.
            return text.contains("android/support/") && !text.contains("androidx/");
        }
    }

    private static Path jetify(Path aar, Path outDir) throws IOException {
        Files.createDirectories(outDir);
        Path out = outDir.resolve(aar.getFileName());
        // Uses the jetifier's default mapping config; the archive is rewritten into outDir under
        // its own file name, and that copy is returned.
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, false, false, false, null);
        processor.transform2(Collections.singleton(new FileMapping(aar.toFile(), out.toFile())), true, false);
        return out;
    }

    /**
     * framework-res.apk is API 29: an AAR's values that name a later framework attribute (such as android:lStar
     * in androidx.core 1.9) can't be linked, so those lines are left out; and aapt reads an id only in its
     * {@code <item type="id">} form.
     */
    private static void stripUnknownAttributes(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        List<Path> files;
        try (Stream<Path> stream = Files.walk(res)) {
            // Only .xml files directly inside a values* folder, such as values or values-v21, are
            // edited.
            files = stream.filter(p -> p.getParent().getFileName().toString().startsWith("values")
                    && p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path file : files) {
            List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
            // Lines are dropped whole, so a line holding lStar is removed entirely. The map step
            // turns, e.g., <id name="foo"/> into <item type="id" name="foo"/>.
            List<String> kept = lines.stream().filter(l -> !l.contains("android:lStar"))
                    .map(l -> l.replaceAll("<id name=(\"[^\"]+\")\\s*/>", "<item type=\"id\" name=$1/>"))
                    .collect(Collectors.toList());
            // A file is rewritten only when a line changed; the lines are then joined with the
            // platform line separator.
            if (!kept.equals(lines)) Files.write(file, kept, StandardCharsets.UTF_8);
        }
    }

    private static void unzip(Path zipFile, Path dest) throws IOException {
        try (ZipFile zip = new ZipFile(zipFile.toFile())) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                Path out = dest.resolve(entry.getName()).normalize();
                // After normalizing, entries whose path would leave dest, such as "../x", are not
                // written.
                if (!out.startsWith(dest)) continue;
                if (entry.isDirectory()) {
                    Files.createDirectories(out);
                    continue;
                }
                // Signature .SF files under META-INF are not copied out.
                if (entry.getName().startsWith("META-INF/") && entry.getName().endsWith(".SF")) continue;
                Files.createDirectories(out.getParent());
                try (InputStream in = zip.getInputStream(entry)) {
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}

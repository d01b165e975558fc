/*
 * Turns Android library archives into plain class folders and R classes. main reads the two
 * archive lists. unpack extracts each archive once under target/aars and patches its res folder,
 * and copyJar adds its classes.jar and libs jars to a class folder. A single aapt run then
 * compiles the app's resources together with every library's res folder. The order of the main
 * list matters, since a later jar overwrites a class file at the same path from an earlier one.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by exec-maven-plugin: unpacks the AARs listed in target/aars.txt, copies their
 * classes into target/classes (those of the AARs only the tests use into target/test-classes),
 * rewrites the aapt2-only forms in their resources, and runs
 * Debian's aapt to make R for the app and every library package, and target/resources.ap_.
 * Usage: java tools/AarPrep.java target framework-res.apk
 */
public class AarPrep {

    public static void main(String[] args) throws Exception {
        // args[0] is the target folder, and args[1] is the framework APK passed to aapt with -I.
        Path target = Path.of(args[0]);
        String framework = args[1];
        Path classes = target.resolve("classes");
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(classes);
        Files.createDirectories(gen);

        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        // Both lists hold archive paths joined by the platform path separator. The main list is
        // kept so that test-only entries already unpacked for the app are skipped.
        List<String> mainAars = List.of(Files.readString(target.resolve("aars.txt")).trim().split(File.pathSeparator));
        for (String aar : mainAars) {
            Path dir = unpack(aar, target);
            copyJar(dir.resolve("classes.jar"), classes);
            Path libs = dir.resolve("libs");
            if (Files.isDirectory(libs)) {
                try (Stream<Path> jars = Files.list(libs)) {
                    for (Path jar : (Iterable<Path>) jars::iterator) copyJar(jar, classes);
                }
            }
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res").toString());
            Path rtxt = dir.resolve("R.txt");
            // Only archives with a non-empty R.txt add a package: the first package="..." in their
            // manifest, once each. These are later joined with ':' for --extra-packages, so aapt
            // also writes an R class in each of those packages.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
            }
        }

        // AARs that only the tests use (Robolectric's androidx.test): their classes, for the tests
        for (String aar : Files.readString(target.resolve("aars-test.txt")).trim().split(File.pathSeparator)) {
            if (!aar.isEmpty() && !mainAars.contains(aar)) {
                copyJar(unpack(aar, target).resolve("classes.jar"), target.resolve("test-classes"));
            }
        }

        // -f overwrites existing output, -m makes package folders under the -J output, and -F
        // writes the packed resources. Each library's res folder is appended after the app's own
        // as another -S.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-I", framework, "-M", "src/main/AndroidManifest.xml", "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString(), "-S", "src/main/res", "-A", "src/main/assets"));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero aapt exit fails the step with an exception. aapt's output goes to this
        // process's console.
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    private static Path unpack(String aar, Path target) throws IOException {
        // "foo.aar" unpacks to target/aars/foo. An existing folder is reused as it is, neither
        // re-extracted nor re-patched.
        String name = Path.of(aar).getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aars").resolve(name);
        if (!Files.exists(dir)) {
            unzip(Files.newInputStream(Path.of(aar)), dir, false);
            patchResources(dir.resolve("res"));
        }
        return dir;
    }

    private static void copyJar(Path jar, Path classes) throws IOException {
        if (Files.exists(jar)) unzip(Files.newInputStream(jar), classes, true);
    }

    private static void unzip(InputStream in, Path dir, boolean skipMetaInf) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                // Directories are created on demand, and META-INF entries are left out of class
                // folders.
                if (entry.isDirectory() || (skipMetaInf && entry.getName().startsWith("META-INF/"))) continue;
                Path out = dir.resolve(entry.getName()).normalize();
                // Entries whose normalized path leaves the destination, such as "../x", are
                // skipped.
                if (!out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                // REPLACE_EXISTING lets a later jar overwrite a class of the same name.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Rewrites the three aapt2-only forms into what aapt v1 reads, keeping their meaning. */
    private static void patchResources(Path res) throws IOException {
        // An archive without a res folder is left alone.
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> files = Files.walk(res)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String folder = file.getParent().getFileName().toString();
                if (!file.toString().endsWith(".xml")) continue;
                String text = Files.readString(file, StandardCharsets.UTF_8);
                String patched = text;
                if (folder.startsWith("values")) {
                    // In values files, <id name="x"/> becomes <item type="id" name="x"/>, and the
                    // format attribute is dropped from attr elements that redeclare an android:
                    // attribute, in either attribute order.
                    patched = patched.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                            .replaceAll("<attr format=\"[^\"]*\" (name=\"android:)", "<attr $1")
                            .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                } else if (folder.startsWith("layout")) {
                    // In layouts, every "@id/ reference becomes "@+id/, so an id used before it is
                    // declared is still created.
                    patched = patched.replace("\"@id/", "\"@+id/");
                }
                // Only changed files are written back.
                if (!patched.equals(text)) Files.writeString(file, patched, StandardCharsets.UTF_8);
            }
        }
    }
}

// Build step run by Maven (exec) before kotlinc: puts the AARs' classes on the class path, rewrites a copy of their res/ so that
// Debian's aapt v1 (API 29 framework) compiles it, and runs aapt to make the R classes, the resources APK and Robolectric's
// test_config.properties. JDK only. Usage: java build/PrepareAndroid.java <build directory>
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * main does all the work in one pass. It unpacks each AAR once into aar-res and rewrites that res/
 * in place, then runs aapt over the app's resources together with every library's. The only state
 * shared between the helper methods is the cached framework attribute set.
 */
public class PrepareAndroid {
    /**
     * The API 29 framework that aapt links against with -I. Its attribute names decide which
     * android: attributes survive the rewrite.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * These packages always get their own copy of the R class, even when no AAR declares them.
     */
    static final List<String> OWN_R_PACKAGES = List.of("nl.rendalio.bliss", "nl.rendalio.bluetooth", "github.com.vikramezhil.dks");
    static final String R_PACKAGE = "nl.rendalio.bliss.presentation";
    /**
     * Filled on first use by frameworkAttrs() and reused for every library.
     */
    static Set<String> frameworkAttrs;

    /**
     * rSize is the byte size of the library's R.txt, or 0 when it has none. pkg is null when the
     * manifest gives no package.
     */
    record Lib(String name, String pkg, long rSize, Path res) {}

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]).toAbsolutePath(), base = target.getParent();
        Path classes = target.resolve("classes"), work = target.resolve("aar-res");
        Files.createDirectories(classes);
        List<Lib> libs = new ArrayList<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(target.resolve("aars"))) {
            // Sorted by file name, so classes are copied in a fixed order and a later AAR's class
            // of the same name replaces an earlier one's.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        boolean resChanged = false;
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path libDir = work.resolve(name), done = libDir.resolve(".unpacked");
            // The .unpacked marker is written only after unpacking and rewriting finish. A run
            // that stopped halfway therefore redoes that library from an empty folder.
            if (!Files.exists(done)) {
                resChanged = true;
                deleteTree(libDir);
                Files.createDirectories(libDir);
                unpack(aar, classes, libDir);
                rewriteRes(libDir.resolve("res"));
                Files.writeString(done, "");
            }
            String manifest = Files.exists(libDir.resolve("AndroidManifest.xml")) ? Files.readString(libDir.resolve("AndroidManifest.xml")) : "";
            // A missing manifest is read as empty text, which gives a null package.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
            long rSize = Files.exists(libDir.resolve("R.txt")) ? Files.size(libDir.resolve("R.txt")) : 0;
            libs.add(new Lib(name, m.find() ? m.group(1) : null, rSize, libDir.resolve("res")));
        }
        // Larger R.txt comes first. The -S folders follow the app's own res/ in this order, and
        // aapt lets the first folder holding a resource win, so the app overrides every library.
        libs.sort(Comparator.comparingLong(Lib::rSize).reversed());

        Path apk = target.resolve("resources.ap_"), manifest = base.resolve("src/main/AndroidManifest.xml");
        Path res = base.resolve("src/main/res"), assets = base.resolve("src/main/assets"), gen = target.resolve("generated-sources/r");
        // The newest modification time among the app's res/, assets/ and manifest.
        long newest = Math.max(newest(res), Math.max(newest(assets), Files.getLastModifiedTime(manifest).toMillis()));
        // Rebuild when a library was unpacked in this run, when the APK is missing or older than
        // any app resource, or when the R sources are gone. Otherwise the earlier outputs stay.
        if (resChanged || !Files.exists(apk) || Files.getLastModifiedTime(apk).toMillis() < newest || !Files.exists(gen)) {
            // aapt writes into r.tmp and resources.ap_.tmp. These replace the real outputs only
            // after aapt exits with 0, so a failed run keeps the previous ones.
            Path tmp = target.resolve("generated-sources/r.tmp");
            deleteTree(tmp);
            Files.createDirectories(tmp);
            Set<String> extra = new LinkedHashSet<>(OWN_R_PACKAGES);
            // Libraries without a package or an R.txt get no R class of their own.
            for (Lib l : libs) if (l.pkg != null && l.rSize > 0) extra.add(l.pkg);
            // The main R class already comes from --custom-package, so it is not listed again.
            extra.remove(R_PACKAGE);
            List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                    "-M", manifest.toString(), "-I", FRAMEWORK, "-F", apk + ".tmp", "-J", tmp.toString(), "-m",
                    "--custom-package", R_PACKAGE));
            if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
            for (Lib l : libs) if (Files.isDirectory(l.res)) { cmd.add("-S"); cmd.add(l.res.toString()); }
            if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
            cmd.add("--extra-packages");
            // aapt takes the extra packages as one colon-separated list, for example a:b:c.
            cmd.add(String.join(":", extra));
            Process p = new ProcessBuilder(cmd).inheritIO().start();
            if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
            deleteTree(gen);
            Files.move(tmp, gen);
            Files.move(Paths.get(apk + ".tmp"), apk, StandardCopyOption.REPLACE_EXISTING);
        }
        // Written on every run, even when aapt was skipped.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + apk + "\nandroid_merged_manifest=" + manifest
                + "\nandroid_custom_package=" + R_PACKAGE + "\n");
    }

    static long newest(Path dir) throws IOException {
        // A missing folder gives 0, so it never forces a rebuild. Files.walk also counts the
        // folder itself.
        if (!Files.exists(dir)) return 0;
        try (Stream<Path> s = Files.walk(dir)) {
            return s.mapToLong(p -> p.toFile().lastModified()).max().orElse(0);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts children before their parent (a/b sorts after a), so each
            // folder is already empty when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    /** classes.jar and libs/*.jar go into the class path folder; res/, R.txt and the manifest into the library's work folder. */
    static void unpack(Path aar, Path classes, Path libDir) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                        for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                            String cn = c.getName();
                            // Kotlin finds top-level functions through META-INF/*.kotlin_module; the rest of META-INF stays out.
                            if (c.isDirectory() || (cn.startsWith("META-INF/") && !cn.endsWith(".kotlin_module"))) continue;
                            Path out = classes.resolve(c.getName());
                            Files.createDirectories(out.getParent());
                            // Copies only the current jar entry, because the ZipInputStream stops
                            // at that entry's end.
                            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                    // The second path segment is the resource folder, for example values-fr from
                    // res/values-fr/strings.xml.
                    if (n.startsWith("res/") && !keepFolder(n.split("/")[1])) continue;
                    Path out = libDir.resolve(n);
                    Files.createDirectories(out.getParent());
                    // No REPLACE_EXISTING is needed: libDir was just recreated empty.
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out); }
                }
            }
        }
    }

    /** Drops folders newer than API 29 and translations (the libraries' own strings in other languages). */
    static boolean keepFolder(String folder) {
        // For example, values-v31 is dropped and values-v21 passes on to the check below.
        Matcher v = Pattern.compile("-v(\\d+)$").matcher(folder);
        if (v.find() && Integer.parseInt(v.group(1)) > 29) return false;
        // The first qualifier decides. Two or three lower-case letters that are not in the known
        // list count as a language (values-fr, values-en-rGB), and b+ starts a BCP 47 tag; both
        // are dropped. values-night, drawable-hdpi, drawable-v24 and plain values are kept.
        String[] q = folder.split("-");
        return q.length < 2 || !(q[1].matches("[a-z]{2,3}") && !q[1].matches("land|port|night|notnight|ldrtl|ldltr|car|desk|television|watch|round|notround|normal|large|small|xlarge|long|notlong|nokeys|keysexposed|finger|notouch")
                || q[1].startsWith("b+"));
    }

    static Set<String> frameworkAttrs() throws Exception {
        if (frameworkAttrs != null) return frameworkAttrs;
        // stderr is merged into stdout, so all of aapt's output arrives through the one stream
        // read below.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Set<String> attrs = new HashSet<>();
        // Matches lines naming an android:attr resource. For example, " android:attr/textColor:"
        // yields textColor.
        Matcher m = Pattern.compile(" android:attr/([A-Za-z0-9_]+):").matcher("");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) if (m.reset(line).find()) attrs.add(m.group(1));
        }
        // Waits only after the output has been read to the end, so aapt never blocks on a full
        // pipe.
        p.waitFor();
        return frameworkAttrs = attrs;
    }

    static void rewriteRes(Path res) throws Exception {
        if (!Files.isDirectory(res)) return;
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : files) {
            // First pass: collect macros from every values folder, so a file may use a macro
            // defined in another file.
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Set<String> fw = frameworkAttrs();
        for (Path f : files) {
            String s = Files.readString(f), o = s;
            // Up to five rounds expand macros that refer to other macros. An unknown name is left
            // as written, which is why the loop has a bound.
            for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
                s = m.replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
            }
            if (f.getParent().getFileName().toString().startsWith("values")) s = rewriteValues(s, fw);
            else {
                // @+id also declares the id, so references to ids that no values file declares
                // still compile.
                s = s.replaceAll("\"@id/", "\"@+id/");
                // Attributes are dropped before extraction, so the extracted files come out
                // already rewritten.
                s = dropAttributes(s, fw);
                if (s.contains("<aapt:attr")) s = extractInline(s, f);
            }
            // A file is written back only when something changed.
            if (!s.equals(o)) Files.writeString(f, s);
        }
    }

    static String rewriteValues(String s, Set<String> fw) {
        // Macro definitions are removed after their uses were expanded.
        s = s.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
        // <id name="x"/> becomes <item type="id" name="x"/>. Any text body of an <id> is dropped.
        s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        s = s.replaceAll("<id name=\"([^\"]+)\">([^<]*)</id>", "<item type=\"id\" name=\"$1\"/>");
        // Percent dimens become fractions. For example, <dimen name="w">50%</dimen> turns into
        // <item type="dimen" name="w" format="fraction">50%</item>.
        s = s.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%)</dimen>", "<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
        // Style items for framework attributes that API 29 lacks.
        s = Pattern.compile("<item name=\"android:([A-Za-z0-9_]+)\"[^>]*>[^<]*</item>").matcher(s)
                .replaceAll(r -> fw.contains(r.group(1)) ? Matcher.quoteReplacement(r.group()) : "");
        // Each declare-styleable is rebuilt attr by attr. Text outside them passes through
        // unchanged via appendTail.
        Matcher ds = Pattern.compile("(?s)<declare-styleable name=\"[^\"]+\">(.*?)</declare-styleable>").matcher(s);
        StringBuilder out = new StringBuilder();
        while (ds.find()) {
            String body = ds.group(1);
            // Names are tracked per styleable, and a repeated attr keeps only its first
            // occurrence. Attrs without a name all share the empty name, so only the first of
            // those stays.
            Set<String> seen = new HashSet<>();
            Matcher a = Pattern.compile("(?s)<attr\\s([^>]*?)(/>|>(.*?)</attr>)").matcher(body);
            StringBuilder nb = new StringBuilder();
            while (a.find()) {
                Matcher nm = Pattern.compile("name=\"([^\"]+)\"").matcher(a.group(1));
                String name = nm.find() ? nm.group(1) : "", rep;
                if (!seen.add(name)) rep = "";
                else if (name.startsWith("android:")) {
                    String local = name.substring(8);
                    // A framework attr that API 29 has is kept as a reference. Any other android:X
                    // is declared as a local android_X: android:lStar gets format float, and the
                    // rest get the broad format union.
                    rep = fw.contains(local) ? "<attr name=\"" + name + "\"/>"
                            : "<attr name=\"android_" + local + "\" format=\"" + (local.equals("lStar") ? "float" : "reference|string|integer|float|boolean|color|dimension") + "\"/>";
                } else rep = a.group();
                a.appendReplacement(nb, Matcher.quoteReplacement(rep));
            }
            a.appendTail(nb);
            // The body is swapped inside the whole match, which keeps the declare-styleable tag
            // and its name.
            ds.appendReplacement(out, Matcher.quoteReplacement(ds.group().replace(body, nb.toString())));
        }
        ds.appendTail(out);
        return out.toString();
    }

    static String dropAttributes(String s, Set<String> fw) {
        // Removes each android:X="…" attribute, with its leading whitespace, when X is not a
        // framework attribute.
        return Pattern.compile("\\s+android:([A-Za-z0-9_]+)=\"[^\"]*\"").matcher(s)
                .replaceAll(r -> fw.contains(r.group(1)) ? Matcher.quoteReplacement(r.group()) : "");
    }

    /** Moves each inline aapt:attr resource (innermost first) into a file of its own beside this one. */
    static String extractInline(String s, Path file) throws IOException {
        // The tempered pattern stops a body from containing another <aapt:attr, so nested ones are
        // taken from the inside out.
        Pattern inner = Pattern.compile("(?s)<aapt:attr\\s+name=\"([^\"]+)\"\\s*>((?:(?!<aapt:attr).)*?)</aapt:attr>");
        String stem = file.getFileName().toString().replace(".xml", "");
        for (int n = 0; ; n++) {
            Matcher m = inner.matcher(s);
            if (!m.find()) return s;
            // n keeps names unique: ic.xml yields ic_inline_0, then ic_inline_1.
            String child = stem + "_inline_" + n, content = m.group(2).trim();
            // The extracted element leaves behind the root that declared the android prefix, so
            // its first tag gets the declaration.
            content = content.replaceFirst("^<([A-Za-z-]+)", "<$1 xmlns:android=\"http://schemas.android.com/apk/res/android\"");
            String folder = file.getParent().getFileName().toString();
            Files.writeString(file.getParent().resolve(child + ".xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + content);
            int parentEnd = parentTagEnd(s, m.start());
            // The type comes from the folder name. drawable-v24 gives drawable, so the reference
            // reads @drawable/ic_inline_0.
            String type = folder.replaceAll("-.*", "");
            String attr = " " + m.group(1) + "=\"@" + type + "/" + child + "\"";
            // Inserts name="@type/child" right before the parent's '>' and cuts out the aapt:attr
            // block.
            s = s.substring(0, parentEnd) + attr + s.substring(parentEnd, m.start()) + s.substring(m.end());
        }
    }

    /** Index of the '>' that closes the open tag of the element enclosing position pos. */
    static int parentTagEnd(String s, int pos) {
        Deque<Integer> stack = new ArrayDeque<>();
        // A tag must start with a letter or a slash and a letter, so <?xml and <!-- are never
        // matched.
        Matcher t = Pattern.compile("<(/?)([A-Za-z][^\\s/>]*)[^>]*?(/?)>").matcher(s);
        int i = 0;
        // Walks the tags before pos. An open tag pushes the index of its '>', a close tag pops,
        // and a self-closing tag does neither. The top of the stack is then the innermost element
        // still open at pos.
        while (t.find(i) && t.start() < pos) {
            if (t.group(1).equals("/")) stack.pop();
            else if (!t.group(3).equals("/")) stack.push(t.end() - 1);
            i = t.end();
        }
        return stack.peek();
    }
}

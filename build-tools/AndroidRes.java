/*
 * Turns a folder of AAR files into what the Maven build compiles against. Library classes are
 * unpacked into the class output, library res folders are filtered and rewritten on disk, and aapt
 * links app, pin and library res into R sources, R.txt and the resource package. The static fields
 * carry state between steps in a fixed order: opt is filled first from the arguments, and fwAttrs
 * must be loaded before any rewrite because rewrite keeps or drops android: attributes by it.
 * Likewise macros must be complete before the rewrite pass, which inlines them. Each AAR's R.txt
 * names the symbols its package expects, and after linking those names are looked up in aapt's
 * R.txt to add placeholders for absent ones and to build one R class per library package. With a
 * committed R.java, the pins written to public.xml keep aapt's ids equal to it.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Maven-side stand-in for AGP's resource pipeline, run with `java build-tools/AndroidRes.java ...`
 * (JDK single-file launch, no compile step) from exec-maven-plugin at generate-sources.
 *
 *  1. unpacks every AAR in --aars: classes.jar + libs/*.jar -> --classes (target/classes, so javac,
 *     kotlinc and surefire all see them), res/ -> --work/res/NAME/res (rewritten so aapt v1 accepts it)
 *  2. runs aapt v1 against --framework (API 29 framework-res.apk) with --auto-add-overlay and
 *     --extra-packages for every library package -> --gen (R.java per package) and --apk (resources.ap_)
 *  3. with --committed-r FILE: compares that hand-kept R.java with aapt's app R.java (fails on any id
 *     mismatch) and deletes aapt's app R.java so only the committed one is compiled.
 */
public class AndroidRes {
    /**
     * Options from the command line, keyed by name without the leading "--", e.g. "--framework-api
     * 30" gives framework-api = 30.
     */
    static Map<String, String> opt = new HashMap<>();
    /**
     * Highest API level whose versioned res folders are kept; set from framework-api before any
     * AAR is read.
     */
    static int maxApi;
    /**
     * Attribute names the framework package exposes, read from its dump; android:x is kept in
     * rewritten XML only when x is here.
     */
    static Set<String> fwAttrs = new HashSet<>();
    /**
     * Macro name to its trimmed body, filled from all libraries before rewriting; a name defined
     * twice keeps the last definition read.
     */
    static Map<String, String> macros = new LinkedHashMap<>();
    /**
     * One line per rename or drop done by rewrite, written to rewrites.log after all libraries are
     * written.
     */
    static List<String> log = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        // Arguments must come in name/value pairs; an odd count makes args[i + 1] throw, and a
        // repeated name keeps its last value.
        for (int i = 0; i < args.length; i += 2) opt.put(args[i].replaceFirst("^--", ""), args[i + 1]);
        // aars, work, classes, gen and apk are required: Path.of on a missing option throws before
        // anything is written.
        Path aars = Path.of(opt.get("aars")), work = Path.of(opt.get("work")), classes = Path.of(opt.get("classes"));
        Path gen = Path.of(opt.get("gen")), apk = Path.of(opt.get("apk"));
        String aapt = opt.getOrDefault("aapt", "aapt");
        String framework = opt.get("framework");
        maxApi = Integer.parseInt(opt.getOrDefault("framework-api", "29"));

        // Runs before any rewrite, since rewrite reads fwAttrs.
        loadFrameworkAttrs(aapt, framework, work);

        List<Path> aarFiles;
        try (Stream<Path> s = Files.list(aars)) {
            // Sorting fixes the order in which AARs are unpacked and their res folders passed to
            // aapt, so the same inputs give the same result; when two jars hold the same class
            // path the later AAR's copy stays, since unjar replaces existing files.
            aarFiles = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        Path resRoot = work.resolve("res");
        // Clears the rewrites of the previous run so folders of AARs no longer present are not
        // passed on.
        deleteTree(resRoot);
        Files.createDirectories(classes);
        Map<String, Map<String, byte[]>> libRes = new LinkedHashMap<>();  // lib -> (res-relative path -> bytes)
        Set<String> packages = new TreeSet<>();
        Map<String, Set<String>> libSymbols = new TreeMap<>();   // library package -> "type name" from its R.txt
        for (Path aar : aarFiles) {
            // The folder name under work/res, e.g. core.aar gives core.
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Map<String, byte[]> res = new TreeMap<>();
            // pkg stays null when the AAR has no manifest or its manifest tag has no package
            // attribute; rtxt stays empty without R.txt.
            String pkg = null; List<String> rtxt = List.of();
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // The main jar and bundled jars all go into the same classes folder.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = z.getInputStream(e)) { unjar(in, classes); }
                    } else if (n.startsWith("res/")) {
                        String rel = n.substring(4);
                        // Only paths keepResPath accepts are held, as raw bytes, until both passes
                        // below have run.
                        if (keepResPath(rel)) res.put(rel, z.getInputStream(e).readAllBytes());
                    } else if (n.equals("AndroidManifest.xml")) {
                        String m = new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                        // Lazy match that stays within the opening manifest tag, across line
                        // breaks, to take its package attribute.
                        Matcher mm = Pattern.compile("<manifest\\b[^>]*?\\spackage=\"([^\"]+)\"", Pattern.DOTALL).matcher(m);
                        if (mm.find()) packages.add(pkg = mm.group(1));
                    } else if (n.equals("R.txt")) {
                        rtxt = new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8).lines().collect(Collectors.toList());
                    }
                }
            }
            if (!res.isEmpty()) libRes.put(name, res);
            // Symbols are recorded only for an AAR with a known package; a line "int color foo
            // 0x7f010001" adds "color foo", a line "int[] styleable Foo { ... }" adds "styleable
            // Foo", and lines with fewer than three fields are skipped.
            if (pkg != null)
                for (String l : rtxt) {
                    String[] f = l.split(" ");
                    if (f.length >= 3) libSymbols.computeIfAbsent(pkg, k -> new TreeSet<>()).add(f[1] + " " + f[2]);
                }
        }
        // pass 1: collect <macro> definitions (aapt2-only feature) so @macro/x can be inlined
        Pattern macroDef = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
        // All libraries are scanned before any is rewritten, so a macro from one library is
        // inlined into another's files.
        for (Map<String, byte[]> res : libRes.values())
            for (Map.Entry<String, byte[]> e : res.entrySet())
                if (e.getKey().startsWith("values")) {
                    // Only files under values folders, e.g. values or values-night, are searched.
                    Matcher m = macroDef.matcher(new String(e.getValue(), StandardCharsets.UTF_8));
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
        // pass 2: rewrite + write
        List<String> resDirs = new ArrayList<>();
        for (Map.Entry<String, Map<String, byte[]>> lib : libRes.entrySet()) {
            Path dir = resRoot.resolve(lib.getKey()).resolve("res");
            for (Map.Entry<String, byte[]> e : lib.getValue().entrySet()) {
                byte[] data = e.getValue();
                // Only XML is rewritten; images and other files are written unchanged. The where
                // argument, e.g. "core/values/values.xml", tells rewrite whether it is a values
                // file and prefixes each log line.
                if (e.getKey().endsWith(".xml")) data = rewrite(lib.getKey() + "/" + e.getKey(), new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                Path out = dir.resolve(e.getKey());
                Files.createDirectories(out.getParent());
                Files.write(out, data);
            }
            // Library folders are added to the aapt command after the app's res and the pins.
            resDirs.add(dir.toString());
        }
        // Written after every library so the log covers the whole pass.
        Files.write(work.resolve("rewrites.log"), log);

        // aapt
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        // -m with -J writes one R.java per package under gen; --output-text-symbols writes R.txt
        // into work, which the placeholder and library R steps read after linking.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", opt.get("manifest"), "-I", framework, "-J", gen.toString(), "-F", apk.toString(),
                "--output-text-symbols", work.toString()));
        // res holds the app's res folders joined by the path separator; entries that are not
        // directories are skipped.
        for (String r : opt.get("res").split(File.pathSeparator)) if (Files.isDirectory(Path.of(r))) { cmd.add("-S"); cmd.add(r); }
        String committedR = opt.get("committed-r");
        // Pins are written only when the committed file exists, and go to aapt after the app res
        // and before the libraries.
        if (committedR != null && Files.exists(Path.of(committedR))) {
            // writePins gets libSymbols while it still holds the app package, so symbols listed
            // under it count as defined.
            Path pins = writePins(Path.of(committedR), opt.get("res"), libSymbols, work.resolve("pins").resolve("res"));
            cmd.add("-S"); cmd.add(pins.toString());
        }
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        String app = opt.get("app-package");
        // The app package is removed after pinning so no library R class is written for it and its
        // symbols get no placeholders.
        packages.remove(app);
        libSymbols.remove(app);
        // First link; a non-zero exit fails the build before any placeholder is considered.
        runAapt(cmd, work);
        // symbols that libraries declare but whose only definitions sat in dropped (v30+) folders, e.g.
        // material's dynamic colors: give them neutral placeholder values so the ids exist, and link again
        List<String> placeholders = placeholderValues(work.resolve("R.txt"), libSymbols);
        if (!placeholders.isEmpty()) {
            // Written under work/res, which is cleared at the start, so the folder does not
            // survive into a run that needs no placeholders.
            Path ph = resRoot.resolve("zz-placeholders").resolve("res");
            Files.createDirectories(ph.resolve("values"));
            List<String> xml = new ArrayList<>(List.of("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "<resources>"));
            xml.addAll(placeholders);
            xml.add("</resources>");
            Files.write(ph.resolve("values").resolve("placeholders.xml"), xml);
            // The same command with one more -S, so the second link sees everything the first did
            // plus the placeholders; it overwrites gen, the package and R.txt.
            cmd.add("-S"); cmd.add(ph.toString());
            runAapt(cmd, work);
            System.out.println("AndroidRes: " + placeholders.size() + " placeholder values for resources only defined in dropped folders (" + ph + ")");
        }

        // Reads R.txt after the last link so library R classes carry the final ids.
        writeLibraryRClasses(work.resolve("R.txt"), libSymbols, work.resolve("lib-r-src"), classes);

        String committed = committedR;
        if (committed != null && Files.exists(Path.of(committed))) {
            // Needs app-package, whose dots give the folder aapt wrote the app R.java to.
            Path appR = gen.resolve(app.replace('.', '/')).resolve("R.java");
            // Throws on any id mismatch before the delete, so aapt's R.java stays in gen for
            // comparison when the build fails.
            checkCommittedR(Path.of(committed), appR);
            // Leaves the committed R.java as the only app R class to compile.
            Files.delete(appR);
        }
        System.out.println("AndroidRes: " + aarFiles.size() + " AARs, " + resDirs.size() + " res dirs, " + libSymbols.size() + " library R classes -> " + apk);
    }

    /** leave out resource folders for API levels above framework-res (aapt v1 can't resolve their android: attrs). */
    static boolean keepResPath(String rel) {
        // Only the first path segment names the folder, e.g. "values-v31/values.xml" gives
        // "values-v31".
        String dir = rel.contains("/") ? rel.substring(0, rel.indexOf('/')) : rel;
        // Each dash-separated qualifier is tested: with maxApi 29, "v31" drops the file, "v21" in
        // "layout-land-v21" keeps it, and a folder with no vN qualifier is always kept.
        for (String q : dir.split("-")) {
            Matcher m = Pattern.compile("v(\\d+)").matcher(q);
            if (m.matches() && Integer.parseInt(m.group(1)) > maxApi) return false;
        }
        return true;
    }

    /**
     * An empty <id name="x"/> or <id name="x"></id>.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    /**
     * A whole macro definition with its leading whitespace, removed from output once pass 1 has
     * read it.
     */
    static final Pattern MACRO_TAG = Pattern.compile("\\s*<macro\\s+name=\"[^\"]+\"\\s*>.*?</macro>", Pattern.DOTALL);
    /**
     * A macro reference; the name may hold dots.
     */
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * An attr tag whose name is in the android namespace, self-closing or opening.
     */
    static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*?name=\"android:([A-Za-z0-9_]+)\"[^>]*?/?>");
    /**
     * A style item for an android: attribute with its leading whitespace and body, so a dropped
     * item leaves no empty line.
     */
    static final Pattern STYLE_ITEM = Pattern.compile("\\s*<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL);
    /**
     * An android: attribute in a non-values XML file, with the whitespace before it.
     */
    static final Pattern XML_ATTR = Pattern.compile("\\s+android:([A-Za-z0-9_]+)\\s*=\\s*\"[^\"]*\"");
    static final Pattern ANDROID_ATTR_REF = Pattern.compile("\\?android:(?:attr/)?([A-Za-z0-9_]+)");

    /**
     * Applies the values rules when where contains "/values" and the layout/drawable rules
     * otherwise, then inlines macros in both kinds, logging each change with where.
     */
    static String rewrite(String where, String s) {
        String orig = s;
        boolean values = where.contains("/values");
        if (values) {
            // e.g. <id name="x"/> becomes <item type="id" name="x"/>.
            s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
            s = MACRO_TAG.matcher(s).replaceAll("");
            // aapt v1 allows a fraction (30%) only as <item type="dimen">
            s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([-0-9.]+%p?)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
            // <attr name="android:x" format=".."/> inside a styleable: aapt v1 says "already defined"; unknown android:x (e.g. lStar) -> local attr android_x
            s = replace(s, ATTR_TAG, m -> {
                String a = m.group(1), tag = m.group();
                // The wide format lets the local attr take any value the original might.
                if (!fwAttrs.contains(a)) { log.add(where + ": attr android:" + a + " -> android_" + a); return "<attr name=\"android_" + a + "\" format=\"float|integer|boolean|color|dimension|string|reference|fraction\"/>"; }
                // A known framework attr is referenced without a format, so it reuses the
                // framework's definition.
                return tag.replaceAll("\\s+format=\"[^\"]*\"", "");
            });
            s = replace(s, STYLE_ITEM, m -> {
                // Items for known framework attrs are returned unchanged.
                if (fwAttrs.contains(m.group(1))) return m.group();
                log.add(where + ": dropped style item android:" + m.group(1));
                return "";
            });
        } else {
            s = replace(s, XML_ATTR, m -> {
                // Known attributes stay; unknown ones are removed with their value.
                if (fwAttrs.contains(m.group(1))) return m.group();
                log.add(where + ": dropped attribute android:" + m.group(1));
                return "";
            });
            // aapt2 accepts forward references @id/x to ids created later by @+id/x; aapt v1 does not
            s = s.replace("\"@id/", "\"@+id/");
        }
        // @macro/x -> its value (repeat for macros that use macros)
        for (int i = 0; i < 5 && MACRO_REF.matcher(s).find(); i++)
            s = replace(s, MACRO_REF, m -> macros.getOrDefault(m.group(1), m.group()));
        return s;
    }

    /**
     * Computes the replacement text for one match.
     */
    interface Fn { String apply(Matcher m); }
    static String replace(String s, Pattern p, Fn f) {
        Matcher m = p.matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(f.apply(m)));
        // Copies the text after the last match.
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Fills fwAttrs from a cached list under work; the framework is dumped only when the cache
     * file is absent, so deleting it forces a fresh dump after the framework changes.
     */
    static void loadFrameworkAttrs(String aapt, String framework, Path work) throws Exception {
        Files.createDirectories(work);
        Path cache = work.resolve("framework-public-attrs.txt");
        if (!Files.exists(cache)) {
            // Error output is merged into the stream read below, so the process cannot block on a
            // full error pipe.
            Process p = new ProcessBuilder(aapt, "dump", "resources", framework).redirectErrorStream(true).start();
            // Takes only spec lines with this id prefix and flags value, capturing the attribute
            // name.
            Pattern spec = Pattern.compile("spec resource 0x0101[0-9a-f]{4} android:attr/([A-Za-z0-9_]+): flags=0x40000000");
            List<String> names = new ArrayList<>();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                for (String l; (l = r.readLine()) != null; ) { Matcher m = spec.matcher(l); if (m.find()) names.add(m.group(1)); }
            }
            // An empty list also counts as failure, and no cache is written, so the next run dumps
            // again.
            if (p.waitFor() != 0 || names.isEmpty()) throw new RuntimeException("aapt dump resources " + framework + " failed");
            Files.write(cache, names);
        }
        fwAttrs.addAll(Files.readAllLines(cache));
    }

    /**
     * Copies each entry of a jar stream into dest, replacing files already there.
     */
    static void unjar(InputStream in, Path dest) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Directories are created as needed from file paths; the jar manifest and module
            // descriptors are not copied.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) continue;
            Path out = dest.resolve(n).normalize();
            // An entry whose name normalizes to a path outside dest, e.g. "../x.class", is
            // skipped.
            if (!out.startsWith(dest)) continue;
            Files.createDirectories(out.getParent());
            // Reads only the current entry from the stream.
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void runAapt(List<String> cmd, Path work) throws Exception {
        // The last command is kept in a file so a failing link can be rerun by hand.
        Files.write(work.resolve("aapt-command.txt"), List.of(String.join(" ", cmd)));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Output is read to its end before waitFor, so a full pipe cannot stall aapt.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        // Warnings about missing default translations are hidden; all other output is printed.
        String shown = out.lines().filter(l -> !l.contains("has no default translation")).collect(Collectors.joining("\n"));
        if (!shown.isBlank()) System.out.println(shown);
        if (rc != 0) throw new RuntimeException("aapt failed (" + rc + "); command in " + work.resolve("aapt-command.txt"));
    }

    static List<String> placeholderValues(Path appRtxt, Map<String, Set<String>> libSymbols) throws IOException {
        Set<String> have = new HashSet<>();
        // Lines split into at most four fields, so "int[] styleable Foo { 0x1, 0x2 }" keeps its
        // whole array in the last one; each gives "type name".
        for (String l : Files.readAllLines(appRtxt)) { String[] f = l.split(" ", 4); if (f.length == 4) have.add(f[1] + " " + f[2]); }
        Map<String, String> tmpl = Map.of("color", "<color name=\"%s\">#FF808080</color>", "dimen", "<dimen name=\"%s\">0dp</dimen>",
                "string", "<string name=\"%s\"></string>", "bool", "<bool name=\"%s\">false</bool>", "integer", "<integer name=\"%s\">0</integer>",
                "id", "<item type=\"id\" name=\"%s\"/>", "drawable", "<drawable name=\"%s\">#00000000</drawable>");
        TreeSet<String> out = new TreeSet<>();
        for (Set<String> syms : libSymbols.values())
            for (String sym : syms) {
                String[] tn = sym.split(" ");
                // Only types in tmpl get a value, e.g. a missing "color foo" becomes <color
                // name="foo">#FF808080</color>, while styles, layouts, attrs and styleables are
                // left out; the TreeSet drops a symbol listed by two libraries and sorts the
                // lines.
                if (!have.contains(sym) && tmpl.containsKey(tn[0])) out.add("    " + String.format(tmpl.get(tn[0]), tn[1]));
            }
        return new ArrayList<>(out);
    }

    /** Like AGP: each library package gets an R class with the symbols of its own R.txt and the app's final ids; compiled straight into target/classes. */
    static void writeLibraryRClasses(Path appRtxt, Map<String, Set<String>> libSymbols, Path srcDir, Path classes) throws IOException {
        Map<String, String> table = new HashMap<>();   // "type name" -> "int 0x7f..." | "int[] { ... }"
        for (String l : Files.readAllLines(appRtxt)) {
            String[] f = l.split(" ", 4);
            // e.g. "int color foo 0x7f050001" maps "color foo" to "int 0x7f050001".
            if (f.length == 4) table.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        // Removes sources of libraries no longer present.
        deleteTree(srcDir);
        List<File> files = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        // libSymbols no longer holds the app package, so each entry is a library.
        for (Map.Entry<String, Set<String>> lib : libSymbols.entrySet()) {
            Map<String, StringBuilder> byType = new TreeMap<>();
            for (String sym : lib.getValue()) {
                String v = table.get(sym);
                String[] tn = sym.split(" ");
                // A symbol missing from the table still gets a field so code naming it compiles:
                // "styleable Foo", with no underscore, is the array and gets {}, while "styleable
                // Foo_bar" or any other type gets 0.
                if (v == null) { missing.add(lib.getKey() + ".R." + tn[0] + "." + tn[1]); v = tn[0].equals("styleable") && !tn[1].contains("_") ? "int[] {}" : "int 0"; }
                // The value starts with "int[] " or "int ", which is cut off to leave the
                // initializer.
                String decl = v.startsWith("int[] ") ? "public static final int[] " + tn[1] + " = " + v.substring(6) + ";"
                                                     : "public static final int " + tn[1] + " = " + v.substring(4) + ";";
                // TreeMap orders the nested classes by type name.
                byType.computeIfAbsent(tn[0], k -> new StringBuilder()).append("    ").append(decl).append('\n');
            }
            StringBuilder src = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : byType.entrySet())
                src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
            src.append("}\n");
            Path f = srcDir.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, src);
            files.add(f.toFile());
        }
        // Always written, empty when every symbol was found.
        Files.write(srcDir.resolve("missing-symbols.txt"), missing);
        if (!missing.isEmpty()) System.out.println("AndroidRes: " + missing.size() + " library R symbols have no resource (fields set to 0); list in " + srcDir.resolve("missing-symbols.txt"));
        // getSystemJavaCompiler returns null without a JDK, so this step needs the launcher to run
        // on one.
        javax.tools.JavaCompiler javac = javax.tools.ToolProvider.getSystemJavaCompiler();
        try (javax.tools.StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            // Compiles into the classes folder, next to the unpacked library classes, targeting
            // release 8 with warnings off.
            boolean ok = javac.getTask(null, fm, null, List.of("-d", classes.toString(), "--release", "8", "-nowarn", "-Xlint:-options"), null,
                    fm.getJavaFileObjectsFromFiles(files)).call();
            if (!ok) throw new RuntimeException("compiling library R classes failed");
        }
    }

    /**
     * Groups: tag, attributes before the name, the name, attributes after it; item tags take their
     * type from groups 2 and 4.
     */
    static final Pattern RES_NAME = Pattern.compile("<(string|color|dimen|style|integer|bool|array|string-array|integer-array|plurals|drawable|attr|declare-styleable|item)\\b([^>]*?)\\bname=\"([^\"]+)\"([^>]*)>");
    /**
     * An id created in place with @+id/.
     */
    static final Pattern NEW_ID = Pattern.compile("@\\+id/([A-Za-z0-9_]+)");

    /**
     * res/values/public.xml (and ids.xml) for an extra -S folder: every resource of the committed R.java that
     * the app's res/ or a library defines keeps the id R.java gives it; ids made only by @+id are declared.
     */
    static Path writePins(Path committedR, String resDirs, Map<String, Set<String>> libSymbols, Path out) throws IOException {
        Map<String, String> defined = new HashMap<>();   // "type R-name" -> resource name (styles keep their dots)
        Set<String> newIds = new TreeSet<>();
        // Library symbols count as defined under their R.txt name.
        for (Set<String> syms : libSymbols.values()) for (String sym : syms) defined.put(sym, sym.split(" ")[1]);
        for (String r : resDirs.split(File.pathSeparator)) {
            Path root = Path.of(r);
            if (!Files.isDirectory(root)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(root)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
            for (Path f : files) {
                // Resource type from the parent folder with qualifiers cut, e.g. layout-land gives
                // layout and values-v21 gives values.
                String dir = f.getParent().getFileName().toString().split("-")[0], name = f.getFileName().toString();
                // Non-XML files are read as empty, so they define only their file name and hold no
                // @+id.
                String text = name.endsWith(".xml") ? Files.readString(f) : "";
                if (dir.equals("values")) {
                    Matcher m = RES_NAME.matcher(text);
                    while (m.find()) {
                        String tag = m.group(1), type = tag;
                        // An item counts only with a type attribute, before or after the name,
                        // e.g. <item name="x" type="dimen"> gives "dimen x"; without one it is
                        // skipped.
                        if (tag.equals("item")) { Matcher t = Pattern.compile("type=\"(\\w+)\"").matcher(m.group(2) + m.group(4)); if (!t.find()) continue; type = t.group(1); }
                        if (tag.endsWith("-array")) type = "array";
                        if (tag.equals("declare-styleable")) type = "styleable";
                        // Keyed by the R field name, dots as underscores, but mapped to the real
                        // name: style Theme.App is keyed "style Theme_App".
                        defined.put(type + " " + m.group(3).replace('.', '_'), m.group(3));
                    }
                } else {
                    // The name stops at the first dot, e.g. ic_x.9.png in a drawable folder gives
                    // "drawable ic_x".
                    String res = name.substring(0, name.indexOf('.'));
                    defined.put(dir + " " + res, res);
                }
                // Every XML file, values included, is searched for @+id/.
                Matcher id = NEW_ID.matcher(text);
                while (id.find()) newIds.add(id.group(1));
            }
        }
        List<String> pub = new ArrayList<>(List.of("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "<resources>"));
        // Starts with the same header lines as pub.
        List<String> ids = new ArrayList<>(pub);
        // Walks the committed fields in file order; key "color.foo" splits into type color and
        // name foo.
        for (Map.Entry<String, Long> e : rIds(committedR).entrySet()) {
            String[] tn = e.getKey().split("\\.");
            // Falls back to the field name for an id made only by @+id; anything else undefined
            // gives null.
            String name = defined.getOrDefault(tn[0] + " " + tn[1], tn[0].equals("id") && newIds.contains(tn[1]) ? tn[1] : null);
            // Styleable entries, including the array keys ending in [], get no public line, nor do
            // fields no res defines, so aapt is not asked to pin a resource that does not exist.
            if (tn[0].equals("styleable") || name == null) continue;
            // e.g. color foo with value 2131034113 is written as id="0x7f050001".
            pub.add(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>", tn[0], name, e.getValue()));
            // Ids are also declared as items so the names exist for public.xml.
            if (tn[0].equals("id")) ids.add("    <item type=\"id\" name=\"" + tn[1] + "\"/>");
        }
        pub.add("</resources>");
        ids.add("</resources>");
        // Clears the previous pins before writing.
        deleteTree(out);
        Files.createDirectories(out.resolve("values"));
        Files.write(out.resolve("values").resolve("public.xml"), pub);
        Files.write(out.resolve("values").resolve("ids.xml"), ids);
        return out;
    }

    /**
     * Opens a nested class; its name becomes the prefix of the fields that follow.
     */
    static final Pattern R_CLASS = Pattern.compile("class\\s+(\\w+)\\s*\\{");
    /**
     * An int field with a hex or decimal value; arrays are read separately below.
     */
    static final Pattern R_FIELD = Pattern.compile("public\\s+static\\s+(?:final\\s+)?int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");

    static Map<String, Long> rIds(Path f) throws IOException {
        Map<String, Long> ids = new LinkedHashMap<>();
        // The class name last seen, e.g. "color" after "public static final class color {".
        String cls = "";
        for (String line : Files.readAllLines(f)) {
            Matcher c = R_CLASS.matcher(line);
            if (c.find()) cls = c.group(1);
            Matcher m = R_FIELD.matcher(line);
            // Long.decode reads 0x-prefixed and decimal values alike; the key is e.g. "color.foo".
            if (m.find()) ids.put(cls + "." + m.group(1), Long.decode(m.group(2)));
        }
        // styleable arrays: compare them element-wise through a hash of their content
        Matcher a = Pattern.compile("int\\[\\]\\s+(\\w+)\\s*=\\s*(?:new\\s+int\\[\\]\\s*)?\\{([^}]*)\\}").matcher(Files.readString(f));
        while (a.find()) {
            List<Long> v = new ArrayList<>();
            // Blank elements are skipped, so {} gives an empty list.
            for (String x : a.group(2).split(",")) if (!x.isBlank()) v.add(Long.decode(x.trim()));
            // The list's hash stands for its ordered contents under a key like "styleable.Foo[]".
            ids.put("styleable." + a.group(1) + "[]", (long) v.hashCode());
        }
        return ids;
    }

    static void checkCommittedR(Path committed, Path generated) throws IOException {
        // Only keys in the committed file are checked; fields only aapt made are ignored.
        Map<String, Long> want = rIds(committed), got = rIds(generated);
        List<String> bad = new ArrayList<>(), missing = new ArrayList<>();
        for (Map.Entry<String, Long> e : want.entrySet()) {
            Long g = got.get(e.getKey());
            // A committed field aapt did not produce is only warned about.
            if (g == null) missing.add(e.getKey());
            else if (!g.equals(e.getValue())) bad.add(e.getKey().endsWith("[]") ? e.getKey() + " differs" : String.format("%s committed 0x%08x aapt 0x%08x", e.getKey(), e.getValue(), g));
        }
        // Shows at most the first ten names.
        if (!missing.isEmpty()) System.out.println("AndroidRes: WARNING " + missing.size() + " committed R fields have no resource, e.g. " + missing.subList(0, Math.min(10, missing.size())));
        // Any mismatch fails the build, listing up to forty.
        if (!bad.isEmpty()) throw new RuntimeException("committed R.java disagrees with aapt (add/fix res/values/public.xml): " + bad.size() + "\n  " + String.join("\n  ", bad.subList(0, Math.min(40, bad.size()))));
        System.out.println("AndroidRes: committed R.java matches aapt for " + (want.size() - missing.size()) + " ids");
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        // Reverse path order visits entries before their parent directory, so each directory is
        // empty when it is deleted.
        try (Stream<Path> s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete()); }
    }
}

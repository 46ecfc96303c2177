/*
 * Main reads its key=value arguments into the static opt map, which the helpers also read, then
 * runs the steps in order. An optional staging pass comes first. Next comes an up-to-date check: a
 * SHA-256 stamp over the AAR list, the arguments and the modification times of the app's res
 * folder and manifest. If nothing changed, the run ends there. Otherwise it unpacks jars, cleans
 * and collects library resources, runs aapt, compiles the R sources and writes the Robolectric
 * properties. Any error goes through fail, which exits before the stamp is written, so the next
 * run repeats all the work.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Android build step for Maven, run as a single-file Java program (java tools/AarTool.java ...).
 *
 * 1. Unpacks classes.jar and libs/*.jar of every AAR (lists written by dependency:build-classpath)
 *    into target/classes (main AARs) or target/test-classes (test-only AARs), so javac, kotlinc,
 *    surefire and Robolectric see them like any class folder.
 * 2. Extracts each AAR's res/ (minus what Debian's API-29 aapt cannot compile), runs aapt once over
 *    app + library resources, producing R.java for the app package, its extra packages and every
 *    library package (--extra-packages), and a binary resource APK.
 * 3. Compiles the generated R.java files into target/classes.
 * 4. Writes com/android/tools/test_config.properties so Robolectric (binary resources) loads the APK.
 * 0. First, on every run: stages src/main/java less the files named in the exclusion list into the
 *    folder the compilers read (the build's sourceDirectory), copying only what changed.
 *
 * Options are key=value pairs, see main().
 */
public class AarTool {
  /**
   * Filled once at the start of main, before any helper runs; frameworkPublic reads the aapt key
   * from it.
   */
  static Map<String, String> opt = new HashMap<>();

  public static void main(String[] args) throws Exception {
    // Each argument is split at its first '=', so values may themselves contain '='; a repeated
    // key keeps its last value, and an argument without '=' throws
    // StringIndexOutOfBoundsException.
    for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
    Path out = Paths.get(opt.get("out"));                      // target/android
    Path classes = Paths.get(opt.get("classes"));              // target/classes
    Path testClasses = Paths.get(opt.get("testClasses"));      // target/test-classes
    List<Path> mainAars = readList(opt.get("mainAars"));
    List<Path> allAars = readList(opt.get("allAars"));
    Set<Path> mainSet = new HashSet<>(mainAars);
    Path framework = Paths.get(opt.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk"));
    if (!Files.exists(framework)) fail(framework + " missing: run ./setup.sh (apt-get install aapt android-framework-res)");
    Files.createDirectories(out);
    // Staging sits before the stamp check and is not part of the stamp, so a change under the
    // sources never causes the AAR and aapt steps to rerun.
    if (opt.containsKey("stage")) stage(Paths.get(opt.get("sources")), Paths.get(opt.get("stage")), Paths.get(opt.get("excluded")));

    // The stamp covers AAR paths, not AAR contents, so replacing an AAR under the same path with
    // other bytes leaves the stamp unchanged.
    String stamp = hash(allAars.toString() + String.join(",", args) + lastModified(Paths.get(opt.get("res")), Paths.get(opt.get("manifest"))));
    Path stampFile = out.resolve("stamp");
    Path rClasses = classes.resolve(opt.get("package").replace('.', '/')).resolve("R.class");
    // All three must hold; deleting the app's R.class forces a full rerun even when the stamp
    // matches.
    if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.exists(rClasses)) {
      return; // up to date
    }

    // 1. classes
    Map<String, Set<String>> services = new TreeMap<>();
    // Files from several jars land in one folder, and a later AAR's entry replaces an earlier one
    // of the same name, except service files, which are merged per destination folder through the
    // services map.
    for (Path aar : allAars) {
      // An AAR that is in both lists goes to classes; only AARs that are not in the main list go
      // to test-classes.
      Path dest = mainSet.contains(aar) ? classes : testClasses;
      try (ZipFile z = new ZipFile(aar.toFile())) {
        for (ZipEntry e : Collections.list(z.entries())) {
          String n = e.getName();
          if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
            unpackJar(z.getInputStream(e), dest, services.computeIfAbsent(dest.toString(), k -> new TreeSet<>()));
          }
        }
      }
    }

    // 2. resources
    Set<String> androidPublic = frameworkPublic(framework);
    int maxApi = Integer.parseInt(opt.getOrDefault("frameworkApi", "29"));
    Path libRes = out.resolve("aar-res");
    deleteTree(libRes);
    List<String> resDirs = new ArrayList<>();
    Set<String> packages = new LinkedHashSet<>();
    // Colon- or comma-separated; blank pieces are skipped, and the LinkedHashSet drops duplicates
    // while keeping their first order.
    for (String p : opt.getOrDefault("extraPackages", "").split("[:,]")) if (!p.isBlank()) packages.add(p.trim());
    int idx = 0;
    for (Path aar : allAars) {
      // For example, the fourth AAR, lib/core-1.9.0.aar, becomes "003-core-1.9.0"; the prefix
      // keeps folders apart when two AARs share a file name.
      String name = String.format("%03d-%s", idx++, aar.getFileName().toString().replaceAll("\\.aar$", ""));
      Path dir = libRes.resolve(name).resolve("res");
      boolean hasRes = false;
      try (ZipFile z = new ZipFile(aar.toFile())) {
        ZipEntry m = z.getEntry("AndroidManifest.xml");
        if (m != null) {
          String xml = new String(z.getInputStream(m).readAllBytes(), StandardCharsets.UTF_8);
          // A plain regex over the manifest text: the first package="..." found is taken, wherever
          // it appears.
          Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(xml);
          if (pm.find()) packages.add(pm.group(1));
        }
        for (ZipEntry e : Collections.list(z.entries())) {
          String n = e.getName();
          if (!n.startsWith("res/") || e.isDirectory()) continue;
          String[] parts = n.split("/");
          if (parts.length != 3) continue;
          // values-v31 etc: unknown to API 29 aapt. Layouts of newer APIs stay (glance picks them by API; their attributes are cleaned)
          if (apiOf(parts[1]) > maxApi && !parts[1].startsWith("layout-")) continue;
          byte[] data = z.getInputStream(e).readAllBytes();
          if (n.endsWith(".xml")) {
            String s = clean(new String(data, StandardCharsets.UTF_8), androidPublic);
            if (s == null) continue;
            data = s.getBytes(StandardCharsets.UTF_8);
          }
          Path f = dir.resolve(parts[1]).resolve(parts[2]);
          Files.createDirectories(f.getParent());
          Files.write(f, data);
          hasRes = true;
        }
      }
      // An AAR without any copied resource file adds no -S folder.
      if (hasRes) resDirs.add(dir.toString());
    }
    // Removed because aapt already writes the app's own R through --custom-package; the summary
    // line adds it back with +1.
    packages.remove(opt.get("package"));

    Path gen = out.resolve("r-src");
    deleteTree(gen);
    Files.createDirectories(gen);
    // The app's res goes first among the -S folders, and aapt lets the first match take
    // precedence, so app resources win over library ones; --auto-add-overlay lets later folders
    // contribute names the app lacks.
    List<String> cmd = new ArrayList<>(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "--no-version-vectors", "--custom-package", opt.get("package"),
        "-M", opt.get("manifest"), "-I", framework.toString(), "-J", gen.toString(),
        "-F", out.resolve("resources.ap_").toString(), "--output-text-symbols", out.toString(),
        "-S", opt.get("res")));
    for (String d : resDirs) { cmd.add("-S"); cmd.add(d); }
    if (opt.containsKey("assets") && Files.isDirectory(Paths.get(opt.get("assets")))) { cmd.add("-A"); cmd.add(opt.get("assets")); }
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    // Written before aapt runs, so the failure message can point to the exact command.
    Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    // Merging stderr into stdout and reading it all before waitFor keeps aapt from stalling on a
    // full pipe.
    Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String log = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    if (pr.waitFor() != 0) fail("aapt failed (command in " + out.resolve("aapt-command.txt") + "):\n" + log);

    // 3. compile R classes into target/classes
    List<String> sources;
    // Collects every generated .java file, so each extra package's R is compiled too.
    try (Stream<Path> s = Files.walk(gen)) { sources = s.filter(p -> p.toString().endsWith(".java")).map(Path::toString).collect(Collectors.toList()); }
    Files.createDirectories(classes);
    // With -implicit:none, no class files are written for sources javac only pulls in to resolve
    // references.
    List<String> jc = new ArrayList<>(List.of("-nowarn", "-encoding", "UTF-8", "--release", "17", "-d", classes.toString(), "-implicit:none"));
    jc.addAll(sources);
    int rc = javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, System.err, jc.toArray(new String[0]));
    if (rc != 0) fail("javac of R.java failed");

    // 4. Robolectric build-system properties (binary resources mode)
    Path props = testClasses.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(props.getParent());
    // Absolute paths, so Robolectric finds the manifest and APK whatever its working directory.
    Files.writeString(props,
        "android_merged_manifest=" + Paths.get(opt.get("manifest")).toAbsolutePath() + "\n"
        + "android_resource_apk=" + out.resolve("resources.ap_").toAbsolutePath() + "\n"
        + "android_custom_package=" + opt.get("package") + "\n");
    // Written last; a run that fails earlier leaves the old or no stamp, so the next run redoes
    // everything.
    Files.writeString(stampFile, stamp);
    System.out.println("[AarTool] " + allAars.size() + " AARs (" + mainAars.size() + " main), "
        + resDirs.size() + " resource dirs, R for " + (packages.size() + 1) + " packages");
  }

  // ---------------------------------------------------------------- helpers
  /** Mirrors sources into stage, less the paths (relative to sources) listed in excluded; '#' starts a comment. */
  static void stage(Path sources, Path stage, Path excluded) throws IOException {
    Files.createDirectories(stage);
    Set<String> skip = new HashSet<>();
    // Text from '#' to the end of the line is removed and blank lines ignored; entries are
    // '/'-separated paths relative to sources.
    for (String l : Files.readAllLines(excluded)) { l = l.replaceAll("#.*", "").trim(); if (!l.isEmpty()) skip.add(l); }
    Set<Path> wanted = new HashSet<>();
    try (Stream<Path> s = Files.walk(sources)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        String rel = sources.relativize(f).toString().replace(File.separatorChar, '/');
        // Removing also marks the entry as matched; for example, a listed "a/Old.java" with no
        // such file stays in skip and fails the run below.
        if (skip.remove(rel)) continue;
        Path t = stage.resolve(rel);
        wanted.add(t);
        // Unchanged files are not rewritten, so their staged timestamps stay as they were.
        if (Files.exists(t) && Arrays.equals(Files.readAllBytes(t), Files.readAllBytes(f))) continue;
        Files.createDirectories(t.getParent());
        Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
    if (!skip.isEmpty()) fail("listed in " + excluded + " but not in " + sources + ": " + skip);
    // Deletes staged files whose source is gone or now excluded; empty folders are left in place.
    try (Stream<Path> s = Files.walk(stage)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) if (!wanted.contains(f)) Files.delete(f);
    }
  }

  static List<Path> readList(String file) throws IOException {
    String s = Files.readString(Paths.get(file)).trim();
    if (s.isEmpty()) return List.of();
    // The list is one line joined by the platform path separator; jars and other non-.aar entries
    // are dropped.
    return Arrays.stream(s.split(File.pathSeparator)).map(String::trim).filter(x -> x.endsWith(".aar"))
        .map(Paths::get).collect(Collectors.toList());
  }

  static void unpackJar(InputStream in, Path dest, Set<String> seenServices) throws IOException {
    ZipInputStream z = new ZipInputStream(in);
    for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
      String n = e.getName();
      // Directories, module descriptors, the jar manifest and signature files are not copied into
      // the shared class folders.
      if (e.isDirectory() || n.equals("module-info.class") || n.endsWith("/module-info.class")
          || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
      Path f = dest.resolve(n);
      Files.createDirectories(f.getParent());
      // The first jar with a given service file overwrites it, which also clears any copy left by
      // an earlier run; later jars append after a newline.
      if (n.startsWith("META-INF/services/")) {        // merge service files
        byte[] b = z.readAllBytes();
        String key = f.toString();
        if (seenServices.add(key)) Files.write(f, b);
        else Files.write(f, ("\n" + new String(b, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
      } else {
        Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /** Public resources (type/name) of the framework, to drop references aapt cannot resolve. */
  static Set<String> frameworkPublic(Path framework) throws Exception {
    Process p = new ProcessBuilder(opt.getOrDefault("aapt", "aapt"), "dump", "resources", framework.toString()).start();
    Set<String> set = new HashSet<>();
    // Collects entries such as "attr/textColor"; only lines carrying exactly this flag value are
    // counted.
    Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z\\-]+)/([^:]+): flags=0x40000000");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
      for (String l; (l = r.readLine()) != null; ) { Matcher m = spec.matcher(l); if (m.find()) set.add(m.group(1) + "/" + m.group(2)); }
    }
    // The exit code is ignored; a failed dump gives an empty set, and clean then drops every
    // android: attribute other than id and name.
    p.waitFor();
    return set;
  }

  static int apiOf(String qualifiedDir) {
    // Takes only a trailing -v<digits>: "mipmap-anydpi-v26" gives 26, and "values-night" gives 0.
    Matcher m = Pattern.compile("-v(\\d+)$").matcher(qualifiedDir);
    return m.find() ? Integer.parseInt(m.group(1)) : 0;
  }

  static final Pattern ANDROID_ATTR_ELEM = Pattern.compile("<attr name=\"android:([\\w.]+)\"\\s*/>");
  static final Pattern ANDROID_ITEM = Pattern.compile("<item name=\"android:([\\w.]+)\"[^>]*>[^<]*</item>");
  static final Pattern ANDROID_XML_ATTR = Pattern.compile("\\s+android:([\\w.]+)=\"[^\"]*\"");
  static final Pattern ANDROID_REF = Pattern.compile("[@?]android:(?:([a-z\\-]+)/)?([\\w.]+)");

  /** Remove uses of framework attributes/resources newer than the framework-res.apk aapt compiles against. */
  static String clean(String s, Set<String> pub) {
    // Rewrites <id name="x"/> and <id name="x"></id> to <item type="id" name="x"/>.
    s = s.replaceAll("<id name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)", "<item type=\"id\" name=\"$1\"/>"); // aapt2 shorthand
    s = replaceIf(s, ANDROID_ATTR_ELEM, m -> !pub.contains("attr/" + m.group(1)));
    s = replaceIf(s, ANDROID_ITEM, m -> !pub.contains("attr/" + m.group(1)) || hasUnknownRef(m.group(), pub));
    // The id and name attributes are always kept; other attributes are dropped when their own name
    // is not public or their value points at a non-public resource.
    s = replaceIf(s, ANDROID_XML_ATTR, m -> !m.group(1).equals("id") && !m.group(1).equals("name")
        && (!pub.contains("attr/" + m.group(1)) || hasUnknownRef(m.group(), pub)));
    return s;
  }

  static boolean hasUnknownRef(String text, Set<String> pub) {
    Matcher m = ANDROID_REF.matcher(text);
    while (m.find()) {
      // "?android:textColor" is checked as attr/textColor and "@android:color/white" as
      // color/white; references to android ids are never treated as unknown.
      String type = m.group(1) == null ? "attr" : m.group(1);
      if (type.equals("id")) continue;
      if (!pub.contains(type + "/" + m.group(2))) return true;
    }
    return false;
  }

  interface Pred { boolean test(Matcher m); }
  static String replaceIf(String s, Pattern p, Pred drop) {
    Matcher m = p.matcher(s);
    StringBuilder b = new StringBuilder();
    while (m.find()) m.appendReplacement(b, drop.test(m) ? "" : Matcher.quoteReplacement(m.group()));
    m.appendTail(b);
    return b.toString();
  }

  static String lastModified(Path... roots) throws IOException {
    StringBuilder b = new StringBuilder();
    for (Path r : roots) {
      if (!Files.exists(r)) continue;
      try (Stream<Path> s = Files.walk(r)) {
        // The sorted walk gives the same string on every run for an unchanged tree; a missing root
        // adds nothing.
        s.sorted().forEach(p -> b.append(p).append(p.toFile().lastModified()).append(';'));
      }
    }
    return b.toString();
  }

  static String hash(String s) throws Exception {
    byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
    StringBuilder b = new StringBuilder();
    // Two hex digits per byte, so the SHA-256 stamp is 64 characters long.
    for (byte x : d) b.append(String.format("%02x", x));
    return b.toString();
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    // Reverse order deletes children before their parent folders; a failed delete is silently
    // ignored.
    try (Stream<Path> s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(x -> x.toFile().delete()); }
  }

  /**
   * Exits with status 1, so no code after a fail call ever runs.
   */
  static void fail(String msg) { System.err.println("[AarTool] ERROR: " + msg); System.exit(1); }
}

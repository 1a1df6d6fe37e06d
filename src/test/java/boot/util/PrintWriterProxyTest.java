/*
 * Tests how a Clojure proxy of java.io.PrintWriter behaves when created in the boot.util
 * namespace. It checks that calls reach the mapped fns with `this` bound, and that unmapped
 * methods keep PrintWriter's behaviour over writers, streams and files. It also checks how
 * update-proxy, init-proxy and proxy-mappings change or read the fn map. Clojure code runs through
 * load-string, and its vars are shared across tests in that namespace.
 */
package boot.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import boot.util.proxy$java.io.PrintWriter$ff19274a;
import clojure.java.api.Clojure;
import clojure.lang.IFn;
import clojure.lang.Keyword;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PrintWriterProxyTest {

  private static final IFn LOAD_STRING = Clojure.var("clojure.core", "load-string");

  // Evaluates the forms in boot.util, as a caller's code does; returns the last value.
  private static Object eval(String forms) {
    // The ns form makes proxy classes defined here land in the boot.util package, which is why
    // each proxy's class is the imported PrintWriter$ff19274a.
    return LOAD_STRING.invoke("(ns boot.util) " + forms);
  }

  /**
   * The arity picks the PrintWriter constructor at runtime from the argument types. Every call
   * reuses one proxy class, since the superclass and interfaces never change.
   */
  private static final IFn PROXY_OVER = (IFn) eval(
      "(fn ([d] (proxy [java.io.PrintWriter] [d])) ([d x] (proxy [java.io.PrintWriter] [d x])))");

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void callsReachTheirFnsAndReturnWhatTheyReturn() {
    // printf's varargs reach the fn as one array, and the fn returns `this`, so printf returns p
    // itself. format's fn returns nil, so format returns null.
    PrintWriter p = (PrintWriter) eval("(def seen (atom []))"
        + "(def p (proxy [java.io.PrintWriter] [(java.io.StringWriter.)]"
        + " (printf [fmt args] (swap! seen conj (identical? this p) fmt (vec args)) this)"
        + " (format [loc fmt args] (swap! seen conj (identical? this p) loc fmt (vec args)) nil)"
        + " (toString [] \"proxied\") (hashCode [] 7) (equals [o] (identical? o :same))))"
        + "p");
    assertSame(PrintWriter$ff19274a.class, p.getClass());
    assertSame(p, p.printf("%d", 1));
    assertNull(p.format(Locale.ROOT, "%s", "x"));
    // swap! with conj appends each item separately, so seen is one flat vector of seven items
    // rather than two nested entries.
    assertEquals(Arrays.asList(true, "%d", Arrays.asList(1), true, Locale.ROOT, "%s", Arrays.asList("x")),
        eval("@seen"));
    assertEquals("proxied", p.toString());
    assertEquals(7, p.hashCode());
    assertTrue(p.equals(Keyword.intern("same")));
    // The equals fn returns true only for :same, so even p compared with itself is false.
    assertFalse(p.equals(p));
  }

  /**
   * Writes "42", then "a-1", then "x" and a line separator, then "yz". close flushes the output,
   * and for files it also finishes the write.
   */
  private static void writeSample(Object proxy) {
    PrintWriter p = (PrintWriter) proxy;
    assertSame(PrintWriter$ff19274a.class, p.getClass());
    p.print(42L);
    p.printf("%s-%d", "a", 1);
    p.println('x');
    p.append("yz").close();
  }

  private static String read(File file, Charset charset) throws Exception {
    return new String(Files.readAllBytes(file.toPath()), charset);
  }

  @Test
  public void methodsWithNoFnActAsPrintWritersOwnOnEveryDestination() throws Exception {
    String sample = "42a-1x" + System.lineSeparator() + "yz";
    StringWriter writer = new StringWriter();
    writeSample(PROXY_OVER.invoke(writer));
    // Closing a StringWriter has no effect, so this second proxy can still append to the same
    // writer.
    writeSample(PROXY_OVER.invoke(writer, true));
    assertEquals(sample + sample, writer.toString());

    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    PrintWriter flushing = (PrintWriter) PROXY_OVER.invoke(stream, true);
    flushing.println("up");
    // With autoflush on, println pushes "up" through to the stream before anything is closed.
    assertEquals("up" + System.lineSeparator(), stream.toString());
    writeSample(flushing);
    writeSample(PROXY_OVER.invoke(stream));
    assertEquals("up" + System.lineSeparator() + sample + sample, stream.toString());

    // Each File or file-name constructor truncates the file, so every read sees exactly one
    // sample.
    File file = tmp.newFile();
    Charset utf16 = Charset.forName("UTF-16");
    writeSample(PROXY_OVER.invoke(file));
    assertEquals(sample, read(file, Charset.defaultCharset()));
    writeSample(PROXY_OVER.invoke(file, "UTF-16"));
    assertEquals(sample, read(file, utf16));
    writeSample(PROXY_OVER.invoke(file.getPath()));
    assertEquals(sample, read(file, Charset.defaultCharset()));
    writeSample(PROXY_OVER.invoke(file.getPath(), "UTF-16"));
    assertEquals(sample, read(file, utf16));
  }

  @Test
  public void updateProxyMergesInitProxyReplacesAndProxyMappingsReads() {
    // bracket ignores its first argument, which is the proxy. print writes "<a>" and the merged
    // write fn writes "[b]".
    PrintWriter p = (PrintWriter) eval("(def out (java.io.StringWriter.))"
        + "(defn bracket [_ s] (.write out (str \"[\" s \"]\")))"
        + "(def p (proxy [java.io.PrintWriter] [out] (print [s] (.write out (str \"<\" s \">\")))))"
        + "(update-proxy p {\"write\" bracket})"
        + "p");
    assertSame(PrintWriter$ff19274a.class, p.getClass());
    p.print("a");
    p.write("b");
    assertEquals(Arrays.asList("print", "write"), eval("(sort (keys (proxy-mappings p)))"));

    // init-proxy replaces the whole map, leaving only write. PrintWriter's own print(String) then
    // calls the proxied write, so "c" comes out as "[c]".
    eval("(init-proxy p {\"write\" bracket})");
    p.print("c");
    assertEquals(Arrays.asList("write"), eval("(keys (proxy-mappings p))"));
    assertEquals("<a>[b][c]", eval("(str out)"));
  }

  @Test
  public void primitivesArriveBoxedAndAppendAndCheckErrorReturnTheFnsValue() {
    // One single-argument fn serves every println or print overload, so the primitives arrive as
    // Boolean and Long. The variadic append fn accepts the three-argument overload.
    PrintWriter p = (PrintWriter) eval("(def args (atom []))"
        + "(proxy [java.io.PrintWriter] [(java.io.StringWriter.)]"
        + " (println [b] (swap! args conj b)) (print [l] (swap! args conj l))"
        + " (append [& _] nil) (checkError [] true))");
    p.println(true);
    p.print(5L);
    assertEquals(Arrays.asList(Boolean.TRUE, Long.valueOf(5)), eval("@args"));
    assertNull(p.append("abc", 0, 1));
    assertTrue(p.checkError());
  }

  @Test
  public void nilInUpdateProxyBringsPrintWritersMethodBack() {
    // A nil value removes the print mapping, so print("own") runs PrintWriter's own code.
    PrintWriter p = (PrintWriter) eval("(def out (java.io.StringWriter.))"
        + "(def p (proxy [java.io.PrintWriter] [out] (print [_] (.write out \"fn\"))))"
        + "(update-proxy p {\"print\" nil})"
        + "p");
    p.print("own");
    assertEquals("own", eval("(str out)"));
  }

  @Test(expected = UnsupportedEncodingException.class)
  public void unknownCharsetForAFileNameThrows() throws Exception {
    // The PrintWriter(String, String) constructor rejects an unknown charset name, and the
    // exception passes through the proxy constructor.
    PROXY_OVER.invoke(tmp.newFile().getPath(), "no-such-charset");
  }
}

/*
 * Wraps java.io.PrintWriter so that each overridden method can be replaced at run time by a
 * Clojure function. Every override looks up its own method name as a string key in one shared,
 * volatile function map. When a function is found, it is invoked with the writer itself as the
 * first argument, followed by the call's arguments; otherwise the PrintWriter implementation runs.
 * The map is not set by any constructor, so __initClojureFnMappings must install it before the
 * overridden methods are used, and __updateClojureFnMappings later merges more entries into it.
 */
package boot.util.proxy$java.io;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.Numbers;
import clojure.lang.RT;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Locale;

/**
 * Implementing IProxy exposes the function map through the three double-underscore methods, so
 * Clojure code can read or change the behaviour of an existing instance without creating a new
 * writer.
 */
public class PrintWriter$ff19274a extends PrintWriter implements IProxy {

  /**
   * Holds an immutable Clojure map from method-name strings to IFn values. It is volatile so that
   * a map installed by one thread is seen by methods running on another. One key covers every
   * overload of that name.
   */
  private volatile IPersistentMap __clojureFnMap;

  /**
   * Each constructor only forwards to the matching PrintWriter constructor and sets no function
   * map, so the field stays null until it is initialised.
   */
  public PrintWriter$ff19274a(Writer writer) {
    super(writer);
  }

  public PrintWriter$ff19274a(File file, String charsetName) throws FileNotFoundException, UnsupportedEncodingException {
    super(file, charsetName);
  }

  public PrintWriter$ff19274a(String fileName) throws FileNotFoundException {
    super(fileName);
  }

  public PrintWriter$ff19274a(OutputStream out, boolean autoFlush) {
    super(out, autoFlush);
  }

  public PrintWriter$ff19274a(OutputStream out) {
    super(out);
  }

  public PrintWriter$ff19274a(Writer writer, boolean autoFlush) {
    super(writer, autoFlush);
  }

  public PrintWriter$ff19274a(File file) throws FileNotFoundException {
    super(file);
  }

  public PrintWriter$ff19274a(String fileName, String charsetName) throws FileNotFoundException, UnsupportedEncodingException {
    super(fileName, charsetName);
  }

  /**
   * Replaces the whole map, so entries missing from m stop being overridden.
   */
  public void __initClojureFnMappings(IPersistentMap m) {
    __clojureFnMap = m;
  }

  /**
   * Builds a new map by cons-ing m onto the current one, so m's entries are added and a key
   * already present takes m's function; the current map must already be set.
   */
  public void __updateClojureFnMappings(IPersistentMap m) {
    __clojureFnMap = (IPersistentMap) __clojureFnMap.cons(m);
  }

  public IPersistentMap __getClojureFnMappings() {
    return __clojureFnMap;
  }

  /**
   * All write overloads share the "write" key, so one function must accept every arity used here:
   * (this, buf), (this, buf, off, len), (this, c) for an int, and (this, s) or (this, s, off, len)
   * for strings.
   */
  public void write(char[] buf) {
      Object fn = RT.get(__clojureFnMap, "write");
      if (fn != null)
          ((IFn) fn).invoke(this, buf);
      else
          super.write(buf);
  }

  /**
   * The varargs arrive as one Object array, not spread into separate arguments. The result is cast
   * to PrintWriter, so the function must return a PrintWriter or nil; any other value throws
   * ClassCastException.
   */
  public PrintWriter printf(String format, Object[] args) {
      Object fn = RT.get(__clojureFnMap, "printf");
      if (fn != null)
          return (PrintWriter) ((IFn) fn).invoke(this, format, args);
      else
          return super.printf(format, args);
  }

  public void write(char[] buf, int off, int len) {
      Object fn = RT.get(__clojureFnMap, "write");
      if (fn != null)
          ((IFn) fn).invoke(this, buf, off, len);
      else
          super.write(buf, off, len);
  }

  public PrintWriter format(String format, Object[] args) {
      Object fn = RT.get(__clojureFnMap, "format");
      if (fn != null)
          return (PrintWriter) ((IFn) fn).invoke(this, format, args);
      else
          return super.format(format, args);
  }

  public void println(char c) {
      Object fn = RT.get(__clojureFnMap, "println");
      if (fn != null)
          ((IFn) fn).invoke(this, c);
      else
          super.println(c);
  }

  public void println(char[] chars) {
      Object fn = RT.get(__clojureFnMap, "println");
      if (fn != null)
          ((IFn) fn).invoke(this, chars);
      else
          super.println(chars);
  }

  public PrintWriter append(CharSequence csq, int start, int end) {
      Object fn = RT.get(__clojureFnMap, "append");
      if (fn != null)
          return (PrintWriter) ((IFn) fn).invoke(this, csq, start, end);
      else
          return super.append(csq, start, end);
  }

  /**
   * The locale is passed ahead of the format, giving four arguments, so the "printf" function
   * needs both a three- and a four-argument arity; format below follows the same pattern.
   */
  public PrintWriter printf(Locale locale, String format, Object[] args) {
      Object fn = RT.get(__clojureFnMap, "printf");
      if (fn != null)
          return (PrintWriter) ((IFn) fn).invoke(this, locale, format, args);
      else
          return super.printf(locale, format, args);
  }

  /**
   * A boolean is passed as the shared Boolean.TRUE or Boolean.FALSE constant, not as a freshly
   * boxed value.
   */
  public void println(boolean b) {
      Object fn = RT.get(__clojureFnMap, "println");
      if (fn != null)
          ((IFn) fn).invoke(this, b ? Boolean.TRUE : Boolean.FALSE);
      else
          super.println(b);
  }

  public void write(int c) {
      Object fn = RT.get(__clojureFnMap, "write");
      if (fn != null)
          ((IFn) fn).invoke(this, c);
      else
          super.write(c);
  }

  public void print(float f) {
      Object fn = RT.get(__clojureFnMap, "print");
      if (fn != null)
          ((IFn) fn).invoke(this, f);
      else
          super.print(f);
  }

  public PrintWriter append(CharSequence csq) {
      Object fn = RT.get(__clojureFnMap, "append");
      if (fn != null)
          return (PrintWriter) ((IFn) fn).invoke(this, csq);
      else
          return super.append(csq);
  }

  public void write(String s, int off, int len) {
      Object fn = RT.get(__clojureFnMap, "write");
      if (fn != null)
          ((IFn) fn).invoke(this, s, off, len);
      else
          super.write(s, off, len);
  }

  /**
   * Any Number result is accepted and narrowed with intValue, which keeps only the low 32 bits.
   * For example, a function returning the Long 4294967297 yields a hash of 1.
   */
  public int hashCode() {
      Object fn = RT.get(__clojureFnMap, "hashCode");
      if (fn != null)
          return ((Number) ((IFn) fn).invoke(this)).intValue();
      else
          return super.hashCode();
  }

  public void println(Object obj) {
      Object fn = RT.get(__clojureFnMap, "println");
      if (fn != null)
          ((IFn) fn).invoke(this, obj);
      else
          super.println(obj);
  }

  public void print(boolean b) {
      Object fn = RT.get(__clojureFnMap, "print");
      if (fn != null)
          ((IFn) fn).invoke(this, b ? Boolean.TRUE : Boolean.FALSE);
      else
          super.print(b);
  }

  /**
   * The function must return a String or nil; any other type throws ClassCastException.
   */
  public String toString() {
      Object fn = RT.get(__clojureFnMap, "toString");
      if (fn != null)
          return (String) ((IFn) fn).invoke(this);
      else
          return super.toString();
  }

  public void println(String s) {
      Object fn = RT.get(__clojureFnMap, "println");
      if (fn != null)
          ((IFn) fn).invoke(this, s);
      else
          super.println(s);
  }

  /**
   * A supplied "close" function runs instead of PrintWriter's close, not in addition to it, so the
   * wrapped writer is closed only if that function does so itself.
   */
  public void close() {
      Object fn = RT.get(__clojureFnMap, "close");
      if (fn != null)
          ((IFn) fn).invoke(this);
      else
          super.close();
  }

  public void print(char c) {
      Object fn = RT.get(__clojureFnMap, "print");
      if (fn != null)
          ((IFn) fn).invoke(this, c);
      else
          super.print(c);
  }

  /**
   * The long is boxed through Numbers.num before the call, whereas the int, char, float and double
   * overloads rely on plain Java autoboxing.
   */
  public void println(long l) {
      Object fn = RT.get(__clojureFnMap, "println");
      if (fn != null)
          ((IFn) fn).invoke(this, Numbers.num(l));
      else
          super.println(l);
  }

  public void print(char[] chars) {
      Object fn = RT.get(__clojureFnMap, "print");
      if (fn != null)
          ((IFn) fn).invoke(this, chars);
      else
          super.print(chars);
  }

  public void print(int i) {
      Object fn = RT.get(__clojureFnMap, "print");
      if (fn != null)
          ((IFn) fn).invoke(this, i);
      else
          super.print(i);
  }

  public PrintWriter append(char c) {
      Object fn = RT.get(__clojureFnMap, "append");
      if (fn != null)
          return (PrintWriter) ((IFn) fn).invoke(this, c);
      else
          return super.append(c);
  }

  /**
   * As with close, a "flush" function replaces the inherited flush rather than running before it.
   */
  public void flush() {
      Object fn = RT.get(__clojureFnMap, "flush");
      if (fn != null)
          ((IFn) fn).invoke(this);
      else
          super.flush();
  }

  public void println(int i) {
      Object fn = RT.get(__clojureFnMap, "println");
      if (fn != null)
          ((IFn) fn).invoke(this, i);
      else
          super.println(i);
  }

  public void setError() {
      Object fn = RT.get(__clojureFnMap, "setError");
      if (fn != null)
          ((IFn) fn).invoke(this);
      else
          super.setError();
  }

  public void print(String s) {
      Object fn = RT.get(__clojureFnMap, "print");
      if (fn != null)
          ((IFn) fn).invoke(this, s);
      else
          super.print(s);
  }

  public void print(double d) {
      Object fn = RT.get(__clojureFnMap, "print");
      if (fn != null)
          ((IFn) fn).invoke(this, d);
      else
          super.print(d);
  }

  public void println(double d) {
      Object fn = RT.get(__clojureFnMap, "println");
      if (fn != null)
          ((IFn) fn).invoke(this, d);
      else
          super.println(d);
  }

  public void print(long l) {
      Object fn = RT.get(__clojureFnMap, "print");
      if (fn != null)
          ((IFn) fn).invoke(this, Numbers.num(l));
      else
          super.print(l);
  }

  public void print(Object obj) {
      Object fn = RT.get(__clojureFnMap, "print");
      if (fn != null)
          ((IFn) fn).invoke(this, obj);
      else
          super.print(obj);
  }

  /**
   * Without a "clone" function, this falls through to Object.clone, which throws
   * CloneNotSupportedException because PrintWriter does not implement Cloneable.
   */
  public Object clone() throws CloneNotSupportedException {
      Object fn = RT.get(__clojureFnMap, "clone");
      if (fn != null)
          return ((IFn) fn).invoke(this);
      else
          return super.clone();
  }

  public void println(float f) {
      Object fn = RT.get(__clojureFnMap, "println");
      if (fn != null)
          ((IFn) fn).invoke(this, f);
      else
          super.println(f);
  }

  public PrintWriter format(Locale locale, String format, Object[] args) {
      Object fn = RT.get(__clojureFnMap, "format");
      if (fn != null)
          return (PrintWriter) ((IFn) fn).invoke(this, locale, format, args);
      else
          return super.format(locale, format, args);
  }

  public void clearError() {
      Object fn = RT.get(__clojureFnMap, "clearError");
      if (fn != null)
          ((IFn) fn).invoke(this);
      else
          super.clearError();
  }

  /**
   * This call passes only the writer, so the shared "println" function must also accept a single
   * argument besides the two-argument form used by the other println overloads.
   */
  public void println() {
      Object fn = RT.get(__clojureFnMap, "println");
      if (fn != null)
          ((IFn) fn).invoke(this);
      else
          super.println();
  }

  /**
   * The result is cast to Boolean and unboxed. A function returning nil therefore throws
   * NullPointerException, and a truthy non-Boolean such as a keyword throws ClassCastException.
   */
  public boolean equals(Object obj) {
      Object fn = RT.get(__clojureFnMap, "equals");
      if (fn != null)
          return ((Boolean) ((IFn) fn).invoke(this, obj)).booleanValue();
      else
          return super.equals(obj);
  }

  /**
   * Follows the same Boolean contract as equals: the function must return a Boolean, never nil.
   */
  public boolean checkError() {
      Object fn = RT.get(__clojureFnMap, "checkError");
      if (fn != null)
          return ((Boolean) ((IFn) fn).invoke(this)).booleanValue();
      else
          return super.checkError();
  }

  public void write(String s) {
      Object fn = RT.get(__clojureFnMap, "write");
      if (fn != null)
          ((IFn) fn).invoke(this, s);
      else
          super.write(s);
  }
}

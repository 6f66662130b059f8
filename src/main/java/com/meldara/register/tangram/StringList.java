/*
 * Extends Swig_List_String with string list operations, each forwarded to JNI with this list's own
 * address. The constructor gives the base class an upcast address for the same native object and
 * keeps the original address here. Results that are new lists or strings come back as new
 * wrappers; filter and join results own their native memory, while replaceInStrings results do
 * not. delete frees this level first and then hands off to the base class.
 */
package com.meldara.register.tangram;

public class StringList extends Swig_List_String {
  private transient long swigCPtr;

  public StringList(long cPtr, boolean cMemoryOwn) {
    // The base class receives the upcast address, so its inherited methods reach the same native
    // object through its own view of it.
    super(seed_tangram_swigJNI.StringList_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(StringList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The inherited ownership flag is cleared here, before super.delete() runs, so the native
      // list is freed through delete_StringList.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        seed_tangram_swigJNI.delete_StringList(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs whether or not this level still held an address, so the base wrapper state is also
    // reset.
    super.delete();
  }

  public HString join(HString sep) {
    // The joined result is a new owning HString, which is freed independently of this list.
    return new HString(seed_tangram_swigJNI.StringList_join__SWIG_0(swigCPtr, this, HString.getCPtr(sep), sep), true);
  }

  public HString join(HChar sep) {
    return new HString(seed_tangram_swigJNI.StringList_join__SWIG_1(swigCPtr, this, HChar.getCPtr(sep), sep), true);
  }

  public StringList() {
    this(seed_tangram_swigJNI.new_StringList__SWIG_0(), true);
  }

  public StringList(HString str) {
    this(seed_tangram_swigJNI.new_StringList__SWIG_1(HString.getCPtr(str), str), true);
  }

  public StringList(StringList l) {
    // getCPtr turns a null source into address 0 before the native copy.
    this(seed_tangram_swigJNI.new_StringList__SWIG_2(getCPtr(l), l), true);
  }

  public StringList(Swig_List_String l) {
    this(seed_tangram_swigJNI.new_StringList__SWIG_3(Swig_List_String.getCPtr(l), l), true);
  }

  public void sort(CaseSensitivity cs) {
    seed_tangram_swigJNI.StringList_sort__SWIG_0(swigCPtr, this, cs.swigValue());
  }

  public boolean contains(HString str, CaseSensitivity cs) {
    return seed_tangram_swigJNI.StringList_contains__SWIG_0(swigCPtr, this, HString.getCPtr(str), str, cs.swigValue());
  }

  public int indexOf(HString str, int fromIndex) {
    // fromIndex sets where the forward search starts; the native call returns the found index.
    return seed_tangram_swigJNI.StringList_indexOf__SWIG_0(swigCPtr, this, HString.getCPtr(str), str, fromIndex);
  }

  public int lastIndexOf(HString str, int fromIndex) {
    return seed_tangram_swigJNI.StringList_lastIndexOf__SWIG_0(swigCPtr, this, HString.getCPtr(str), str, fromIndex);
  }

  public StringList replaceInStrings(HString before, HString after, CaseSensitivity cs) {
    // The returned wrapper is marked non-owning, so its delete or finalize never frees the native
    // list it points to.
    return new StringList(seed_tangram_swigJNI.StringList_replaceInStrings__SWIG_0(swigCPtr, this, HString.getCPtr(before), before, HString.getCPtr(after), after, cs.swigValue()), false);
  }

  public void sort() {
    seed_tangram_swigJNI.StringList_sort__SWIG_1(swigCPtr, this);
  }

  public boolean contains(HString str) {
    return seed_tangram_swigJNI.StringList_contains__SWIG_1(swigCPtr, this, HString.getCPtr(str), str);
  }

  public int indexOf(HString ch) {
    return seed_tangram_swigJNI.StringList_indexOf__SWIG_1(swigCPtr, this, HString.getCPtr(ch), ch);
  }

  public int lastIndexOf(HString str) {
    return seed_tangram_swigJNI.StringList_lastIndexOf__SWIG_1(swigCPtr, this, HString.getCPtr(str), str);
  }

  public StringList replaceInStrings(HString before, HString after) {
    return new StringList(seed_tangram_swigJNI.StringList_replaceInStrings__SWIG_1(swigCPtr, this, HString.getCPtr(before), before, HString.getCPtr(after), after), false);
  }

  public StringList filter(HString str, CaseSensitivity cs) {
    // Unlike replaceInStrings, this result owns its native list and frees it on delete.
    return new StringList(seed_tangram_swigJNI.StringList_filter__SWIG_0(swigCPtr, this, HString.getCPtr(str), str, cs.swigValue()), true);
  }

  public StringList filter(HString str) {
    return new StringList(seed_tangram_swigJNI.StringList_filter__SWIG_1(swigCPtr, this, HString.getCPtr(str), str), true);
  }

  public int removeDuplicates() {
    // Returns the int count reported by the native call.
    return seed_tangram_swigJNI.StringList_removeDuplicates(swigCPtr, this);
  }

}

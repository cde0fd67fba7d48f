/*
 * Exposes String and CharSequence extension functions, plus a few top-level ones. Each forwards
 * its receiver and arguments, in order and unchanged, to the same-named function on one of the
 * StringsKt__ or StringsKt___ classes, so every result, exception and edge case comes from those
 * targets. Nothing is stored and calls need no order. The file-level JvmName makes Java see them
 * as static methods of StringsKt taking the receiver first.
 */
@file:JvmName("StringsKt")

package kotlin.text

import java.io.IOException
import kotlin.jvm.internal.StringCompanionObject

/**
 * e is the only function here routed to StringsKt__IndentKt. Its four arguments go through in
 * declared order.
 */
public fun String.e(newIndent: String, mask: Int, marker: Any?): String = StringsKt__IndentKt.e(this, newIndent, mask, marker)

/**
 * Beyond v0's delimiter and fallback string, w0 also takes mask and marker. It neither reads nor
 * checks them, so their meaning rests wholly with StringsKt__StringsKt.w0.
 */
public fun String.w0(delimiter: Char, missingDelimiterValue: String, mask: Int, marker: Any?): String = StringsKt__StringsKt.w0(this, delimiter, missingDelimiterValue, mask, marker)

public fun String.v0(delimiter: Char, missingDelimiterValue: String): String = StringsKt__StringsKt.v0(this, delimiter, missingDelimiterValue)

public fun String.f0(prefix: CharSequence): String = StringsKt__StringsKt.f0(this, prefix)

public fun String.g0(suffix: CharSequence): String = StringsKt__StringsKt.g0(this, suffix)

public fun String.h0(prefix: CharSequence): String = StringsKt__StringsKt.h0(this, prefix)

public fun String.j(other: String, ignoreCase: Boolean): Boolean = StringsKt__StringsJVMKt.j(this, other, ignoreCase)

public fun String.k(other: String, ignoreCase: Boolean, mask: Int, marker: Any?): Boolean = StringsKt__StringsJVMKt.k(this, other, ignoreCase, mask, marker)

public fun String.l(other: String, ignoreCase: Boolean): Boolean = StringsKt__StringsJVMKt.l(this, other, ignoreCase)

public fun String.t(oldChar: Char, newChar: Char, ignoreCase: Boolean, mask: Int, marker: Any?): String = StringsKt__StringsJVMKt.t(this, oldChar, newChar, ignoreCase, mask, marker)

public fun String.u(oldValue: String, newValue: String, ignoreCase: Boolean, mask: Int, marker: Any?): String = StringsKt__StringsJVMKt.u(this, oldValue, newValue, ignoreCase, mask, marker)

public fun CharSequence.x0(): CharSequence = StringsKt__StringsKt.x0(this)

public fun String.A(other: String, ignoreCase: Boolean, mask: Int, marker: Any?): Boolean = StringsKt__StringsJVMKt.A(this, other, ignoreCase, mask, marker)

/**
 * Extending StringCompanionObject lets Kotlin callers write String.m() on the type itself. The
 * companion is passed to the target as its only argument.
 */
public fun StringCompanionObject.m(): Comparator<String> = StringsKt__StringsJVMKt.m(this)

public fun CharSequence.n(): Boolean = StringsKt__StringsJVMKt.n(this)

public fun CharSequence.D(other: CharSequence, ignoreCase: Boolean): Boolean = StringsKt__StringsKt.D(this, other, ignoreCase)

public fun CharSequence.E(char: Char, ignoreCase: Boolean, mask: Int, marker: Any?): Boolean = StringsKt__StringsKt.E(this, char, ignoreCase, mask, marker)

public fun CharSequence.F(other: CharSequence, ignoreCase: Boolean, mask: Int, marker: Any?): Boolean = StringsKt__StringsKt.F(this, other, ignoreCase, mask, marker)

/**
 * h and i are top-level rather than extensions, so they take a char array directly. i passes
 * offset and length on without any range check of its own.
 */
public fun h(chars: CharArray): String = StringsKt__StringsJVMKt.h(chars)

public fun i(chars: CharArray, offset: Int, length: Int): String = StringsKt__StringsJVMKt.i(chars, offset, length)

public fun CharSequence.j0(startIndex: Int, endIndex: Int, replacement: CharSequence): CharSequence = StringsKt__StringsKt.j0(this, startIndex, endIndex, replacement)

/**
 * o0 and p0 return List<*>, so callers must cast each element. The element type is left to the
 * targets.
 */
public fun CharSequence.o0(delimiters: CharArray, ignoreCase: Boolean, limit: Int, mask: Int, marker: Any?): List<*> = StringsKt__StringsKt.o0(this, delimiters, ignoreCase, limit, mask, marker)

public fun CharSequence.p0(delimiters: Array<String>, ignoreCase: Boolean, limit: Int, mask: Int, marker: Any?): List<*> = StringsKt__StringsKt.p0(this, delimiters, ignoreCase, limit, mask, marker)

/**
 * All seven arguments are forwarded by position. Reordering parameters here without changing the
 * target would silently swap startIndex, otherOffset and length, which share the Int type.
 */
public fun String.p(startIndex: Int, other: String, otherOffset: Int, length: Int, ignoreCase: Boolean, mask: Int, marker: Any?): Boolean = StringsKt__StringsJVMKt.p(this, startIndex, other, otherOffset, length, ignoreCase, mask, marker)

public fun CharSequence.q(count: Int): String = StringsKt__StringsJVMKt.q(this, count)

public fun CharSequence.P(char: Char, startIndex: Int, ignoreCase: Boolean, mask: Int, marker: Any?): Int = StringsKt__StringsKt.P(this, char, startIndex, ignoreCase, mask, marker)

public fun CharSequence.Q(string: String, startIndex: Int, ignoreCase: Boolean, mask: Int, marker: Any?): Int = StringsKt__StringsKt.Q(this, string, startIndex, ignoreCase, mask, marker)

public fun CharSequence.V(char: Char, startIndex: Int, ignoreCase: Boolean, mask: Int, marker: Any?): Int = StringsKt__StringsKt.V(this, char, startIndex, ignoreCase, mask, marker)

public fun CharSequence.W(string: String, startIndex: Int, ignoreCase: Boolean, mask: Int, marker: Any?): Int = StringsKt__StringsKt.W(this, string, startIndex, ignoreCase, mask, marker)

@Throws(IOException::class)
public fun <T> Appendable.a(value: T, transform: (T) -> CharSequence) = StringsKt__AppendableKt.a(this, value, transform)

public fun String.v(oldValue: String, newValue: String, ignoreCase: Boolean): String = StringsKt__StringsJVMKt.v(this, oldValue, newValue, ignoreCase)

public fun String.w(oldValue: String, newValue: String, ignoreCase: Boolean, mask: Int, marker: Any?): String = StringsKt__StringsJVMKt.w(this, oldValue, newValue, ignoreCase, mask, marker)

public fun String.x(other: String, startIndex: Int, ignoreCase: Boolean): Boolean = StringsKt__StringsJVMKt.x(this, other, startIndex, ignoreCase)

public fun String.y(other: String, ignoreCase: Boolean): Boolean = StringsKt__StringsJVMKt.y(this, other, ignoreCase)

public fun String.z(other: String, startIndex: Int, ignoreCase: Boolean, mask: Int, marker: Any?): Boolean = StringsKt__StringsJVMKt.z(this, other, startIndex, ignoreCase, mask, marker)

/**
 * y0 and z0 target StringsKt___StringsKt with three underscores, a different class from
 * StringsKt__StringsKt, so keep the exact name when editing.
 */
public fun String.y0(n: Int): String = StringsKt___StringsKt.y0(this, n)

public fun String.z0(n: Int): String = StringsKt___StringsKt.z0(this, n)

/**
 * The nullable receiver goes to f as is, so null handling and the nullable Int result depend
 * entirely on the target.
 */
public fun String?.f(): Int? = StringsKt__StringNumberConversionsKt.f(this)

/*
 * Small helpers that join text, write it to logs, or act on Android, Koin and Crashlytics objects,
 * exported to Java under the class name StringHelpers. No function keeps state or calls another.
 * Arguments dereferenced with !! throw NullPointerException when null, while null strings or
 * objects that are concatenated or appended show up as the text "null". Functions that take a
 * StringBuilder write into it, and those that return a String return its whole contents, including
 * any earlier text.
 */
@file:JvmName("StringHelpers")
package app.util.strings

import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.internal.Logger
import com.dalnotor.feature.videosurvey.presentation.permissions.PermissionsActivity
import com.dalnotor.library.core.exceptions.Failure
import java.lang.reflect.Type
import java.util.Arrays
import kotlin.jvm.internal.Intrinsics
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Options
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.threeten.bp.temporal.TemporalAccessor
import org.threeten.bp.temporal.TemporalField

/**
 * Throws when value is null, naming paramName in the message; the qualifier is built from name,
 * not from value, and name must be non-null.
 */
fun qualifierOf(value: String?, paramName: String?, name: String?): StringQualifier {
    Intrinsics.checkParameterIsNotNull(value, paramName)
    return StringQualifier(name!!)
}

/**
 * capacity only sets the builder's starting size, so longer messages still fit; null parts are
 * logged as "null".
 */
fun logWarning(capacity: Int, first: String?, second: String?, third: String?, tag: String?) {
    Log.w(tag, StringBuilder(capacity).append(first).append(second).append(third).toString())
}

fun logDebug(message: String?, value: Int, tag: String?) {
    Log.d(tag, message + value)
}

fun logVerbose(message: String?, fragment: Fragment?, tag: String?) {
    Log.v(tag, message + fragment)
}

fun logToCrashlytics(prefix: String?, message: String?, logger: Logger?) {
    logger!!.d(prefix + message)
}

/**
 * Appends in place and returns nothing, so the result has to be read from the builder afterwards.
 */
fun appendAll(builder: StringBuilder?, first: String?, second: String?, third: String?, fourth: String?) {
    builder!!.append(first)
    builder.append(second)
    builder.append(third)
    builder.append(fourth)
}

/**
 * Saves a copy of definition whose options are replaced by the two flags; the definition passed in
 * keeps its own options.
 */
fun declareKoinDefinition(createdAtStart: Boolean, allowOverride: Boolean, optionValue: Int, module: Module?, definition: BeanDefinition<*>?) {
    module!!.rootScope.save(definition!!.copy(options = Options(createdAtStart, allowOverride)))
}

/**
 * copyOf(length) trims or pads the arguments: with three args and length 2, only the first two
 * reach format, while length 4 adds a null that %s prints as "null". Too few arguments for the
 * format make String.format throw.
 */
fun formatIntoView(args: Array<Any?>, length: Int, format: String?, resultName: String?, view: TextView?) {
    val s = String.format(format!!, *args.copyOf(length))
    view!!.text = s
}

fun concatTwoBuilder(capacity: Int, first: String?, second: String?) =
    StringBuilder(capacity).append(first).append(second).toString()

fun concatThreeBuilder(capacity: Int, first: String?, second: String?, third: String?) =
    StringBuilder(capacity).append(first).append(second).append(third).toString()

/**
 * The label starts with a space, and a null recyclerView throws at the adapter lookup.
 */
fun appendExceptionLabel(recyclerView: RecyclerView?, builder: StringBuilder?) =
    builder!!.append(" $recyclerView, adapter:${recyclerView!!.adapter}, layout:${recyclerView.layoutManager}, context:${recyclerView.context}").toString()

/**
 * The simple name is written twice, so String with separator "/" and suffix "." appends
 * "String/String.".
 */
fun appendClassNames(type: Class<*>?, builder: StringBuilder?, separator: String?, suffix: String?) =
    builder!!.append(type!!.simpleName).append(separator).append(type.simpleName).append(suffix).toString()

fun concatIntSuffix(prefix: String?, value: Int) = prefix + value

fun concatIntBetween(prefix: String?, value: Int, suffix: String?) = prefix + value + suffix

/**
 * Example: value 5, offset 1, scale 2 and base 3 give (5 - 1) * 2 + 3 = 11.
 */
fun scaleAndOffset(value: Float, offset: Float, scale: Float, base: Float) =
    ((value - offset) * scale + base)

/**
 * A null text counts as the four characters of "null", so (null, 1) gives 5.
 */
fun lengthPlusInt(text: String?, extra: Int) = text.toString().length + extra

fun concatMixedFour(prefix: String?, first: Int, separator: String?, second: Int) = prefix + first + separator + second

fun concatMixedFive(prefix: String?, first: Int, separator: String?, second: Int, suffix: String?) =
    prefix + first + separator + second + suffix

fun concatLong(prefix: String?, value: Long) = prefix + value

fun concatUri(prefix: String?, uri: Uri?) = prefix + uri

fun concatFragment(prefix: String?, fragment: Fragment?, suffix: String?) = prefix + fragment + suffix

fun concatFailure(prefix: String?, failure: Failure?) = prefix + failure

fun concatObject(prefix: String?, value: Any?) = prefix + value

fun concatStrings(prefix: String?, value: String?) = prefix + value

/**
 * Each null part becomes "null", so (null, "a", null) gives "nullanull".
 */
fun concatThreeStrings(first: String?, second: String?, third: String?) =
    first + second + third

fun concatType(prefix: String?, type: Type?) = prefix + type

/**
 * The button is changed before the lookup, so it stays changed even when findViewById returns null
 * for an unknown id.
 */
fun setButtonEnabledAndFind(button: Button?, buttonName: String?, enabled: Boolean, activity: PermissionsActivity?, viewId: Int): View? {
    button!!.isEnabled = enabled
    return activity!!.findViewById(viewId)
}

fun concatField(prefix: String?, field: TemporalField?) = prefix + field

fun appendIntAndString(builder: StringBuilder?, value: Int, suffix: String?) =
    builder!!.append(value).append(suffix).toString()

fun appendTwoStrings(builder: StringBuilder?, first: String?, second: String?) =
    builder!!.append(first).append(second).toString()

fun appendBooleanAndString(builder: StringBuilder?, value: Boolean, suffix: String?) =
    builder!!.append(value).append(suffix).toString()

/**
 * Appends the fully qualified class name of the accessor, not its value.
 */
fun appendAccessorClassName(accessor: TemporalAccessor?, builder: StringBuilder?) =
    builder!!.append(accessor!!.javaClass.name).toString()

/**
 * Returns the builder rather than a String, so the caller can keep appending.
 */
fun newBuilderAppendFour(capacity: Int, first: String?, second: String?, third: String?, fourth: String?) =
    StringBuilder(capacity).append(first).append(second).append(third).append(fourth)

fun newBuilderWith(text: String?) = StringBuilder().append(text)

fun newBuilderWithIntAndString(prefix: String?, value: Int, suffix: String?) =
    StringBuilder().append(prefix).append(value).append(suffix)

fun newBuilderWithMixedFive(prefix: String?, first: Int, separator: String?, second: Int, suffix: String?) =
    StringBuilder().append(prefix).append(first).append(separator).append(second).append(suffix)

fun newBuilderWithTwo(first: String?, second: String?) =
    StringBuilder().append(first).append(second)

fun buildMixedFive(capacity: Int, prefix: String?, first: Int, separator: String?, second: Int) =
    StringBuilder(capacity).append(prefix).append(first).append(separator).append(second).toString()

fun newBuilderWithThree(first: String?, second: String?, third: String?) =
    StringBuilder().append(first).append(second).append(third)

/**
 * The accessor is appended through its toString.
 */
fun newBuilderWithAccessor(prefix: String?, accessor: TemporalAccessor?, suffix: String?) =
    StringBuilder().append(prefix).append(accessor).append(suffix)

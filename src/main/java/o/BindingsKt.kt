/*
 * Registers a callback on a receiver for a given color. bind packs its three arguments into an
 * array, dispatch passes that array on to bindImpl, and bindImpl wraps the callback in a
 * CauseWrapper inside a CauseAdapter before handing the result to the receiver's setListener.
 */
package o

/**
 * Written by bindImpl on each call and otherwise not read by the code here.
 */
private var bindState = 0
private var bindCounter = 1

fun <T> bind(color: Color, receiver: ColorSetter<T>, cause: Callback<in T, Unit>) {
    dispatch(arrayOf<Any?>(color, receiver, cause), -87822334, 87822334, System.currentTimeMillis().toInt())
}

/**
 * The three integer arguments are ignored, so every call, whatever its keys, goes to bindImpl with
 * the same array.
 */
fun dispatch(objArr: Array<Any?>, i: Int, i2: Int, i3: Int): Any? {
    return bindImpl(objArr)
}

// Wraps the callback so it only runs for non-null values and registers it on the receiver.
@Suppress("UNCHECKED_CAST")
private fun bindImpl(objArr: Array<Any?>): Any? {
    // These casts depend on the order bind uses (color, receiver, callback); an array built in
    // another order fails here with ClassCastException.
    val color = objArr[0] as Color
    val receiver = objArr[1] as ColorSetter<Any?>
    val callback = objArr[2] as Callback<Any?, Any?>
    val i = 2 % 2
    val i2 = bindCounter
    val i3 = ((i2 xor 45) or (i2 and 45)) shl 1
    val i4 = -((i2.inv() and 45) or (i2 and 45.inv()))
    val i5 = ((i3 or i4) shl 1) - (i4 xor i3)
    bindState = i5 % 128
    val i6 = i5 % 2
    // The receiver is given a Consumer, while the value still reaches the original callback
    // through both layers.
    val consumer = CauseAdapter(CauseWrapper(callback))
    val i7 = bindCounter
    val i8 = (i7 and 107.inv()) or (i7.inv() and 107)
    val i9 = (i7 and 107) shl 1
    val i10 = ((i8 or i9) shl 1) - (i9 xor i8)
    bindState = i10 % 128
    val i11 = i10 % 2
    receiver.setListener(color, consumer)
    if (i11 != 0) {
        throw NullPointerException()
    }
    return null
}
